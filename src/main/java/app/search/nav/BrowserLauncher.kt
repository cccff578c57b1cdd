package app.search.nav

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mars.xlog.Log

/** Opens a link in the device's browser. */
object BrowserLauncher {
    fun startSystemBrowser(context: Context, url: String) = open(context, url)

    fun open(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.w("BrowserLauncher", "no browser for $url")
        }
    }
}
