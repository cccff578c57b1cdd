/*
 * Shows a web page inside a WebController-built WebView under a title bar. The bar shows the
 * intent's title, or the page's own title when html_title is set. onCreate reads the extras,
 * builds the controller, loads the url extra and then any URI in the intent data. When state is 1,
 * each finished page gets scripts that route img clicks, li clicks and the page HTML to the
 * JsBridge registered as injectedObject. Every later callback dereferences controller, so all of
 * them depend on onCreate having built it.
 */
package com.selrevik.video.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityWebviewBinding

import kb.ScriptInjector
import kb.TitleCallback
import kb.UrlHandler
import kb.WebClientCallback
import kb.WebController

import p9.JsBridge

class WebViewActivity : FSBaseActivity() {

    /**
     * Created on first access, which happens in onCreate after super.onCreate when the title text
     * is set.
     */
    val binding by lazy { bindContentView(2114781222) as ActivityWebviewBinding }
    private lateinit var originUrl: String
    /**
     * When true, titleListener overwrites the bar title with each title the page reports.
     */
    private var useHtmlTitle = false
    /**
     * Copied from the state extra (default 0); only the value 1 enables the script injection in
     * onPageFinished.
     */
    private var loadState = 0
    private var pageTitle: String? = null
    private var controller: WebController? = null

    private val titleListener = object : TitleCallback {
        override fun onTitleChanged(title: String) {
            if (useHtmlTitle) binding.titleText.text = title
        }
    }

    private val webListener = object : WebClientCallback {
        // UrlHandler decides; its result is returned unchanged as the override decision for this
        // URL.
        override fun shouldOverrideUrlLoading(url: String): Boolean {
            return UrlHandler.handleUrl(this@WebViewActivity, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // Runs on every finished load, including in-page navigations, so the handlers are
            // reattached to each new document.
            if (loadState == 1) {
                //下面JS操作相关
                val jSmethod =
                    "javascript:(function(){var objs = document.getElementsByTagName(\"img\");" +
                            "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window." +
                            "injectedObject.imageClick(this.getAttribute(\"src\"));}}})()"
                val executor = controller!!.jsExecutor()
                executor.webView.evaluateJavascript(jSmethod, ScriptInjector(executor, null))

                // Same pattern for li elements, passing their type and item_pk attributes to
                // textClick.
                val jSmethod_txt =
                    "javascript:(function(){var objs =document.getElementsByTagName(\"li\");" +
                            "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window." +
                            "injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));}}})()"
                val executor_txt = controller!!.jsExecutor()
                executor_txt.webView.evaluateJavascript(jSmethod_txt, ScriptInjector(executor_txt, null))
                //激活js获取html源码
                val jSmethod_html =
                    "javascript:window.injectedObject.showSource(" + "document.getElementsByTagName('html')[0].innerHTML);"
                val executor_html = controller!!.jsExecutor()
                executor_html.webView.evaluateJavascript(jSmethod_html, ScriptInjector(executor_html, null))
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?): Boolean {
            return false
        }
    }

    /**
     * Does nothing for a null intent or a URI-less intent; any exception while rebuilding or
     * loading is printed and swallowed.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val intent_url = intent.data
            if (intent_url != null) {
                try {
                    val scheme = intent_url.scheme
                    val host = intent_url.host
                    val path = intent_url.path
                    Log.e(
                        "data",
                        """
                        Scheme: $scheme
                        host: $host
                        path: $path
                        """.trimIndent()
                    )
                    val ret = "$scheme://$host$path"
                    // From onCreate this runs after originUrl was loaded, so a data URI replaces
                    // that first page.
                    controller!!.loadUrl(ret)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request 2 carries a file-chooser result; request 1 is ignored, and nothing happens if
        // there is no chrome client.
        val chromeClient = controller!!.chromeClient ?: return
        if (requestCode == 1) {
            // ignore
        } else if (requestCode == 2) {
            if (chromeClient.filePathCallback == null) {
                return
            }
            var uri: Uri? = null
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.data
            }
            // The pending callback is always answered: one URI on RESULT_OK with data, otherwise
            // an empty array.
            if (uri != null) {
                chromeClient.filePathCallback!!.onReceiveValue(arrayOf(uri))
            } else {
                chromeClient.filePathCallback!!.onReceiveValue(arrayOf())
            }
            // Cleared so this answer is not repeated and the next chooser can install its own
            // callback.
            chromeClient.filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The url extra is required; the !! throws if it is missing.
        originUrl = intent.getStringExtra("url")!!
        pageTitle = intent.getStringExtra("title")
        useHtmlTitle = intent.getBooleanExtra("html_title", false)
        loadState = intent.getIntExtra("state", 0)
        binding.titleText.text = pageTitle
        binding.backIcon.setOnClickListener { finish() }
        val builder = WebController.Builder(this)
        builder.container = binding.webViewContainer
        // -1 is MATCH_PARENT, so the WebView fills the container in both directions.
        builder.layoutParams = LinearLayout.LayoutParams(-1, -1)
        val color = ContextCompat.getColor(this, 2114322483)
        builder.progressColor = color
        builder.backgroundColor = color
        builder.progressHeight = 3
        builder.titleListener = titleListener
        builder.webClientListener = webListener
        // Must match the window.injectedObject name used by the scripts in onPageFinished.
        builder.jsObjectName = "injectedObject"
        builder.jsObject = JsBridge(this)
        controller = builder.build().also { it.loadUrl(originUrl) }
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Teardown order: detach from the parent, clear children and content, stop loading, drop
        // both clients, destroy, then null the reference, all before super.onDestroy.
        val webController = controller!!
        webController.chromeClient?.fullscreenContainer?.removeAllViews()
        val webView = webController.webView
        if (webView != null) {
            val parent = webView.parent as ViewGroup?
            parent?.removeView(webView)
            webView.removeAllViews()
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.stopLoading()
            webView.setWebChromeClient(null)
            webView.setWebViewClient(null)
            webView.destroy()
            webController.webView = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val webController = controller!!
        var handled = false
        // Back first leaves fullscreen video, otherwise steps back in page history; prepareGoBack
        // is called before goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val chromeClient = webController.chromeClient!!
            // 全屏视频时先退出全屏，否则网页内后退
            if (chromeClient.customView != null) {
                chromeClient.onHideCustomView()
                handled = true
            } else if (webController.webView!!.canGoBack()) {
                webController.prepareGoBack()
                webController.webView!!.goBack()
                handled = true
            }
        }
        if (handled) {
            return true
        }
        // Back with nothing to undo closes the activity, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A reused instance loads the new intent's data URI into its existing WebView.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        controller!!.webView!!.onPause()
        // pauseTimers affects every WebView in the process; onResume resumes them.
        controller!!.webView!!.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        controller!!.webView!!.onResume()
        controller!!.webView!!.resumeTimers()
    }

    companion object {
        /**
         * A null title becomes the fixed loading placeholder; state only changes behaviour when it
         * reads back as 1.
         */
        fun start(context: Context, url: String, title: String? = null, useHtmlTitle: Boolean = false, state: Int? = 0) {
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("state", state)
                putExtra("title", title ?: "加载中...")
                putExtra("html_title", useHtmlTitle)
                context.startActivity(this)
            }
        }
    }
}
