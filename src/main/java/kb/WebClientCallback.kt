package kb

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

/** What the page host decides about page loads. */
interface WebClientCallback {
    /** True when the host handled the url and the web view must not load it. */
    fun shouldOverrideUrlLoading(url: String): Boolean

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView, url: String?)

    /** True when the host handled the error; otherwise the load is cancelled. */
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?): Boolean
}
