package common

import api.ApiService
import app.store.KeyValueStore
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import app.store.MmkvStoreRegistry

/**
 * App-wide settings kept in the "app" store: the oid the server gave this installation, and the
 * store itself for other keys.
 */
object AppSettings {
    val store: KeyValueStore by lazy { MmkvStoreRegistry.open("app") }

    val keyValueStore: KeyValueStore get() = store

    var oid: String
        get() = store.getString("oid") ?: ""
        set(value) = store.putString("oid", value)

    fun oid(): String? = store.getString("oid")

    /** The last global config the server gave. */
    var globalConfigResponse: GlobalConfigResponse? = null

    /** Fetches the global config (with its notices); null when the request fails. */
    suspend fun loadGlobalConfig(): GlobalConfigResponse? = try {
        ApiService.api.globalConfig().takeIf { it.isSucceed }?.also { globalConfigResponse = it }
    } catch (e: Exception) {
        null
    }
}
