/*
 * Immutable status code and body text returned by HttpUtils; body is null when the reply carries
 * none.
 */
package cl.rallavio.core.utils.http;

/**
 * The status and body of a reply.
 */
public final class HttpResponse {

  private final int status;

  private final String body;

  public HttpResponse(int status, String body) {
    this.status = status;
    this.body = body;
  }

  public int getStatus() {
    return status;
  }

  public String getBody() {
    return body;
  }
}
