package com.selrevik.video

import android.os.Looper
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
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

    /**
     * Takes the windows of the activities a test left open off the screen: their layout listeners
     * would otherwise run during the next test's start, when there is no application yet.
     */
    fun closeActivities() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        Stage.values().flatMap { monitor.getActivitiesInStage(it) }.forEach { activity ->
            activity.window?.decorView?.let { runCatching { activity.windowManager.removeViewImmediate(it) } }
        }
    }

    /** Runs the main looper until [get] gives a value (network calls run on other threads). */
    fun <T> awaitMain(get: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value in time")
    }
}
