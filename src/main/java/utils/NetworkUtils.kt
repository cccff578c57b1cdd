package utils

import android.content.Context
import android.net.ConnectivityManager

/** The state of the device's active network connection. */
object NetworkUtils {
    @Suppress("DEPRECATION")
    private fun activeNetwork(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    @JvmStatic
    fun isConnected(context: Context): Boolean = activeNetwork(context)?.isConnected == true

    /** True when the active connection is a connected Wi-Fi network. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifi(context: Context): Boolean =
        activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}
