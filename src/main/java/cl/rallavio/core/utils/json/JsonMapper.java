/*
 * Wraps one Jackson ObjectMapper, configured once in the constructor, behind the JsonParser
 * interface. Both conversions print any exception's stack trace and return null instead of
 * throwing, so callers must treat null as a possible failure.
 */
package cl.rallavio.core.utils.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class JsonMapper implements JsonParser {

  private ObjectMapper mapper;

  public JsonMapper() {
    this.mapper = new ObjectMapper();
    // Snake case makes a Java field fooBar map to the JSON key foo_bar in both directions, null
    // fields are left out of the output, and single-quoted strings are accepted on input.
    this.mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
    this.mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    this.mapper.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
    // Adds java.time support and writes dates as ISO-8601 text instead of numeric timestamps.
    this.mapper.registerModule(new JavaTimeModule());
    this.mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
  }

  public ObjectMapper getMapper() {
    return mapper;
  }

  @Override
  public String toJson(Object obj) {
    String json = null;

    try {
      json = getMapper().writeValueAsString(obj);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return json;
  }

  @Override
  public <T> T fromJson(String json, Class<T> cls) {
    try {
      return getMapper().readValue(json, cls);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
}
