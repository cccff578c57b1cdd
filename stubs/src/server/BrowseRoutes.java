package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in server endpoints of the home feed, the filter screen and search, all computed from the
 * state's "channels" (id, name, catId, notice), "series" (title, channelId, year, showTypeId,
 * regionId, langId, hot, actors) and "filter" (sorts, regions, langs, showTypes by channel,
 * yearRanges). Lists are paged by an offset: "start" names the next page, "more" is 1 while there
 * is one.
 */
public final class BrowseRoutes {
    private BrowseRoutes() {}

    /** Blocks on a page of a recommend feed, and series in a block. */
    static final int BLOCKS_PER_PAGE = 2;
    static final int SERIES_PER_BLOCK = 3;
    static final int BANNERS = 3;
    static final int HOT_WORDS = 8;

    private static int intOf(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static String textOf(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int intParam(StubServer.Call c, String name, int fallback) {
        try {
            return Integer.parseInt(c.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<JsonObject> all(StubServer s, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement list = s.data.get(name);
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    private static int catIdOf(StubServer s, int channelId) {
        for (JsonObject ch : all(s, "channels")) if (intOf(ch, "id") == channelId) return Math.max(1, intOf(ch, "catId"));
        return 1;
    }

    /** A series as the lists show it. */
    static JsonObject seriesView(JsonObject s) {
        JsonObject out = EpisodeRoutes.seriesView(s);
        out.addProperty("regionId", intOf(s, "regionId"));
        out.addProperty("hot", intOf(s, "hot"));
        out.addProperty("actors", textOf(s, "actors"));
        return out;
    }

    private static final Comparator<JsonObject> HOTTEST = Comparator.comparingInt((JsonObject o) -> -intOf(o, "hot"));

    /** The page of [items] from offset "start" of [size], as a paged answer. */
    private static JsonObject page(StubServer.Call c, List<JsonElement> items, int size) {
        int start = Math.max(0, intParam(c, "start", 0));
        int end = Math.min(items.size(), start + Math.max(1, size));
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) list.add(items.get(i));
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("start", String.valueOf(end));
        answer.addProperty("more", end < items.size() ? 1 : 0);
        return answer;
    }

    public static void register(StubServer s) {
        s.api("channel/list/ANDROID/1.0", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject ch : all(s, "channels")) list.add(channelView(s, ch));
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // Channel 0 is the recommend tab: the whole catalogue of catId-1 channels, hottest first.
        s.api("recommend/list/ANDROID/1.0", c -> {
            int channelId = intParam(c, "channel_id", 0);
            List<JsonObject> series = new ArrayList<>();
            for (JsonObject o : all(s, "series")) {
                if (channelId == 0 ? catIdOf(s, intOf(o, "channelId")) == 1 : intOf(o, "channelId") == channelId) series.add(o);
            }
            series.sort(HOTTEST);
            List<JsonElement> blocks = new ArrayList<>();
            for (int i = 0; i * SERIES_PER_BLOCK < series.size(); i++) {
                blocks.add(block(channelId, i, series.subList(i * SERIES_PER_BLOCK, Math.min(series.size(), (i + 1) * SERIES_PER_BLOCK))));
            }
            JsonObject answer = page(c, blocks, BLOCKS_PER_PAGE);
            JsonArray banners = new JsonArray();
            if (intParam(c, "start", 0) == 0) {
                for (int i = 0; i < Math.min(BANNERS, series.size()); i++) {
                    JsonObject b = new JsonObject();
                    b.addProperty("id", i + 1);
                    b.addProperty("seq", i);
                    b.addProperty("imageUrl", "");
                    b.addProperty("title", textOf(series.get(i), "title"));
                    b.add("show", seriesView(series.get(i)));
                    banners.add(b);
                }
            }
            answer.add("banners", banners);
            return answer;
        });

        s.api("filter/conditions/ANDROID/1.0", c -> {
            JsonObject filter = s.data.has("filter") ? s.data.getAsJsonObject("filter") : new JsonObject();
            JsonObject answer = new JsonObject();
            JsonArray channels = new JsonArray();
            for (JsonObject ch : all(s, "channels")) channels.add(channelView(s, ch));
            answer.add("channels", channels);
            for (String name : new String[] {"sorts", "regions", "langs", "yearRanges"}) {
                answer.add(name, filter.has(name) ? filter.get(name) : new JsonArray());
            }
            answer.add("typesMap", filter.has("showTypes") ? filter.get("showTypes") : new JsonObject());
            return answer;
        });

        // Sort 2 is the hottest first, any other the newest first.
        s.api("filter/list/ANDROID/1.0", c -> {
            int channelId = intParam(c, "channel_id", 0);
            int typeId = intParam(c, "type_id", 0);
            int regionId = intParam(c, "region_id", 0);
            int langId = intParam(c, "lang_id", 0);
            String[] years = c.param("year_rang").split("-");
            List<JsonObject> series = new ArrayList<>();
            for (JsonObject o : all(s, "series")) {
                if (intOf(o, "channelId") != channelId) continue;
                if (typeId != 0 && intOf(o, "showTypeId") != typeId) continue;
                if (regionId != 0 && intOf(o, "regionId") != regionId) continue;
                if (langId != 0 && intOf(o, "langId") != langId) continue;
                if (years.length == 2) {
                    int year = intOf(o, "year");
                    if (year < Integer.parseInt(years[0].trim()) || year > Integer.parseInt(years[1].trim())) continue;
                }
                series.add(o);
            }
            series.sort(intParam(c, "sort", 0) == 2 ? HOTTEST : Comparator.comparingInt((JsonObject o) -> -intOf(o, "year")));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject o : series) views.add(seriesView(o));
            return page(c, views, intParam(c, "size", 20));
        });

        s.api("search/hot/ANDROID/1.0", c -> {
            List<JsonObject> series = all(s, "series");
            series.sort(HOTTEST);
            JsonArray list = new JsonArray();
            for (JsonObject o : series.subList(0, Math.min(HOT_WORDS, series.size()))) {
                JsonObject word = new JsonObject();
                word.addProperty("keyword", textOf(o, "title"));
                list.add(word);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // Type 1 matches titles, 2 actors, any other either; only series of channels of the
        // category cat_id (default 1). Hottest first.
        s.api("search/list/ANDROID/1.0", c -> {
            String keyword = c.param("keyword").trim().toLowerCase(Locale.ROOT);
            int type = intParam(c, "type", -1);
            int catId = intParam(c, "cat_id", 1);
            List<JsonObject> series = new ArrayList<>();
            if (!keyword.isEmpty()) {
                for (JsonObject o : all(s, "series")) {
                    if (catIdOf(s, intOf(o, "channelId")) != catId) continue;
                    boolean title = textOf(o, "title").toLowerCase(Locale.ROOT).contains(keyword);
                    boolean actor = textOf(o, "actors").toLowerCase(Locale.ROOT).contains(keyword);
                    if (type == 1 ? title : type == 2 ? actor : title || actor) series.add(o);
                }
            }
            series.sort(HOTTEST);
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject o : series) views.add(seriesView(o));
            return page(c, views, intParam(c, "size", 10));
        });
    }

    private static JsonObject channelView(StubServer s, JsonObject ch) {
        JsonObject out = new JsonObject();
        out.addProperty("channelId", intOf(ch, "id"));
        out.addProperty("channelName", textOf(ch, "name"));
        if (ch.has("notice")) out.add("notice", ch.get("notice"));
        out.addProperty("catId", Math.max(1, intOf(ch, "catId")));
        out.addProperty("close", 0);
        return out;
    }

    /**
     * Block [index] of a feed: its series as one row, a big image for the first block of a page,
     * then rows of small horizontal and small vertical images in turn.
     */
    private static JsonObject block(int channelId, int index, List<JsonObject> series) {
        int blockId = index + 1;
        int type = index % BLOCKS_PER_PAGE == 0 ? 1 : (index / BLOCKS_PER_PAGE) % 2 == 0 ? 2 : 3;
        JsonArray cells = new JsonArray();
        for (int i = 0; i < series.size(); i++) {
            JsonObject o = series.get(i);
            JsonObject cell = new JsonObject();
            cell.addProperty("rowId", blockId);
            cell.addProperty("cellId", blockId * 10 + i);
            cell.addProperty("title", textOf(o, "title"));
            cell.addProperty("intro", "");
            cell.addProperty("img", "");
            cell.addProperty("bottomRightText", String.valueOf(intOf(o, "year")));
            cell.add("show", seriesView(o));
            cells.add(cell);
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("rowId", blockId);
        row.addProperty("blockId", blockId);
        row.add("cells", cells);
        row.add("banners", new JsonArray());
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject block = new JsonObject();
        block.addProperty("channelId", channelId);
        block.addProperty("blockId", blockId);
        block.addProperty("title", "Picks " + blockId);
        block.add("rows", rows);
        return block;
    }
}
