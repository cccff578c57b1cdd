package kb

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Links a web view does not load itself: other schemes (mail, phone, stores, apps) go to the system. */
object UrlHandler {
    fun handleUrl(activity: Activity, url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase()
        if (scheme == "http" || scheme == "https" || scheme == "about" || scheme == "data" || scheme == "javascript") return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no app for it: the link does nothing
        }
        return true
    }
}
