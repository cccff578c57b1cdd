package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints of the episode detail page: series recommended beside the playing
 * one (the channel's other series of the same show type, in a new order each time) and requests
 * for the next episodes of a series (kept per user in the state's "updateRequests"); a series' episodes
 * in one language, source and resolution, and the languages and resolutions its detail lists.
 */
public final class EpisodeRoutes {
    private EpisodeRoutes() {}

    static final int RECOMMEND_SIZE = 6;

    private static int intOf(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    /** A series as a list of them shows it. */
    static JsonObject seriesView(JsonObject s) {
        JsonObject out = new JsonObject();
        out.add("showIdCode", s.get("showIdCode"));
        out.add("showTitle", s.get("title"));
        out.addProperty("channelId", intOf(s, "channelId"));
        out.addProperty("showTypeId", intOf(s, "showTypeId"));
        out.addProperty("postYear", intOf(s, "year"));
        return out;
    }

    /** The languages of a seed series ("langIds", else its own langId), named as the filter names them. */
    static JsonArray langs(StubServer s, JsonObject seed) {
        JsonArray ids = seed.has("langIds") ? seed.getAsJsonArray("langIds") : new JsonArray();
        if (ids.size() == 0) ids.add(intOf(seed, "langId"));
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject lang = new JsonObject();
            lang.addProperty("langId", id.getAsInt());
            lang.addProperty("langName", "lang " + id.getAsInt());
            for (JsonElement f : s.data.getAsJsonObject("filter").getAsJsonArray("langs")) {
                if (f.getAsJsonObject().get("langId").getAsInt() == id.getAsInt()) lang.add("langName", f.getAsJsonObject().get("langName"));
            }
            out.add(lang);
        }
        return out;
    }

    /** The resolutions of a seed series ("resolutions", else one, 720P). */
    static JsonArray resolutions(JsonObject seed) {
        JsonArray out = seed.has("resolutions") ? seed.getAsJsonArray("resolutions").deepCopy() : new JsonArray();
        if (out.size() == 0) out.add("720P");
        return out;
    }

    static boolean contains(JsonArray list, String name, String value) {
        for (JsonElement e : list) {
            JsonElement v = name == null ? e : e.getAsJsonObject().get(name);
            if (v.getAsString().equals(value)) return true;
        }
        return false;
    }

    public static void register(StubServer s) {
        // The episodes of a series in one language, source and resolution: each episode that has a
        // source of the asked source's name, played by that source's id.
        s.api("show/play/list/ANDROID/1.0", c -> {
            JsonObject seed = null;
            for (JsonElement e : s.data.getAsJsonArray("series")) {
                if (e.getAsJsonObject().get("showIdCode").getAsString().equals(c.param("show_id_code"))) seed = e.getAsJsonObject();
            }
            if (seed == null || !contains(langs(s, seed), "langId", c.param("lang_id"))
                    || !contains(resolutions(seed), null, c.param("resolution"))) {
                return Map.of("status", 0, "code", 404, "msg", "no such play list");
            }
            String sourceName = null;
            for (JsonElement ep : seed.getAsJsonArray("episodes")) {
                for (JsonElement so : ep.getAsJsonObject().getAsJsonArray("sources")) {
                    if (so.getAsJsonObject().get("id").getAsString().equals(c.param("source_id"))) sourceName = so.getAsJsonObject().get("name").getAsString();
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("episodes")) {
                JsonObject ep = e.getAsJsonObject();
                for (JsonElement so : ep.getAsJsonArray("sources")) {
                    JsonObject source = so.getAsJsonObject();
                    if (!source.get("name").getAsString().equals(sourceName)) continue;
                    // A source that names its language or resolution plays only in that one.
                    if (source.has("langId") && !source.get("langId").getAsString().equals(c.param("lang_id"))
                            || source.has("resolution") && !source.get("resolution").getAsString().equals(c.param("resolution"))) continue;
                    JsonObject play = new JsonObject();
                    play.add("playIdCode", source.get("id"));
                    play.add("showIdCode", seed.get("showIdCode"));
                    play.add("episodeName", ep.get("title"));
                    play.add("displayName", ep.get("title"));
                    play.addProperty("seq", intOf(ep, "index"));
                    play.addProperty("playType", 1);
                    play.add("sourceId", source.get("id"));
                    play.addProperty("playUrl", s.baseUrl() + source.get("path").getAsString());
                    play.addProperty("langId", Integer.parseInt(c.param("lang_id")));
                    play.addProperty("resolution", c.param("resolution"));
                    list.add(play);
                    break;
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("start", "");
            answer.addProperty("more", 0);
            return answer;
        });
        s.api("play/recommend/ANDROID/1.0", c -> {
            List<JsonObject> same = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("series")) {
                JsonObject o = e.getAsJsonObject();
                if (String.valueOf(intOf(o, "channelId")).equals(c.param("channel_id"))
                        && String.valueOf(intOf(o, "showTypeId")).equals(c.param("show_type_id"))) same.add(o);
            }
            Collections.shuffle(same);
            JsonArray list = new JsonArray();
            for (JsonObject o : same.subList(0, Math.min(RECOMMEND_SIZE, same.size()))) list.add(seriesView(o));
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("start", "");
            answer.addProperty("more", 0);
            return answer;
        });
        s.api("play/request_update/ANDROID/1.0", c -> {
            if (c.user == null) {
                Map<String, Object> m = new HashMap<>();
                m.put("status", 0);
                m.put("code", 401);
                m.put("msg", "login required");
                return m;
            }
            String key = c.user.get("userId").getAsString() + "/" + c.param("show_id_code");
            JsonArray asked = s.list("updateRequests");
            for (JsonElement e : asked) {
                if (e.getAsString().equals(key)) return Map.of("remind", 1);
            }
            asked.add(key);
            return Map.of("remind", 0);
        });
    }
}
