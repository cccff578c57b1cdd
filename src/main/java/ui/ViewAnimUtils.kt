package ui

import app.AppContextHolder
import app.store.SettingStore

object ViewAnimUtils {
    /** The debug-only test-host switch of the settings screen. */
    fun isTestMode(): Boolean = AppContextHolder.isDebug() && SettingStore.prefs.getBoolean("test_host", false)
}
