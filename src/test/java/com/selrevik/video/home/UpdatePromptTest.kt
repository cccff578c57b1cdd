/*
 * Checks that opening the home activity shows a ConfirmDialog with the server's update notes, an
 * update button and a skip button, and that the dialog cannot be dismissed by cancelling. It then
 * checks that confirming leads to UpdateChecker.updateApk being set.
 */
package com.selrevik.video.home

import app.update.UpdateChecker
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.view.dialog.ConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A class of its own: the version check is shared by the process and replays nothing to a later home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class UpdatePromptTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    @Test
    fun homeOffersTheServersNewerVersionWithASkipAndConfirmDownloadsIt() {
        // Reading the shared server property only evaluates it before the activity is built; the
        // value itself is discarded.
        TestServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = awaitMain { activity.supportFragmentManager.fragments.firstOrNull { it is ConfirmDialog } as ConfirmDialog? }
        assertEquals("Faster start-up.", dialog.message)
        assertEquals(activity.getString(R.string.version_update), dialog.confirmText)
        assertEquals(activity.getString(R.string.skip_version), dialog.cancelText)
        assertFalse(dialog.isCancelable)
        // The confirm callback is invoked directly, without clicking a view. awaitMain then waits
        // on a block that stays null until UpdateChecker.updateApk is set.
        dialog.onConfirm!!.invoke()
        awaitMain { UpdateChecker.updateApk }
    }
}
