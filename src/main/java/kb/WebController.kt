/*
 * Puts a web page into a container from a Builder whose fields are read once, in init. Init adds a
 * horizontal progress bar and then the web view to the container, and attaches a ChromeClient that
 * gets the bar and the title listener. The WebViewClient made in createWebView shows the bar when
 * a load starts and hides it when the load finishes. It passes url overrides, page events and SSL
 * errors to the optional WebClientCallback. The bar is assigned before createWebView, whose client
 * reads it.
 */
package kb

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * A web page in a container: a thin progress bar over a web view with JavaScript, an object the
 * page's scripts can call, and the host's title and page-load callbacks.
 */
class WebController private constructor(builder: Builder) {
    var webView: WebView?
    val chromeClient: ChromeClient?
    private val progressBar: ProgressBar

    class Builder(val activity: Activity) {
        var container: ViewGroup? = null
        var layoutParams: ViewGroup.LayoutParams? = null
        var progressColor: Int = 0
        var backgroundColor: Int = 0
        /**
         * This is in dp: init multiplies it by the screen density, so 3 at density 2.0 gives a 6
         * px bar.
         */
        var progressHeight: Int = 3
        var titleListener: TitleCallback? = null
        var webClientListener: WebClientCallback? = null
        /**
         * This is used only together with jsObject; if either is null, no interface is added.
         */
        var jsObjectName: String? = null
        var jsObject: Any? = null

        fun build(): WebController = WebController(this)
    }

    init {
        val activity = builder.activity
        progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            progressDrawable?.setColorFilter(builder.progressColor, PorterDuff.Mode.SRC_IN)
        }
        val density = activity.resources.displayMetrics.density
        val view = createWebView(activity, builder)
        // -1 is MATCH_PARENT; a null container leaves both views unattached, though they are still
        // built and wired.
        builder.container?.addView(progressBar, ViewGroup.LayoutParams(-1, (builder.progressHeight * density).toInt()))
        builder.container?.addView(view, builder.layoutParams ?: ViewGroup.LayoutParams(-1, -1))
        chromeClient = ChromeClient(activity, progressBar, builder.titleListener)
        view.webChromeClient = chromeClient
        webView = view
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun createWebView(activity: Activity, builder: Builder): WebView = WebView(activity).apply {
        setBackgroundColor(builder.backgroundColor)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        val jsObject = builder.jsObject
        val jsName = builder.jsObjectName
        if (jsObject != null && jsName != null) addJavascriptInterface(jsObject, jsName)
        val listener = builder.webClientListener
        webViewClient = object : WebViewClient() {
            // Both overloads defer to the listener; with none, false lets the web view load the
            // url itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                listener?.shouldOverrideUrlLoading(request.url.toString()) ?: false

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                listener?.shouldOverrideUrlLoading(url) ?: false

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
                listener?.onPageFinished(view, url)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                // Only an explicit true from the listener stops the cancel; no listener means
                // cancel.
                if (listener?.onReceivedSslError(view, handler, error) != true) handler.cancel()
            }
        }
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * webView!! throws if webView has been set to null.
     */
    fun jsExecutor(): JsExecutor = JsExecutor(webView!!)

    /** Before going back in the history: the previous page loads again, so progress shows. */
    fun prepareGoBack() {
        // Progress is reset too, since onPageStarted only changes visibility and the bar would
        // otherwise keep its last value.
        progressBar.progress = 0
        progressBar.visibility = View.VISIBLE
    }
}
