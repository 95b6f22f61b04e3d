/*
 * Tests JsonUtils on Example: snake_case names, ISO dates, omitted nulls, the model's toString,
 * and null on malformed input.
 */
package cl.rallavio.core.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cl.rallavio.core.example.Example;

import java.time.LocalDate;

import org.junit.Test;

public class JsonUtilsTest {

    private JsonUtils jsonUtils = new JsonUtils();

    @Test
    public void roundTripInSnakeCase() {
        String json = jsonUtils.toJson(new Example("Ana", LocalDate.of(1990, 5, 17)));
        assertEquals("{\"first_name\":\"Ana\",\"birth_date\":\"1990-05-17\"}", json);
        Example back = jsonUtils.fromJson(json, Example.class);
        assertEquals("Ana", back.getFirstName());
        assertEquals(LocalDate.of(1990, 5, 17), back.getBirthDate());
        // A null birthDate is left out instead of being written as null.
        assertEquals("{\"first_name\":\"Ana\"}", jsonUtils.toJson(new Example("Ana", null)));
        // toString puts the fields in name order inside brackets after the class name.
        assertEquals("Example[birthDate=1990-05-17,firstName=Ana]", back.toString());
    }

    @Test
    public void badJsonGivesNull() {
        // Malformed JSON returns null rather than throwing.
        assertNull(jsonUtils.fromJson("{first_name", Example.class));
    }
}
