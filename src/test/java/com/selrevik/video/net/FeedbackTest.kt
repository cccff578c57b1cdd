/*
 * Exercises FeedbackViewModel.submit against the shared server. It creates files of set sizes and
 * ages in the xlog and crash directories, submits, and waits for the result. It then reads back
 * the stored feedback row and unzips the uploaded blob that the row points to.
 */
package com.selrevik.video.net

import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.viewmodel.FeedbackViewModel
import common.SurfaceBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.ErrorState
import result.SuccessState
import java.io.ByteArrayInputStream
import java.io.File
import java.io.RandomAccessFile
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class FeedbackTest {
    private val server = TestServer.server

    /**
     * Creates an empty file of the given size by extending it with setLength. It dates the file
     * one hour ahead minus age minutes, so age 0 is the newest; for example, age 3 gives a time 57
     * minutes in the future.
     */
    private fun file(dir: String, name: String, size: Long, age: Int): File =
        File(dir, name).apply {
            parentFile!!.mkdirs()
            RandomAccessFile(this, "rw").use { it.setLength(size) }
            setLastModified(System.currentTimeMillis() + 3_600_000L - age * 60_000L)
        }

    @Test
    fun submitZipsTheLogsAsTheRulesSayUploadsThemAndSendsTheFeedback() {
        val xlog = SurfaceBinder.xlogDir
        file(xlog, "big.xlog", 4_000_000, 0)
        file(xlog, "b.xlog", 10, 1)
        file(xlog, "c.xlog", 10, 2)
        file(xlog, "d.xlog", 10, 3)
        file(SurfaceBinder.crashDir, "crash1.txt", 5, 0)
        file(SurfaceBinder.crashDir, "crash2.txt", 5, 0)
        // logs.txt is the oldest file here, at age 9, yet the expected set keeps it while leaving
        // out d.xlog at age 3.
        file(xlog, "logs.txt", 7, 9)

        val result = FeedbackViewModel().submit("It stalls", "me@example.com")
        val state = awaitMain { result.value }
        assertTrue(state.toString(), state is SuccessState)

        val row = server.list("feedback").last().asJsonObject
        assertEquals("It stalls", row["content"].asJsonObject["desc"].asString)
        assertEquals("me@example.com", row["contact"].asString)
        val names = mutableSetOf<String>()
        // The row's fid names the uploaded blob under the upload/ prefix; entry names are
        // collected until nextEntry returns null.
        ZipInputStream(ByteArrayInputStream(server.blobs["upload/" + row["fid"].asString])).use { zip ->
            while (true) names += (zip.nextEntry ?: break).name
        }
        // The oversized newest log takes one of the three slots; crash files and logs.txt all go.
        assertEquals(setOf("b.xlog", "c.xlog", "crash1.txt", "crash2.txt", "logs.txt"), names)
    }

    @Test
    fun serverRejectionIsReportedWithItsMessage() {
        file(SurfaceBinder.xlogDir, "a.xlog", 10, 0)
        // A whitespace-only description is submitted here, and the server's refusal text comes
        // back as the ErrorState message.
        val result = FeedbackViewModel().submit("  ", "")
        val state = awaitMain { result.value }
        assertEquals("empty feedback", (state as ErrorState).message)
    }
}
