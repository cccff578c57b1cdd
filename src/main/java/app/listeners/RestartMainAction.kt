/*
 * Callback that logs out of SessionStore, then opens MainActivity on tab 0 from the settings
 * activity.
 */
package app.listeners

import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SettingActivity
import app.store.SessionStore

internal class RestartMainAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        SessionStore.logout()
        MainActivity.startWithTab(activity, 0)
    }
}
