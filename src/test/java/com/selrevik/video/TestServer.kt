package com.selrevik.video

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * The stand-in server for the tests: started once, on a free loopback port, and set as the app's
 * server address before the app's first call.
 */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start().also { System.setProperty("api.url", it.baseUrl()) }
    }

    /** Runs the main looper until [get] gives a value (network calls run on other threads). */
    fun <T> awaitMain(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value in time")
    }
}
