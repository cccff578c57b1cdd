/*
 * Reads and clears VideoRecord entries, stored as JSON under caller-chosen keys, and reads a
 * per-series aspect ratio int.
 */
package app.store

import com.tencent.mars.xlog.Log
import util.StringUtils
import serialization.GsonHolder

object VideoRecordStore {
    val store: KeyValueStore = MmkvStoreRegistry.open("video_record")

    fun getLastRecord(key: String): VideoRecord? {
        val json = store.getString(key, null)
        // A missing or empty value returns null before any logging or parsing.
        if (StringUtils.isEmpty(json)) {
            return null
        }
        Log.i("VideoRecordPref", "get last record : $json")
        return GsonHolder.gson.fromJson(json, VideoRecord::class.java)
    }

    fun clearRecord(key: String) {
        Log.i("VideoRecordPref", "clear record : $key")
        store.remove(key)
    }

    fun getAspectRatio(seriesId: String): Int {
        // Reads "aspect_ratio_" plus the series id, so "42" reads "aspect_ratio_42"; an unset key
        // gives 0.
        return store.getInt("aspect_ratio_$seriesId", 0)
    }
}
