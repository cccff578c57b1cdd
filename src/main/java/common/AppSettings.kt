package common

import api.ApiService
import config.SearchConfig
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

    /** How many episodes may be downloaded at most: the global config's playDownloadLimit. */
    fun maxDownloadCount(): Int = globalConfigResponse?.configs?.playDownloadLimit ?: DEFAULT_MAX_DOWNLOAD_COUNT

    fun getMaxDownloadCount(): Int = maxDownloadCount()

    /** The cap until the server's config has come. */
    const val DEFAULT_MAX_DOWNLOAD_COUNT = 100

    /** Fetches the global config (with its notices); null when the request fails. */
    suspend fun loadGlobalConfig(): GlobalConfigResponse? = try {
        ApiService.api.globalConfig().takeIf { it.isSucceed }?.also {
            globalConfigResponse = it
            it.configs?.searchSuggestions?.let { hint -> SearchConfig.hotKeyword.postValue(hint) }
        }
    } catch (e: Exception) {
        null
    }
}
