/*
 * Checks whether a comment belongs to the session's user and, if so, shows a list sheet offering
 * delete or edit, returning true; otherwise it returns false and shows nothing. Choosing delete
 * hands the comment to the view model. Choosing edit copies the comment's message into the emoji
 * input as plain text, tells the view model which comment is being edited, and sets a flag. The
 * close handler reads that flag to focus the input.
 */
package app.episode

import app.store.SessionStore
import com.maxkeppeler.sheets.option.OptionSheet as OptionsSheet
import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import util.KeyboardUtils
import qa.HtmlTextUtils

class CommentOwnerCheck(private val dialogue: EpisodeCommentDialogue) : (EpComment) -> Boolean {
    override fun invoke(comment: EpComment): Boolean {
        var ret = false
        val userId = comment.user?.userId
        val selfId = SessionStore.instance.getUserId()
        if (userId == selfId) {
            ret = true
            // This flag is captured by both sheet callbacks and set only by the edit choice, so
            // closing after delete or cancel leaves the keyboard hidden.
            var showKeyboard = false
            val optionsSheet = OptionsSheet()
            optionsSheet.build(dialogue.requireActivity()) {
                displayMode(DisplayMode.LIST)
                displayButtons(true)
                onNegative(dialogue.getString(R.string.cancel)) { }
                with(
                    Option(dialogue.getString(R.string.delete)),
                    Option(dialogue.getString(R.string.edit))
                )
                // The index follows the order of the options above: 0 is delete and 1 is edit.
                onPositive { index, _ ->
                    when (index) {
                        0 -> dialogue.viewModel.deleteComment(comment)
                        1 -> {
                            comment.message?.let {
                                // fromHtml turns the stored markup into plain text, so the edit
                                // starts from readable text rather than tags.
                                dialogue.binding.emojiInput.setText(HtmlTextUtils.fromHtml(it).toString())
                            }
                            showKeyboard = true
                            dialogue.viewModel.editComment(comment)
                        }
                    }
                }
                onClose {
                    // After choosing "edit", put the cursor at the end and open the keyboard
                    if (showKeyboard) {
                        dialogue.binding.emojiInput.setSelection(dialogue.binding.emojiInput.text?.length ?: 0)
                        KeyboardUtils.showSoftInput(
                            dialogue.keyboardOwner(),
                            optionsSheet.requireActivity(),
                            dialogue.binding.emojiInput,
                            300
                        )
                    }
                }
            }
            optionsSheet.show()
        }

        return ret
    }
}
