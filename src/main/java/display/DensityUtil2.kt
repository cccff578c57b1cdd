/*
 * Converts dp and sp to pixels and reads screen and navigation bar sizes from display metrics.
 */
package display

import android.content.Context
import android.content.res.Resources

object DensityUtil2 {
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5 +
     * 0.5, which gives 28 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Uses the context's scaledDensity, so the user's font scale is included.
     */
    @JvmStatic
    fun spToPx(context: Context, sp: Int): Int =
        (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    fun dp2px(dp: Int): Int = dpToPx(dp)

    /** Screen width in px (no context needed). */
    @JvmStatic
    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(): Int = width()

    @JvmStatic
    fun getScreenHeight(): Int = height()

    /** The system navigation bar's height in px, 0 when the system names none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        // Looks the dimen up by name; an id of 0 means the platform has none.
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
