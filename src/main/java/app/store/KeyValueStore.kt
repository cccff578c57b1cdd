/*
 * Declares the typed get, put and remove calls that every store uses, so callers never touch MMKV
 * directly; the Int and String getters supply defaults.
 */
package app.store

interface KeyValueStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)

    fun getInt(key: String, defaultValue: Int = 0): Int
    fun putInt(key: String, value: Int)

    fun getString(key: String, defaultValue: String? = null): String?
    fun putString(key: String, value: String)

    fun remove(key: String)
}
