package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server endpoints of the app shell: installation id, global config with notices,
 * version check and update count, user statistics, logout, settings, upload, feedback, and the
 * plain files (update apk, uploads) and pages.
 */
public final class ShellRoutes {
    private ShellRoutes() {}

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", 0);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    public static void register(StubServer s) {
        // One oid per device, made on its first request.
        s.api("app/oid/ANDROID/1.0", c -> {
            JsonArray oids = s.list("oids");
            for (JsonElement e : oids) {
                if (e.getAsJsonObject().get("device").getAsString().equals(c.param("device_code"))) {
                    return Map.of("oid", e.getAsJsonObject().get("oid").getAsString());
                }
            }
            String oid = "oid" + (oids.size() + 1) + "-" + StubServer.md5Hex(c.param("device_code").getBytes(StandardCharsets.UTF_8)).substring(0, 8);
            JsonObject row = new JsonObject();
            row.addProperty("oid", oid);
            row.addProperty("device", c.param("device_code"));
            oids.add(row);
            return Map.of("oid", oid);
        });
        s.api("app/config/ANDROID/1.0", c -> {
            JsonObject answer = new JsonObject();
            answer.add("configs", s.withBase(s.data.get("config")));
            answer.add("notices", s.withBase(s.list("notices")));
            return answer;
        });
        s.api("app/version/ANDROID/1.0", c -> versionAnswer(s));
        // The installed version asks once after an update: counted per version code.
        s.api("app/version/incr/ANDROID/1.0", c -> {
            JsonObject counts = s.data.has("updateCounts") ? s.data.getAsJsonObject("updateCounts") : new JsonObject();
            s.data.add("updateCounts", counts);
            String v = c.param("versioncode");
            counts.addProperty(v, counts.has(v) ? counts.get(v).getAsInt() + 1 : 1);
            return versionAnswer(s);
        });
        s.api("report/user/ANDROID/1.0", c -> {
            JsonObject row = new JsonObject();
            for (String k : new String[] {"type", "from", "isNew", "device_code", "oid"}) row.addProperty(k, c.param(k));
            s.list("userStats").add(row);
            return Map.of("count", s.list("userStats").size());
        });
        s.api("user/logout/ANDROID/1.0", c -> {
            if (c.user == null) return fail(103, "not logged in");
            c.user.add("key", null);
            return Map.of();
        });
        s.api("user/setting/ANDROID/1.0", c -> {
            if (c.user == null) return fail(103, "not logged in");
            JsonArray allowed = s.data.getAsJsonObject("settingValues").getAsJsonArray(c.param("key"));
            if (allowed == null || !allowed.contains(new com.google.gson.JsonPrimitive(c.param("value")))) {
                return fail(400, "bad setting " + c.param("key") + "=" + c.param("value"));
            }
            if (!c.user.has("settings")) c.user.add("settings", new JsonObject());
            c.user.getAsJsonObject("settings").addProperty(c.param("key"), c.param("value"));
            return Map.of();
        });
        s.api("file/upload/ANDROID/1.0", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) return fail(400, "no file");
            JsonArray uploads = s.list("uploads");
            String fid = "f" + (uploads.size() + 1);
            JsonObject row = new JsonObject();
            row.addProperty("fid", fid);
            row.addProperty("name", c.fileNames.get("file"));
            row.addProperty("size", file.length);
            uploads.add(row);
            s.blobs.put("upload/" + fid, file);
            Map<String, Object> m = new HashMap<>();
            m.put("fid", fid);
            m.put("url", s.baseUrl() + "files/upload/" + fid);
            m.put("size", file.length);
            return m;
        });
        s.api("feedback/submit/ANDROID/1.0", c -> {
            if (!s.blobs.containsKey("upload/" + c.param("fid"))) return fail(404, "no file " + c.param("fid"));
            JsonObject content = JsonParser.parseString(c.param("content")).getAsJsonObject();
            if (!content.has("desc") || content.get("desc").getAsString().trim().isEmpty()) return fail(400, "empty feedback");
            JsonObject row = new JsonObject();
            row.add("content", content);
            row.addProperty("contact", c.param("contact"));
            row.addProperty("fid", c.param("fid"));
            row.addProperty("userId", c.user == null ? 0 : c.user.get("userId").getAsInt());
            s.list("feedback").add(row);
            return Map.of();
        });
        // The update apk: made from its version name and size on request.
        s.raw("/files/update-", "application/vnd.android.package-archive", name -> {
            JsonObject v = s.data.getAsJsonObject("version");
            if (!name.equals(v.get("versionName").getAsString() + ".apk")) return null;
            // The apk is apkSize bytes of a short text header followed by a repeating count, not
            // the ZIP archive that a real Android package is, so it can be downloaded and its
            // length checked but not installed.
            byte[] apk = new byte[v.get("apkSize").getAsInt()];
            byte[] head = ("PK apk " + name).getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) apk[i] = i < head.length ? head[i] : (byte) (i % 251);
            return apk;
        });
        s.raw("/files/upload/", "application/octet-stream", fid -> s.blobs.get("upload/" + fid));
        s.raw("/pages/", "text/html; charset=UTF-8", name -> {
            JsonElement page = s.data.getAsJsonObject("pages").get(name);
            return page == null ? null : page.getAsString().getBytes(StandardCharsets.UTF_8);
        });
    }

    private static JsonObject versionAnswer(StubServer s) {
        JsonObject v = s.data.getAsJsonObject("version");
        JsonObject entity = new JsonObject();
        entity.addProperty("url", s.baseUrl() + "files/update-" + v.get("versionName").getAsString() + ".apk");
        for (String k : new String[] {"versionName", "versionCode", "updateType", "content"}) entity.add(k, v.get(k));
        JsonObject answer = new JsonObject();
        answer.add("entity", entity);
        return answer;
    }
}
