/*
 * Tests how ConfigUtils picks its settings file, lets an external folder override keys, parses
 * typed values with defaults, and classifies environment names. Each test ends by clearing the env
 * and external.dir.config system properties, so the next test starts from the default.
 */
package cl.rallavio.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear() {
        System.clearProperty("env");
        System.clearProperty("external.dir.config");
    }

    @Test
    public void environmentsFolderWinsAndExternalFolderOverridesKeys() throws Exception {
        ConfigUtils cu = new ConfigUtils();
        // ./environments/test.properties, not the classpath /test.properties
        assertEquals("jdbc:postgresql://localhost:5432/core_test", cu.getProperty("url"));

        File external = tmp.newFolder();
        FileUtils.writeStringToFile(new File(external, "test.properties"),
                "username=other\nint=12\nlong=12345678901\nflag=true\nbad=x\n", StandardCharsets.UTF_8);
        // The new folder is read only after reload.
        ConfigUtils.setExternalDirConfig(external.getAbsolutePath());
        cu.reload();

        // username is overridden by the external file, while password, which is absent there,
        // keeps its base value.
        assertEquals("other", cu.getProperty("username"));
        assertEquals("postgres", cu.getProperty("password"));
        assertEquals(12, cu.getPropertyInt("int"));
        // Unparsable text gives the default, and a missing key with no default gives 0.
        assertEquals(7, cu.getPropertyInt("bad", 7));
        assertEquals(0, cu.getPropertyInt("missing"));
        // The value is larger than an int, so this checks the long path.
        assertEquals(12345678901L, cu.getPropertyLong("long"));
        assertEquals(5L, cu.getPropertyLong("bad", 5L));
        assertTrue(cu.getPropertyBoolean("flag"));
        // "x" is not a boolean word, so the default true wins.
        assertTrue(cu.getPropertyBoolean("bad", true));
    }

    @Test(expected = RuntimeException.class)
    public void envWithoutSettingsThrows() {
        ConfigUtils.setEnv("nowhere");
        // An environment with no settings file fails at construction.
        new ConfigUtils();
    }

    @Test
    public void envChecks() {
        assertTrue(ConfigUtils.isEnvTest());
        ConfigUtils.setEnv("jenkins-test");
        // A name like jenkins-test counts as both CI and test.
        assertTrue(ConfigUtils.isEnvCI() && ConfigUtils.isEnvTest());
        ConfigUtils.setEnv("production");
        assertFalse(ConfigUtils.isEnvCI() || ConfigUtils.isEnvTest());
    }
}
