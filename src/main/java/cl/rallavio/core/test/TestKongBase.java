/*
 * Base class for JUnit tests that send GET, POST and PUT requests to the host in the kong_host
 * system property, naming the target service through a Host header. Each request builds its URL by
 * joining that host and the path, and appends the Host header after any extra headers given.
 * Before each test a banner with the class and method name is printed, and JSON conversion goes
 * through a parser created on first use.
 */
package cl.rallavio.core.test;

import cl.rallavio.core.utils.http.HttpHeader;
import cl.rallavio.core.utils.http.HttpResponse;
import cl.rallavio.core.utils.json.JsonParser;
import cl.rallavio.core.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;

public class TestKongBase extends TestBase {

    private static Log log = LogFactory.getLog(TestKongBase.class);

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

    public String getKongHost() {
        // Read on every request, so changing the property between calls takes effect; defaults to
        // localhost port 8000.
        String kong_host = System.getProperty("kong_host", "http://localhost:8000");
        System.out.println("kong_host: " + kong_host);
        return kong_host;
    }

    public String buildUrl(String host, String path) {

        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }

        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        return host + path;
    }

    public HttpResponse kongGET(String path, String headerHost) {
        return httpUtils.get(buildUrl(getKongHost(), path), new HttpHeader("Host", headerHost));
    }

    /**
     * A call with no extra headers resolves to the two-argument overload; this one falls back to
     * the Host header alone only when headers is passed as a null array.
     */
    public HttpResponse kongGET(String path, String headerHost, HttpHeader...headers) {

        if( headers != null ){
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // the Host header is appended.
            List<HttpHeader> lst = new ArrayList<HttpHeader>(Arrays.asList(headers));
            lst.add(new HttpHeader("Host", headerHost));
            // The array is sized to the list so toArray fills it in place.
            HttpHeader[] headersNewArray = new HttpHeader[lst.size()];
            lst.toArray(headersNewArray);
            return httpUtils.get(buildUrl(getKongHost(), path), headersNewArray);
        }

        return httpUtils.get(buildUrl(getKongHost(), path), new HttpHeader("Host", headerHost));
    }

    public HttpResponse kongPOST(String path, String body, String headerHost) {
        return httpUtils.post(buildUrl(getKongHost(), path), body, new HttpHeader("Host", headerHost));
    }

    /**
     * Merges the headers the same way as kongGET.
     */
    public HttpResponse kongPOST(String path, String body, String headerHost, HttpHeader...headers) {

        if( headers != null ){
            List<HttpHeader> lst = new ArrayList<HttpHeader>(Arrays.asList(headers));
            lst.add(new HttpHeader("Host", headerHost));
            HttpHeader[] headersNewArray = new HttpHeader[lst.size()];
            lst.toArray(headersNewArray);
            return httpUtils.post(buildUrl(getKongHost(), path), body, headersNewArray);
        }

        return httpUtils.post(buildUrl(getKongHost(), path), body, new HttpHeader("Host", headerHost));
    }

    public HttpResponse kongPUT(String path, String body, String headerHost) {
        return httpUtils.put(buildUrl(getKongHost(), path), body, new HttpHeader("Host", headerHost));
    }

    /**
     * Merges the headers the same way as kongGET.
     */
    public HttpResponse kongPUT(String path, String body, String headerHost, HttpHeader...headers) {

        if( headers != null ){
            List<HttpHeader> lst = new ArrayList<HttpHeader>(Arrays.asList(headers));
            lst.add(new HttpHeader("Host", headerHost));
            HttpHeader[] headersNewArray = new HttpHeader[lst.size()];
            lst.toArray(headersNewArray);
            return httpUtils.put(buildUrl(getKongHost(), path), body, headersNewArray);
        }

        return httpUtils.put(buildUrl(getKongHost(), path), body, new HttpHeader("Host", headerHost));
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
