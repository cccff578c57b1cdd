package com.selrevik.video.net

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tasks.OidRequestTask

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class OidRequestTest {
    private val server = TestServer.server

    private fun requestOid(): String? {
        val viewModel = SplashViewModel()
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
}
