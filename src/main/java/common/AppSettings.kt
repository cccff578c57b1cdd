package common

import app.store.KeyValueStore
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
}
