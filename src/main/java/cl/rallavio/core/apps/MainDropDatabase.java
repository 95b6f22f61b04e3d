/*
 * Drops the database named at the end of the configured JDBC URL, after switching the url
 * properties to the postgres database on the same server, as PostgreSQL cannot drop the database a
 * session is connected to.
 */
package cl.rallavio.core.apps;

import cl.rallavio.core.utils.ConfigUtils;
import cl.rallavio.core.utils.db.DBUtils;

public class MainDropDatabase {

  public static void main(String[] args) throws Exception {

    String env = "test";

    if (args.length > 0) {
      // Same key=value rule as the create tool: "env=prod" gives "prod".
      env = args[0].split("=")[1];
    }

    System.setProperty("env", env);
    // obtenemos la informacion de la configuracion
    ConfigUtils cu = ConfigUtils.getInstance();

    String url = cu.getProperty("url", cu.getProperty("db.url"));
    String username = cu.getProperty("username", cu.getProperty("db.username"));

    // ahora buscamos el ultimo slash
    int i = url.lastIndexOf("/");
    String urlconn = url.substring(0, i) + "/postgres";
    String dbname = url.substring(i).replaceAll("/", "");

    System.out.println("urlconn: " + urlconn);
    System.out.println("urldb: " + url);
    System.out.println("username: " + username);
    System.out.println("dbname: " + dbname);

    cu.setProperty("url", urlconn);
    cu.setProperty("db.url", urlconn);

    System.setProperty("db.use.basicdatasource", "true");

    // Without IF EXISTS this fails when the database is absent.
    DBUtils.getInstance().getJdbcTemplate().execute(String.format("DROP DATABASE %s;", dbname));
  }
}
