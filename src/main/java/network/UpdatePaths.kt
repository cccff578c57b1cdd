package network

import android.content.Context
import app.AppContextHolder
import app.network.intercept.ServiceLocator
import retrofit2.Retrofit

/**
 * Where the update check goes and where the downloaded update is kept.
 */
object UpdatePaths {
    /** The context whose cache folder holds the downloaded apk. */
    val host: Context get() = AppContextHolder.context

    val retrofit: Retrofit get() = ServiceLocator.serviceFactory

    val path = Paths

    object Paths {
        /** The version check. */
        fun url(): String = ServiceLocator.baseUrl + "app/version/ANDROID/1.0"

        /** The version check that also counts an installed update. */
        val url: String get() = ServiceLocator.baseUrl + "app/version/incr/ANDROID/1.0"
    }
}
