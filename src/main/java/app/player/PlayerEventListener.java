package app.player;

/**
 * Hears the state changes of a VideoPlayer2 (a controller registers as one).
 */
public interface PlayerEventListener {
    void onError();

    void onPaused();

    void onResumed();

    void onSeeking();

    void onStopping();

    void onStopped();

    void onReleased();

    void onMuteChanged(boolean mute);
}
