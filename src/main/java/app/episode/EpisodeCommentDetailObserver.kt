/*
 * Runs one of five observer bodies for the comment detail screen, chosen by kind. They refresh the
 * adapter, schedule a scroll restore, apply a state value, adjust the orientation lock, or reset
 * and restyle the input menu. The values 3, 4 and 5 drive the last two bodies.
 */
package app.episode

import androidx.lifecycle.Observer
import ui.ViewAnimUtils
import com.selrevik.video.R
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import display.OrientationHelper

// ── Observer anonymous objects ──────────────────────────────────────────────

class EpisodeCommentDetailObserver(
    val instance: EpisodeCommentDetail,
    // Selects which observer body runs.
    val kind: Int,
) : Observer<Any?> {
    /**
     * kind selects the body, and value must match it: Int for 2, EpComment? for 1, and Int? for
     * the others.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 ignore the observed value.
            0 -> {
                (instance.adapter).notifyDataSetChanged()
            }
            1 -> {
                instance.scheduleScrollRestore()
            }
            2 -> {
                // A null value fails this non-null cast.
                val integer = value as Int
                instance.applyState(integer)
            }
            3 -> {
                val integer = value as Int?
                if (instance.isEmojiPanelShown()) {
                    // While the emoji panel is shown, orientation is unlocked whatever the value.
                    // Otherwise only 5 locks portrait, and other values change nothing.
                    OrientationHelper.unlockOrientation(instance)
                } else if (integer == 5) {
                    OrientationHelper.lockPortrait(instance)
                }
            }
            else -> {
                // Every kind above 3 runs here. Values other than 3, 4 and 5, null included, do
                // nothing.
                val integer = value as Int?
                when {
                    // 5 clears input focus, the reply target and both shown flags, and sets the
                    // normal menu background.
                    integer == 5 -> {
                        instance.binding.emojiInput.clearFocus()
                        instance.viewModel.replyTarget.value = null
                        instance.isKeyboardShown = false
                        instance.emojiShown = false
                        instance.binding.layoutMenu
                            .setBackgroundDrawable(instance.resources.getDrawable(R.drawable.bg_edit_view_bottom_normal))
                    }

                    // 4 and 3 both dismiss an open emoji panel. They differ only in the menu
                    // background: normal for 4, click for 3.
                    integer == 4 -> {
                        if (instance.isEmojiPanelShown()) {
                            ViewAnimUtils.dismiss(instance.emojiPopup)
                        }
                        instance.binding.layoutMenu
                            .setBackgroundDrawable(instance.resources.getDrawable(R.drawable.bg_edit_view_bottom_normal))
                    }

                    integer == 3 -> {
                        if (instance.isEmojiPanelShown()) {
                            ViewAnimUtils.dismiss(instance.emojiPopup)
                        }
                        instance.binding.layoutMenu
                            .setBackgroundDrawable(instance.resources.getDrawable(R.drawable.bg_edit_view_bottom_click))
                    }
                }
            }
        }
    }
}
