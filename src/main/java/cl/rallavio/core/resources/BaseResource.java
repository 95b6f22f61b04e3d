/*
 * Gives each resource subclass a GET /ping endpoint that answers 200 with a map of the subclass's
 * simple name, context info and the caller's user-timezone and user-locale headers. Subclasses
 * override getInfoContext to add their own data to that map.
 */
package cl.rallavio.core.resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

public abstract class BaseResource {

    @GET
    @Path("/ping")
    public Response ping(@Context HttpHeaders headers) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("service", this.getClass().getSimpleName());
        map.put("infoContext", getInfoContext());
        map.put("headers", headersToMap(headers));
        return Response.status(Response.Status.OK).entity(map).build();
    }

    /**
     * Returns an empty map by default; an exception thrown by an override propagates out of ping.
     */
    public Map<String, Object> getInfoContext() throws Exception {
        return new HashMap<>();
    }

    /**
     * Transform headers in map, keeping only user-timezone and user-locale
     * @param headers request headers
     * @return map of the kept headers, or null if headers is null
     */
    protected Map<String, Object> headersToMap(HttpHeaders headers) {
        Map<String, Object> map = null;
        if (headers != null) {
            map = new HashMap<>();
            MultivaluedMap<String, String> mapHeaders = headers.getRequestHeaders();

            Set<String> keys = mapHeaders.keySet();
            for (String k : keys) {
                // Matching ignores case but keeps the key's original spelling, and only the first
                // value of each header is stored.
                if ("user-timezone".equalsIgnoreCase(k) || "user-locale".equalsIgnoreCase(k)) {
                    map.put(k, mapHeaders.getFirst(k));
                }
            }
        }
        return map;
    }
}
