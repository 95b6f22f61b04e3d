/*
 * Trims a throwable's own stack trace, in place, to the frames of cl.rallavio classes.
 */
package cl.rallavio.core.utils;

import java.util.Arrays;

public final class Utils {

    /**
     * Deja en la traza solo las lineas de las clases cl.rallavio, si las tiene
     *
     * @param throwable excepcion
     * @return la misma excepcion
     */
    public static Throwable cleanException(Throwable throwable) {
        StackTraceElement[] own = Arrays.stream(throwable.getStackTrace())
            .filter(e -> e.getClassName().startsWith("cl.rallavio"))
            .toArray(StackTraceElement[]::new);
        // With no such frame the trace is left whole rather than emptied.
        if (own.length > 0) {
            throwable.setStackTrace(own);
        }
        return throwable;
    }
}
