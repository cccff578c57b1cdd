/*
 * Opens WebViewActivity with url, title, html_title and state extras, and finds the WebView among
 * the container's children. The tests drive the WebView's shadow to cover page load and titles,
 * the JsBridge registered as injectedObject, URL override rules, back-key history and the file
 * chooser round trip. Nothing is fetched over the network; the shadow records loaded URLs,
 * evaluated JavaScript and goBack calls.
 */
package com.selrevik.video.net

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import p9.JsBridge

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class WebViewTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    /**
     * Built from the shared server's base URL, so the assertion compares against exactly what the
     * activity is told to load.
     */
    private val url = TestServer.server.baseUrl() + "pages/terms-of-service.html"

    private fun open(state: Int): Pair<WebViewActivity, WebView> {
        val intent = Intent(Intent.ACTION_VIEW).setClassName("com.selrevik.video", WebViewActivity::class.java.name)
            .putExtra("url", url).putExtra("title", "Terms").putExtra("html_title", true).putExtra("state", state)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Takes the first WebView among the container's children, and fails if there is none.
        val webView = activity.binding.webViewContainer.let { c -> (0 until c.childCount).map(c::getChildAt).first { it is WebView } } as WebView
        return activity to webView
    }

    @Test
    fun loadsThePageTakesItsTitleAndHooksTheBridgeOnceLoaded() {
        val (activity, webView) = open(1)
        val shadow = shadowOf(webView)
        assertEquals(url, shadow.lastLoadedUrl)
        assertEquals("Terms", activity.binding.titleText.text.toString())
        // Feeding a title through the chrome client shows the header switching from the intent's
        // title to the page's title.
        shadow.webChromeClient.onReceivedTitle(webView, "Terms of Service")
        assertEquals("Terms of Service", activity.binding.titleText.text.toString())
        assertTrue(shadow.getJavascriptInterface("injectedObject") is JsBridge)
        // The bridge is already registered before load, while the script calling
        // injectedObject.showSource is checked only after onPageFinished.
        shadow.webViewClient.onPageFinished(webView, url)
        assertTrue(shadow.lastEvaluatedJavascript.contains("injectedObject.showSource"))
        // Other schemes leave the page for the system; web links stay in the view.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "mailto:help@example.com"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, url))
    }

    @Test
    fun backGoesThroughTheHistoryThenCloses() {
        val (activity, webView) = open(0)
        val shadow = shadowOf(webView)
        // setCanGoBack decides the branch: with history, the back key calls goBack and keeps the
        // activity open; without it, the activity finishes.
        shadow.setCanGoBack(true)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(activity.isFinishing)
        shadow.setCanGoBack(false)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun chosenFileGoesBackToThePage() {
        val (activity, webView) = open(0)
        var chosen: Array<Uri>? = null
        // A minimal FileChooserParams in open mode accepting any type; createIntent supplies a
        // GET_CONTENT intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { chosen = it }, params)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The chooser is started for result with request code 2. The returned data Uri must reach
        // the page's ValueCallback as a one-element array.
        assertEquals(2, request.requestCode)
        val file = Uri.parse("content://files/report.txt")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(listOf(file), chosen!!.toList())
    }
}
