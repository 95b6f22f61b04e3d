package cl.rallavio.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ConfigUtils {

    private static Log log = LogFactory.getLog(ConfigUtils.class);

    private static NumberUtils nu = NumberUtils.getInstance();

    private static ConfigUtils instance;

    private String bundleName;

    private Properties properties;

    private Properties moduleProperties;

    /**
     * Obtiene la instancia
     */
    public static ConfigUtils getInstance() {
        // Created lazily with the no-arg constructor, so its bundle name always comes from
        // module.properties or project.artifactId.
        if (instance == null) {
            instance = new ConfigUtils();
        }
        return instance;
    }

    public ConfigUtils() {
        // bundleName is still null here, so init derives it.
        init(bundleName);
    }

    public ConfigUtils(String bundleName) {
        this.bundleName = bundleName;
        init(this.bundleName);
    }

    private void init(String bundleName) {

        String env = getEnv();
        System.out.println("Entorno de ejecucion es env [" + env + "]");

        InputStream in = null;
        /**
         * Leyendo informacion del módulo actual
         */
        Properties p2 = null;
        try {
            in = ConfigUtils.class.getResourceAsStream("/module.properties");
            if (in != null) {
                p2 = new Properties();
                p2.load(in);
            }
        } catch (IOException e) {
            log.error("Error al cargar el archivo de configuracion module.properties", e);
        } finally {
            IOUtils.closeQuietly(in);
        }

        // El nombre del bundle viene por el module.properties o por las variables de entorno el project.artifactId
        if (StringUtils.isBlank(bundleName) && p2 != null) {
            // Runs only when no bundle name was given and module.properties exists; otherwise the
            // bundle stays null and the bundle paths below contain the text "null". Only the local
            // is set, not the field, so reload() repeats this lookup.
            bundleName = p2.getProperty("project.artifactId", System.getProperty("project.artifactId"));
        }

        // Lookup order is ./environments/<env>.properties,
        // ./environments/<bundle>/<env>.properties, classpath /<env>.properties, then classpath
        // /<bundle>/<env>.properties. The first one found wins, with no merging.
        File dir = new File("./environments");
        File fileConfig = new File(dir, String.format("/%s.properties", env));
        if (!fileConfig.exists()) {
            fileConfig = new File(dir, String.format("/%s/%s.properties", bundleName, env));
        }
        in = null;
        Properties p = null;
        try {
            /**
             * Buscando configuraciones en filesystem
             */
            if (fileConfig.exists()) {
                log.info("Cargando configuraciones desde: "+fileConfig);
                in = new FileInputStream(fileConfig);
            }
            /**
             * Sino lo encuentra lo busca en el classpath
             */
            if (in == null) {
                String fileName = String.format("/%s.properties", env);
                log.info("Cargando configuraciones desde: "+fileName);
                in = ConfigUtils.class.getResourceAsStream(fileName);
            }
            if (in == null) {
                String fileName = String.format("/%s/%s.properties", bundleName, env);
                log.info("Cargando configuraciones desde: "+fileName);
                in = ConfigUtils.class.getResourceAsStream(fileName);
            }

            if (in != null) {
                p = new Properties();
                p.load(in);
            }

        } catch (IOException e) {
            log.error("Error al cargar el archivo de configuracion del ambiente: " + env, e);
        } finally {
            IOUtils.closeQuietly(in);
        }

        if (p == null) {
            // Thrown when no source could be opened. Construction and reload() then fail instead
            // of leaving the settings empty.
            throw new RuntimeException(String.format("Estas seguro que el ambiente es [%s] o esta bien escrito ?, No fue posible cargar las configuraciones desde classpath /%s.properties o desde el archivo %s",env,env,fileConfig.getAbsolutePath()));
        }

        /**
         * Buscando/cargando configuraciones que vienen por filesystem (si es que se definio el directorio)
         */
        File externalDirConfig = getExternalDirConfig();
        // Files under external.dir.config use the same two names. Their keys overwrite the loaded
        // ones, and keys absent there keep their values. A read error is logged and the base
        // settings are kept.
        if (externalDirConfig != null && externalDirConfig.exists()) {

            File externalFileConfig = new File(externalDirConfig, String.format("/%s.properties", env));
            if (!externalFileConfig.exists()) {
                externalFileConfig = new File(externalDirConfig, String.format("/%s/%s.properties", bundleName, env));
            }
            if (externalFileConfig.exists()) {
                in = null;
                Properties pExt = null;
                try {
                    log.info("Cargando configuraciones externas desde: "+externalFileConfig);
                    in = new FileInputStream(externalFileConfig);
                    pExt = new Properties();
                    pExt.load(in);
                    // Configuraciones definidas en filesystem sobreescribe las del classpath
                    log.info("Sobreescribiendo configuraciones internas por configuraciones externas");
                    for (String key : pExt.stringPropertyNames()) {
                        p.setProperty(key, pExt.getProperty(key));
                    }
                } catch (IOException e) {
                    log.error("Error al cargar el archivo de configuracion del ambiente: " + env, e);
                } finally {
                    IOUtils.closeQuietly(in);
                }
            }
        } else {
            log.info("No fue definido o no existe el directorio de configuraciones externo: "+externalDirConfig);
        }

        // Assigned only at the end, so when init throws during reload() the previous settings stay
        // in place.
        this.properties = p;

        this.moduleProperties = p2;
    }

    /**
     * Recarga las configuraciones
     */
    public void reload() {
        // Uses the field, which is null after the no-arg constructor, so the bundle name is
        // derived again.
        init(bundleName);
    }

    /**
     * Obtiene las configuraciones
     */
    public Properties getProperties() {
        if (this.properties == null) {
            log.error("Las configuraciones no han sido cargadas");
        }
        return this.properties;
    }

    /**
     * Obtiene la una configuracion
     *
     * @param name
     * @return
     */
    public String getProperty(String name) {
        Properties p = getProperties();
        return p != null ? p.getProperty(name) : null;
    }

    /**
     * Obtiene la una configuracion
     *
     * @param name
     * @param defaultValue
     * @return
     */
    public String getProperty(String name, String defaultValue) {
        Properties p = getProperties();
        return p != null ? p.getProperty(name, defaultValue) : defaultValue;
    }

    /**
     * Obtiene las propiedades del modulo
     *
     * @return
     */
    public Properties getModuleProperties() {
        return moduleProperties;
    }

    /**
     * Obtiene una propiedad del modulo
     *
     * @param name
     * @return
     */
    public String getModuleProperty(String name) {
        Properties p = getModuleProperties();
        return p != null ? p.getProperty(name) : null;
    }

    /**
     * Obtiene una propiedad del modulo
     *
     * @param name
     * @param defaultValue
     * @return
     */
    public String getModuleProperty(String name, String defaultValue) {
        String value = getModuleProperty(name);
        return value != null ? value : defaultValue;
    }

    /**
     * Obtiene la una propiedad como entero
     *
     * @param key
     * @return
     */
    public int getPropertyInt(String key) {
        return getPropertyInt(key, 0);
    }

    /**
     * Obtiene la una configuracion como entero
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int getPropertyInt(String key, int defaultValue) {
        // A missing key gives null, which is passed to NumberUtils.toInt along with the default.
        return nu.toInt(getProperty(key), defaultValue);
    }

    /**
     * Obtiene la una propiedad como long
     *
     * @param key
     * @return
     */
    public long getPropertyLong(String key) {
        return getPropertyLong(key, 0L);
    }

    /**
     * Obtiene la una configuracion como long
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public long getPropertyLong(String key, long defaultValue) {
        return nu.toLong(getProperty(key), defaultValue);
    }

    /**
     * Obtiene una propiedad como booleano
     *
     * @param key
     * @return
     */
    public boolean getPropertyBoolean(String key) {
        return getPropertyBoolean(key, false);
    }

    /**
     * Obtiene una propiedad como booleano
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getPropertyBoolean(String key, boolean defaultValue) {
        return nu.toBoolean(getProperty(key), defaultValue);
    }

    /**
     * Establece una configuración
     *
     * @param key
     * @param value
     */
    public void setProperty(String key, String value) {
        // Changes only the in-memory copy. reload() builds a new set from the files and drops the
        // change.
        if (getProperties() != null) {
            getProperties().setProperty(key, value);
        }
    }

    /**
     * Imprime las configuraciones
     */
    public void printList() {
        System.out.println("----- Informacion del modulo -----");
        Properties p = getModuleProperties();
        if (p != null) {

            Enumeration keys = p.propertyNames();
            while (keys.hasMoreElements()) {
                String k = String.valueOf(keys.nextElement());
                log.info(k + "=" + p.getProperty(k));
            }

            System.out.println("---------------------------");
        } else {
            log.warn("Sin informaci\u00f3n del modulo para mostrar");
        }

        log.info("----- Configuraciones -----");
        Properties p1 = getProperties();
        if (p1 != null) {

            Enumeration keys = p1.propertyNames();
            while (keys.hasMoreElements()) {
                String k = String.valueOf(keys.nextElement());
                log.info(k + "=" + p1.getProperty(k));
            }

            log.info("---------------------------");
        } else {
            log.warn("Sin configuraciones para mostrar");
        }
    }

    /**
     * Establece el ambiente de la aplicación
     *
     * @param env
     */
    public static void setEnv(String env) {
        // Stored as a system property, so getEnv and new instances see it. An existing instance
        // keeps its settings until reload().
        if (StringUtils.isBlank(env)) {
            throw new IllegalArgumentException("env no puede ser null ni vacio");
        }
        System.setProperty("env", env);
    }

    /**
     * Indica si el ambiente es test
     *
     * @return
     */
    public static boolean isEnvTest() {
        String env = getEnv();
        // This is a substring match, so env "jenkins-test" counts as both test and CI.
        return env.contains("test");
    }

    /**
     * Indica si el ambiente es ci
     *
     * @return
     */
    public static boolean isEnvCI() {
        String env = getEnv();
        return env.contains("jenkins");
    }

    /**
     * Indica si el ambiente es de development
     *
     * @return
     */
    public static boolean isEnvDevelopment() {
        return getEnv().contains("development");
    }

    /**
     * Indica si el ambiente es de producción
     *
     * @return
     */
    public static boolean isEnvProduction() {
        return getEnv().contains("production");
    }

    /**
     * Obtiene el ambiente actual, si no esta definido el ambiente se entiende que es test
     *
     * @return
     */
    public static String getEnv() {
        // With no "env" system property the environment is "test".
        return getEnv("test");
    }

    /**
     * Obtiene el ambiente actual, si no esta definido el ambiente se usa el valor por defecto
     *
     * @return
     */
    public static String getEnv(String defaultValue) {
        return System.getProperty("env", defaultValue);
    }

    /**
     * Establece el directorio desde donde se buscaran configuraciones sobreescribibles
     *
     * @param externalDirConfig
     */
    public static void setExternalDirConfig(String externalDirConfig) {
        // System.setProperty throws NullPointerException for a null directory.
        System.setProperty("external.dir.config", externalDirConfig);
    }

    /**
     * Obtiene el directorio desde donde se buscaran configuraciones sobreescribibles
     *
     * @return
     */
    public static File getExternalDirConfig() {
        File file = null;
        String dir = System.getProperty("external.dir.config");
        // A blank or unset property yields null. Whether the directory exists is checked by the
        // caller.
        if (StringUtils.isNotBlank(dir)) {
            try {
                file = new File(dir);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return file;
    }
}
