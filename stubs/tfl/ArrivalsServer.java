// Stand-in for TfL's arrivals server (api.tfl.gov.uk), which this machine cannot reach. It serves
// GET /StopPoint/{id}/Arrivals on 127.0.0.1 as a JSON array of {lineName, destinationName,
// timeToStation}: the buses due at that stop within 30 minutes, computed against the current time
// from timetable.csv (each stop's lines, their destinations and minutes between buses). A stop it
// does not know gets HTTP 404.
// Run by hand: mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=tfl.ArrivalsServer -Dexec.args="8090 stubs/tfl/timetable.csv"
package tfl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ArrivalsServer {
    private final List<String> timetable;

    ArrivalsServer(List<String> timetable) {
        this.timetable = timetable;
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port, String timetablePath) throws IOException {
        ArrivalsServer arrivals = new ArrivalsServer(Files.readAllLines(Paths.get(timetablePath)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/StopPoint/", arrivals::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/tfl/timetable.csv");
        System.out.println("Arrivals stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    JsonArray arrivals(String stopId, long nowSeconds) {
        JsonArray buses = new JsonArray();
        for (String row : timetable) {
            String[] field = row.split(",");
            if (!field[0].equals(stopId)) {
                continue;
            }
            int headway = Integer.parseInt(field[3]) * 60;
            // Each line at each stop runs at its own fixed phase within its headway.
            long phase = Math.floorMod((field[0] + field[1]).hashCode(), headway);
            for (long due = Math.floorMod(phase - nowSeconds, headway); due < 30 * 60; due += headway) {
                JsonObject bus = new JsonObject();
                bus.addProperty("lineName", field[1]);
                bus.addProperty("destinationName", field[2]);
                bus.addProperty("timeToStation", due);
                buses.add(bus);
            }
        }
        return buses;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonArray buses = path.length == 4 && path[3].equals("Arrivals")
                ? arrivals(path[2], System.currentTimeMillis() / 1000) : new JsonArray();
        byte[] body = buses.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(buses.size() == 0 ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
