/*
 * Runs OidRequestTask for a fresh SplashViewModel and reads the oid it produces. It checks that a
 * signed, enciphered exchange stores the server's oid, and that changing either the cipher key or
 * the signing key on the server yields no oid. It also checks that a debuggable build with the
 * test_host switch on talks to a separately started StubServer. Each key or setting change is
 * undone in finally, because the server data is shared across tests.
 */
package com.selrevik.video.net

import android.content.pm.ApplicationInfo
import android.os.Looper
import app.store.SettingStore
import app.AppContextHolder
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.viewmodel.SplashViewModel
import common.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import tasks.OidRequestTask

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class OidRequestTest {
    private val server = TestServer.server

    private fun requestOid(): String? {
        val viewModel = SplashViewModel()
        // runBlocking waits for the task to complete; idling the main looper then runs any work
        // queued there before oid is read.
        runBlocking { OidRequestTask(viewModel, null).invoke(this) }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.oid.value
    }

    @Test
    fun signedAndEncipheredOidRequestStoresTheServersOid() {
        val oid = requestOid()
        val row = server.list("oids").map { it.asJsonObject }
            .single { it["device"].asString == AppContextHolder.deviceCode }
        assertEquals(row["oid"].asString, oid)
        assertEquals(oid, AppSettings.oid())
    }

    @Test
    fun answerUnderAnotherCipherKeyGivesNoOid() {
        val keys = server.data.getAsJsonObject("keys")
        val cipher = keys["cipher"].asString
        // Only the server's cipher key is changed, and the test expects the request to end with a
        // null oid.
        keys.addProperty("cipher", "another key")
        try {
            assertNull(requestOid())
        } finally {
            keys.addProperty("cipher", cipher)
        }
    }

    @Test
    fun requestSignedWithAnotherKeyIsRefused() {
        val keys = server.data.getAsJsonObject("keys")
        val sign = keys["sign"].asString
        keys.addProperty("sign", "another key")
        try {
            assertNull(requestOid())
        } finally {
            keys.addProperty("sign", sign)
        }
    }

    @Test
    fun debugTestHostSwitchSendsPlainRequestsToTheTestServer() {
        val testServer = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Three conditions are set together: the system property with the second server's URL, the
        // debuggable flag and the test_host preference. The finally block undoes all of them and
        // stops that server.
        System.setProperty("api.test.url", testServer.baseUrl())
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        SettingStore.prefs.putBoolean("test_host", true)
        try {
            val oid = requestOid()
            val row = testServer.list("oids").single().asJsonObject
            assertEquals(row["oid"].asString, oid)
        } finally {
            SettingStore.prefs.putBoolean("test_host", false)
            System.clearProperty("api.test.url")
            testServer.stop()
        }
    }
}
