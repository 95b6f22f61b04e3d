/*
 * Checks TestBase's unique value generators over 50 draws each.
 */
package cl.rallavio.core.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TestBaseTest {

    @Test
    public void uniqueValuesNeverRepeat() {
        Set<Object> values = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            int rut = TestBase.getUniqueRutNumber();
            assertTrue(rut >= 1000000 && rut <= 49999999 + 100);
            values.add(TestBase.getUniqueInteger());
            values.add(TestBase.getUniqueLong());
            values.add(TestBase.getUniqueEmail());
        }
        // Values of different types never compare equal, so 3 kinds × 50 draws must give 150
        // distinct entries; RUT numbers are only range-checked.
        assertEquals(150, values.size());
    }
}
