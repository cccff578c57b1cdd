// Stand-in for GSYVideoPlayer (not served). No video is rendered: the view keeps the player state
// (prepared, playing, paused, position, speed, completion) and drives the engine chosen with
// PlayerFactory, whose events move that state on.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Every prepareVideo releases any earlier engine and builds a fresh one from PlayerFactory with a
 * new ListenerProxy. Releasing clears the proxy's target, so late events from a released engine
 * reach no view. Here each view owns its engine, unlike GSYVideoPlayer, where views share one
 * player through GSYVideoManager. setStateAndUi is the only place the state changes: it restarts
 * the progress task only for the playing state, then calls resolveUIState and the state listener.
 */
public abstract class GSYVideoView extends FrameLayout implements IPlayerManager.Listener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * This stub never enters this state because it handles no buffering info, while GSYVideoPlayer
     * enters it when the engine reports that buffering has started.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected static final long PROGRESS_INTERVAL_MS = 300;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mStartAfterPrepared = true;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mCache;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected float mSpeed = 1f;
    protected boolean mSoundTouch;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected IPlayerManager mPlayer;
    protected ListenerProxy mListenerProxy;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected GSYStateUiListener mGSYStateUiListener;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
                long percent = duration > 0 ? position * 100 / duration : 0;
                // The buffered share is always passed as 0, and onBufferingUpdate is empty here,
                // while in GSYVideoPlayer this value carries the buffered percentage.
                setProgressAndTime(percent, 0, position, duration);
                if (mGSYVideoProgressListener != null) {
                    mGSYVideoProgressListener.onProgress(percent, 0, position, duration);
                }
            }
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
    }

    /** Keeps the source; nothing is loaded until startPlayLogic. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        releaseEngine();
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mHadPlay = false;
        mHadPrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        if (mUrl == null) {
            return;
        }
        releaseEngine();
        mHadPrepared = false;
        mPlayer = PlayerFactory.getPlayManager();
        mListenerProxy = new ListenerProxy(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        mPlayer.initVideoPlayer(getContext().getApplicationContext(), mUrl, mMapHeadData, mCache,
                mCachePath, mCache ? CacheFactory.getCacheManager() : null, mListenerProxy);
        mPlayer.setSpeed(mSpeed, mSoundTouch);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mPlayer.prepare();
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            // the callback has already started (or released) the player
            return;
        }
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startAfterPrepared();
    }

    /** Starts a prepared source (seeking to seek-on-start first); an unprepared one is prepared. */
    public void startAfterPrepared() {
        if (mPlayer == null || !mHadPrepared) {
            prepareVideo();
            return;
        }
        if (mSeekOnStart > 0) {
            mPlayer.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mPlayer.start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        if (mPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentPosition = mPlayer.getCurrentPosition();
            mPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mPlayer != null && mHadPrepared && mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek && mCurrentPosition > 0) {
                mPlayer.seekTo(mCurrentPosition);
            }
            mPlayer.start();
            mHadPlay = true;
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        if (mPlayer != null && mHadPrepared) {
            mPlayer.seekTo(position);
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSeekOnStart = -1;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        onCompletion();
    }

    /** Hook run when playback ends or the player is released. */
    public void onCompletion() {
    }

    @Override
    public void onError(int what, int extra) {
        releaseEngine();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    public void release() {
        releaseEngine();
        mHadPlay = false;
        mHadPrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        onCompletion();
    }

    protected void releaseEngine() {
        mHandler.removeCallbacks(mProgressTask);
        if (mListenerProxy != null) {
            mListenerProxy.target = null;
            mListenerProxy = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.post(mProgressTask);
        }
        resolveUIState(state);
        if (mGSYStateUiListener != null) {
            mGSYStateUiListener.onStateChanged(state);
        }
    }

    /** Shows the controls for a state; the base view has none. */
    protected void resolveUIState(int state) {
    }

    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime) {
    }

    /** Asks before playing on a network that is not Wi-Fi; the base view just plays. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    protected boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isInPlayingState() {
        return mPlayer != null && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_PREPAREING
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public long getCurrentPositionWhenPlaying() {
        if (mPlayer == null || !mHadPrepared) {
            return 0;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        return mPlayer != null && mHadPrepared ? mPlayer.getDuration() : 0;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        mSoundTouch = soundTouch;
        if (mPlayer != null) {
            mPlayer.setSpeed(speed, soundTouch);
        }
    }

    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public boolean isStartAfterPrepared() {
        return mStartAfterPrepared;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public boolean isNeedShowWifiTip() {
        return mNeedShowWifiTip;
    }

    /**
     * This flag is only stored here, because no audio focus is requested, so nothing releases the
     * player on focus loss as GSYVideoPlayer does.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData == null ? new HashMap<>() : mapHeadData;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }

    public String getUrl() {
        return mOriginUrl;
    }

    public Context getActivityContext() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Engine events go to whichever view currently shows the source (inline or full screen). */
    protected static final class ListenerProxy implements IPlayerManager.Listener {
        GSYVideoView target;

        ListenerProxy(GSYVideoView target) {
            this.target = target;
        }

        @Override public void onPrepared() { if (target != null) target.onPrepared(); }
        @Override public void onAutoCompletion() { if (target != null) target.onAutoCompletion(); }
        @Override public void onError(int what, int extra) { if (target != null) target.onError(what, extra); }
        @Override public void onSeekComplete() { if (target != null) target.onSeekComplete(); }
        @Override public void onBufferingUpdate(int percent) { if (target != null) target.onBufferingUpdate(percent); }
    }
}
