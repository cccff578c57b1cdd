package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.store.SettingStore
import com.selrevik.video.viewmodel.SettingViewModel
import dispatch.AppDispatchers
import kotlinx.coroutines.withContext

/**
 * App-wide state the screens follow.
 */
object AppInitializer {
    private val cat2State = MutableLiveData<Int>()

    /**
     * The content-gate setting for catId-2 channels (SettingStore's cat2 handle) after each change
     * made through [updateFlag]; screens that list channels rebuild them when it changes.
     */
    val state: LiveData<Int> get() = cat2State
    val pageNumber: LiveData<Int> get() = cat2State

    /** The channel the home feed starts on, once one is set. */
    val defaultChannel = MutableLiveData<Int>()

    /** Shows (true) or hides (false) the catId-2 channels. Call on the main thread. */
    fun updateFlag(enabled: Boolean) {
        val value = if (enabled) 1 else 0
        SettingStore.cat2Handle = value
        cat2State.value = value
    }

    /** The settings screen's adult-content (cat2) switch: stored, announced and synced to the server. */
    suspend fun applyPrivacy(enable: Boolean) {
        withContext(AppDispatchers.main) { SettingViewModel().updateAdultSetting(enable) }
    }
}
