/*
 * Stand-in for the app's PHP server, which can't be had here: an in-process HTTP server on the
 * JDK's com.sun.net.httpserver that answers every path of ApiService from in-memory state seeded
 * from stubs/server/data.json; its ad endpoints are a plain stand-in for an ad service.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PhpServer {
    /** The server's own page size for the offset of video lists. */
    public static final int PAGE_SIZE = 3;

    private final JsonObject data;
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, String> users = new HashMap<>();
    private final PerUser favourites = new PerUser();
    private final PerUser history = new PerUser();
    private final Map<String, Integer> watches = new HashMap<>();
    private final List<String> records = new ArrayList<>();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final HttpServer http;

    public static PhpServer start(String baseUrl) throws IOException {
        return new PhpServer(URI.create(baseUrl).getPort());
    }

    private PhpServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        // data.json lists the videos oldest first; they are kept newest first.
        data.getAsJsonArray("videos").forEach(video -> videos.add(0, video.getAsJsonObject()));

        routes.put("getUserId", q -> users.computeIfAbsent(q.get("deviceid"), device -> "" + (users.size() + 1)));
        routes.put("getSettings", q -> data.get("settings"));
        routes.put("aboutus", q -> data.get("about").getAsString());
        routes.put("getAdsForVideoApp", q -> data.get("ad"));
        for (String path : new String[]{"getHomeVideos", "getLatestVideos", "getNotificationVideos"}) {
            routes.put(path, q -> page(videos, q));
        }
        routes.put("getNotificationVideo", q -> videos.get(0));
        routes.put("getHomeVideosByCategoryId", q -> page(where("catid", q.get("categoryid")), q));
        routes.put("getHomeVideosBySubCategoryId", q -> page(where("subcatid", q.get("subcategoryid")), q));
        routes.put("getHDVideos", q -> page(where("hd", "true"), q));
        routes.put("getTrendingVideos", q -> page(videos.stream()
                .sorted(Comparator.comparing(video -> -watches.getOrDefault(field(video, "id"), 0))).toList(), q));
        routes.put("getSearchVideos", q -> page(where(video -> field(video, "title").toLowerCase().contains(q.get("keyword").toLowerCase())), q));
        routes.put("getHomeFragment", q -> {
            Map<String, Object> home = new HashMap<>();
            home.put("continueWatchingVideos", page(videosOf(history.of(q)), q));
            home.put("newVideos", page(videos, q));
            for (String section : new String[]{"evergreensongs", "recommendedVideos", "oldsongs"}) {
                home.put(section, page(where("section", section), q));
            }
            home.values().removeIf(section -> ((List<?>) section).isEmpty());
            return home;
        });
        routes.put("getHomeFragment5", q -> {
            List<List<JsonObject>> byCategory = new ArrayList<>();
            data.getAsJsonArray("categories").forEach(category -> byCategory.add(where("catid", field(category.getAsJsonObject(), "id"))));
            return Map.of("categories", data.get("categories"), "videos", byCategory);
        });
        for (String path : new String[]{"getCategories", "getCategories2", "getCategories3"}) {
            routes.put(path, q -> data.get("categories"));
        }
        routes.put("addFavouriteVideo", q -> favourites.add(q, Integer.MAX_VALUE));
        routes.put("setFavouriteVideo", q -> {
            favourites.add(q, Integer.MAX_VALUE);
            return Map.of("favourite", favourites.of(q).contains(q.get("videoid")));
        });
        routes.put("getSuggestedVideos2", q -> Map.of("favourite", favourites.of(q).contains(q.get("videoid")), "suggestedVideos",
                where(video -> field(video, "catid").equals(q.get("categoryid")) && !field(video, "id").equals(q.get("videoid")))));
        routes.put("getFavouriteVideos2", q -> videosOf(favourites.of(q)));
        routes.put("removeFavouriteVideo", q -> favourites.drop(q));
        routes.put("removeAllFavouriteVideos", q -> favourites.dropAll(q));
        routes.put("insertUserVideo", q -> {
            history.add(q, 0);
            return "" + watches.merge(q.get("videoid"), 1, Integer::sum);
        });
        routes.put("getHistoryVideos2", q -> page(videosOf(history.of(q)), q));
        routes.put("removeHistoryVideo", q -> history.drop(q));
        routes.put("removeAllHistoryVideos", q -> history.dropAll(q));
        for (String path : new String[]{"saveReview", "addComment", "suggestion", "updateUserName", "updateVideoError",
                "updateOnServerThatUserMadeAdFree", "updateAdsSeen", "updateBackAdsSeen"}) {
            routes.put(path, q -> {
                records.add(path + q);
                return "" + records.size();
            });
        }

        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers a String as text, anything else as JSON. */
    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        for (String pair : uri.getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue[1], UTF_8));
        }
        Function<Map<String, String>, Object> route = routes.get(uri.getPath().replaceAll("^/|\\.php$", ""));
        Object reply = route == null ? "no such path" : route.apply(query);
        byte[] body = (reply instanceof String ? (String) reply : new Gson().toJson(reply)).getBytes(UTF_8);
        exchange.sendResponseHeaders(route == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String field(JsonObject video, String name) {
        return video.has(name) ? video.get(name).getAsString() : "";
    }

    private List<JsonObject> where(Predicate<JsonObject> test) {
        return videos.stream().filter(test).toList();
    }

    private List<JsonObject> where(String name, String value) {
        return where(video -> field(video, name).equals(value));
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> query) {
        int offset = Math.min(Integer.parseInt(query.get("offset")), list.size());
        return list.subList(offset, Math.min(offset + PAGE_SIZE, list.size()));
    }

    private List<JsonObject> videosOf(List<String> ids) {
        return ids.stream().map(id -> where("id", id).get(0)).toList();
    }

    /** Video ids per user; a change replies with the list's size. */
    private static class PerUser extends HashMap<String, List<String>> {
        List<String> of(Map<String, String> query) {
            return computeIfAbsent(query.get("userid"), user -> new ArrayList<>());
        }

        String add(Map<String, String> query, int index) {
            drop(query);
            of(query).add(Math.min(index, of(query).size()), query.get("videoid"));
            return "" + of(query).size();
        }

        String drop(Map<String, String> query) {
            of(query).remove(query.get("videoid"));
            return "" + of(query).size();
        }

        String dropAll(Map<String, String> query) {
            of(query).clear();
            return "0";
        }
    }
}
