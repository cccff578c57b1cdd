/*
 * Static helpers for a video player: they format millisecond positions as clock strings, fit a
 * video's aspect ratio inside a container, change the music-stream volume, and read or write
 * system brightness, window brightness and the system brightness mode. The class holds no state,
 * so each method stands alone. The system-brightness methods read the current brightness mode
 * first and act only when it matches. A missing setting or a SecurityException is logged and
 * reported as 0 or false rather than thrown.
 */
package com.selrevik.video.util.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.tencent.mars.xlog.Log;

import player.render.size.RenderSize;

import java.util.Locale;

public class VideoViewUtil {
    public static final int BRIGHTNESS_MODE_AUTO   = 1;
    public static final int BRIGHTNESS_MODE_MANUAL = 0;
    public static final String TAG = "VideoViewUtil";
    public static final int BRIGHTNESS_MIN = 0;
    public static final int BRIGHTNESS_MAX = 255;

    /**
     * Truncates to whole seconds, and the hour field appears only when nonzero and is not wrapped
     * at 24. For example, 3725000 ms becomes 3725 s and gives "01:02:05", while 65000 ms gives
     * "01:05".
     */
    public static String getTimeString(long mms) {
        long total = mms / 1000;
        long ss = total % 60;
        long min = total / 60 % 60;
        long hour = total / 3600;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, ss);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", min, ss);
        }
    }

    public static long getTimeSecond(long timeMs) {
        return timeMs / 1000;
    }

    /**
     * Checking the size of render view won't exceed the specified max container view.
     */
    @NonNull
    public static RenderSize getRenderViewSize(int containerWidth, int containerHeight,
                                               int videoWidth, int videoHeight) {
        // A non-positive dimension would make the ratio below infinite or zero, so both sides fall
        // back to WRAP_CONTENT and the layout decides the size.
        if (videoWidth <= 0 || videoHeight <= 0) {
            Log.w(TAG, "getRenderViewSize failed, illegal argument, video width: " + videoWidth
                            + ", height: " + videoHeight);
            return new RenderSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int lw, lh;
        double wl = videoWidth * 1.0 / videoHeight;
        // A landscape video fills the container width first, and a square or portrait video fills
        // the height first. The other side is then shrunk if it overflows. For example, a
        // 1920x1080 video in a 1920x800 container gives lw=1920 and lh=1080; since 1080 > 800, lw
        // becomes 1920*800/1080=1422 and lh becomes 800.
        if (wl > 1) {
            // width more than height
            lw = containerWidth;
            lh = (int) (lw / wl);
            if (lh > containerHeight) {
                // Scales the width by the same factor that brings lh down to the container height,
                // so the aspect ratio is kept, up to integer truncation.
                lw = lw * containerHeight / lh;
                lh = containerHeight;
            }
        } else {
            // height more than width
            lh = containerHeight;
            lw = (int) (lh * wl);
            if (lw > containerWidth) {
                lh = lh * containerWidth / lw;
                lw = containerWidth;
            }
        }
        return new RenderSize(lw, lh);
    }

    /**
     * @return 变化后的音量值在音量范围内对应的百分比
     */
    public static float adjustVolume(Context context, float percent) {
        float result = 0;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // percent is a signed fraction of the full range, and the compound assignment
            // truncates to int. For example, current 7, max 15 and percent 0.1 give 7+1.5=8.5,
            // which becomes 8, so the result is 8/15≈0.53.
            currentVolume += maxVolume * percent;
            currentVolume = Math.min(Math.max(currentVolume, 0), maxVolume);
            result = (1.0f * currentVolume) / maxVolume;
            // Flag 0 applies the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        return result;
    }

    /**
     * 获取系统亮度
     *
     * @return 当前系统亮度值（0~255），非手动亮度模式下返回0
     */
    public static int getSystemBrightness(Context context) {
        int brightness = 0;
        try {
            // In automatic mode the stored brightness is not read, so the method returns 0.
            if (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                brightness = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e(TAG, "getSystemBrightness error: " + e.getMessage());
        }
        return brightness;
    }

    /**
     * 设置系统亮度
     */
    public static boolean setSystemBrightness(Context context, int brightness) {
        boolean result = false;
        // Out-of-range values are refused before any setting is touched.
        if (brightness < BRIGHTNESS_MIN || brightness > BRIGHTNESS_MAX) {
            return false;
        }
        try {
            // Writes only in manual mode; in automatic mode nothing changes and false is returned.
            if (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, brightness);
                result = true;
            }
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e(TAG, "setSystemBrightness error: " + e.getMessage());
        }
        return result;
    }

    /**
     * 获取窗口亮度
     *
     * @return 当前窗口亮度值在窗口亮度范围内对应的百分比
     */
    public static float getWindowBrightness(Activity activity) {
        // Returns the window's override as stored, which may be a negative value when the window
        // has no brightness override.
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * 设置窗口亮度
     *
     * @param activity   需要设置的activity
     */
    public static void setWindowBrightness(Activity activity, float brightness) {
        // Values outside 0..1 are ignored, including negative no-override values.
        if (brightness < 0.0f || brightness > 1.0f) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        lp.screenBrightness = Math.min(Math.max(brightness, 0f), 1f);
        // Changes to the LayoutParams take effect only once they are set back on the window.
        window.setAttributes(lp);
    }

    /**
     * 改变亮度模式(系统层）
     */
    public static boolean changeBrightnessMode(Context context, @BrightnessMode int targetMode) {
        boolean result = false;
        try {
            int mode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            // A switch happens only when the current mode differs from targetMode; if the mode is
            // already the target, false is returned.
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                    && targetMode == BRIGHTNESS_MODE_MANUAL) {
                // 自动 -> 手动
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                result = true;
            } else if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                    && targetMode == BRIGHTNESS_MODE_AUTO) {
                // 手动 -> 自动
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                result = true;
            }
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e(TAG, "changeBrightnessMode error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Lets lint restrict targetMode to the two mode constants.
     */
    @IntDef({ BRIGHTNESS_MODE_MANUAL, BRIGHTNESS_MODE_AUTO })
    public @interface BrightnessMode {}
}
