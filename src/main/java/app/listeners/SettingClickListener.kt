/*
 * Dispatches settings screen clicks by kind: 0 closes the screen, 1 either logs in or asks to log
 * out, 2 opens the download path screen, and any other kind opens the feedback screen.
 */
package app.listeners

import android.content.Intent
import android.view.View
import i9.ResourceIds
import app.store.SessionStore
import com.selrevik.video.activity.DownloadPathActivity
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.util.video.R
import com.selrevik.video.view.dialog.ConfirmDialog

class SettingClickListener (
    private val settingActivity: SettingActivity,
    private val clickKind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickKind) {
            0 -> {
                settingActivity.finish()
            }

            1 -> {
                // Logged-out users get a fresh email login sheet, stored on the activity in place
                // of any earlier one; logged-in users get a logout confirmation instead.
                if (!SessionStore.instance.isLoggedIn) {
                    settingActivity.loginDialog = EmailLoginSheetDialog(settingActivity)
                    settingActivity.loginDialog!!.show()
                } else {
                    val dialog = ConfirmDialog(
                        R.string.dialog_logout_title,
                        R.string.dialog_logout_msg,
                        R.string.exit,
                        RestartMainAction(settingActivity)
                    )
                    // The confirm and cancel texts use the switch's checked and unchecked colors.
                    dialog.confirmTextColor = ResourceIds.color(R.color.color_switch_checked)
                    dialog.cancelTextColor = ResourceIds.color(R.color.color_switch_uncheck)
                    // The dialog is shown through the activity's fragment manager, with an empty
                    // tag.
                    dialog.show(settingActivity.supportFragmentManager, "")
                }
            }

            2 -> {
                // Both screens are opened with explicit intents naming the target class, and no
                // extras are passed.
                val intent = Intent()
                intent.setClass(settingActivity, DownloadPathActivity::class.java)
                settingActivity.startActivity(intent)
            }

            else -> {
                val intent = Intent()
                intent.setClass(settingActivity, FeedbackActivity::class.java)
                settingActivity.startActivity(intent)
            }
        }
    }
}
