package ui

import app.AppContextHolder
import app.store.SettingStore
import com.vanniktech.emoji.EmojiPopup

object ViewAnimUtils {
    /** The debug-only test-host switch of the settings screen. */
    fun isTestMode(): Boolean = AppContextHolder.isDebug() && SettingStore.prefs.getBoolean("test_host", false)

    /** Closes the emoji panel if it is open. */
    fun dismiss(popup: EmojiPopup) {
        if (popup.isShowing) popup.dismiss()
    }
}
