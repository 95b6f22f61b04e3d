/*
 * Parses text into int, long and boolean values, returning a default instead of failing, and draws
 * random integers in an inclusive range.
 */
package cl.rallavio.core.utils;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.RandomUtils;

/**
 * Conversion de textos a numeros, con valor por defecto cuando el texto no es valido
 */
public final class NumberUtils {

    private static NumberUtils instance = new NumberUtils();

    /**
     * Obtiene la instancia
     */
    public static NumberUtils getInstance() {
        return instance;
    }

    public int toInt(String value) {
        return toInt(value, 0);
    }

    public int toInt(String value, int defaultValue) {
        // Null, empty or non-numeric text such as "x" yields defaultValue.
        return org.apache.commons.lang3.math.NumberUtils.toInt(value, defaultValue);
    }

    public Long toLong(String value) {
        return toLong(value, 0L);
    }

    public Long toLong(String value, Long defaultValue) {
        return org.apache.commons.lang3.math.NumberUtils.toLong(value, defaultValue);
    }

    public Boolean toBoolean(String value, Boolean defaultValue) {
        // Recognized words such as true/false, yes/no and on/off give their value; any other text
        // gives null and therefore defaultValue.
        return BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(value), defaultValue);
    }

    /**
     * Numero aleatorio entre min y max, ambos incluidos
     */
    public Integer random(int min, int max) {
        // The upper bound of RandomUtils.nextInt is exclusive, hence max + 1: random(1, 6) calls
        // nextInt(1, 7) and yields 1 to 6.
        return RandomUtils.nextInt(min, max + 1);
    }
}
