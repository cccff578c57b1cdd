// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): the danmaku context
// (style, speed, text size, filters); it keeps the values set on it.
package bd;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public enum b {
        DANMAKU_STYLE, DUPLICATE_MERGING_ENABLED, SCROLL_SPEED_FACTOR, SCALE_TEXTSIZE,
        MAXIMUN_LINES, OVERLAPPING_ENABLE
    }

    /** Config change notifications (filters, caches); nothing listens here. */
    public static class Notifier {
        public int changes;

        public void a() { changes++; }

        public void b() { changes++; }

        public void c() { changes++; }
    }

    public static class Duration {
        public long a = 3800;
        public float b = 1f;
        public long d = 3800;
    }

    public static class Factory {
        public Duration g = new Duration();
        public Object h = new Object();

        public void d() {
        }
    }

    public final a_2 x = new a_2();
    public final Notifier y = new Notifier();
    public final Factory A = new Factory();
    public float b = 1f;
    public float d = 1f;
    public boolean f = true;
    public j_2 g;
    public boolean h;
    public boolean w;
    public final Map<b, Object[]> options = new HashMap<>();
    public final Map<String, Object> filters = new HashMap<>();

    public void a(b key, Object... values) {
        options.put(key, values);
    }

    public void b(String filterName, Object data, boolean primary) {
        filters.put(filterName, data);
    }
}
