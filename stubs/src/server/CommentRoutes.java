package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints of episode comments: the comments of an episode (newest first, or by
 * likes) and the replies in a comment's thread, paged by offset; create, reply, like, delete and
 * edit. Comments live in the state's "comments" list, each with the ids of the users who like it.
 */
public final class CommentRoutes {
    private CommentRoutes() {}

    static final int PAGE = 20;

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", 0);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static JsonObject find(StubServer s, long id) {
        for (JsonElement e : s.list("comments")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject user(StubServer s, long userId) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userId").getAsLong() == userId) {
                JsonObject out = new JsonObject();
                out.addProperty("userId", userId);
                out.add("nick", u.get("nick"));
                out.add("avatar", u.get("avatar"));
                return out;
            }
        }
        return null;
    }

    /** A comment as the app reads it, with like set for the calling user. */
    private static JsonObject view(StubServer s, JsonObject c, JsonObject caller) {
        JsonObject out = new JsonObject();
        for (String k : new String[] {"id", "rootId", "message", "showIdCode", "playIdCode"}) out.add(k, c.get(k));
        out.add("user", user(s, c.get("userId").getAsLong()));
        if (c.get("atUserId").getAsLong() != 0) out.add("atCommentUser", user(s, c.get("atUserId").getAsLong()));
        JsonArray likers = c.getAsJsonArray("likers");
        out.addProperty("likeCount", likers.size());
        out.addProperty("like", caller != null && likers.contains(caller.get("userId")) ? 1 : 0);
        return out;
    }

    /** The caller's own comment, or the failure answer to give. */
    private static Object own(StubServer s, StubServer.Call c) {
        if (c.user == null) return fail(401, "login required");
        JsonObject comment = find(s, Long.parseLong(c.param("comment_id")));
        if (comment == null) return fail(404, "no such comment");
        if (!comment.get("userId").equals(c.user.get("userId"))) return fail(403, "not your comment");
        return comment;
    }

    public static void register(StubServer s) {
        s.api("comment/list/ANDROID/1.0", c -> {
            long rootId = c.param("root_id").isEmpty() ? 0 : Long.parseLong(c.param("root_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("comments")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("rootId").getAsLong() != rootId) continue;
                if (rootId == 0 && !(o.get("showIdCode").getAsString().equals(c.param("show_id_code"))
                        && o.get("playIdCode").getAsString().equals(c.param("play_id_code")))) continue;
                rows.add(o);
            }
            // A thread reads oldest first; an episode's comments newest first, or most liked first.
            if (rootId != 0) rows.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
            else if ("1".equals(c.param("sort_by_hot"))) rows.sort((a, b) -> b.getAsJsonArray("likers").size() - a.getAsJsonArray("likers").size());
            else rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int from = c.param("start").isEmpty() ? 0 : Integer.parseInt(c.param("start"));
            int to = Math.min(rows.size(), from + PAGE);
            JsonArray list = new JsonArray();
            for (JsonObject o : rows.subList(Math.min(from, to), to)) list.add(view(s, o, c.user));
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("start", String.valueOf(to));
            answer.addProperty("more", to < rows.size() ? 1 : 0);
            answer.addProperty("commentCount", rows.size());
            JsonObject root = rootId == 0 ? null : find(s, rootId);
            if (root != null) answer.add("comment", view(s, root, c.user));
            return answer;
        });
        s.api("comment/create/ANDROID/1.0", c -> {
            if (c.user == null) return fail(401, "login required");
            if (c.param("message").trim().isEmpty()) return fail(400, "empty comment");
            long rootId = c.param("root_id").isEmpty() ? 0 : Long.parseLong(c.param("root_id"));
            long atId = c.param("at_comment_id").isEmpty() ? 0 : Long.parseLong(c.param("at_comment_id"));
            JsonObject at = atId == 0 ? null : find(s, atId);
            if ((rootId != 0 && find(s, rootId) == null) || (atId != 0 && at == null)) return fail(404, "no such comment");
            long id = 1;
            for (JsonElement e : s.list("comments")) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("rootId", rootId);
            row.add("userId", c.user.get("userId"));
            // Replying to a reply names its author; replying to the thread's first comment does not.
            row.addProperty("atUserId", at != null && atId != rootId ? at.get("userId").getAsLong() : 0);
            row.addProperty("message", c.param("message"));
            row.addProperty("showIdCode", c.param("show_id_code"));
            row.addProperty("playIdCode", c.param("play_id_code"));
            row.add("likers", new JsonArray());
            s.list("comments").add(row);
            return Map.of("entity", view(s, row, c.user));
        });
        s.api("comment/like/ANDROID/1.0", c -> {
            if (c.user == null) return fail(401, "login required");
            JsonObject comment = find(s, Long.parseLong(c.param("comment_id")));
            if (comment == null) return fail(404, "no such comment");
            JsonArray likers = comment.getAsJsonArray("likers");
            likers.remove(c.user.get("userId"));
            if ("1".equals(c.param("like"))) likers.add(c.user.get("userId"));
            return Map.of("likeCount", likers.size());
        });
        s.api("comment/delete/ANDROID/1.0", c -> {
            Object own = own(s, c);
            if (!(own instanceof JsonObject)) return own;
            long id = ((JsonObject) own).get("id").getAsLong();
            // Deleting a thread's first comment deletes its replies.
            s.list("comments").asList().removeIf(e -> e.getAsJsonObject().get("id").getAsLong() == id
                || e.getAsJsonObject().get("rootId").getAsLong() == id);
            return Map.of();
        });
        s.api("comment/edit/ANDROID/1.0", c -> {
            Object own = own(s, c);
            if (!(own instanceof JsonObject)) return own;
            if (c.param("message").trim().isEmpty()) return fail(400, "empty comment");
            ((JsonObject) own).addProperty("message", c.param("message"));
            return Map.of();
        });
    }
}
