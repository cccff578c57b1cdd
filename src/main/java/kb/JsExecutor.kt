package kb

import android.webkit.WebView

/** The web view scripts are run in. */
class JsExecutor(val webView: WebView)
