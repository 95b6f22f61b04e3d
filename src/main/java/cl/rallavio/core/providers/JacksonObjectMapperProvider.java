/*
 * Supplies JAX-RS with the ObjectMapper configured by JsonMapper for JSON entities.
 */
package cl.rallavio.core.providers;

import cl.rallavio.core.utils.json.JsonMapper;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

/**
 * Se registra transfromador json
 */


@Provider
@Produces(MediaType.APPLICATION_JSON)
public class JacksonObjectMapperProvider implements ContextResolver<ObjectMapper> {

  /**
   * One JsonMapper per provider instance; getContext ignores the requested class and always
   * returns this mapper.
   */
  private JsonMapper mapper = new JsonMapper();

  @Override
  public ObjectMapper getContext(Class<?> aClass) {
    return mapper.getMapper();
  }

}
