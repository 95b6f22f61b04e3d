/*
 * Instance methods that delegate to one lazily created, static JsonMapper shared by all instances.
 */
package cl.rallavio.core.utils.json;

public class JsonUtils {

  private static JsonParser jsonParser = null;

  /**
   * Builds the mapper on the first call and returns the same one afterwards.
   */
  public static JsonParser getJsonParser(){
    if(jsonParser == null) {
      jsonParser = new JsonMapper();
    }
    return jsonParser;
  }

  public JsonUtils() {
  }

  public String toJson(Object obj) {
    return getJsonParser().toJson(obj);
  }

  public <T> T fromJson(String json, Class<T> cls) {
    return getJsonParser().fromJson(json, cls);
  }
}
