/*
 * Lazily builds one JdbcTemplate over a BasicDataSource, configured from ConfigUtils at the first
 * getInstance call.
 */
package cl.rallavio.core.utils.db;

import cl.rallavio.core.utils.ConfigUtils;

import org.apache.commons.dbcp2.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Acceso a la base de datos configurada en url, username y password (o db.url, db.username y
 * db.password), mediante un BasicDataSource
 */
public final class DBUtils {

    private static DBUtils instance;

    private JdbcTemplate jdbcTemplate;

    /**
     * Obtiene la instancia, creada con las configuraciones vigentes en la primera llamada
     */
    public static DBUtils getInstance() {
        // Settings are read only here, so later ConfigUtils changes or reloads do not reach an
        // instance that already exists.
        if (instance == null) {
            instance = new DBUtils();
        }
        return instance;
    }

    private DBUtils() {
        ConfigUtils cu = ConfigUtils.getInstance();
        BasicDataSource ds = new BasicDataSource();
        // Both keys are read on every build; the plain key wins and the db.-prefixed one is its
        // fallback.
        ds.setUrl(cu.getProperty("url", cu.getProperty("db.url")));
        ds.setUsername(cu.getProperty("username", cu.getProperty("db.username")));
        ds.setPassword(cu.getProperty("password", cu.getProperty("db.password")));
        this.jdbcTemplate = new JdbcTemplate(ds);
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }
}
