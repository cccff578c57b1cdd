/*
 * A paged list fragment that shows one user's stories. The user id comes from the fragment
 * arguments and is handed to the view model once the view exists. The base class drives the list
 * from the view model's stories flow, and the adapter receives the current user while the view is
 * at least started. Adapter callbacks open tag links, like or reply to comments through the
 * activity-scoped comment view model, and open a comment's video in MainActivity.
 * detachAdapterCallbacks clears all four callbacks.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import app.search.nav.BrowserLauncher
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.databinding.FragmentUserStoryBinding
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.view.adapter.StoryAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.store.SessionStore
import toast.ToastUtils.showToast
import common.vm

class UserStory : FSRefreshListSimpleFragment<Story, StoryAdapter.ViewHolder, StoryAdapter, FragmentUserStoryBinding, StoryViewModel>(
    R.layout.fragment_user_story,
    FragmentUserStoryBinding::bind,
    ::vm,
) {
    /**
     * This view model is scoped to the activity, so its like and reply state is shared with other
     * fragments of that activity that request it the same way.
     */
    internal val commentViewModel by activityViewModels<CommentViewModel>()

    /**
     * getInt already returns 0 for an absent key, so the elvis operator only covers a null
     * arguments bundle; both cases give 0.
     */
    private val userId by lazy { arguments?.getInt("user_id") ?: 0 }

    override fun createAdapter(): StoryAdapter = StoryAdapter()

    override val pagingData: Flow<PagingData<Story>> get() = this.viewModel.stories

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, after the base setup, and passes the argument user id
        // to the view model.
        viewModel.userId.value = userId
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it returns.
            // collectLatest drops an unfinished handler when a newer user value arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.user.collectLatest { user ->
                    adapter.user = user
                }
            }
        }
        adapter.onTagClick = {
            BrowserLauncher.startSystemBrowser(requireContext(), it)
        }
        // Returns true only when a like request is launched. It returns false when the login check
        // fails or the viewed profile is the signed-in user's own.
        adapter.onLikeClick = onLikeClick@{ epComment ->
            val mainActivity = requireActivity() as MainActivity
            if (!mainActivity.ensureLoggedIn()) {
                return@onLikeClick false
            }
            // Users may not like their own comments
            if (SessionStore.getUserId() == userId) {
                showToast(getString(R.string.can_not_like_my_comment))
                return@onLikeClick false
            }
            // This uses the fragment's scope rather than the view's, so the like keeps running if
            // only the view is destroyed.
            lifecycleScope.launch {
                commentViewModel.likeComment(epComment)
            }
            true
        }
        // When the parent is not a UserFragment, the list flag falls back to the comment view
        // model's inHomeHolder.
        adapter.onReplyClick = { epComment ->
            val inList = (parentFragment as? UserFragment)?.isInHomeHolder() ?: commentViewModel.inHomeHolder
            commentViewModel.replyComment(epComment, inList)
            true
        }
        // Only comment stories open a video. Other story types, and hosts other than MainActivity,
        // do nothing.
        adapter.onStoryClick = onStoryClick@{ story, _ ->
            val mainActivity = requireActivity()
            if (mainActivity !is MainActivity) {
                return@onStoryClick
            }
            (story.story as? CommentStory)?.comment?.also {
                // A missing show or play id code logs a warning and skips opening; return@also
                // leaves only this block.
                val episode = if (it.showIdCode == null || it.playIdCode == null) {
                    Log.w(logTag, "invalid comment video info : ${it.showIdCode}, ${it.playIdCode}")
                    return@also
                } else Episode().apply {
                    showIdCode = it.showIdCode!!
                    playIdCode = it.playIdCode!!
                    // The episode name is left empty because only the two id codes are known here.
                    episodeName = ""
                }
                mainActivity.openVideo(
                    episode.showIdCode,
                    episode,
                    Page(PageKey.USER_PAGE),
                )
            }
        }
    }

    /**
     * Clears every callback set in onViewCreated, so the adapter keeps no lambdas that capture
     * this fragment.
     */
    override fun detachAdapterCallbacks(adapter: StoryAdapter) {
        adapter.onStoryClick = null
        adapter.onTagClick = null
        adapter.onLikeClick = null
        adapter.onReplyClick = null
    }
}
