/*
 * Integration tests of the database tools. They create and drop the core_test database through
 * their mains and check the server catalog, and they run the migrator's init into temporary
 * folders.
 */
package cl.rallavio.core.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.rallavio.core.utils.ConfigUtils;
import cl.rallavio.core.utils.db.DBUtils;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs the PostgreSQL server of environments/test.properties (.ci/run starts it).
 */
public class DatabaseToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int countCoreTest() {
        // Counts rows in pg_database, which lists every database on the server, so the query works
        // whatever database the connection is on.
        return DBUtils.getInstance().getJdbcTemplate()
                .queryForObject("SELECT count(*) FROM pg_database WHERE datname = ?", Integer.class, "core_test");
    }

    @Test
    public void createTwiceThenDrop() throws Exception {
        MainCreateDatabase.main(new String[]{"env=test"});
        assertEquals(1, countCoreTest());
        // the mains leave url on /postgres in the shared settings
        ConfigUtils.getInstance().reload();
        // A second create on a database that already exists must not fail.
        MainCreateDatabase.main(new String[]{"env=test"});
        ConfigUtils.getInstance().reload();
        MainDropDatabase.main(new String[]{"env=test"});
        assertEquals(0, countCoreTest());
    }

    @Test
    public void migratorInitRewritesEnv() throws Exception {
        File dev = tmp.newFolder();
        // -Denv=dev makes init write environments/dev.properties under the given path.
        MigratorWrapper.main(new String[]{"init", "--path=" + dev, "-Denv=dev"});
        assertTrue(new File(dev, "environments/dev.properties").exists());
        File test = tmp.newFolder();
        // Without -Denv the generated file is named for the running test environment.
        MigratorWrapper.main(new String[]{"init", "--path=" + test});
        assertTrue(new File(test, "environments/test.properties").exists());
    }

    @Test(expected = IllegalArgumentException.class)
    public void migratorRefusesNoArguments() throws Exception {
        MigratorWrapper.main(new String[0]);
    }
}
