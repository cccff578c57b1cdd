/*
 * Sets up an option sheet for one comment as a list with buttons, offering delete and edit to the
 * comment detail screen. Choosing edit fills the input and sets the shared showIme flag, which the
 * close handler then reads to place the cursor and raise the keyboard.
 */
package app.episode

import com.maxkeppeler.sheets.option.OptionSheet as OptionsSheet
import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import qa.HtmlTextUtils
import kotlin.jvm.internal.Ref
import util.KeyboardUtils

class CommentOptionsBuilder2(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : Function1<OptionsSheet, Unit> {
    override fun invoke(optionssheet: OptionsSheet) {
        optionssheet.displayMode(DisplayMode.LIST)
        optionssheet.displayButtons(true)
        with(optionssheet) {
            onNegative(detail.getString(R.string.cancel)) {}
            val layoutOptions = arrayOf(
                Option(detail.getString(R.string.delete)),
                Option(detail.getString(R.string.edit))
            )
            with(*layoutOptions)
            // Positions follow the order of layoutOptions, so 0 deletes and 1 edits; any other
            // position does nothing.
            onPositive { position, _ ->
                when (position) {
                    0 -> detail.viewModel.deleteComment(comment)
                    1 -> {
                        // A null message leaves the input unchanged; otherwise the HTML is reduced
                        // to plain text first.
                        comment.message?.let {
                            val text = HtmlTextUtils.fromHtml(it).toString()
                            detail.binding.emojiInput.setText(text)
                        }
                        showIme.element = true
                        detail.viewModel.editComment(comment)
                    }
                }
            }
            // After the sheet closes, reopen the keyboard on the input when editing.
            onClose {
                if (showIme.element) {
                    // Puts the cursor at the end of the text; null text gives position 0.
                    detail.binding.emojiInput.setSelection(detail.binding.emojiInput.text?.length ?: 0)
                    KeyboardUtils.showSoftInput(
                        detail.imeHost(), requireActivity(),
                        detail.binding.emojiInput, 300L
                    )
                }
            }
        }
    }
}
