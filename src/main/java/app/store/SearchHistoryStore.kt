/*
 * Loads the saved search history, a JSON list of strings under "resource-search-history", into an
 * in-memory LinkedList the first time it is requested. A lock and a volatile flag guard the load.
 */
package app.store

import json.gson.GsonHelper
import serialization.GsonHolder
import java.util.LinkedList

object SearchHistoryStore {
    val store: KeyValueStore = MmkvStoreRegistry.open("search-history")

    val history = LinkedList<String>()

    @Volatile
    var loaded = false
        private set

    private val lock = Any()

    fun loadHistory() {
        if (loaded) return
        synchronized(lock) {
            if (!loaded) {
                val json = store.getString("resource-search-history")
                val list = GsonHelper.parseList(json, String::class.java, GsonHolder.gson)

                // Clears the list before filling it, so the one load replaces whatever was in the
                // list.
                history.clear()
                history.addAll(list)

                loaded = true
            }
        }

    }
}
