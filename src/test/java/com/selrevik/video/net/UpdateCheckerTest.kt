/*
 * Exercises UpdateChecker's two flows: checkVersion publishes a VersionResponse result into
 * versionState, and startDownload publishes the downloaded file into apkState. Each flow is
 * awaited by a GlobalScope collector started before the call, and its Deferred is then polled with
 * awaitMain until it completes.
 */
package com.selrevik.video.net

import app.update.UpdateChecker
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.netapi.response.VersionResponse
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.SuccessState
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class UpdateCheckerTest {
    private val server = TestServer.server

    private fun download(url: String, versionName: String): File {
        // UNDISPATCHED runs the collector up to its first suspension on this thread, so collection
        // has begun before startDownload can emit.
        val apk = GlobalScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { UpdateChecker.apkState.filterNotNull().first() }
        UpdateChecker.startDownload(url, versionName)
        return awaitMain { if (apk.isCompleted) apk.getCompleted() else null }
    }

    @Test
    fun checkFindsTheServersVersionAndTheApkIsDownloadedThenReused() {
        val state = GlobalScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { UpdateChecker.versionState.filterNotNull().first() }
        UpdateChecker.checkVersion(false)
        val result = awaitMain { if (state.isCompleted) state.getCompleted() else null }
        val info = ((result as SuccessState).data as VersionResponse).entity!!
        assertEquals(990, info.versionCode)
        assertTrue(info.url.startsWith(server.baseUrl()))

        val apk = download(info.url, info.versionName)
        // The length and first six bytes are compared with the file the server serves.
        assertEquals(4096L, apk.length())
        assertTrue(String(apk.readBytes(), 0, 6) == "PK apk")

        // Within the hour the same version is taken from disk: the server no longer has it.
        val version = server.data.getAsJsonObject("version")
        // The server's versionName changes, but the download asks for the old name; getting back
        // an equal File shows it was reused. The name is reset in finally.
        version.addProperty("versionName", "9.9.1")
        try {
            assertEquals(apk, download(info.url, info.versionName))
        } finally {
            version.addProperty("versionName", "9.9.0")
        }
    }
}
