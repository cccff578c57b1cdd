// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): the displayer and its
// paint settings (drawing is not rebuilt).
package bd;

import android.graphics.Paint;

public class a_2 {
    public static class Renderer {
        public boolean n;
        public boolean p;
        public boolean r;
        public float j;
        public final Paint c = new Paint();
    }

    public final Renderer c = new Renderer();
    public float scaleTextSize = 1f;
    public j_2 cacheStuffer;

    /** Drops cached text measurements. */
    public void a() {
    }

    public void g(float scale) {
        scaleTextSize = scale;
    }

    public void e(j_2 stuffer) {
        cacheStuffer = stuffer;
    }
}
