package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server endpoints of downloads and the collection screens: statistics events, the
 * signed-in user's favourites and watch history (rows "favorites" and "history": userId,
 * showIdCode, playIdCode, time; newest last), and the HLS media the player and the downloader
 * fetch (/media/NAME.m3u8: a VOD playlist of three segments NAME-0.ts... made from the name) and
 * the play info that names them.
 */
public final class DownloadRoutes {
    private DownloadRoutes() {}

    /** Segments per playlist and bytes per segment of the made media. */
    static final int SEGMENTS = 3;
    static final int SEGMENT_BYTES = 16 * 1024;

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", 0);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    public static void register(StubServer s) {
        s.api("report/statistics/ANDROID/1.0", c -> {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> e : c.params.entrySet()) row.addProperty(e.getKey(), e.getValue());
            s.list("statistics").add(row);
            return new HashMap<String, Object>();
        });
        for (String kind : new String[] {"favorite", "history"}) {
            String rows = kind.equals("favorite") ? "favorites" : "history";
            s.api(kind + "/list/ANDROID/1.0", c -> c.user == null ? fail(401, "login required") : page(s, rows, c));
            s.api(kind + "/delete/ANDROID/1.0", c -> {
                if (c.user == null) return fail(401, "login required");
                Set<String> ids = new HashSet<>(Arrays.asList(c.param("show_id_codes").split(",")));
                remove(s.list(rows), userId(c), ids);
                return new HashMap<String, Object>();
            });
            s.api(kind + "/clear/ANDROID/1.0", c -> {
                if (c.user == null) return fail(401, "login required");
                remove(s.list(rows), userId(c), null);
                return new HashMap<String, Object>();
            });
        }
        // The play URL of an episode: play_id_code names one of its sources (or the episode, for
        // its first source) in the given series.
        s.api("play/info/ANDROID/1.0", c -> {
            for (JsonElement e : s.data.getAsJsonArray("series")) {
                JsonObject seed = e.getAsJsonObject();
                if (!seed.get("showIdCode").getAsString().equals(c.param("show_id_code"))) continue;
                for (JsonElement ep : seed.getAsJsonArray("episodes")) {
                    JsonArray sources = ep.getAsJsonObject().getAsJsonArray("sources");
                    for (int i = 0; i < sources.size(); i++) {
                        JsonObject source = sources.get(i).getAsJsonObject();
                        boolean asked = c.param("play_id_code").equals(source.get("id").getAsString())
                            || (i == 0 && c.param("play_id_code").equals(ep.getAsJsonObject().get("id").getAsString()));
                        if (!asked) continue;
                        JsonObject info = new JsonObject();
                        info.addProperty("playType", 1);
                        info.addProperty("playUrl", s.baseUrl() + source.get("path").getAsString());
                        Map<String, Object> answer = new HashMap<>();
                        answer.put("entity", info);
                        return answer;
                    }
                }
            }
            return fail(404, "no such episode");
        });
        s.raw("/media/", "application/vnd.apple.mpegurl", DownloadRoutes::media);
    }

    private static long userId(StubServer.Call c) {
        return c.user.get("userId").getAsLong();
    }

    /** Removes the user's rows of the given shows, or all of the user's rows when ids is null. */
    private static void remove(JsonArray rows, long userId, Set<String> ids) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject r = rows.get(i).getAsJsonObject();
            if (r.get("userId").getAsLong() == userId && (ids == null || ids.contains(r.get("showIdCode").getAsString()))) {
                rows.remove(i);
            }
        }
    }

    /** A page of the user's rows, newest first, as series; start is the index of the first row. */
    private static Map<String, Object> page(StubServer s, String rows, StubServer.Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.list(rows)) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId(c)) mine.add(0, e.getAsJsonObject());
        }
        int start = c.param("start").isEmpty() ? 0 : Integer.parseInt(c.param("start"));
        int size = c.param("size").isEmpty() ? 20 : Integer.parseInt(c.param("size"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(mine.size(), start + size); i++) {
            JsonObject series = series(s, mine.get(i));
            if (series != null) list.add(series);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("start", String.valueOf(start + size));
        answer.put("more", start + size < mine.size() ? 1 : 0);
        answer.put("list", list);
        return answer;
    }

    /** The row's series in the app's form; a history row adds its last episode as plays. */
    private static JsonObject series(StubServer s, JsonObject row) {
        String showIdCode = row.get("showIdCode").getAsString();
        for (JsonElement e : s.data.getAsJsonArray("series")) {
            JsonObject seed = e.getAsJsonObject();
            if (!seed.get("showIdCode").getAsString().equals(showIdCode)) continue;
            JsonObject out = new JsonObject();
            out.addProperty("showIdCode", showIdCode);
            out.addProperty("showTitle", seed.get("title").getAsString());
            out.addProperty("channelId", seed.get("channelId").getAsInt());
            out.addProperty("postYear", seed.get("year").getAsInt());
            JsonArray plays = new JsonArray();
            String played = row.has("playIdCode") && !row.get("playIdCode").isJsonNull() ? row.get("playIdCode").getAsString() : "";
            for (JsonElement ep : seed.getAsJsonArray("episodes")) {
                JsonObject episode = ep.getAsJsonObject();
                if (!played.isEmpty() && played.equals(episode.get("id").getAsString())) {
                    JsonObject play = new JsonObject();
                    play.addProperty("playIdCode", played);
                    play.addProperty("showIdCode", showIdCode);
                    play.addProperty("episodeName", episode.get("title").getAsString());
                    play.addProperty("displayName", episode.get("title").getAsString());
                    play.addProperty("seq", episode.get("index").getAsInt());
                    plays.add(play);
                }
            }
            out.add("plays", plays);
            return out;
        }
        return null;
    }

    /** NAME.m3u8: three 10 s segments; NAME-i.ts: bytes made from the name and index. */
    static byte[] media(String path) {
        if (path.endsWith(".m3u8")) {
            String name = path.substring(0, path.length() - 5);
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int i = 0; i < SEGMENTS; i++) m3u8.append("#EXTINF:10.0,\n").append(name).append('-').append(i).append(".ts\n");
            m3u8.append("#EXT-X-ENDLIST\n");
            return m3u8.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith(".ts")) {
            byte[] seed = path.getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[SEGMENT_BYTES];
            for (int i = 0; i < out.length; i++) out[i] = (byte) (seed[i % seed.length] + i);
            return out;
        }
        return null;
    }
}
