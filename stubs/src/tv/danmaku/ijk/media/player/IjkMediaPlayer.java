// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served). The
// native decoder and renderer are not rebuilt: this player keeps the data source, options and
// volume it is given, reports no video size and plays nothing; position and duration stay 0.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final IjkLibLoader libLoader;
    private final Map<String, Long> playerOptions = new HashMap<>();
    private Object dataSource;
    private Surface surface;
    private boolean looping;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private boolean screenOnWhilePlaying;
    private boolean playing;

    /**
     * Unlike ijkplayer, whose constructor loads its native libraries through the given loader,
     * this stub only stores the loader and loads nothing.
     */
    public IjkMediaPlayer(IjkLibLoader libLoader) {
        this.libLoader = libLoader;
    }

    /**
     * This stub drops options in any category but the player one, whereas ijkplayer passes every
     * category on to its native layer.
     */
    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER) {
            playerOptions.put(name, value);
        }
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setDataSource(FileDescriptor fd) {
        dataSource = fd;
    }

    public void setDataSource(Context context, Uri uri) {
        dataSource = uri;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void start() {
        if (dataSource == null) throw new IllegalStateException("no data source");
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        dataSource = null;
        surface = null;
    }

    public void seekTo(long msec) {
        if (dataSource == null) throw new IllegalStateException("no data source");
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }
}
