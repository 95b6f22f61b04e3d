/*
 * Holds one eagerly created instance, handed out by getInstance; the class has no other members.
 */
package cl.rallavio.core.utils;

public final class RutUtils {

    private static RutUtils instance = new RutUtils();

    /**
     * Obtiene la instancia
     */
    public static RutUtils getInstance() {
        return instance;
    }
}
