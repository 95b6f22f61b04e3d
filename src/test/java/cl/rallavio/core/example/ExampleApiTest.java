/*
 * Runs the example server on a free port, with an extra resource that throws chosen exceptions,
 * and checks over HTTP how the library answers. It covers echoed user headers, snake_case bodies,
 * validation messages with merged data, the status and code of each exception type, and listed
 * details. The static server is started once before any test, along with the PORT_HTTP and
 * CONTEXT_PATH that TestApiBase's api calls use, and it is stopped after all tests.
 */
package cl.rallavio.core.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.rallavio.core.exceptions.BadRequestException;
import cl.rallavio.core.exceptions.BaseException;
import cl.rallavio.core.exceptions.NotFoundException;
import cl.rallavio.core.exceptions.RunTimeValidationException;
import cl.rallavio.core.exceptions.ValidationException;
import cl.rallavio.core.model.Errors;
import cl.rallavio.core.test.TestApiBase;
import cl.rallavio.core.utils.http.HttpHeader;
import cl.rallavio.core.utils.http.HttpResponse;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleApiTest extends TestApiBase {

    private static HttpServer server;

    /** Throws what its path names. */
    @Path("raise")
    public static class RaiseResource {
        @GET
        @Path("{name}")
        public String raise(@PathParam("name") String name) {
            switch (name) {
                case "bad-request": throw new BadRequestException(Errors.PARAMETRO_FALTANTE);
                case "not-found": throw new NotFoundException(Errors.ERROR_DATA_NOT_FOUND);
                case "validation": throw new ValidationException(Errors.PARAMETRO_NO_PERMITIDO);
                case "runtime-validation": throw new RunTimeValidationException(Errors.PARAMETRO_ILEGIBLE);
                case "gone": throw new NotFoundException(Errors.ERROR_DATA_NOT_FOUND.getValue(), 410);
                case "conflict": throw new BadRequestException(Errors.PARAMETRO_FALTANTE.getValue(), 409);
                case "forbidden": throw new ValidationException(Errors.PARAMETRO_NO_PERMITIDO.getValue(), 403);
                case "too-large": throw new RunTimeValidationException(Errors.PARAMETRO_ILEGIBLE.getValue(), 413);
                // Any other name, such as details, throws with one nested detail, which
                // detailsAreListed reads.
                default: throw new BadRequestException(101000, "invalid", Collections.singletonList(
                        new BaseException(101004, "first")));
            }
        }
    }

    @BeforeClass
    public static void startServer() {
        // ExampleResource is always registered; RaiseResource is added for these tests.
        server = ExampleApp.start(0, RaiseResource.class);
        // Port 0 let the system choose, so the real port is read back from the bound address.
        PORT_HTTP = server.getAddress().getPort();
        CONTEXT_PATH = "example";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private Map<?, ?> body(HttpResponse response) {
        return fromJson(response.getBody(), Map.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pingKeepsUserHeaders() {
        HttpResponse response = apiGET("examples/ping", new HttpHeader("user-locale", "es_CL"),
                new HttpHeader("user-timezone", "America/Santiago"), new HttpHeader("other", "x"));
        assertEquals(200, response.getStatus());
        Map<?, ?> body = body(response);
        assertEquals("ExampleResource", body.get("service"));
        assertEquals(Collections.emptyMap(), body.get("infoContext"));
        // the JDK server sends the names as User-locale, User-timezone
        Map<String, Object> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll((Map<String, Object>) body.get("headers"));
        // Three headers go out, but only the two user- headers are echoed and other is dropped.
        assertEquals(2, headers.size());
        assertEquals("es_CL", headers.get("user-locale"));
        assertEquals("America/Santiago", headers.get("user-timezone"));
    }

    @Test
    public void postRoundTripInSnakeCase() {
        String json = "{\"first_name\":\"Ana\",\"birth_date\":\"1990-05-17\"}";
        assertEquals(json, apiPOST("examples", json).getBody());
        // Without birth_date the echoed JSON omits the field rather than writing null.
        assertEquals("{\"first_name\":\"Ana\"}", apiPOST("examples", "{\"first_name\":\"Ana\"}").getBody());
    }

    @Test
    public void missingFirstNameGives422WithMergedMessage() {
        HttpResponse response = apiPOST("examples", "{\"birth_date\":\"1990-05-17\"}");
        assertEquals(422, response.getStatus());
        // ExampleResource fills the $VALUE of this code's message with first_name.
        assertEquals(101004, body(response).get("code"));
        assertEquals("Falta el par\u00e1metro first_name", body(response).get("message"));
    }

    @Test
    public void anyOtherErrorGives500WithCode1() {
        HttpResponse response = apiGET("nothing");
        assertEquals(500, response.getStatus());
        // The unmatched path answers 500 with code 1, not 404.
        assertEquals(1, body(response).get("code"));
        // PUT and DELETE reach the server, which has no such method there
        assertTrue(body(apiPUT("examples", "{}")).get("message").toString().endsWith("HTTP 405 Method Not Allowed"));
        assertTrue(body(apiDELETE("examples")).get("message").toString().endsWith("HTTP 405 Method Not Allowed"));
    }

    @Test
    public void exceptionsAnswerTheirStatus() {
        // Each row holds the path, expected status, code and message. The first four rows use the
        // one-argument constructors; the last four use the same errors with an explicit status.
        for (List<Object> c : Arrays.asList(Arrays.<Object>asList("bad-request", 400, 101000, "Falta un par\u00e1metro"),
                Arrays.<Object>asList("not-found", 404, 100002, "No se encontraron datos"),
                Arrays.<Object>asList("validation", 422, 101002, "Par\u00e1metro no permitido"),
                Arrays.<Object>asList("runtime-validation", 422, 101001, "Par\u00e1metro ilegible"),
                Arrays.<Object>asList("gone", 410, 100002, "No se encontraron datos"),
                Arrays.<Object>asList("conflict", 409, 101000, "Falta un par\u00e1metro"),
                Arrays.<Object>asList("forbidden", 403, 101002, "Par\u00e1metro no permitido"),
                Arrays.<Object>asList("too-large", 413, 101001, "Par\u00e1metro ilegible"))) {
            HttpResponse response = apiGET("raise/" + c.get(0));
            // The path is the assertion message, so a failure names its row.
            assertEquals(c.get(0).toString(), c.get(1), response.getStatus());
            assertEquals(c.get(2), body(response).get("code"));
            assertEquals(c.get(3), body(response).get("message"));
        }
    }

    @Test
    public void detailsAreListed() {
        // details falls to the default case of RaiseResource.
        Map<?, ?> body = body(apiGET("raise/details"));
        assertEquals("invalid", body.get("message"));
        List<?> details = (List<?>) body.get("details");
        assertEquals(1, details.size());
        // Each detail is written as the code and message of its BaseException.
        assertEquals(101004, ((Map<?, ?>) details.get(0)).get("code"));
        assertEquals("first", ((Map<?, ?>) details.get(0)).get("message"));
    }
}
