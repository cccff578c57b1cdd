/*
 * Sends events to Firebase and, when the manifest has a Flurry key, to Flurry, logging each one to
 * xlog first. Every logEvent call runs ensureInit, whose one-time body starts Flurry and flushes
 * the queued user properties. report, reportEvent and AnalyticsReporter.report all end in
 * logEvent.
 */
package analytics

import android.os.Bundle
import app.AppContextHolder
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mars.xlog.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Event and user-property reporting to the analytics services. User properties set before
 * [ensureInit] wait in [pendingUserProperties]. Flurry is only used when the build names its key
 * (meta-data "flurry_key"); this build names none.
 */
object Analytics {
    val initialized = AtomicBoolean(false)
    val pendingUserProperties: MutableMap<String, String> = ConcurrentHashMap()

    val firebaseEnabled = true
    val flurryEnabled: Boolean get() = flurryKey.isNotEmpty()
    /**
     * Read once; "" (no such meta-data) turns Flurry off.
     */
    private val flurryKey: String by lazy { AppContextHolder.metaData("flurry_key") }

    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(AppContextHolder.context) }

    val instance: Analytics get() = this

    fun ensureInit() {
        // compareAndSet lets only the first caller, on any thread, run the body. Later calls
        // return even while that first flush is still running.
        if (!initialized.compareAndSet(false, true)) return
        if (flurryEnabled) FlurryAgent.Builder().build(AppContextHolder.context, flurryKey)
        for ((key, value) in pendingUserProperties) {
            if (firebaseEnabled) firebaseAnalytics.setUserProperty(key, value)
            if (flurryEnabled) FlurryAgent.UserProperties.add(key, value)
        }
        pendingUserProperties.clear()
    }

    fun logEvent(name: String, params: Map<String, String>?) {
        ensureInit()
        Log.i("Analytics", "$name $params")
        if (firebaseEnabled) {
            // A null params map gives an empty Bundle.
            firebaseAnalytics.logEvent(name, Bundle().apply { params?.forEach { (k, v) -> putString(k, v) } })
        }
        if (flurryEnabled) FlurryAgent.logEvent(name, params ?: emptyMap())
    }

    /**
     * Null values become "", so {"id": null} is sent as id="".
     */
    fun report(name: String, params: Map<String, String?>?) = logEvent(name, params?.mapValues { it.value ?: "" })

    fun reportEvent(name: String, params: Map<String, String>?) = logEvent(name, params)

    object AnalyticsReporter {
        fun report(name: String, params: Map<String, String>?) = logEvent(name, params)
    }
}
