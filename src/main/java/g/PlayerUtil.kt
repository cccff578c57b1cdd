/*
 * Gives a one-shot vibration and returns quietly when the device has no vibrator.
 */
package g

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** Short haptic tick given before a remote play, pause or seek. */
object PlayerUtil {
    fun vibrate(context: Context, millis: Long = 30L) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        // VibrationEffect exists only from API 26; older versions use the deprecated call that
        // takes milliseconds.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(millis)
        }
    }
}
