package app.episode

import app.store.SessionStore
import com.maxkeppeler.sheets.options.OptionsSheet
import com.maxkeppeler.sheets.options.a_2
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import util.KeyboardUtils
import ui.OptionText
import qa.HtmlTextUtils

class CommentOwnerCheck(private val dialogue: EpisodeCommentDialogue) : (EpComment) -> Boolean {
    /**
     * Returns true and shows the options sheet only when the comment's user id equals the session
     * user id. Otherwise it returns false and shows nothing.
     */
    override fun invoke(comment: EpComment): Boolean {
        var ret = false
        val userId = comment.user?.userId
        val selfId = SessionStore.instance.getUserId()
        if (userId == selfId) {
            ret = true
            // Both lambdas below capture this flag, so the keyboard block reads what the edit
            // branch set.
            var showKeyboard = false
            val optionsSheet = OptionsSheet()
            optionsSheet.o(dialogue.requireActivity()) {
                p(a_2.LIST)
                C = true
                k(dialogue.getString(R.string.cancel)) { }
                t(
                    OptionText(dialogue.getString(R.string.delete)),
                    OptionText(dialogue.getString(R.string.edit))
                )
                q { index, _ ->
                    when (index) {
                        0 -> dialogue.viewModel.deleteComment(comment)
                        1 -> {
                            // The message is HTML, so it is converted to plain text before it
                            // fills the input. Without a message, the input keeps its text but
                            // editing still starts.
                            comment.message?.let {
                                dialogue.binding.emojiInput.setText(HtmlTextUtils.fromHtml(it).toString())
                            }
                            showKeyboard = true
                            dialogue.viewModel.editComment(comment)
                        }
                    }
                }
                j {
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
            optionsSheet.d()
        }

        return ret
    }
}
