/*
 * Reads and writes app settings in the "setting" store: the cat2_handle flag, the download
 * directory, the decoder mode and the last UPnP device id. Values are plain ints and strings,
 * except the download directory, which is stored as Gson JSON.
 */
package app.store

import android.os.Environment
import json.gson.GsonHelper
import serialization.GsonHolder
import storage.StorageUtil.SdcardDir
import app.AppContextHolder

object SettingStore {
    val store: KeyValueStore = MmkvStoreRegistry.open("setting")

    /**
     * Same store as store, under a second name.
     */
    val prefs: KeyValueStore get() = store

    /**
     * The setter always writes, but the getter may ignore the stored value for some channels.
     */
    var cat2Handle: Int
        @JvmName("cat2Handle") get() = getCat2Handle()
        set(value) = store.putInt("cat2_handle", value)

    fun getCat2Handle(): Int {
        // A channel containing "google" or "awesome" always yields 0; otherwise the stored value
        // is returned, or -1 if none was saved.
        return if (AppContextHolder.getChannel().contains("google") || AppContextHolder.getChannel().contains("awesome")) {
            0
        } else store.getInt("cat2_handle", -1)
    }

    fun isCat2Handle(): Boolean {
        // Skips the channel override and defaults to 0, so this is true only when 1 is stored.
        return store.getInt("cat2_handle") == 1
    }

    fun getDownloadSdcard(): SdcardDir? {
        val json = store.getString("download_sdcard")
        // On the first read, when nothing is saved, the default external storage path is built,
        // persisted, and returned.
        if (json.isNullOrEmpty()) {
            return SdcardDir(Environment.getExternalStorageDirectory().path, true, true).also {
                store.putString("download_sdcard", GsonHelper.toJson(it, GsonHolder.gson))
            }
        }
        return GsonHelper.fromJson(json, SdcardDir::class.java, GsonHolder.gson)
    }

    fun setDownloadSdcard(sdcard: SdcardDir?) {
        if (sdcard == null) {
            store.remove("download_sdcard")
        } else {
            store.putString("download_sdcard", GsonHelper.toJson(sdcard, GsonHolder.gson))
        }
    }

    fun setDecoderMode(decoderMode: Int) {
        store.putInt("decoder_mode", decoderMode)
    }

    fun getLastUpnpDevice(): String? {
        return store.getString("last_upnp_device")
    }

    fun lastUpnpDevice(): String? = getLastUpnpDevice()

    fun setLastUpnpDevice(udnId: String) = store.putString("last_upnp_device", udnId)
}
