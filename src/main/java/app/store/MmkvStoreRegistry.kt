/*
 * Initializes MMKV once and hands out key-value stores by name. Each wrapper is cached in a
 * concurrent map, so a later open of the same name returns the cached wrapper.
 */
package app.store

import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import config.MmkvPaths

object MmkvStoreRegistry {
    private val lock = Any()
    private val stores = ConcurrentHashMap<String, KeyValueStore>()

    private var initialized = false

    /**
     * Checks the flag once outside the lock and again inside it, so only one thread runs
     * MMKV.initialize.
     */
    fun ensureInitialized() {
        if (initialized) return
        synchronized(lock) {
            if (initialized) return
            MMKV.initialize(MmkvPaths.rootDir) { libName -> System.loadLibrary(libName) }
            initialized = true
        }
    }

    fun open(name: String, mode: Int = 0): KeyValueStore {
        ensureInitialized()
        // Keeps the mode from the first open only; a later call with another mode returns the
        // cached wrapper.
        val store = stores[name] ?: MmkvKeyValueStore(MMKV.mmkvWithID(name, mode))
        stores[name] = store
        return store
    }
}
