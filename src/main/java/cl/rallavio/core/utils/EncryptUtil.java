/*
 * Holds one eagerly created instance, handed out by getInstance; the class has no other members.
 */
package cl.rallavio.core.utils;

public final class EncryptUtil {

    private static EncryptUtil instance = new EncryptUtil();

    /**
     * Obtiene la instancia
     */
    public static EncryptUtil getInstance() {
        return instance;
    }
}
