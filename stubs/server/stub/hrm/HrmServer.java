/*
 * HrmServer: a small stand-in for the company's HRM server, which can't be had here.
 * It answers the app's POSTs under /attendance_hrm/api/attendance/<endpoint> (see HrmApi), and the
 * program's other settings: GET /checkip (the caller's address), GET /rss (an RSS 2.0 feed, with
 * /news/<n> pages behind its links) and GET /data/2.5/weather (current weather in OpenWeatherMap's
 * JSON). Everything comes from the data file stubs/hrm-data.json and from what the app sends, kept
 * in memory. Run: java stub.hrm.HrmServer [port] (default 18089).
 */
package stub.hrm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves all requests through one synchronized handler, so requests and test hooks never
 * interleave; whatever rssDown, checkipDown, refuse or earlier POSTs change lasts until reset
 * reloads the data file.
 */
public class HrmServer {

    static final String API_PATH = "/attendance_hrm/api/attendance/";
    private static final String DATA_FILE = "stubs/hrm-data.json";
    private static final Map<Integer, HrmServer> RUNNING = new HashMap<>();

    private final int port;
    private final HttpServer http;
    private JSONObject data;
    private HrmApi api;
    private boolean rssDown, checkipDown;
    private String refused;

    /** Starts the stand-in on 127.0.0.1:port, or returns the one this JVM already runs there. */
    public static synchronized HrmServer start(int port) {
        HrmServer server = RUNNING.get(port);
        if (server == null) {
            try {
                server = new HrmServer(port);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("HRM stand-in could not start on port " + port, e);
            }
            RUNNING.put(port, server);
        }
        return server;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("HRM stand-in listening on http://127.0.0.1:" + port + API_PATH
                + " (data " + DATA_FILE + ")");
    }

    private HrmServer(int port) throws IOException, JSONException {
        this.port = port;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reloads the data file and forgets everything the app has sent. */
    public synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        api = new HrmApi(data);
        rssDown = false;
        checkipDown = false;
        refused = null;
    }

    /** Takes the feed off the air (GET /rss answers 404) until reset(), as a news host that is down. */
    public synchronized void rssDown() {
        rssDown = true;
    }

    /** Makes GET /checkip answer 404 after 2 s until reset(), as an address lookup that is slow and down. */
    public synchronized void checkipDown() {
        checkipDown = true;
    }

    /** Turns every request to the endpoint down (err "1", no data) until reset(), as a server that can't serve it. */
    public synchronized void refuse(String endpoint) {
        refused = endpoint;
    }

    /** The one-time code last "sent by SMS" to this mobile, or null. */
    public synchronized String sentCode(String mobile) {
        return api.sentCode(mobile);
    }

    /** A copy of the employee's record, with the balances and counters kept and the leaves on record ("leaves"), for tests to read. */
    public synchronized JSONObject employee(String uid) throws JSONException {
        return api.employee(uid);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            if (post) {
                try (InputStream in = ex.getRequestBody()) {
                    params.putAll(form(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            if (post && path.startsWith(API_PATH)) {
                String endpoint = path.substring(API_PATH.length());
                JSONObject reply = endpoint.equals(refused) ? new JSONObject().put("err", "1").put("msg", "Not available")
                        : api.call(endpoint, params);
                if (reply == null) {
                    send(ex, 404, "application/json", new JSONObject().put("err", "1").put("msg", "Unknown endpoint").toString());
                } else {
                    send(ex, 200, "application/json", reply.toString());
                }
            } else if (path.equals("/checkip") && checkipDown) {
                Thread.sleep(2000);
                send(ex, 404, "text/plain", "Not found\n");
            } else if (path.equals("/checkip")) {
                send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress() + "\n");
            } else if (path.equals("/rss") && !rssDown) {
                send(ex, 200, "application/rss+xml", rss());
            } else if (path.startsWith("/news/") && news(path.substring(6)) != null) {
                send(ex, 200, "text/html", news(path.substring(6)));
            } else if (path.equals("/data/2.5/weather")) {
                weather(ex, params);
            } else {
                send(ex, 404, "text/plain", "Not found\n");
            }
        } catch (JSONException | RuntimeException | InterruptedException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Server error: " + e + "\n");
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null) return params;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- RSS feed and the news pages its links lead to ----

    private String rss() throws JSONException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n")
                .append("<title>Company news</title><link>http://127.0.0.1:").append(port).append("/rss</link>")
                .append("<description>News for employees</description>\n");
        JSONArray items = data.getJSONArray("rss");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String date = LocalDate.parse(item.getString("date")).atTime(9, 0).atOffset(ZoneOffset.UTC)
                    .format(DateTimeFormatter.RFC_1123_DATE_TIME);
            xml.append("<item><title>").append(xml(item.getString("title")))
                    .append("</title><link>http://127.0.0.1:").append(port).append("/news/").append(i + 1)
                    .append("</link><pubDate>").append(date)
                    .append("</pubDate><description>").append(xml(item.getString("description")))
                    .append("</description></item>\n");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    private String news(String number) throws JSONException {
        JSONArray items = data.getJSONArray("rss");
        int n;
        try {
            n = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return null;
        }
        if (n < 1 || n > items.length()) return null;
        JSONObject item = items.getJSONObject(n - 1);
        String title = xml(item.getString("title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + item.getString("date") + "</p><p>" + xml(item.getString("description"))
                + "</p></body></html>\n";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- current weather, in OpenWeatherMap's metric JSON, for the data file's place nearest to lat/lon ----

    private void weather(HttpExchange ex, Map<String, String> params) throws IOException, JSONException {
        // Unlike OpenWeatherMap, which refuses a request without a valid appid, this stub never
        // reads appid or units, and a missing lat or lon makes parseDouble throw, so the caller
        // gets this server's 500.
        double lat = Double.parseDouble(params.get("lat")), lon = Double.parseDouble(params.get("lon"));
        JSONArray places = data.getJSONArray("weather");
        JSONObject place = null;
        // Any coordinates get an answer from the nearest place in the data file, with a tie
        // keeping the earlier entry, where the real service reports on the given point itself.
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (place == null || HrmApi.metres(lat, lon, p.getDouble("lat"), p.getDouble("lon"))
                    < HrmApi.metres(lat, lon, place.getDouble("lat"), place.getDouble("lon"))) {
                place = p;
            }
        }
        // The reply holds only these fields, while the real service also sends others such as
        // main.humidity, main.pressure, dt, id and cod, so a client that reads them finds nothing
        // here.
        JSONObject reply = new JSONObject()
                .put("coord", new JSONObject().put("lon", place.getDouble("lon")).put("lat", place.getDouble("lat")))
                .put("weather", new JSONArray().put(new JSONObject().put("description", place.getString("description"))
                        .put("icon", place.getString("icon"))))
                .put("main", new JSONObject().put("temp", place.getDouble("temp"))
                        .put("temp_min", place.getDouble("temp_min")).put("temp_max", place.getDouble("temp_max")))
                .put("wind", new JSONObject().put("speed", place.getDouble("wind_speed")))
                .put("sys", new JSONObject().put("country", place.getString("country")))
                .put("name", place.getString("name"));
        send(ex, 200, "application/json", reply.toString());
    }
}
