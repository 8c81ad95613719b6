// Stand-in for the app's own server (api/v1, and the images that its data file names, from the
// images folder beside that file), for runs and tests on this machine.
package com.cydeno.rewardapp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private final JSONObject data;
    private final HttpServer server;
    private final Path images;
    private final Map<String, String> lastDaily = new HashMap<>();
    private final Set<String> claimed = new HashSet<>();
    private final Random random = new Random();
    private long nextId;

    private ApiServer(int port, JSONObject data, Path images) throws IOException {
        this.data = data;
        this.images = images;
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONArray h = users.optJSONObject(i).optJSONArray("history");
            for (int j = 0; h != null && j < h.length(); j++) {
                nextId = Math.max(nextId, Long.parseLong(h.optJSONObject(j).optString("id")));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/", this::handle);
        server.createContext("/", this::image);
    }

    public static ApiServer start(int port, String dataFile) throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(Files.readString(Path.of(dataFile)));
        } catch (JSONException e) {
            throw new IOException("Bad data file " + dataFile, e);
        }
        ApiServer s = new ApiServer(port, data, Path.of(dataFile).resolveSibling("images"));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JSONObject user(String id) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString("id").equals(id)) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring("/api/v1/".length()).split("/");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        Object body;
        try {
            JSONObject u = p.length > 1 ? user(p[1]) : null;
            if (!ex.getRequestMethod().equals("GET") || (p.length > 1 && u == null)) {
                status = 404;
                body = error("not found");
            } else if (u == null ? !anyToken(auth) : !u.optString("token").equals(auth)) {
                status = 401;
                body = error("unauthorized");
            } else {
                body = route(p, u);
                if (body == null) {
                    status = 404;
                    body = error("not found");
                }
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e.getMessage()));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers an image by its file name: Java reads "//images/x.png" as authority and "/x.png". */
    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path file = images.resolve(path.substring(path.lastIndexOf('/') + 1));
        byte[] bytes = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(bytes != null ? 200 : 404, bytes != null ? bytes.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private Object route(String[] p, JSONObject u) throws JSONException {
        String uid = p.length > 1 ? p[1] : null;
        switch (p[0] + "/" + p.length) {
            case "rewards/1":
                return list(data.getJSONArray("rewards"), "id", "title", "image", "description", "points", "pointvalue");
            case "rewards/2":
                return list(u.optJSONArray("rewards"), "amount", "remarks", "date", "type");
            case "history/3":
                return historyPage(u, Long.parseLong(p[2]));
            case "video/2":
                return list(data.getJSONArray("videos"), "id", "title", "video_id", "point", "timer");
            case "web/2":
                return list(data.getJSONArray("web"), "id", "title", "url", "point", "timer");
            case "apps/2":
                return list(data.getJSONArray("apps"), "id", "name", "image", "package_name", "url", "description");
            case "cr_daily/2":
                String today = LocalDate.now().toString();
                if (today.equals(lastDaily.get(uid))) {
                    return message("You have already checked in today");
                }
                lastDaily.put(uid, today);
                return credit(u, data.getInt("daily_points"), "Daily Checkin", "daily");
            case "cr_spin/2":
                JSONArray prizes = data.getJSONArray("spin_prizes");
                return credit(u, prizes.getInt(random.nextInt(prizes.length())), "Spin & Win", "spin");
            case "cr_web/3":
                return claimOffer(u, "web", "web", p[2]);
            case "cr_video/3":
                return claimOffer(u, "videos", "video", p[2]);
            case "cr_app/3":
                return claimOffer(u, "apps", "app", p[2]);
            default:
                return null;
        }
    }

    private JSONObject claimOffer(JSONObject u, String key, String type, String id)
            throws JSONException {
        JSONArray offers = data.getJSONArray(key);
        for (int i = 0; i < offers.length(); i++) {
            JSONObject o = offers.getJSONObject(i);
            if (o.getString("id").equals(id)) {
                if (!claimed.add(u.getString("id") + "/" + type + "/" + id)) {
                    return message("This offer was already credited");
                }
                String title = o.has("title") ? o.getString("title") : o.getString("name");
                return credit(u, Integer.parseInt(o.getString("point")), title, type);
            }
        }
        return null;
    }

    private JSONObject credit(JSONObject u, int amount, String remarks, String type)
            throws JSONException {
        u.put("points", String.valueOf(Integer.parseInt(u.getString("points")) + amount));
        if (!u.has("history")) {
            u.put("history", new JSONArray());
        }
        u.getJSONArray("history").put(new JSONObject()
                .put("id", String.valueOf(++nextId))
                .put("amount", String.valueOf(amount))
                .put("remarks", remarks)
                .put("inserted_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("tran_type", "credit")
                .put("type", type));
        return message("You earned " + amount + " points");
    }

    private JSONObject historyPage(JSONObject u, long lastId) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray h = u.optJSONArray("history");
        for (int i = 0; h != null && i < h.length(); i++) {
            if (Long.parseLong(h.getJSONObject(i).getString("id")) > lastId) {
                items.add(h.getJSONObject(i));
            }
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(a.optString("id")), Long.parseLong(b.optString("id"))));
        JSONArray page = new JSONArray(items.subList(0, Math.min(10, items.size())));
        return list(page, "id", "amount", "remarks", "inserted_at", "tran_type", "type");
    }

    private static JSONObject list(JSONArray items, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = new JSONObject();
            for (String k : keys) {
                o.put(k, items.getJSONObject(i).get(k).toString());
            }
            out.put(o);
        }
        return new JSONObject().put("success", out.length() > 0 ? 1 : 0).put("data", out);
    }

    private boolean anyToken(String auth) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString("token").equals(auth)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject message(String text) {
        return new JSONObject(Map.of("data", text));
    }

    private static JSONObject error(String text) {
        return new JSONObject(Map.of("error", text));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = start(port, args.length > 1 ? args[1] : "stubs/server-data.json");
        System.out.println("Serving http://127.0.0.1:" + s.port() + "/api/v1/");
    }
}
