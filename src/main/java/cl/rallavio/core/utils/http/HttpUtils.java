/*
 * Sends GET, POST, PUT and DELETE requests through one shared client, and all four go through
 * execute. Execute builds the request, adds the headers and an optional JSON body, and runs it. It
 * then reads the whole reply body as UTF-8 and closes the reply before returning the status and
 * text.
 */
package cl.rallavio.core.utils.http;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls that return the reply whatever its status. Headers are sent as given, Host included;
 * null headers are skipped and a null body sends none. A failed connection is thrown unchecked.
 */
public final class HttpUtils {

  private static HttpUtils instance = new HttpUtils();

  /**
   * Created once with the instance and shared by every call.
   */
  private CloseableHttpClient client = HttpClients.createDefault();

  public static HttpUtils getInstance() {
    return instance;
  }

  public HttpResponse get(String url, HttpHeader... headers) {
    return execute("GET", url, null, headers);
  }

  public HttpResponse post(String url, String body, HttpHeader... headers) {
    return execute("POST", url, body, headers);
  }

  public HttpResponse put(String url, String body, HttpHeader... headers) {
    return execute("PUT", url, body, headers);
  }

  public HttpResponse delete(String url, String body, HttpHeader... headers) {
    return execute("DELETE", url, body, headers);
  }

  private HttpResponse execute(String method, String url, String body, HttpHeader... headers) {
    RequestBuilder builder = RequestBuilder.create(method).setUri(url);
    // A caller may pass an explicit null array instead of varargs, so both the array and each
    // element are checked.
    if (headers != null) {
      for (HttpHeader header : headers) {
        if (header != null) {
          builder.addHeader(header.getName(), header.getValue());
        }
      }
    }
    if (body != null) {
      // Sent as application/json in UTF-8; get never sends a body because it passes null.
      builder.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
    }
    try (CloseableHttpResponse response = client.execute(builder.build())) {
      // The body must be read before the try block closes the response, which releases its stream;
      // a non-2xx status is returned, not thrown.
      String text = response.getEntity() != null ? EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8) : null;
      return new HttpResponse(response.getStatusLine().getStatusCode(), text);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
