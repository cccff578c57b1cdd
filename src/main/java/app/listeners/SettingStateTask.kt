/*
 * Keeps the settings screen's login status label in step with the session's user info.
 */
package app.listeners

import app.store.SessionStore
import com.selrevik.video.R
import com.selrevik.video.activity.SettingActivity
import kotlinx.coroutines.flow.collectLatest

class SettingStateTask(private val activity: SettingActivity) {

    suspend fun run() {
        // Refresh the account entry whenever the user info changes
        SessionStore.userInfoFlow.collectLatest {
            activity.binding.loginStatus.setText(
                if (SessionStore.getUserInfo() == null) activity.getString(R.string.settings)
                else activity.getString(R.string.sign_out)
            )
        }
    }
}
