// Stand-in for DanmakuFlameMaster (not served): draw callbacks.
package master.flame.danmaku.controller;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(ad.d_2 timer);

        void danmakuShown(ad.b danmaku);

        void drawingFinished();
    }
}
