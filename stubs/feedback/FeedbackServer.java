/*
 * Runs a local HTTP server that parses URL-encoded POST bodies at /servlet/FeedbackServlet into
 * ordered maps and stores each one, replying 200 the first time a mobile value appears and 204
 * after that, while other request methods get 405.
 */
package feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the feedback server, which can't be had here. It takes the app's form POST at
 * /servlet/FeedbackServlet, keeps each feedback, and answers 200 for a mobile number that it has
 * not seen and 204 for one that it has. Run: java feedback.FeedbackServer PORT
 */
public class FeedbackServer {
    private final HttpServer server;
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Set<String> mobiles = new HashSet<>();

    public FeedbackServer(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/servlet/FeedbackServlet", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = parse(exchange.getRequestBody());
            synchronized (this) {
                feedbacks.add(form);
                status = mobiles.add(form.get("mobile")) ? 200 : 204;
            }
            System.out.println("feedback " + status + ": " + form);
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static Map<String, String> parse(InputStream body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer("127.0.0.1", Integer.parseInt(args[0]));
        System.out.println("Feedback server on http://127.0.0.1:" + server.getPort()
                + "/servlet/FeedbackServlet");
    }
}
