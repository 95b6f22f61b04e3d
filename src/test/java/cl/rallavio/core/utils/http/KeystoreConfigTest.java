/*
 * Tests where KeystoreConfig places its key store file and whether it sees that file on disk.
 */
package cl.rallavio.core.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeystoreConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keyStoreFile() throws Exception {
        String dir = tmp.getRoot().getAbsolutePath();
        KeystoreConfig config = new KeystoreConfig(dir, "app.jks", "secret", "JKS");
        assertEquals(new File(dir, "app.jks"), config.getKeyStoreFile());
        // Existence is checked at call time, so creating the file flips the answer.
        assertFalse(config.existsKeyStoreFile());
        tmp.newFile("app.jks");
        assertTrue(config.existsKeyStoreFile());

        // A blank file name gives no file, and the two-argument constructor gives none either, so
        // that file never exists.
        assertNull(new KeystoreConfig(dir, " ", "secret", "JKS").getKeyStoreFile());
        assertFalse(new KeystoreConfig("alias", "secret").existsKeyStoreFile());
    }
}
