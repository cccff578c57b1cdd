package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server endpoints of the user area: email login, verification code (written to the
 * server's log, where the tester reads it) and registration, the profile and its update, avatar
 * upload, regions, follows, stories, medals, messages and daily tasks. All is kept in the state:
 * "users" (with their profile fields), "follows" ({from, to}), "stories", "messages" and
 * "medals" per user id, "regions" and "dailyTasks".
 */
public final class UserRoutes {
    private UserRoutes() {}

    private static final SecureRandom RANDOM = new SecureRandom();

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", 0);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> notLoggedIn() {
        return fail(103, "not logged in");
    }

    static JsonObject userById(StubServer s, int id) {
        for (JsonElement u : s.data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsInt() == id) return u.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject userByEmail(StubServer s, String email) {
        for (JsonElement u : s.data.getAsJsonArray("users")) {
            JsonElement e = u.getAsJsonObject().get("email");
            if (e != null && !e.isJsonNull() && e.getAsString().equalsIgnoreCase(email)) return u.getAsJsonObject();
        }
        return null;
    }

    private static boolean follows(StubServer s, int from, int to) {
        for (JsonElement f : s.list("follows")) {
            JsonObject o = f.getAsJsonObject();
            if (o.get("from").getAsInt() == from && o.get("to").getAsInt() == to) return true;
        }
        return false;
    }

    private static int count(StubServer s, String side, int id) {
        int n = 0;
        for (JsonElement f : s.list("follows")) if (f.getAsJsonObject().get(side).getAsInt() == id) n++;
        return n;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The session answer of a login: key, id, share tracking id, avatar and nick. */
    private static JsonObject session(JsonObject u) {
        JsonObject info = new JsonObject();
        for (String k : new String[] {"key", "userId", "trackId", "avatar", "nick"}) info.add(k, u.get(k));
        return info;
    }

    /**
     * A user as the app's User reads it; followState is seen from [viewer]: 0 none, 1 following,
     * 2 followed by them, 3 both.
     */
    static JsonObject profile(StubServer s, JsonObject u, JsonObject viewer) {
        int id = u.get("userId").getAsInt();
        JsonObject p = new JsonObject();
        p.addProperty("userId", id);
        p.addProperty("nick", str(u, "nick"));
        p.addProperty("avatar", str(u, "avatar"));
        for (String k : new String[] {"signature", "area", "region"}) if (u.has(k)) p.add(k, u.get(k));
        p.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
        p.addProperty("birth", u.has("birth") ? u.get("birth").getAsLong() : -1L);
        p.addProperty("coin", u.has("coin") ? u.get("coin").getAsInt() : 0);
        p.addProperty("followers", count(s, "to", id));
        p.addProperty("following", count(s, "from", id));
        JsonArray medals = new JsonArray();
        for (JsonElement m : s.list("medals")) {
            JsonObject medal = m.getAsJsonObject();
            if (medal.get("userId").getAsInt() == id && medal.get("level").getAsInt() > 0) medals.add(medal);
        }
        p.add("medalList", medals);
        int state = 0;
        if (viewer != null) {
            int me = viewer.get("userId").getAsInt();
            boolean out = follows(s, me, id);
            boolean in = follows(s, id, me);
            state = out && in ? 3 : out ? 1 : in ? 2 : 0;
        }
        p.addProperty("followState", state);
        return p;
    }

    /** One page of [all] from the "start" cursor (an index), "size" long. */
    private static JsonObject page(JsonArray all, StubServer.Call c) {
        int start = c.param("start").isEmpty() ? 0 : Integer.parseInt(c.param("start"));
        int size = c.param("size").isEmpty() ? 20 : Integer.parseInt(c.param("size"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) list.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        int next = start + list.size();
        answer.addProperty("more", next < all.size() ? 1 : 0);
        answer.addProperty("start", String.valueOf(next));
        return answer;
    }

    public static void register(StubServer s) {
        s.api("user/email_login/ANDROID/1.0", c -> {
            JsonObject u = userByEmail(s, c.param("email"));
            if (u == null || !c.param("password").equals(str(u, "password"))) return fail(401, "wrong email or password");
            if (str(u, "key").isEmpty()) u.addProperty("key", "key-" + u.get("userId").getAsInt() + "-" + RANDOM.nextInt(1_000_000));
            JsonObject answer = new JsonObject();
            answer.add("entity", session(u));
            return answer;
        });
        s.api("user/email_code/ANDROID/1.0", c -> {
            String email = c.param("email");
            if (!email.contains("@")) return fail(400, "bad email");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject row = new JsonObject();
            row.addProperty("email", email);
            row.addProperty("code", code);
            s.list("emailCodes").add(row);
            System.out.println("stand-in server: verification code for " + email + ": " + code);
            return Map.of();
        });
        s.api("user/email_register/ANDROID/1.0", c -> {
            String email = c.param("email");
            if (userByEmail(s, email) != null) return fail(409, "email already registered");
            String code = null;
            for (JsonElement e : s.list("emailCodes")) {
                if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) code = str(e.getAsJsonObject(), "code");
            }
            if (code == null || !code.equals(c.param("code"))) return fail(400, "wrong verification code");
            if (c.param("password").isEmpty()) return fail(400, "empty password");
            int id = 1000;
            for (JsonElement u : s.data.getAsJsonArray("users")) id = Math.max(id, u.getAsJsonObject().get("userId").getAsInt());
            JsonObject u = new JsonObject();
            u.addProperty("userId", id + 1);
            u.add("key", null);
            u.addProperty("trackId", "track-" + (id + 1));
            u.addProperty("nick", email.substring(0, email.indexOf('@')));
            u.addProperty("avatar", "");
            u.addProperty("email", email);
            u.addProperty("password", c.param("password"));
            s.data.getAsJsonArray("users").add(u);
            return Map.of();
        });
        s.api("user/info/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            JsonObject answer = new JsonObject();
            answer.add("entity", profile(s, c.user, c.user));
            return answer;
        });
        s.api("user/home/ANDROID/1.0", c -> {
            JsonObject u = userById(s, Integer.parseInt(c.param("user_id")));
            if (u == null) return fail(404, "no user " + c.param("user_id"));
            JsonObject answer = new JsonObject();
            answer.add("entity", profile(s, u, c.user));
            return answer;
        });
        s.api("user/update/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            if (c.params.containsKey("nick")) {
                String nick = c.param("nick");
                if (nick.isEmpty() || nick.length() > 30) return fail(400, "bad nick");
                c.user.addProperty("nick", nick);
            }
            if (c.params.containsKey("sex")) c.user.addProperty("sex", Integer.parseInt(c.param("sex")));
            if (c.params.containsKey("birth")) c.user.addProperty("birth", Long.parseLong(c.param("birth")) * 1000);
            if (c.params.containsKey("signature")) c.user.addProperty("signature", c.param("signature"));
            if (c.params.containsKey("area")) c.user.addProperty("area", c.param("area"));
            if (c.params.containsKey("region_id")) {
                int regionId = Integer.parseInt(c.param("region_id"));
                JsonObject found = null;
                for (JsonElement continent : s.list("regions")) {
                    for (JsonElement r : continent.getAsJsonObject().getAsJsonArray("regions")) {
                        if (r.getAsJsonObject().get("id").getAsInt() == regionId) found = r.getAsJsonObject();
                    }
                }
                if (regionId != 0 && found == null) return fail(404, "no region " + regionId);
                if (found == null) c.user.remove("region"); else c.user.add("region", found);
            }
            return Map.of();
        });
        s.api("user/avatar/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) return fail(400, "no file");
            String fid = "avatar-" + c.user.get("userId").getAsInt() + "-" + (s.list("avatars").size() + 1);
            s.list("avatars").add(fid);
            s.blobs.put("avatar/" + fid, file);
            String url = s.baseUrl() + "files/avatar/" + fid;
            c.user.addProperty("avatar", url);
            Map<String, Object> m = new HashMap<>();
            m.put("fid", fid);
            m.put("url", url);
            m.put("size", file.length);
            return m;
        });
        s.raw("/files/avatar/", "image/jpeg", fid -> s.blobs.get("avatar/" + fid));
        s.api("user/regions/ANDROID/1.0", c -> {
            JsonObject answer = new JsonObject();
            answer.add("list", s.list("regions"));
            return answer;
        });
        s.api("user/follow/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            int me = c.user.get("userId").getAsInt();
            int to = Integer.parseInt(c.param("user_id"));
            if (me == to) return fail(400, "cannot follow yourself");
            if (userById(s, to) == null) return fail(404, "no user " + to);
            JsonArray follows = s.list("follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (f.get("from").getAsInt() == me && f.get("to").getAsInt() == to) follows.remove(i);
            }
            if (!"1".equals(c.param("cancel"))) {
                JsonObject row = new JsonObject();
                row.addProperty("from", me);
                row.addProperty("to", to);
                follows.add(row);
                JsonObject message = new JsonObject();
                message.addProperty("userId", to);
                message.addProperty("msgType", 3);
                message.add("user", profile(s, c.user, null));
                addMessage(s, message);
            }
            return Map.of();
        });
        for (String side : new String[] {"followers", "following"}) {
            s.api("user/" + side + "/ANDROID/1.0", c -> {
                int id = Integer.parseInt(c.param("user_id"));
                JsonArray users = new JsonArray();
                for (JsonElement f : s.list("follows")) {
                    JsonObject o = f.getAsJsonObject();
                    boolean match = side.equals("followers") ? o.get("to").getAsInt() == id : o.get("from").getAsInt() == id;
                    if (match) {
                        JsonObject other = userById(s, o.get(side.equals("followers") ? "from" : "to").getAsInt());
                        if (other != null) users.add(profile(s, other, c.user));
                    }
                }
                return page(users, c);
            });
        }
        s.api("user/stories/ANDROID/1.0", c -> {
            int id = Integer.parseInt(c.param("user_id"));
            JsonObject u = userById(s, id);
            if (u == null) return fail(404, "no user " + id);
            JsonArray stories = new JsonArray();
            for (JsonElement e : s.list("stories")) {
                JsonObject story = e.getAsJsonObject();
                if (story.get("userId").getAsInt() != id) continue;
                JsonObject out = new JsonObject();
                out.addProperty("trendType", story.get("trendType").getAsInt());
                out.addProperty("createTime", story.get("createTime").getAsLong());
                JsonObject comment = story.getAsJsonObject("comment").deepCopy();
                comment.add("user", profile(s, u, null));
                // The like state is that of the stored comment, as the caller sees it.
                for (JsonElement stored : s.list("comments")) {
                    if (!stored.getAsJsonObject().get("id").equals(comment.get("id"))) continue;
                    JsonArray likers = stored.getAsJsonObject().getAsJsonArray("likers");
                    comment.addProperty("likeCount", likers.size());
                    comment.addProperty("like", c.user != null && likers.contains(c.user.get("userId")) ? 1 : 0);
                }
                JsonObject content = new JsonObject();
                content.add("comment", comment);
                out.addProperty("content", content.toString());
                stories.add(out);
            }
            JsonObject answer = page(stories, c);
            answer.add("user", profile(s, u, c.user));
            return answer;
        });
        s.api("message/count/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            int unread = 0;
            for (JsonElement m : s.list("messages")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("userId").getAsInt() == c.user.get("userId").getAsInt() && !o.get("read").getAsBoolean()) unread++;
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("userMsgCount", unread);
            JsonObject answer = new JsonObject();
            answer.add("entity", entity);
            return answer;
        });
        s.api("message/list/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            JsonArray mine = new JsonArray();
            JsonArray all = s.list("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o.get("userId").getAsInt() == c.user.get("userId").getAsInt()) mine.add(o);
            }
            return page(mine, c);
        });
        s.api("message/read/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            for (JsonElement m : s.list("messages")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("id").getAsLong() == Long.parseLong(c.param("id")) && o.get("userId").getAsInt() == c.user.get("userId").getAsInt()) {
                    o.addProperty("read", true);
                    return Map.of();
                }
            }
            return fail(404, "no message " + c.param("id"));
        });
        s.api("medal/list/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            int type = c.param("type").isEmpty() ? 0 : Integer.parseInt(c.param("type"));
            JsonArray medals = new JsonArray();
            for (JsonElement m : s.list("medals")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("userId").getAsInt() == c.user.get("userId").getAsInt() && (type == 0 || o.get("type").getAsInt() == type)) medals.add(o);
            }
            return page(medals, c);
        });
        s.api("medal/activate/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            for (JsonElement m : s.list("medals")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("id").getAsInt() == Integer.parseInt(c.param("medal_id")) && o.get("userId").getAsInt() == c.user.get("userId").getAsInt()) {
                    if (!o.get("earned").getAsBoolean()) return fail(400, "medal not earned");
                    o.addProperty("level", o.get("level").getAsInt() + 1);
                    return Map.of();
                }
            }
            return fail(404, "no medal " + c.param("medal_id"));
        });
        s.api("task/daily/ANDROID/1.0", c -> {
            if (c.user == null) return notLoggedIn();
            JsonArray tasks = new JsonArray();
            JsonArray done = c.user.has("tasksDone") ? c.user.getAsJsonArray("tasksDone") : new JsonArray();
            for (JsonElement t : s.list("dailyTasks")) {
                JsonObject task = t.getAsJsonObject().deepCopy();
                task.addProperty("status", done.contains(task.get("id")) ? 1 : 0);
                tasks.add(task);
            }
            return page(tasks, c);
        });
    }

    /** Adds a message to the state with the next id, unread, created now. */
    static void addMessage(StubServer s, JsonObject message) {
        JsonArray all = s.list("messages");
        long id = 1;
        for (JsonElement m : all) id = Math.max(id, m.getAsJsonObject().get("id").getAsLong() + 1);
        message.addProperty("id", id);
        message.addProperty("read", false);
        message.addProperty("createTime", System.currentTimeMillis());
        all.add(message);
    }
}
