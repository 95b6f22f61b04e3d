/*
 * Checks TestKongBase's kongGET against the example server. kong_host is set to the server's base
 * URL before any test and cleared after all of them.
 */
package cl.rallavio.core.example;

import static org.junit.Assert.assertEquals;

import cl.rallavio.core.test.TestKongBase;
import cl.rallavio.core.utils.http.HttpHeader;
import cl.rallavio.core.utils.http.HttpResponse;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example server stands in for the gateway.
 */
public class ExampleKongTest extends TestKongBase {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() {
        server = ExampleApp.start(0);
        System.setProperty("kong_host", "http://localhost:" + server.getAddress().getPort() + "/example/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("kong_host");
    }

    @Test
    public void kongGetWithHostHeader() {
        // The server ignores the given host name, so ping still answers 200 with user-locale
        // echoed.
        HttpResponse response = kongGET("examples/ping", "api.example.test", new HttpHeader("user-locale", "es_CL"));
        assertEquals(200, response.getStatus());
        Map<?, ?> body = fromJson(response.getBody(), Map.class);
        assertEquals("ExampleResource", body.get("service"));
        // Looked up in the exact case the JDK server delivers, User-locale.
        assertEquals("es_CL", ((Map<?, ?>) body.get("headers")).get("User-locale"));
    }
}
