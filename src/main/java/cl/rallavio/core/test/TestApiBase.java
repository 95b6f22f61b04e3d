/*
 * Base class for JUnit tests that call an HTTP API through the inherited httpUtils. Every URL is
 * built from the api_host system property, the static ports and CONTEXT_PATH, plus the request
 * path, so callers set those statics before sending requests. Before each test a banner with the
 * class and method name is printed, and JSON conversion goes through a parser created on first
 * use.
 */
package cl.rallavio.core.test;

import cl.rallavio.core.utils.http.HttpHeader;
import cl.rallavio.core.utils.http.HttpResponse;
import cl.rallavio.core.utils.json.JsonParser;
import cl.rallavio.core.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;

public class TestApiBase extends TestBase {

    private static Log log = LogFactory.getLog(TestApiBase.class);

    /**
     * Fallback port for plain http when api_host carries no port; it is static, so all tests share
     * it.
     */
    public static int PORT_HTTP = -1;

    public static int PORT_HTTPS = -1;

    /**
     * buildUrl places this between the port and the path with a slash before it, so it is set
     * without a leading slash.
     */
    public static String CONTEXT_PATH = null;

    /**
     * Sent by the overloads that take no explicit headers, except apiDELETE(path), which sends
     * none.
     */
    protected static final HttpHeader[] DEFAULT_HTTP_HEADERS = new HttpHeader[]{
            new HttpHeader("Content-Type", "application/json")
    };

    /**
     * JUnit fills this rule with the running method name before before() runs.
     */
    @Rule
    public TestName testName = new TestName();

    @Before
    public void before() {
        System.out.println("----------------------------------------------------------------");
        System.out.println("Test - class: " + this.getClass().getSimpleName() + ", method: " + testName.getMethodName());
        System.out.println("----------------------------------------------------------------");
    }

    /**
     *
     * @return Obtiene los datos del servidor de la api
     */
    public Map<String, String> getApiHost() {
        String api_host = System.getProperty("api_host", "http://localhost");

        if (!api_host.startsWith("http://") && !api_host.startsWith("https://")) {
            api_host = "http://" + api_host;
        }

        String[] s = api_host.split(":");

        Map<String, String> map = new HashMap<>();

        // Rejoins the scheme and host that the split pulled apart.
        map.put("host", s[0] + ":" + s[1]);

        // When api_host has no port, PORT_HTTPS is used for https and PORT_HTTP otherwise; each stays
        // -1 until it is set.
        if (s.length > 2) {
            map.put("port", s[2]);
        } else {
            map.put("port", String.valueOf(api_host.startsWith("https://") ? PORT_HTTPS : PORT_HTTP));
        }

        return map;
    }

    /**
     * Constuye la url completa de la api
     * @param path
     * @return
     */
    public String buildUrl(String path) {

        // A leading slash keeps the context path and the path from running together.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        Map<String, String> api_host = getApiHost();

        return String.format("%s:%s/%s%s", api_host.get("host"), api_host.get("port"), CONTEXT_PATH, path);
    }

    public HttpResponse apiGET(String path, HttpHeader... headers) {
        return httpUtils.get(buildUrl(path), headers);
    }

    public HttpResponse apiGET(String path) {
        return apiGET(path, DEFAULT_HTTP_HEADERS);
    }

    public HttpResponse apiPOST(String path, String body, HttpHeader... headers) {
        return httpUtils.post(buildUrl(path), body, headers);
    }

    public HttpResponse apiPOST(String path, String body) {
        return apiPOST(path, body, DEFAULT_HTTP_HEADERS);
    }

    public HttpResponse apiPUT(String path, String body, HttpHeader... headers) {
        return httpUtils.put(buildUrl(path), body, headers);
    }

    public HttpResponse apiPUT(String path, String body) {
        return apiPUT(path, body, DEFAULT_HTTP_HEADERS);
    }

    /**
     * Sends no body and a single null header instead of the JSON content type.
     */
    public HttpResponse apiDELETE(String path) {
        return httpUtils.delete(buildUrl(path), null, (HttpHeader) null);
    }

    public HttpResponse apiDELETE(String path, HttpHeader... headers) {
        return httpUtils.delete(buildUrl(path), null, headers);
    }

    public HttpResponse apiDELETE(String path, String body, HttpHeader... headers) {
        return httpUtils.delete(buildUrl(path), body, headers);
    }

    public HttpResponse apiDELETE(String path, String body) {
        return apiDELETE(path, body, DEFAULT_HTTP_HEADERS);
    }

    /**
     * Created lazily per test instance by getJsonParser and then reused.
     */
    private JsonParser jsonParser = null;

    public JsonParser getJsonParser() {
        if (jsonParser == null) {
            jsonParser = JsonUtils.getJsonParser();
        }
        return jsonParser;
    }

    public String toJson(Object obj) {
        return getJsonParser().toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return getJsonParser().fromJson(json, cls);
    }

}
