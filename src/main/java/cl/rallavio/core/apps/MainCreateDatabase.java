/*
 * Creates the PostgreSQL database named at the end of the configured JDBC URL, working over a
 * connection to the postgres database on the same server, since the target may not exist yet. The
 * url properties are overwritten before DBUtils is used. The SQL recreates dblink and, if the
 * database is missing, runs CREATE DATABASE through dblink_exec, because PostgreSQL rejects CREATE
 * DATABASE inside the transaction a DO block runs in.
 */
package cl.rallavio.core.apps;

import cl.rallavio.core.utils.ConfigUtils;
import cl.rallavio.core.utils.db.DBUtils;

public class MainCreateDatabase {

  public static void main(String[] args) throws Exception {

    String env = "test";
    if (args.length > 0) {
      // Expects key=value, e.g. "env=prod" gives "prod"; an argument with nothing after '=' throws
      // ArrayIndexOutOfBoundsException.
      env = args[0].split("=")[1];
    }

    System.setProperty("env", env);
    // obtenemos la informacion de la configuracion
    ConfigUtils cu = ConfigUtils.getInstance();

    String url = cu.getProperty("url", cu.getProperty("db.url"));
    String username = cu.getProperty("username", cu.getProperty("db.username"));
    String dbpassword = cu.getProperty("password", cu.getProperty("db.password"));

    // obtener nombre database
    // ahora buscamos el ultimo slash
    int lastSlashOfUrl = url.lastIndexOf("/");
    String dbname = url.substring(lastSlashOfUrl).replaceAll("/", "");
    String urlWithoutProtocol = url.replaceAll("jdbc:postgresql://","");
    // Takes the text before the first colon, "db1" above; a URL without a port has no colon and
    // substring throws.
    String dbhost = urlWithoutProtocol.substring(0, urlWithoutProtocol.indexOf(":"));
    String urlconn = url.substring(0, lastSlashOfUrl) + "/postgres";

    // The host is used only in the dblink connection string, where the server connects back to
    // itself.
    dbhost = "test".equals(env) ? "localhost" : dbhost;
    
    System.out.println("urlconn: " + urlconn);
    System.out.println("urldb: " + url);
    System.out.println("username: " + username);
    System.out.println("dbname: " + dbname);


    // Both keys are redirected so the connection opened below goes to postgres whichever key is
    // read.
    cu.setProperty("url", urlconn);
    cu.setProperty("db.url", urlconn);

    System.setProperty("db.use.basicdatasource", "true");

    // Positions: %1$s name, %2$s user, %3$s host, %4$s password, each placed inside single quotes.
    // An existing database only raises a NOTICE, so a rerun leaves it as is.
    DBUtils.getInstance().getJdbcTemplate().execute(String.format(
                  "   DO  \n" +
                  "   $do$  \n" +
                  "   BEGIN  \n" +
                  "      IF EXISTS(  \n" +
                  "         select 1 from pg_extension e  \n" +
                  "         join pg_namespace n on n.oid = e.extnamespace where extname = 'dblink')  \n" +
                  "      THEN  \n" +
                  "         DROP EXTENSION dblink;  \n" +
                  "      END IF;  \n" +
                  "      CREATE EXTENSION dblink;  \n" +
                  "   END  \n" +
                  "  $do$;  \n" +
                  "   DO  \n" +
                  "   $do$  \n" +
                  "   DECLARE  \n" +
                  "     _host TEXT := '%3$s';  \n" +
                  "     _db TEXT := '%1$s';  \n" +
                  "     _user TEXT := '%2$s';  \n" +
                  "     _password TEXT := '%4$s';  \n" +
                  "   BEGIN  \n" +
                  "      IF EXISTS (SELECT 1 FROM pg_database WHERE datname = _db) THEN  \n" +
                  "         RAISE NOTICE 'Database already exists';  \n" +
                  "      ELSE  \n" +
                  "         PERFORM dblink_exec(' host=' || _host || ' user=' || _user || ' password=' || _password || ' dbname=' || current_database(), 'CREATE DATABASE ' || _db || '  OWNER '|| current_user ||'');  \n" +
                  "      END IF;  \n" +
                  "   END  \n" +
                  "  $do$;  ",
               dbname, username, dbhost, dbpassword));
  }
}
