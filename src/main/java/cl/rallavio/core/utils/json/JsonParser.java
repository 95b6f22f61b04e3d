/*
 * Contract for turning objects into JSON text and back into a given class.
 */
package cl.rallavio.core.utils.json;

public interface JsonParser {

  String toJson(Object obj);

  <T> T fromJson(String json, Class<T> cls);
}
