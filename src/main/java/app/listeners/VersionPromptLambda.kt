/*
 * Turns a successful version check into an update prompt on the settings screen. States that
 * arrive while the screen is in the background, non-success states and entities without a valid
 * URL are dropped. A version that is not newer only shows a toast.
 */
package app.listeners

import com.selrevik.video.R
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.selrevik.video.view.dialog.ConfirmDialog
import app.context.ContextProvider
import toast.ToastUtils
import app.AppContextHolder
import app.strings.isUrl
import result.ResultState
import result.SuccessState

internal fun SettingActivity.handleVersionState(state: ResultState<*>?) {
    if (!isForeground) return
    when (state) {
        is SuccessState -> {
            val response = state.data as VersionResponse
            val info = response.entity?.takeIf { fileInfo ->
                fileInfo.url.isUrl()
            } ?: return

            // Equal codes count as current: remote 42 against installed 42 shows the toast.
            if (info.versionCode <= AppContextHolder.currentVersionCode()) {
                ToastUtils.show(R.string.newest_version)
                return
            }

            // With updateType 2, the positive button reads quit and no cancel button is offered.
            val isForceUpdate = info.updateType == 2

            val updateMessage = info.content

            val positiveBtnText =
                ContextProvider.contextGetter().getString(
                    if (isForceUpdate) R.string.quit
                    else R.string.tips_update
                )

            val negativeBtnText =
                if (isForceUpdate.not()) ContextProvider.contextGetter().getString(R.string.cancel) else null

            ConfirmDialog(
                updateMessage,
                positiveBtnText,
                negativeBtnText,
                SettingUpdateAction(this, info),
                ForceQuitAction(isForceUpdate)
            ).apply {
                // The dialog can't be dismissed with back or an outside tap; it closes only
                // through its buttons.
                isCancelable = false
            }.show(supportFragmentManager, null)
        }

        else -> Unit
    }
}
