/*
 * Connects a WebView's chrome events to the host activity. Progress drives the progress bar,
 * titles go to the listener, file requests open a system chooser, and HTML5 full-screen video is
 * shown in a container laid over the decor view.
 */
package kb

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Page progress and title, the file chooser (answered in the activity's onActivityResult, request
 * 2) and full-screen video in a container over the activity.
 */
class ChromeClient(
    private val activity: Activity,
    private val progressBar: ProgressBar,
    private val titleListener: TitleCallback?,
) : WebChromeClient() {
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var fullscreenContainer: FrameLayout? = null
    var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar.progress = newProgress
        progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        if (title != null) titleListener?.onTitleChanged(title)
    }

    override fun onShowFileChooser(
        webView: WebView,
        callback: ValueCallback<Array<Uri>>,
        params: FileChooserParams,
    ): Boolean {
        // Answers any chooser request still pending with null first, so the page is not left
        // waiting on the old request.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        activity.startActivityForResult(Intent.createChooser(pick, null), 2)
        // Returning true tells the WebView that this client handles the chooser and will call the
        // callback.
        return true
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Only one custom view is shown at a time; a second request is dismissed at once.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The container is made once, added over the whole decor view, and reused after that.
        val container = fullscreenContainer ?: FrameLayout(activity).also {
            fullscreenContainer = it
            (activity.window.decorView as ViewGroup).addView(it, ViewGroup.LayoutParams(-1, -1))
        }
        container.addView(view, ViewGroup.LayoutParams(-1, -1))
        customView = view
        customViewCallback = callback
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        fullscreenContainer?.removeView(view)
        customView = null
        // Tells the WebView the full-screen view is gone, after it has been removed from the
        // container.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
