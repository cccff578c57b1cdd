/*
 * Opens a user's page from the comment detail screen, with IN_PROFILE when the view model's
 * isInProfile is set and IN_POPUP otherwise, and always reports the tap as handled.
 */
package app.episode

import com.selrevik.video.bean.parcel.User
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.viewmodel.UserPageMode

class DetailUserSelectAction(
    val detail: EpisodeCommentDetail,
) : (User) -> Boolean {

    override fun invoke(user: User): Boolean {
        val source = if (detail.viewModel.isInProfile) {
            UserPageMode.IN_PROFILE
        } else {
            UserPageMode.IN_POPUP
        }
        detail.viewModel.requestUserPage(user.userId, source)
        return true
    }
}
