package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server endpoints of the player and the home shell: a series' play detail (its
 * episodes, the sources of its first episode, share text), favourite check/add/remove and history
 * saves for the signed-in user (rows "favorites" and "history" as DownloadRoutes lists them), view
 * counts ("views"), share reports ("shares") and logins of another device by scanned code
 * ("scanLogins"). A series of the seed may carry "shareForced": 1.
 */
public final class PlayerRoutes {
    private PlayerRoutes() {}

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", 0);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static JsonObject seed(StubServer s, String showIdCode) {
        for (JsonElement e : s.data.getAsJsonArray("series")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("showIdCode").getAsString().equals(showIdCode)) return o;
        }
        return null;
    }

    private static int intOf(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    /** The series as the player's detail shows it. */
    static JsonObject detail(StubServer s, JsonObject seed) {
        String showIdCode = seed.get("showIdCode").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("showIdCode", showIdCode);
        out.addProperty("showTitle", seed.get("title").getAsString());
        out.addProperty("channelId", intOf(seed, "channelId"));
        out.addProperty("showTypeId", intOf(seed, "showTypeId"));
        out.addProperty("postYear", intOf(seed, "year"));
        out.addProperty("shareForced", intOf(seed, "shareForced"));
        out.addProperty("shareTxt", seed.get("title").getAsString());
        out.addProperty("shareUrl", s.baseUrl() + "pages/share?series=" + showIdCode);
        JsonArray episodes = seed.getAsJsonArray("episodes");
        out.addProperty("isEpisodes", episodes.size() > 1 ? 1 : 0);
        JsonArray sources = new JsonArray();
        JsonArray plays = new JsonArray();
        for (JsonElement e : episodes) {
            JsonObject ep = e.getAsJsonObject();
            JsonArray epSources = ep.getAsJsonArray("sources");
            JsonObject first = epSources.size() > 0 ? epSources.get(0).getAsJsonObject() : null;
            if (sources.size() == 0) {
                for (JsonElement se : epSources) {
                    // A source with an entry per language or resolution is listed once.
                    if (EpisodeRoutes.contains(sources, "sourceName", se.getAsJsonObject().get("name").getAsString())) continue;
                    JsonObject source = new JsonObject();
                    source.addProperty("sourceId", se.getAsJsonObject().get("id").getAsInt());
                    source.addProperty("sourceName", se.getAsJsonObject().get("name").getAsString());
                    sources.add(source);
                }
            }
            JsonObject play = new JsonObject();
            play.addProperty("playIdCode", ep.get("id").getAsString());
            play.addProperty("showIdCode", showIdCode);
            play.addProperty("episodeName", ep.get("title").getAsString());
            play.addProperty("displayName", ep.get("title").getAsString());
            play.addProperty("seq", intOf(ep, "index"));
            play.addProperty("playType", 1);
            if (first != null) play.addProperty("sourceId", first.get("id").getAsInt());
            if (first != null) play.addProperty("playUrl", s.baseUrl() + first.get("path").getAsString());
            plays.add(play);
        }
        out.add("playSources", sources);
        out.add("playLangs", EpisodeRoutes.langs(s, seed));
        out.add("playResolutions", EpisodeRoutes.resolutions(seed));
        out.add("plays", plays);
        return out;
    }

    private static boolean hasRow(JsonArray rows, long userId, String showIdCode) {
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsLong() == userId && r.get("showIdCode").getAsString().equals(showIdCode)) return true;
        }
        return false;
    }

    private static void removeRows(JsonArray rows, long userId, String showIdCode) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject r = rows.get(i).getAsJsonObject();
            if (r.get("userId").getAsLong() == userId && r.get("showIdCode").getAsString().equals(showIdCode)) rows.remove(i);
        }
    }

    private static JsonObject row(long userId, String showIdCode, String playIdCode) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("showIdCode", showIdCode);
        r.addProperty("playIdCode", playIdCode);
        r.addProperty("time", System.currentTimeMillis());
        return r;
    }

    public static void register(StubServer s) {
        s.api("show/detail/ANDROID/1.0", c -> {
            JsonObject seed = seed(s, c.param("show_id_code"));
            if (seed == null) return fail(404, "no such series");
            Map<String, Object> answer = new HashMap<>();
            answer.put("entity", detail(s, seed));
            answer.put("cntSortByHot", 0);
            return answer;
        });
        s.api("favorite/check/ANDROID/1.0", c -> {
            if (c.user == null) return fail(401, "login required");
            long userId = c.user.get("userId").getAsLong();
            return Map.of("favorite", hasRow(s.list("favorites"), userId, c.param("show_id_code")) ? 1 : 0);
        });
        s.api("favorite/create/ANDROID/1.0", c -> {
            if (c.user == null) return fail(401, "login required");
            if (seed(s, c.param("show_id_code")) == null) return fail(404, "no such series");
            long userId = c.user.get("userId").getAsLong();
            if (!hasRow(s.list("favorites"), userId, c.param("show_id_code"))) {
                s.list("favorites").add(row(userId, c.param("show_id_code"), null));
            }
            return new HashMap<String, Object>();
        });
        s.api("favorite/destroy/ANDROID/1.0", c -> {
            if (c.user == null) return fail(401, "login required");
            removeRows(s.list("favorites"), c.user.get("userId").getAsLong(), c.param("show_id_code"));
            return new HashMap<String, Object>();
        });
        s.api("history/save/ANDROID/1.0", c -> {
            if (c.user == null) return fail(401, "login required");
            if (seed(s, c.param("show_id_code")) == null) return fail(404, "no such series");
            long userId = c.user.get("userId").getAsLong();
            String played = c.param("play_id_code");
            removeRows(s.list("history"), userId, c.param("show_id_code"));
            s.list("history").add(row(userId, c.param("show_id_code"), played.isEmpty() ? null : played));
            return new HashMap<String, Object>();
        });
        s.api("play/view_log/ANDROID/1.0", c -> {
            JsonObject view = new JsonObject();
            view.addProperty("showIdCode", c.param("show_id_code"));
            view.addProperty("playIdCode", c.param("play_id_code"));
            s.list("views").add(view);
            int count = 0;
            for (JsonElement e : s.list("views")) {
                if (e.getAsJsonObject().get("showIdCode").getAsString().equals(c.param("show_id_code"))) count++;
            }
            return Map.of("views", count);
        });
        s.api("play/share/ANDROID/1.0", c -> {
            JsonObject share = new JsonObject();
            share.addProperty("showIdCode", c.param("show_id_code"));
            share.addProperty("result", c.param("result"));
            if (c.user != null) share.add("userId", c.user.get("userId"));
            s.list("shares").add(share);
            return new HashMap<String, Object>();
        });
        s.api("user/scan_login/ANDROID/1.0", c -> {
            if (c.user == null) return fail(401, "login required");
            if (c.param("code_id").isEmpty() || c.param("code_device_code").isEmpty()) return fail(400, "bad login code");
            JsonObject login = new JsonObject();
            login.addProperty("codeId", c.param("code_id"));
            login.addProperty("marketId", c.param("code_market_id"));
            login.addProperty("deviceCode", c.param("code_device_code"));
            login.add("userId", c.user.get("userId"));
            s.list("scanLogins").add(login);
            return new HashMap<String, Object>();
        });
    }
}
