package p9

import android.app.Activity
import android.webkit.JavascriptInterface
import app.search.nav.BrowserLauncher
import com.tencent.mars.xlog.Log

/**
 * What the page's scripts call as "injectedObject": a tapped image opens in the browser, tapped
 * list items and the page source are logged.
 */
class JsBridge(private val activity: Activity) {
    @JavascriptInterface
    fun imageClick(src: String?) {
        if (!src.isNullOrEmpty()) activity.runOnUiThread { BrowserLauncher.open(activity, src) }
    }

    @JavascriptInterface
    fun textClick(type: String?, itemPk: String?) {
        Log.i("JsBridge", "text click: type=$type item=$itemPk")
    }

    @JavascriptInterface
    fun showSource(html: String?) {
        Log.d("JsBridge", "page source: ${html?.length ?: 0} chars")
    }
}
