/*
 * Opens an options sheet only for a comment whose user id equals SessionStore's user id, and
 * returns false otherwise. On a match, CommentOptionsBuilder2 fills the sheet with the detail, the
 * comment and a shared BooleanRef, the sheet is shown, and true is returned.
 */
package app.episode

import com.maxkeppeler.sheets.option.OptionSheet as OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import app.store.SessionStore
import kotlin.jvm.internal.Ref

// CommentOptionsLambda.kt — comment actions menu for the signed-in user.

internal class CommentOptionsLambda(
    private val detail: EpisodeCommentDetail,
) : Function1<EpComment, Boolean> {
    override fun invoke(comment: EpComment): Boolean {
        if (comment.user?.userId != SessionStore.getUserId()) return false
        val close = Ref.BooleanRef()
        val sheet = OptionsSheet()
        sheet.build(detail.requireActivity()) {
            CommentOptionsBuilder2(detail, comment, close).invoke(this)
        }
        sheet.show()
        return true
    }
}
