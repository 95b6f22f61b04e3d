package cl.rallavio.core.test;

import cl.rallavio.core.utils.EncryptUtil;
import cl.rallavio.core.utils.ErrorUtils;
import cl.rallavio.core.utils.NumberUtils;
import cl.rallavio.core.utils.RutUtils;
import cl.rallavio.core.utils.http.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Test helpers whose sets remember every value handed out in this JVM, so the getUnique methods do
 * not repeat one within the 100-step limit.
 */
public class TestBase {

    private static Log log = LogFactory.getLog(TestBase.class);

    public static HttpUtils httpUtils = HttpUtils.getInstance();
    public static NumberUtils numberUtils = NumberUtils.getInstance();
    public static RutUtils rutUtils = RutUtils.getInstance();
    public static ErrorUtils errorUtils = ErrorUtils.getInstance();
    public static EncryptUtil encryptUtil = EncryptUtil.getInstance();

    /**
     * In SimpleDateFormat "SS" is milliseconds, not seconds, and "d" is unpadded. Day 5 at 14:03
     * with 7 ms gives "5140307", and the largest value, "31235999", still fits an int.
     */
    private static SimpleDateFormat sdfInteger = new SimpleDateFormat("dHHmmSS");
    /**
     * "YY" is the week-based year. The result has up to 11 digits, so it needs a long.
     */
    private static SimpleDateFormat sdfLong = new SimpleDateFormat("YYMMdHHmmSS");
    //Ruts
    private static Set<Number> lstRuts = new HashSet<>();

    /**
     * Probes up to 100 consecutive numbers from a random start. If all of them are taken, the
     * number returned is the next one, and it is not recorded.
     */
    public static Integer getUniqueRutNumber() {

        Integer rut = NumberUtils.getInstance().random(1000000, 49999999);
        System.out.println(rut);
        for (int j = 0; j < 100; j++) {

            if (!lstRuts.contains(rut)) {
                lstRuts.add(rut);
                break;
            }
            rut++;
        }

        return rut;
    }

    /**
     * lista de numeros enteros
     */
    private static Set<Integer> lstInteger = new HashSet<>();

    /**
     * valor inicial para numeros enteros
     */
    private static Integer _initValueInteger = 1;

    /**
     * lista de numeros long
     */
    private static Set<Long> lstLong = new HashSet<>();

    /**
     * valor inicial para numeros long
     */
    private static Long _initValueLong = 1L;

    /**
     * Counter from 1 that shares lstInteger with getUniqueInteger, so neither returns a value the
     * other has already handed out. The counter stays on the value returned, and the next call
     * steps past it.
     */
    public static Integer getUniqueIntegerFrom1() {

        //TODO: modificar esto, no es seguro para tests en ejecucion paralela

        for (int j = 0; j < 100; j++) {

            if (!lstInteger.contains(_initValueInteger)) {
                lstInteger.add(_initValueInteger);
                break;
            }
            _initValueInteger++;
        }

        return _initValueInteger;
    }

    /**
     * Starts from the current time stamp and steps up until it finds a value not yet handed out.
     */
    public static Integer getUniqueInteger() {

        //TODO: modificar esto, no es seguro para tests en ejecucion paralela

        Integer value = numberUtils.toInt(sdfInteger.format(new Date()));

        for (int j = 0; j < 100; j++) {

            if (!lstInteger.contains(value)) {
                lstInteger.add(value);
                break;
            }
            value++;
        }

        return value;
    }

    public static Long getUniqueLongFrom1() {

        //TODO: modificar esto, no es seguro para tests en ejecucion paralela

        for (int j = 0; j < 100; j++) {

            if (!lstLong.contains(_initValueLong)) {
                lstLong.add(_initValueLong);
                break;
            }
            _initValueLong++;
        }

        return _initValueLong;
    }

    public static Long getUniqueLong() {

        //TODO: modificar esto, no es seguro para tests en ejecucion paralela

        Long value = numberUtils.toLong(sdfLong.format(new Date()));

        for (int j = 0; j < 100; j++) {

            if (!lstLong.contains(value)) {
                lstLong.add(value);
                break;
            }
            value++;
        }

        return value;
    }

    /**
     * lista de emails
     */
    private static Set<String> lstEmails = new HashSet<>();

    /**
     * The first attempt has the "test." prefix and 15 letters. Retries use 20 letters without the
     * prefix.
     */
    public static String getUniqueEmail() {

        //TODO: modificar esto, no es seguro para tests en ejecucion paralela

        String value = String.format("test.%s@mail.com", RandomStringUtils.randomAlphabetic(15));

        for (int j = 0; j < 100; j++) {

            if (!lstEmails.contains(value)) {
                lstEmails.add(value);
                break;
            }
            value = String.format("%s@mail.com", RandomStringUtils.randomAlphabetic(20));
        }

        return value;
    }

    /**
     * Genera un string aleatorio de letras mayusculas y minusculas
     * por ejemplo: "aswesiwerf"
     * @param count
     * @return
     */
    public static String getRandomString(int count) {
        return RandomStringUtils.randomAlphabetic(count);
    }

    /**
     * Genera un string aleatorio de letras mayusculas y minusculas
     * por ejemplo: "aswesiwerf"
     * @param minLengthInclusive
     * @param maxLengthExclusive
     * @return
     */
    public static String getRandomString(int minLengthInclusive, int maxLengthExclusive) {
        return RandomStringUtils.randomAlphabetic(minLengthInclusive, maxLengthExclusive);
    }

    /**
     * Genera un string aleatorio de numeros
     * por ejemplo: "098798678"
     * @param count
     * @return
     */
    public static String getRandomNumericString(int count) {
        return RandomStringUtils.randomNumeric(count);
    }

    /**
     * Genera un string aleatorio de numeros
     * por ejemplo: "098798678"
     * @param minLengthInclusive
     * @param maxLengthExclusive
     * @return
     */
    public static String getRandomNumericString(int minLengthInclusive, int maxLengthExclusive) {
        return RandomStringUtils.randomNumeric(minLengthInclusive, maxLengthExclusive);
    }
}
