/*
 * Starts MyBatis Migrations' Migrator by reflection after rewriting the arguments: each -Denv=x
 * becomes --env=x, and --env=test is added when no environment is given. It also sets app.name to
 * migrate first.
 */
package cl.rallavio.core.apps;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class MigratorWrapper {


  public static void main(String[] args) throws Exception{
    if(args == null || args.length == 0){
      throw new IllegalArgumentException("Faltan paramaetros");
    }

    ArrayList<String> lstArgs = new ArrayList<>();

    boolean containsEnv = false;

    // convertimos los parametros -Denv= al formato --env=
    for (int i = 0; i < args.length; i++) {
      if (args[i].startsWith("-Denv=")) {
        String env = args[i].split("=")[1];
        lstArgs.add("--env=" + env);
      } else {
        lstArgs.add(args[i]);
      }
    }

    for (int i = 0; i < lstArgs.size(); i++) {
      if (lstArgs.get(i).startsWith("--env=")) {
        containsEnv = true;
        break;
      }
    }

    if (!containsEnv) {
      // Inserted after the first argument; the earlier length check guarantees index 1 is valid.
      lstArgs.add(1, "--env=test");
    }

    System.setProperty("app.name", "migrate");

    String[] args2 = new String[lstArgs.size()];

    lstArgs.toArray(args2);

    System.out.println("args para org.apache.ibatis.migration.Migrator: " + Arrays.asList(args2));

    // Loaded by name at run time, so the class must be on the classpath or ClassNotFoundException
    // is thrown.
    Class<?> cls = Class.forName("org.apache.ibatis.migration.Migrator");
    Method meth = cls.getMethod("main", String[].class);
    // Wrapping the array in Object[] makes invoke pass it as the single String[] parameter instead
    // of spreading its elements as varargs.
    meth.invoke(null, new Object[] { args2 });

  }

}
