/*
 * Stand-in for the GPS web service that the app posts branch visits to; the real one can't be
 * had here. Start: java stubs/gpsws/GpsServer.java [port] (7070 when none).
 * GET /gpsws/rest/geofence/{id}/{lat}/{lng}/{date} records the visit in memory and answers
 * {"Code": ..., "Message": ...}; any other path answers 404.
 */
package gpsws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GpsServer {

    public final List<String> visits = Collections.synchronizedList(new ArrayList<>());
    public final HttpServer server;

    public GpsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gpsws/rest/geofence/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath()
                .substring("/gpsws/rest/geofence/".length()).split("/");
        if (!"GET".equals(exchange.getRequestMethod()) || parts.length != 4) {
            answer(exchange, 404, json("404", "No such resource"));
            return;
        }
        String id = parts[0], lat = parts[1], lng = parts[2], date = parts[3];
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            answer(exchange, 200, json("0", "Latitude and longitude must be numbers"));
            return;
        }
        int number;
        synchronized (visits) {
            visits.add(id + " " + lat + " " + lng + " " + date);
            number = visits.size();
        }
        System.out.println("visit " + number + ": branch " + id + " at " + lat + "," + lng + " on " + date);
        answer(exchange, 200, json("1", "Visit " + number + " saved for branch " + id));
    }

    private static String json(String code, String message) {
        return "{\"Code\": \"" + code + "\", \"Message\": \""
                + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GpsServer gps = new GpsServer(args.length > 0 ? Integer.parseInt(args[0]) : 7070);
        System.out.println("GPS service stand-in on " + gps.url());
    }
}
