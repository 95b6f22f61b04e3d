/*
 * Builds a Jersey config and serves it on Jersey's JDK HTTP server. The config holds JSON support,
 * the library's object mapper provider and exception mapper, ExampleResource and any extra
 * classes.
 */
package cl.rallavio.core.example;

import cl.rallavio.core.providers.BaseExceptionMapper;
import cl.rallavio.core.providers.JacksonObjectMapperProvider;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Example host for the library: Jersey's JDK HTTP server at http://localhost:PORT/example/ with
 * the library's providers and ExampleResource.
 */
public class ExampleApp {

    /**
     * Starts the server; port 0 takes a free one. Tests may add resources of their own.
     */
    public static HttpServer start(int port, Class<?>... resources) {
        ResourceConfig config = new ResourceConfig(JacksonFeature.class, JacksonObjectMapperProvider.class,
                BaseExceptionMapper.class, ExampleResource.class).registerClasses(resources);
        // The server starts on creation; with port 0 the caller reads the real port from
        // getAddress.
        return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/example/"), config);
    }

    public static void main(String[] args) throws InterruptedException {
        // The first argument, if any, is the port and must be a number; otherwise the port is
        // 8080.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Example at http://localhost:" + port + "/example/examples/ping");
        // Joining its own thread never returns, which keeps main alive while the server runs.
        Thread.currentThread().join();
    }
}
