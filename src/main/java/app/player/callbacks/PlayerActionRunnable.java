/*
 * Wraps a brightness action as a Runnable. The constructor overload chosen by the static type of
 * the argument fixes kind. run then casts target back to that type and forwards offset to the
 * matching static CommonVideoPlayer method.
 */
package app.player.callbacks;

import android.content.Context;

import com.selrevik.video.player.CommonVideoPlayer;

public final class PlayerActionRunnable implements Runnable {
    // 0=showBrightnessDialogFromTask, 1=setActivityBrightness
    public final int kind;
    public final Object target;
    public final float offset;

    public PlayerActionRunnable(CommonVideoPlayer target, float offset) {
        this.kind = 0;
        this.target = target;
        this.offset = offset;
    }

    public PlayerActionRunnable(Context target, float offset) {
        this.kind = 1;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonVideoPlayer.showBrightnessDialogFromTask((CommonVideoPlayer) this.target, this.offset);
                break;
            // Every non-zero kind reaches this branch; only the Context constructor sets a
            // non-zero kind, so the cast matches the stored target.
            default:
                CommonVideoPlayer.setActivityBrightness((Context) this.target, this.offset);
                break;
        }
    }
}
