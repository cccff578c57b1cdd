package app.player;

/**
 * Hears the state changes of a VideoPlayer2 (a controller registers as one).
 */
public interface PlayerEventListener {
    default void onError() {
    }

    default void onPaused() {
    }

    default void onResumed() {
    }

    default void onSeeking() {
    }

    default void onStopping() {
    }

    default void onStopped() {
    }

    default void onReleased() {
    }

    default void onMuteChanged(boolean mute) {
    }
}
