/*
 * Looks up error messages by numeric code in the errors resource bundle for a locale, and fills a
 * message's $VALUE placeholders with data, in order.
 */
package cl.rallavio.core.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;

/**
 * Mensajes de error por codigo, desde el resource bundle <b>errors</b>
 */
public final class ErrorUtils {

    private static final String PLACEHOLDER = "$VALUE";

    private static ErrorUtils instance = new ErrorUtils();

    /**
     * Obtiene la instancia
     */
    public static ErrorUtils getInstance() {
        return instance;
    }

    /**
     * Obtiene el mensaje de un codigo de error
     *
     * @param code codigo de error
     * @param locale idioma del mensaje
     * @return mensaje o null si no existe
     */
    public String getError(Integer code, Locale locale) {
        try {
            // The code's decimal text is the bundle key; a missing bundle and a missing key both
            // raise MissingResourceException, which becomes null.
            return ResourceBundle.getBundle("errors", locale).getString(String.valueOf(code));
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Reemplaza cada $VALUE del mensaje, en orden, por el siguiente dato
     *
     * @param message mensaje con plantilla
     * @param data datos
     * @return mensaje
     */
    public String merge(String message, Object[] data) {
        // Each pass replaces only the first remaining $VALUE, so "$VALUE de $VALUE" with {1, 2}
        // gives "1 de 2"; extra data finds no placeholder, and unmatched placeholders stay.
        for (Object d : data) {
            message = StringUtils.replaceOnce(message, PLACEHOLDER, String.valueOf(d));
        }
        return message;
    }
}
