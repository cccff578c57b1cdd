package config

import androidx.lifecycle.MutableLiveData

/**
 * The search box hint (the hot keyword), from the global config.
 */
object SearchConfig {
    val hotKeyword = MutableLiveData<String>()
}
