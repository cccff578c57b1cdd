/*
 * Covers SettingActivity against the shared server. It tests the version label, the update dialog
 * through to the installer intent, the up-to-date toast, adult switch syncing, and navigation from
 * the feedback, login and download-path rows. It also checks row heights and hidden controls.
 * Helpers open the activity with Robolectric and find the ConfirmDialog it adds. Tests that edit
 * shared server data restore it in finally, so later tests see the seeded values.
 */
package com.selrevik.video.net

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.store.SessionStore
import app.store.SettingStore
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.DownloadPathActivity
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.view.dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class SettingActivityTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A live reference into the server's data, so edits made through it change what the server
     * answers.
     */
    private val version = server.data.getAsJsonObject("version")

    /** The first seeded user, with a session key on the server (an earlier test may have logged it out). */
    private fun signedInUser() = server.data.getAsJsonArray("users")[0].asJsonObject.also {
        // Returns the same object it edits, so callers read the key the server now holds.
        if (it["key"].isJsonNull) it.addProperty("key", "key-1001")
    }

    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Waits until a ConfirmDialog is among the activity's fragments, then idles the main looper
     * before a test looks up the dialog's views.
     */
    private fun updateDialog(activity: SettingActivity): ConfirmDialog =
        awaitMain { activity.supportFragmentManager.fragments.firstOrNull { it is ConfirmDialog } as ConfirmDialog? }
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        val activity = open()
        // The label shows the version name in parentheses.
        assertEquals("Version (1.0.0)", activity.binding.tvVersion.text.toString())
        val dialog = updateDialog(activity)
        dialog.dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()
        // No install permission yet: the system's permission screen opens for request 1002.
        val ask = awaitMain { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(1002, ask.requestCode)
        // Install permission is granted before RESULT_OK is returned, so the activity goes on to
        // start the package-archive install intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun sameVersionCountsAsUpToDate() {
        val code = version["versionCode"]
        // A versionCode of 100 is expected to produce the newest-version toast. The original
        // JsonElement, not a copy of its value, is put back afterwards.
        version.addProperty("versionCode", 100)
        try {
            open()
            awaitMain { ShadowToast.getTextOfLatestToast() }
            assertEquals(app.getString(R.string.newest_version), ShadowToast.getTextOfLatestToast())
        } finally {
            version.add("versionCode", code)
        }
    }

    @Test
    fun adultSwitchIsSyncedAndTheLoginStateShown() {
        val user = signedInUser()
        SessionStore.setUserInfo(UserInfo(user["key"].asString, user["userId"].asInt))
        // Starting from 0 means that a stored 1 after the switch can only come from this test.
        SettingStore.prefs.putInt("cat2_handle", 0)
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.sign_out), activity.binding.loginStatus.text.toString())
        activity.binding.switchCat2.isChecked = true
        // Waits until the server holds adult "1" for this user; after that, the local store should
        // read 1.
        awaitMain { user["settings"].asJsonObject["adult"].asString.takeIf { it == "1" } }
        assertEquals(1, SettingStore.getCat2Handle())
    }

    @Test
    fun feedbackRowOpensFeedback() {
        val activity = open()
        activity.binding.clFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginRowOpensTheLoginSheetOrConfirmsALogoutThatRestartsHomeOnTheFirstTab() {
        // With no session, tapping the clVersion row shows the login dialog; later, with a
        // session, the same row asks to confirm logout.
        SessionStore.setUserInfo(null)
        val out = open()
        out.binding.clVersion.performClick()
        assertTrue(out.loginDialog!!.isShowing)
        val user = signedInUser()
        val key = user["key"].asString
        SessionStore.setUserInfo(UserInfo(key, user["userId"].asInt))
        try {
            val activity = open()
            activity.binding.clVersion.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The logout dialog is picked by its message, since the activity can also hold the
            // update ConfirmDialog.
            val confirm = activity.supportFragmentManager.fragments.first { it is ConfirmDialog && it.message == app.getString(R.string.dialog_logout_title) } as ConfirmDialog
            confirm.dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()
            awaitMain { true.takeIf { !SessionStore.isLoggedIn() } }
            val home = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            // The restarted home intent must carry tab 0; -1 is what getIntExtra returns if the
            // extra is missing.
            assertEquals(0, home.getIntExtra("tab", -1))
        } finally {
            // The key read before logout is written back so later tests find the user signed in on
            // the server.
            user.addProperty("key", key)
        }
    }

    @Test
    fun downloadPathRowOpensThePathChoice() {
        val activity = open()
        // clClearCache is the row that opens DownloadPathActivity.
        activity.binding.clClearCache.performClick()
        assertEquals(DownloadPathActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun everyRowHasRoomToBeTappedAndAHiddenRowHidesItsControl() {
        val b = open().binding
        shadowOf(Looper.getMainLooper()).idle()
        // 48 dp converted to pixels with the display density; for example, at density 2.0 the
        // minimum is 96 px.
        val finger = 48 * app.resources.displayMetrics.density
        listOf(b.clAccount, b.clVersion, b.clAbout, b.clClearCache, b.clFeedback).forEach { assertTrue(it.height >= finger) }
        // Not a debug build and no late-night setting: those rows are hidden, and their switch and boxes with them.
        listOf(b.switchCat2, b.cbMediaCodecOnly, b.cbPreferSoftware, b.cbTestHost).forEach { assertFalse(it.isShown) }
    }
}
