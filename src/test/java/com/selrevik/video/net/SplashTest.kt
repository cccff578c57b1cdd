/*
 * Starts the app the way the launcher would and follows SplashActivity. With no stored oid, it
 * asks the server for one, opens MainActivity and finishes. With a stored oid, it makes no
 * request. When the request fails, it shows a non-cancelable ConfirmDialog whose confirm button
 * finishes the activity. Server rows are matched by device code or counted before and after, so
 * data left by other tests does not affect the checks.
 */
package com.selrevik.video.net

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.AppContextHolder
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.view.dialog.ConfirmDialog
import common.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class SplashTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server

    /**
     * Resolves the launcher intent through the package manager and requires exactly one match,
     * SplashActivity, before building that activity from the same intent.
     */
    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        assertEquals(SplashActivity::class.java.name, info.name)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher.setClassName(app, info.name)).setup().get()
    }

    @Test
    fun launcherStartsSplashWhichGetsAnOidThenOpensHome() {
        // Removing the stored oid forces the request path.
        AppSettings.store.remove("oid")
        val splash = launch()
        val oid = awaitMain { splash.splashViewModel.oid.value }
        val row = server.list("oids").map { it.asJsonObject }.single { it["device"].asString == AppContextHolder.deviceCode }
        assertEquals(row["oid"].asString, oid)
        // Advancing the main looper clock by two seconds lets the delayed move to MainActivity
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun storedOidIsReusedWithoutAsking() {
        AppSettings.oid = "kept-oid"
        // The size of the oids list before launch is compared afterwards to show that no request
        // was made.
        val asked = server.list("oids").size()
        val splash = launch()
        assertEquals("kept-oid", awaitMain { splash.splashViewModel.oid.value })
        assertEquals(asked, server.list("oids").size())
    }

    @Test
    fun failedOidRequestShowsTheExitDialogWhoseButtonCloses() {
        AppSettings.store.remove("oid")
        val keys = server.data.getAsJsonObject("keys")
        val sign = keys["sign"].asString
        // A wrong signing key on the server makes the oid request fail; the key is restored in
        // finally.
        keys.addProperty("sign", "another key")
        try {
            val splash = launch()
            val dialog = awaitMain { splash.supportFragmentManager.fragments.firstOrNull { it is ConfirmDialog } as ConfirmDialog? }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(!dialog.isCancelable)
            dialog.dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()
            assertTrue(splash.isFinishing)
        } finally {
            keys.addProperty("sign", sign)
        }
    }
}
