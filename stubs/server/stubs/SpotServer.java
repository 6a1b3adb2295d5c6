/*
 * Stand-in for the app's servers, which cannot be had here: the spots backend
 * (http://spots.example/admin/...), the banner host (http://www.bannerhost.example/admin/portada/...)
 * and the directions web service (http://maps.googleapis.com/maps/api/directions/json).
 * One JDK HTTP server on 127.0.0.1 port 80 (stubs/hosts points those names here) answers every
 * request from the data in stubs/data/: distances, filters, orders, likes and comments are computed
 * from the request; photos and the banner are images that it makes, one solid colour each; a route
 * is the straight path from origin to destination, as no road data can be had. Likes and comments
 * live as long as the server runs.
 * Start it from the project's root (port 80 needs root): java stubs/server/stubs/SpotServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class SpotServer {
    private static final String[] SPOT_KEYS = {"id", "name", "country", "province", "city", "street", "address",
            "latitude", "longitude", "likes", "photos", "description"};
    private static SpotServer running;

    private final List<Map<String, String>> spots = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();

    private SpotServer(Path data) throws IOException {
        for (String[] row : rows(data.resolve("spots.tsv"))) {
            Map<String, String> spot = new LinkedHashMap<>();
            for (int i = 0; i < SPOT_KEYS.length; i++) {
                spot.put(SPOT_KEYS[i], row[i]);
            }
            spots.add(spot);
        }
        for (String[] row : rows(data.resolve("comments.tsv"))) {
            addComment(row[0], row[1], row[3], row[2]);
        }
    }

    public static void main(String[] args) throws IOException {
        if (!startIfFree()) {
            System.err.println("Port 80 on 127.0.0.1 is taken: a server already answers there.");
            System.exit(1);
        }
        System.out.println("Spot server on http://127.0.0.1:80/ (data: stubs/data)");
    }

    /**
     * Starts the server unless port 80 is taken already (by an earlier start); true when it started.
     */
    public static synchronized boolean startIfFree() throws IOException {
        if (running != null) {
            return false;
        }
        SpotServer spotServer = new SpotServer(Path.of("stubs", "data"));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", spotServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        running = spotServer;
        return true;
    }

    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        try {
            switch (path) {
                case "/admin/api/skateparkbyRadius.php":
                    send(exchange, "skatepark", byRadius(query));
                    break;
                case "/admin/api/skateparkbyname.php":
                    send(exchange, "skatepark", byName(query.getOrDefault("name", "")));
                    break;
                case "/admin/api/SkapteparkByLikes.php":
                    send(exchange, "skatepark", byLikes(query));
                    break;
                case "/admin/api/country-province.php":
                    send(exchange, "country", countries());
                    break;
                case "/admin/api/skateparkimages.php":
                    Map<String, String> spot = spot(query.get("spot_id"));
                    send(exchange, "more", spot == null ? List.of() : Arrays.asList(spot.get("photos").split(",")));
                    break;
                case "/admin/api/commentget.php":
                    send(exchange, "comments", comments(query.get("spot_id")));
                    break;
                case "/admin/api/like.php":
                    reply(exchange, 200, "application/json", json(like(query.get("spot_id"))).getBytes(StandardCharsets.US_ASCII));
                    break;
                case "/admin/api/comment_and.php":
                    boolean stored = addComment(query.get("spot_id"), query.get("name"), query.get("comment"), LocalDate.now().toString());
                    reply(exchange, 200, "application/json", json(Map.of("status", stored ? "DONE" : "ERROR")).getBytes(StandardCharsets.US_ASCII));
                    break;
                case "/admin/portada/HomeBannerRetina.png":
                    reply(exchange, 200, "image/png", png(640, 200, new Color(0x8E, 0x24, 0xAA)));
                    break;
                case "/admin/portada/index.html":
                    reply(exchange, 200, "text/html", "<html><body><h1>Skate Spots</h1></body></html>".getBytes(StandardCharsets.US_ASCII));
                    break;
                // Only origin and destination are read; other parameters the real Directions
                // service takes, such as mode or waypoints, have no effect here.
                case "/maps/api/directions/json":
                    reply(exchange, 200, "application/json", json(route(query.get("origin"), query.get("destination"))).getBytes(StandardCharsets.US_ASCII));
                    break;
                default:
                    String photo = path.startsWith("/admin/image/db/spot_phots/") ? path.substring(27) : null;
                    if (photo != null && spots.stream().anyMatch(s -> Arrays.asList(s.get("photos").split(",")).contains(photo))) {
                        reply(exchange, 200, "image/png", png(320, 200, Color.getHSBColor((photo.hashCode() & 0xff) / 256f, 0.6f, 0.8f)));
                    } else {
                        reply(exchange, 404, "text/plain", new byte[0]);
                    }
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, String> spot(String id) {
        return spots.stream().filter(s -> s.get("id").equals(id)).findFirst().orElse(null);
    }

    /**
     * A spot as the app reads it, with its distance in km from the point when one is given.
     */
    private Map<String, Object> spotJson(Map<String, String> spot, Double distance) {
        Map<String, Object> json = new LinkedHashMap<>(spot);
        json.remove("photos");
        json.put("photo", spot.get("photos").split(",")[0]);
        if (distance != null) {
            json.put("distance", String.format(Locale.ROOT, "%.1f", distance));
        }
        return json;
    }

    /**
     * Great-circle distance in km.
     */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static double distance(Map<String, String> spot, Map<String, String> query) {
        return km(Double.parseDouble(query.get("cur_lat")), Double.parseDouble(query.get("cur_long")),
                Double.parseDouble(spot.get("latitude")), Double.parseDouble(spot.get("longitude")));
    }

    /**
     * "all", or no value, matches any country or province.
     */
    private static boolean inRegion(Map<String, String> spot, Map<String, String> query) {
        String country = query.getOrDefault("country_name", "all"), province = query.getOrDefault("province_name", "all");
        return (country.equals("all") || country.equalsIgnoreCase(spot.get("country")))
                && (province.equals("all") || province.equalsIgnoreCase(spot.get("province")));
    }

    private List<Object> byRadius(Map<String, String> query) {
        double radius = Double.parseDouble(query.get("radius"));
        List<Object> found = new ArrayList<>();
        for (Map<String, String> spot : spots) {
            double distance = distance(spot, query);
            if (distance <= radius && inRegion(spot, query)) {
                found.add(spotJson(spot, distance));
            }
        }
        return found;
    }

    private List<Object> byName(String name) {
        List<Object> found = new ArrayList<>();
        for (Map<String, String> spot : spots) {
            if (spot.get("name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                found.add(spotJson(spot, null));
            }
        }
        return found;
    }

    private synchronized List<Object> byLikes(Map<String, String> query) {
        List<Object> found = new ArrayList<>();
        spots.stream().filter(s -> inRegion(s, query))
                .sorted(Comparator.comparingInt((Map<String, String> s) -> Integer.parseInt(s.get("likes"))).reversed())
                .forEach(s -> found.add(spotJson(s, distance(s, query))));
        return found;
    }

    /**
     * Countries and their provinces as the spots name them, in the data's order, numbered.
     */
    private List<Object> countries() {
        Map<String, Set<String>> provinces = new LinkedHashMap<>();
        for (Map<String, String> spot : spots) {
            provinces.computeIfAbsent(spot.get("country"), c -> new LinkedHashSet<>()).add(spot.get("province"));
        }
        List<Object> countries = new ArrayList<>();
        int provinceId = 0;
        for (Map.Entry<String, Set<String>> country : provinces.entrySet()) {
            List<Object> children = new ArrayList<>();
            for (String province : country.getValue()) {
                children.add(Map.of("id", String.valueOf(++provinceId), "name", province));
            }
            countries.add(Map.of("id", String.valueOf(countries.size() + 1), "name", country.getKey(), "province", children));
        }
        return countries;
    }

    private synchronized List<Object> comments(String spotId) {
        return new ArrayList<>(comments.getOrDefault(spotId, List.of()));
    }

    private synchronized Map<String, Object> like(String spotId) {
        Map<String, String> spot = spot(spotId);
        if (spot == null) {
            return Map.of("success", false);
        }
        int likes = Integer.parseInt(spot.get("likes")) + 1;
        spot.put("likes", String.valueOf(likes));
        return Map.of("likes", likes, "success", true);
    }

    /**
     * Stores a comment of a known spot with a name and a text; false otherwise.
     */
    private synchronized boolean addComment(String spotId, String name, String comment, String date) {
        if (spot(spotId) == null || name == null || name.isBlank() || comment == null || comment.isBlank()) {
            return false;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("spot_id", spotId);
        row.put("name", name);
        row.put("comment", comment);
        row.put("date", date);
        comments.computeIfAbsent(spotId, id -> new ArrayList<>()).add(row);
        return true;
    }

    /**
     * The straight path between two "lat,lng" points as the directions service's reply; no route
     * when either point is missing or unreadable.
     */
    static Map<String, Object> route(String origin, String destination) {
        try {
            // Points must be "lat,lng" numbers. The real service also geocodes place names, and it
            // answers a missing origin or destination with INVALID_REQUEST, where this gives
            // NOT_FOUND.
            String[] from = origin.split(","), to = destination.split(",");
            String points = encode(Double.parseDouble(from[0]), Double.parseDouble(from[1]), 0, 0)
                    + encode(Double.parseDouble(to[0]), Double.parseDouble(to[1]), Double.parseDouble(from[0]), Double.parseDouble(from[1]));
            // Any two readable points give OK here, where the real service may answer
            // ZERO_RESULTS. The route carries only overview_polyline, without the legs, steps and
            // bounds of a real reply.
            return Map.of("status", "OK", "routes", List.of(Map.of("overview_polyline", Map.of("points", points))));
        } catch (RuntimeException e) {
            return Map.of("status", "NOT_FOUND", "routes", List.of());
        }
    }

    /**
     * One point of an encoded polyline: the change from the point before in 1e-5 degrees,
     * zigzag-signed, in 5-bit groups offset by 63, low group first.
     */
    private static String encode(double lat, double lng, double lastLat, double lastLng) {
        StringBuilder out = new StringBuilder();
        for (long delta : new long[]{Math.round(lat * 1e5) - Math.round(lastLat * 1e5), Math.round(lng * 1e5) - Math.round(lastLng * 1e5)}) {
            long value = delta < 0 ? ~(delta << 1) : delta << 1;
            while (value >= 0x20) {
                out.append((char) ((0x20 | (value & 0x1f)) + 63));
                value >>= 5;
            }
            out.append((char) (value + 63));
        }
        return out.toString();
    }

    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * JSON text in ASCII: the app reads replies as ISO-8859-1, so other characters go as \\u escapes.
     */
    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof String) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20 || c > 0x7e) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"').toString();
        }
        return String.valueOf(value);
    }

    private static void send(HttpExchange exchange, String key, List<?> items) throws IOException {
        reply(exchange, 200, "application/json", json(Map.of(key, items)).getBytes(StandardCharsets.US_ASCII));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
