// Stand-in for the channel's API servers, which are not reachable here: answers every request of
// the app on 127.0.0.1 from data.json beside it, computing each answer from the request (ids,
// search key, the dates of this week, pages), serves one placeholder image for every picture and
// records every request, the viewing hits among them.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ApiServer {

    public static final int PORT = 8089;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final String DIR = "stubs/api/apiserver/";
    /** Videos of a program list a page. */
    public static final int PAGE_SIZE = 4;

    private static HttpServer server;
    private static JsonObject data;
    private static final List<String> requests = new ArrayList<>();

    private ApiServer() {
    }

    /** Starts the server once, with fresh data. */
    public static synchronized void start() throws IOException {
        reset();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
        }
    }

    /** Reloads data.json and forgets the requests. */
    public static synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        requests.clear();
    }

    /** The data the answers are computed from; a test may change it. */
    public static synchronized JsonObject data() {
        return data;
    }

    /** Every request that arrived, as its path and query, in order; viewing hits among them. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (ApiServer.class) {
            requests.add(exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("img/")) {
                body = Files.readAllBytes(Paths.get(DIR + "placeholder.png"));
                type = "image/png";
            } else {
                JsonElement answer;
                synchronized (ApiServer.class) {
                    answer = answer(path.split("/"), query);
                }
                body = answer == null ? new byte[0]
                        : new Gson().toJson(answer).replace("{base}", BASE).getBytes(StandardCharsets.UTF_8);
                status = answer == null ? 404 : 200;
            }
        } catch (RuntimeException e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonElement answer(String[] p, String query) {
        switch (p[0]) {
            case "config": {
                JsonObject config = new JsonObject();
                config.add("categories", data.get("categories"));
                return config;
            }
            case "manset": {
                JsonArray mansets = data.getAsJsonArray("manset").deepCopy();
                for (JsonElement manset : mansets) {
                    withImage(manset.getAsJsonObject(), "resim", "m" + manset.getAsJsonObject().get("url").getAsString().replace('/', '_'));
                }
                return mansets;
            }
            case "radyo":
                if (p[1].equals("link")) {
                    return field("radioUrl", data.get("radioUrl"));
                }
                return days("radioDay");
            case "tv":
                return p[1].equals("yayin") ? field("streamUrl", data.get("tvStream")) : days("tvDay");
            case "yayinakisi":
                return week();
            case "program":
                return program(p[p.length - 1]);
            case "program_videolar":
                return programPage(p[1], param(query, "tur"), Integer.parseInt(param(query, "sayfa")));
            case "programlar":
                return list(p[1] + "/" + p[2]);
            case "ekranyuzleri": {
                JsonArray actors = data.getAsJsonArray("actors").deepCopy();
                for (JsonElement actor : actors) {
                    withImage(actor.getAsJsonObject(), "image", "a" + actor.getAsJsonObject().get("yazar_id").getAsString());
                }
                return actors;
            }
            case "videohaber":
                return videos(data.getAsJsonObject("videoNews").getAsJsonArray(p[1]));
            case "video":
                return videoDetail(p[1]);
            case "haber":
                return news(p[1]);
            case "galeri":
            case "fotohaber":
                return gallery(p[1]);
            case "arama":
                return search(p[1]);
            case "ogezio":
                return new JsonObject();
            default:
                return null;
        }
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        if (value != null) {
            object.add(name, value);
        }
        return object;
    }

    private static void withImage(JsonObject object, String field, String name) {
        if (!object.has(field)) {
            object.addProperty(field, "{base}img/" + name + ".png");
        }
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return decode(pair.substring(name.length() + 1));
            }
        }
        return "";
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Monday to Sunday of this week. */
    private static List<Calendar> thisWeek() {
        List<Calendar> week = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            week.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    /** The live TV or radio schedule: every day of this week with the day's programs. */
    private static JsonArray days(String programs) {
        JsonArray days = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        for (Calendar day : thisWeek()) {
            JsonObject object = new JsonObject();
            object.addProperty("tarih", format.format(day.getTime()));
            object.add("programlar", data.get(programs));
            days.add(object);
        }
        return days;
    }

    /** The TV week schedule keyed by day, the days in reverse order: the app sorts them. */
    private static JsonObject week() {
        JsonObject week = new JsonObject();
        SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy", Locale.US);
        List<Calendar> days = thisWeek();
        Collections.reverse(days);
        for (Calendar day : days) {
            int index = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            JsonArray programs = new JsonArray();
            programs.add(data.getAsJsonArray("weekSpecials").get(index).deepCopy());
            programs.addAll(data.getAsJsonArray("week").deepCopy());
            for (JsonElement program : programs) {
                withImage(program.getAsJsonObject(), "resim", "t" + program.getAsJsonObject().get("id").getAsString());
            }
            week.add(format.format(day.getTime()), programs);
        }
        return field("data", week);
    }

    private static JsonObject program(String id) {
        JsonObject source = data.getAsJsonObject("programs").getAsJsonObject(id);
        if (source == null) {
            return null;
        }
        JsonObject program = source.deepCopy();
        program.addProperty("program_id", id);
        withImage(program, "resim", "p" + id);
        withImage(program, "resim_ipad", "p" + id + "_ipad");
        for (String list : new String[]{"bolumler", "fragmanlar", "sahneler", "videolar"}) {
            program.add(list, page(source.getAsJsonArray(list), 1));
        }
        JsonArray galleries = new JsonArray();
        for (JsonElement galleryId : source.getAsJsonArray("galeriler")) {
            JsonObject gallery = gallery(galleryId.getAsString());
            gallery.remove("imageItems");
            galleries.add(gallery);
        }
        program.add("galeriler", galleries);
        return program;
    }

    /** A further page of one of a program's video lists, under "videolar". */
    private static JsonObject programPage(String id, String kind, int page) {
        String list = kind.toLowerCase(new Locale("tr")).replace('ö', 'o').replace('ü', 'u');
        return field("videolar", page(data.getAsJsonObject("programs").getAsJsonObject(id).getAsJsonArray(list), page));
    }

    private static JsonArray page(JsonArray ids, int page) {
        JsonArray pageIds = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            pageIds.add(ids.get(i));
        }
        return videos(pageIds);
    }

    private static JsonArray videos(JsonArray ids) {
        JsonArray videos = new JsonArray();
        for (JsonElement id : ids) {
            videos.add(video(id.getAsString()));
        }
        return videos;
    }

    private static JsonObject video(String id) {
        JsonObject video = data.getAsJsonObject("videos").getAsJsonObject(id).deepCopy();
        video.addProperty("video_id", id);
        withImage(video, "resim", "v" + id);
        video.addProperty("kaynak", "{base}media/" + id + ".mp4");
        video.addProperty("o_gezio", "{base}ogezio/" + id);
        video.addProperty("web_url", "video/" + id);
        video.remove("partlar");
        return video;
    }

    private static JsonObject videoDetail(String id) {
        if (!data.getAsJsonObject("videos").has(id)) {
            return null;
        }
        JsonObject detail = video(id);
        JsonElement parts = data.getAsJsonObject("videos").getAsJsonObject(id).get("partlar");
        detail.add("diger_partlar", parts == null ? new JsonArray() : videos(parts.getAsJsonArray()));
        return detail;
    }

    private static JsonObject news(String id) {
        JsonObject source = data.getAsJsonObject("news").getAsJsonObject(id);
        if (source == null) {
            return null;
        }
        JsonObject news = source.deepCopy();
        news.addProperty("haber_id", id);
        withImage(news, "photo", "n" + id);
        news.addProperty("url", "/haber/gundem/" + id);
        return news;
    }

    private static JsonObject gallery(String id) {
        JsonObject source = data.getAsJsonObject("galleries").getAsJsonObject(id);
        if (source == null) {
            return null;
        }
        JsonObject gallery = new JsonObject();
        gallery.addProperty("galeri_id", id);
        gallery.add("baslik", source.get("baslik"));
        withImage(gallery, "resim", "g" + id);
        gallery.addProperty("webUrl", "galeri/" + id);
        JsonArray items = new JsonArray();
        JsonArray pictures = source.getAsJsonArray("pictures");
        for (int i = 0; i < pictures.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("image", "{base}img/g" + id + "_" + (i + 1) + ".png");
            item.add("text", pictures.get(i));
            item.addProperty("sira_no", i + 1);
            items.add(item);
        }
        gallery.add("imageItems", items);
        return gallery;
    }

    private static JsonArray list(String key) {
        JsonArray list = data.getAsJsonObject("lists").getAsJsonArray(key);
        if (list == null) {
            return new JsonArray();
        }
        list = list.deepCopy();
        for (JsonElement item : list) {
            withImage(item.getAsJsonObject(), "resim", "l" + item.getAsJsonObject().get("url").getAsString().replace('/', '_'));
        }
        return list;
    }

    /** Videos and news whose title holds the key, letters compared without Turkish marks. */
    private static JsonObject search(String key) {
        String wanted = plain(key);
        JsonArray videos = new JsonArray();
        for (Map.Entry<String, JsonElement> video : data.getAsJsonObject("videos").entrySet()) {
            if (plain(video.getValue().getAsJsonObject().get("baslik").getAsString()).contains(wanted)) {
                videos.add(video(video.getKey()));
            }
        }
        JsonArray news = new JsonArray();
        for (Map.Entry<String, JsonElement> item : data.getAsJsonObject("news").entrySet()) {
            if (plain(item.getValue().getAsJsonObject().get("baslik").getAsString()).contains(wanted)) {
                news.add(news(item.getKey()));
            }
        }
        JsonObject result = field("video_liste", videos);
        result.add("haber_liste", field("items", news));
        return result;
    }

    private static String plain(String text) {
        String lower = text.toLowerCase(new Locale("tr"));
        StringBuilder plain = new StringBuilder();
        for (char c : lower.toCharArray()) {
            int mark = "şğçüıöâ".indexOf(c);
            plain.append(mark < 0 ? c : "sgcuioa".charAt(mark));
        }
        return plain.toString();
    }
}
