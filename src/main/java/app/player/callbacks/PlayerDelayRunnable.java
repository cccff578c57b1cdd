/*
 * Wraps a brightness adjustment as a Runnable that carries a target, a distance and the player.
 * run casts target according to kind and forwards all three values to the matching static
 * CommonVideoPlayer method.
 */
package app.player.callbacks;

import android.app.Activity;
import android.content.Context;

import com.selrevik.video.player.CommonVideoPlayer;

public final class PlayerDelayRunnable implements Runnable {
    // 1=applyWindowBrightness, 0=adjustSystemBrightnessTask
    public final int kind;
    public final Object target;
    public final float distance;
    public final CommonVideoPlayer player;

    /**
     * Activity extends Context, so a reference whose static type is Activity selects this more
     * specific overload and gets kind 1. A reference typed only as Context gets kind 0, even if it
     * holds an Activity at run time.
     */
    public PlayerDelayRunnable(Activity target, float distance, CommonVideoPlayer player) {
        this.kind = 1;
        this.target = target;
        this.distance = distance;
        this.player = player;
    }

    public PlayerDelayRunnable(Context target, float distance, CommonVideoPlayer player) {
        this.kind = 0;
        this.target = target;
        this.distance = distance;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonVideoPlayer.adjustSystemBrightnessTask((Context) this.target, this.distance, this.player);
                break;
            default:
                CommonVideoPlayer.applyWindowBrightness((Activity) this.target, this.distance, this.player);
                break;
        }
    }
}
