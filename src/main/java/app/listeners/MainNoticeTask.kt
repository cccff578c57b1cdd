/*
 * Shows the view model's pending notices one at a time as non-cancelable confirm dialogs. Each run
 * removes the first notice and shows it. Both button actions call run again, so the queue drains
 * one dialog after another until it is empty.
 */
package app.listeners

import app.context.ContextProvider
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.view.dialog.ConfirmDialog

class MainNoticeTask(
    private val activity: MainActivity,
) {
    fun run() {
        val notices = activity.homeViewModel.notices
        // The notice is removed before it is checked. A notice with null content is therefore
        // dropped without a dialog, and the chain stops even if later notices remain.
        val notice = notices.removeFirstOrNull()
        val content = notice?.content
        if (notice == null || content == null) return
        val jumpUrl = notice.jumpUri
        // A null or empty jump link both give hasJump false, which selects the plain confirm label
        // and adds a cancel button.
        val hasJump = jumpUrl?.isNotEmpty() == true
        val confirm =
            if (hasJump) activity.getString(R.string.notice_confirm) else activity.getString(R.string.confirm)
        // Only notices without a jump target get a cancel button
        val cancel = if (!hasJump) ContextProvider.contextGetter().getString(R.string.cancel) else null
        val confirmAction = NoticeConfirmAction(hasJump, activity, notice)
        val cancelAction = NoticeCancelAction(activity)
        val noticeDialog = ConfirmDialog(content, confirm, cancel, confirmAction, cancelAction)
        // Back press and outside taps can't dismiss it, so the queue advances only through a
        // button action.
        noticeDialog.isCancelable = false
        noticeDialog.show(activity.supportFragmentManager, null)
    }
}
