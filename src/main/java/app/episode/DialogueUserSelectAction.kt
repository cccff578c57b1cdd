/*
 * Opens a user's page from the comment dialogue. It picks IN_PROFILE or IN_POPUP from the view
 * model's isInProfile flag and always returns true to mark the tap handled.
 */
package app.episode

import com.selrevik.video.bean.parcel.User
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.viewmodel.UserPageMode

class DialogueUserSelectAction(
    val dialogue: EpisodeCommentDialogue,
) : (User) -> Boolean {

    override fun invoke(user: User): Boolean {
        val source = if (dialogue.viewModel.isInProfile) {
            UserPageMode.IN_PROFILE
        } else {
            UserPageMode.IN_POPUP
        }
        dialogue.viewModel.requestUserPage(user.userId, source)
        return true
    }
}
