/*
 * Shared constants: a Spanish (Chile) default locale and the names of the user locale and timezone
 * headers.
 */
package cl.rallavio.core.utils;

import java.util.Locale;

public final class Constants {

    public static final Locale DEFAULT_LOCALE = new Locale("es", "CL");

    public static final String HEADER_USER_LOCALE = "user-locale";

    public static final String HEADER_USER_TIMEZONE = "user-timezone";
}
