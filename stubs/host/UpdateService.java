// Update service stand-in: on a free loopback port, GET /legacy/update.php?resource=ID answers the
// version it holds for ID, or 404.
package host;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class UpdateService {
    /** Starts the service on versions (resource id = latest version) and returns the update url to ask. */
    public static String start(Properties versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String version = query == null ? null : versions.getProperty(query.replaceFirst("^resource=", ""));
            byte[] body = (version == null ? "Not found" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/legacy/update.php?resource=";
    }
}
