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
 * for the next episodes of a series (kept per user in the state's "updateRequests").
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

    public static void register(StubServer s) {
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
