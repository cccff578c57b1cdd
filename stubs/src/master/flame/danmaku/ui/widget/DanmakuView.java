// Stand-in for DanmakuFlameMaster (not served). Nothing is drawn: the view keeps the danmaku
// state (prepared, started, paused, position, items) that the calls on it set.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;

public class DanmakuView extends View implements IDanmakuView {
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean drawingCache;
    private long position;
    private bd.f_2 danmakus;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean c() { return prepared; }

    @Override public boolean f() { return paused; }

    @Override
    public void a() {
        if (started) paused = false;
    }

    /** Parses the items, then reports prepared on the view's queue. */
    @Override
    public void b(dd.a_2 parser, bd.d_2 config) {
        // Parsing happens here on the calling thread, whereas DanmakuFlameMaster hands prepare to
        // its own draw thread and reports prepared from there.
        danmakus = parser.getDanmakus();
        prepared = true;
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    @Override
    public void d(Long ms) {
        position = ms == null ? 0 : ms;
    }

    @Override public void h(boolean enable) { drawingCache = enable; }

    @Override
    public void start() {
        started = true;
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void release() {
        prepared = false;
        started = false;
        paused = false;
        danmakus = null;
    }

    @Override public void show() { setVisibility(VISIBLE); }

    @Override public void hide() { setVisibility(INVISIBLE); }

    @Override public void setCallback(DrawHandler.Callback callback) { this.callback = callback; }

    public long getPosition() { return position; }

    public int getItemCount() { return danmakus == null ? 0 : danmakus.size(); }
}
