/*
 * Turns any Throwable raised while serving a JAX-RS request into a JSON response holding a code
 * and a message. Message texts come from ErrorUtils in the locale read from the request's
 * user-locale header, or the default locale if that fails. Plain exceptions get status 500 and the
 * undetermined-error code. A BaseException can supply its own message, code, status, detail list
 * and merge data.
 */
package cl.rallavio.core.providers;

import cl.rallavio.core.exceptions.BaseException;
import cl.rallavio.core.model.Errors;
import cl.rallavio.core.utils.ErrorUtils;
import cl.rallavio.core.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * M&eacute;todo para transformar las excepciones a mensaje respuesta http
 */
@Provider
public class BaseExceptionMapper implements ExceptionMapper<Throwable> {

  /** log **/
  private static final Log log = LogFactory.getLog(BaseExceptionMapper.class);

  /**
   * Looked up once when the class loads and shared by every request.
   */
  private static ErrorUtils errorUtils = ErrorUtils.getInstance();

  /** httpHeaders **/
  @Context
  private HttpHeaders httpHeaders;

  /**
   * Se obtiene el valor de la cabecera <b>user-locale</b> de la llamada HTTP
   * @return locale de cabecera
   */
  private Locale getLocale() {
    String userLocale = httpHeaders.getHeaderString("user-locale");
    // The default locale is kept when the header is blank or cannot be parsed, so a bad header
    // only logs an error.
    Locale locale = Locale.getDefault();
    if (StringUtils.isNotBlank(userLocale)) {
      try {
        locale = LocaleUtils.toLocale(userLocale);
      }
      catch (Exception ex) {
        log.error("Error al transformar locale", ex);
      }
    }
    return locale;
  }

  /**
   * Convierte la excepcion en mensaje amigable al cliente
   * @param ex exception
   * @return mensaje de error
   */
  @Override
  public Response toResponse(Throwable ex) {
    if (this.httpHeaders != null) {
      log.info("Headers:" + this.httpHeaders.getRequestHeaders());
    }
    log.error("Excepcion capturada", Utils.cleanException(ex));
    Map<String, Object> resp = new HashMap<>();
    Integer status = 500;
    Integer code = Errors.ERROR_INDETERMINADO.getValue();
    // Built before the BaseException check so other exceptions show the generic text plus their
    // own message; one with no message ends in " - null".
    String msg = errorUtils.getError(code, getLocale()) + " - " +  ex.getMessage();
    if (ex instanceof BaseException) {
      try {
        BaseException bex = (BaseException) ex;
        msg = bex.getMessage();
        code = bex.getCode();
        // A blank message falls back to the text for the exception's code; if that lookup gives
        // null, the undefined-code text is used.
        if (StringUtils.isBlank(msg)) {
          msg = errorUtils.getError(bex.getCode(), getLocale());
        }
        if(msg == null) {
          msg = errorUtils.getError(Errors.CODIGO_DE_ERROR_INDEFINIDO.getValue(), getLocale());
        }
        if (bex.getDetails() != null && !bex.getDetails().isEmpty()) {
          List<BaseException> lst = bex.getDetails();
          List<Map<String, Object>> lstDetails = new ArrayList<>();
          for (BaseException b : lst) {
            lstDetails.add(b.toMap());
          }
          resp.put("details", lstDetails);
        }
        // A null or zero status keeps 500.
        if (bex.getStatus() != null && bex.getStatus() != 0) {
          status = bex.getStatus();
        }
        // Data is merged into whichever message was chosen above.
        if (bex.getData() != null && bex.getData().length > 0) {
          msg = errorUtils.merge(msg, bex.getData());
        }
        
      }
      catch (Exception e) {
        // A failure here keeps whatever code and message were already set.
        log.error("Error al transformar excepcion a mensaje de error", e);
      }
    }
    resp.put("code", code);
    resp.put("message", msg);
    return Response.status(status).entity(resp).type(MediaType.APPLICATION_JSON).build();
  }
}
