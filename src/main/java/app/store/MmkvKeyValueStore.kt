/*
 * Adapts one MMKV instance to KeyValueStore by forwarding each call to the matching decode, encode
 * or remove method. A read of an absent key returns the caller's default, so the store can report
 * missing data without a separate contains check.
 */
package app.store

import com.tencent.mmkv.MMKV

/**
 * Holds no state besides the wrapped handle; MmkvStoreRegistry creates and caches these wrappers
 * by name.
 */
class MmkvKeyValueStore(private val mmkv: MMKV) : KeyValueStore {
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    override fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return mmkv.decodeString(key, defaultValue)
    }

    override fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    override fun remove(key: String) {
        mmkv.remove(key)
    }
}
