/*
 * Loads the global config, replaces the view model's notices with the config's notices sorted by
 * display index, then publishes the config.
 */
package viewmodel.home.tasks

import androidx.lifecycle.MutableLiveData
import common.AppSettings
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.viewmodel.home.HomeViewModel

internal suspend fun HomeViewModel.loadConfigCoroutine(config: MutableLiveData<GlobalConfigResponse>) {
    val globalConfig = AppSettings.loadGlobalConfig()

    // A null config or notice list leaves the existing notices unchanged, but config.value is
    // still set, possibly to null.
    globalConfig?.notices?.sortedWith(NoticeDisplayComparator())?.let {
        this.notices.clear()
        this.notices.addAll(it)
    }

    config.value = globalConfig
}
