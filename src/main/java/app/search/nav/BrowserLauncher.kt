/*
 * Hands a URL to any activity that handles ACTION_VIEW and reports whether one was found.
 */
package app.search.nav

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mars.xlog.Log

/** Opens a link in the device's browser; true when a browser took it. */
object BrowserLauncher {
    fun startSystemBrowser(context: Context, url: String): Boolean = open(context, url)

    fun open(context: Context, url: String): Boolean {
        return try {
            // NEW_TASK lets a context that is not an activity start it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            Log.w("BrowserLauncher", "no browser for $url")
            false
        }
    }
}
