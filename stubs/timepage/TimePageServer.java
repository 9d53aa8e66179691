// Stands in for the public Unix-time web page that home_fragment.getTime and
// RewardFunction.sendTimeToServer read (RewardFunction.getTimePageUrl). That page can't be reached
// here, so this serves the same shape, <div id="time_section"><div id="clock0_bg">SECONDS</div></div>,
// from a loopback port. Set the system property "timePageUrl" to the URL start() returns.
package timepage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TimePageServer {

    /**
     * Starts a server on 127.0.0.1 at a free port and returns the page's URL. Each request gets the
     * time of that request; the server runs until the process ends.
     */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String page = "<html><body><div id=\"time_section\"><div id=\"clock0_bg\">"
                        + (System.currentTimeMillis() / 1000) + "</div></div></body></html>";
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Unix_time_now";
    }
}
