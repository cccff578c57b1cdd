package app

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import app.store.MmkvStoreRegistry

/**
 * The application context and what the app reports about itself: version, channel, market,
 * device and whether this is the first run.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    lateinit var context: Context

    val appContext: Context get() = context

    fun context(): Context = context

    fun appContext(): Context = context

    fun get(): Context = context

    fun isDebug(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    val versionCode: Int get() = packageInfo.versionCode

    val currentVersionCode: Int get() = versionCode

    fun currentVersionCode(): Int = versionCode

    fun appVersionCode(): Int = versionCode

    val appVersion: String get() = packageInfo.versionName ?: ""

    fun appVersion(): String = appVersion

    fun getVersionName(): String = appVersion

    /** The distribution channel, from the manifest's meta-data "channel". */
    fun getChannel(): String = metaData("channel")

    /** The market this build is published in, from the manifest's meta-data "market_id". */
    val marketId: String get() = metaData("market_id")

    fun getClient(): String = "android"

    @get:SuppressLint("HardwareIds")
    val deviceCode: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** True on the first run of this installation (until the app starts again). */
    val isNewUser: Boolean by lazy {
        val store = MmkvStoreRegistry.open("app")
        val first = !store.getBoolean("launched", false)
        store.putBoolean("launched", true)
        first
    }

    /** A meta-data value of the manifest's application element, or "". */
    fun metaData(name: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(name)?.toString() ?: ""
}
