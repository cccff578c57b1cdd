/*
 * Drives FeedbackActivity through its views. A blank message is refused with a toast, adds nothing
 * to the server's feedback list and leaves the screen open. A filled message with a contact is
 * stored on the server, confirmed by a toast, and closes the screen. Both tests build the activity
 * with Robolectric and compare server state before and after the send button's click.
 */
package com.selrevik.video.net

import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.FeedbackActivity
import common.SurfaceBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class FeedbackActivityTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun blankTextIsNotSent() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Counting rows first lets the test check that the blank send adds none, whatever earlier
        // tests left in the list.
        val sent = server.list("feedback").size()
        // Three spaces make the input whitespace-only, which is expected to count as empty.
        activity.binding.contentInput.setText("   ")
        activity.binding.btnSecondary.performClick()
        assertEquals(app.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast())
        assertEquals(sent, server.list("feedback").size())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun feedbackIsSentWithItsContactThenTheScreenCloses() {
        // A log file is written into the xlog directory before the screen opens, so the send runs
        // with an existing log on disk.
        File(SurfaceBinder.xlogDir, "today.xlog").apply { parentFile!!.mkdirs(); writeText("log line") }
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.binding.contentInput.setText("Playback stops after the intro")
        activity.binding.contactInput.setText("me@example.com")
        activity.binding.btnSecondary.performClick()
        // takeIf turns false into null, so awaitMain keeps waiting until the activity is
        // finishing.
        awaitMain { activity.isFinishing.takeIf { it } }
        val row = server.list("feedback").last().asJsonObject
        assertEquals("Playback stops after the intro", row["content"].asJsonObject["desc"].asString)
        assertEquals("me@example.com", row["contact"].asString)
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
    }
}
