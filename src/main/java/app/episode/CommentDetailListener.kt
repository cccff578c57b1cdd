package app.episode

import com.selrevik.video.fragment.home.EpisodeCommentDetail

class CommentDetailListener(
    private val detail: EpisodeCommentDetail,
    @Suppress("UNUSED_PARAMETER") action: Int
) : ac.g_2,
        ac.d_2,
        ac.e_2,
ac.f_2 {

    /**
     * The icon and flag reset even after the view is destroyed; only the list refresh needs a live
     * view.
     */
    override fun b() {
        detail.binding.emojiButton.setImageResource(2114453663)
        detail.emojiShown = false
        if (!detail.isDestroyedView) {
            detail.refreshList()
        }
    }

    override fun c() {
        detail.emojiShown = true
        if (!detail.isDestroyedView) {
            detail.refreshList()
            detail.binding.emojiButton.setImageResource(2114453798)
        }
    }

    /**
     * d clears the sort-changed mark that a sets; both refresh only while the view exists.
     */
    override fun d() {
        detail.sortChanged = false
        if (!detail.isDestroyedView) {
            detail.refreshList()
        }
    }

    override fun a(type: Int) {
        detail.sortType = type
        detail.sortChanged = true
        if (!detail.isDestroyedView) {
            detail.refreshList()
        }
    }
}
