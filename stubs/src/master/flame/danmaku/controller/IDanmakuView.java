// Stand-in for DanmakuFlameMaster (not served): the danmaku view (obfuscated member names as the
// code calls them: c isPrepared, f isPaused, a resume, b prepare, d seekTo, h drawing cache).
package master.flame.danmaku.controller;

public interface IDanmakuView {
    boolean c();

    boolean f();

    void a();

    void b(dd.a_2 parser, bd.d_2 config);

    void d(Long ms);

    void h(boolean enable);

    void start();

    void pause();

    void release();

    void show();

    void hide();

    boolean isShown();

    void setCallback(DrawHandler.Callback callback);
}
