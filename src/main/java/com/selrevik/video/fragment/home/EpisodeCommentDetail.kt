/*
 * Shows one thread through the shared refresh-list base, reading replies from
 * CommentViewModel.commentPagingFlow and the top comment from rootComment, which is rebuilt into
 * the card on each change. Clicks, observers and keyboard events are handed to helper objects from
 * app.episode. Each helper is built with this fragment and, for some, a number choosing its role.
 * The fragment exposes its input state and list operations as public members for that work. Some
 * work bound to the view is undone in onUnbind and detachAdapterCallbacks.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.paging.PagingData
import app.episode.CommentActionClickListener
import app.episode.CommentDetailClickListener
import app.episode.CommentDetailListener
import app.episode.CommentLikeHandler
import app.episode.CommentOptionsLambda
import app.episode.DetailReplyListener
import app.episode.DetailUserSelectAction
import app.episode.DispatchClickListener
import app.episode.EpisodeCommentDetailObserver
import app.episode.ViewLifecycleRepeater
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBinding
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.vanniktech.emoji.EmojiPopup
import common.vm
import delegate.viewScopedLazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import qa.HtmlTextUtils
import util.KeyboardUtils

/**
 * A comment with its replies: the thread's first comment on top (its author, like and a link to
 * its episode), the replies paged from the activity's CommentViewModel below, and the input bar
 * to reply to the comment or to one of the replies.
 */
class EpisodeCommentDetail :
    FSRefreshListSimpleFragment<EpComment, EpCommentDetailAdapter.ViewHolder, EpCommentDetailAdapter, FragmentCommentDetailBinding, CommentViewModel>(
        R.layout.fragment_comment_detail,
        FragmentCommentDetailBinding::bind,
        { fragment, _, withExtras, factory -> vm<CommentViewModel>(fragment, { true }, withExtras, factory) },
    ) {
    // Both flags decide, in refreshList, whether the input bar keeps extraBottomPadding.
    var emojiShown = false
    var isKeyboardShown = false

    /** Lift of the input bar while the keyboard is open: the keyboard's height. */
    var extraBottomPadding = 0

    // True before the view is created and after it is destroyed.
    val isDestroyedView: Boolean get() = view == null

    /** Results concern this page only while its view is up and shown in the open comment panel. */
    val isActive: Boolean get() = !isDestroyedView && viewModel.panelState.value != 5 && requireView().isShown

    // Built by initEmojiPopup, which needs binding, so it may only be used while the view exists.
    val emojiPopup: EmojiPopup by viewScopedLazy(::initEmojiPopup)

    // Scrolls back to the row being replied to. It stops when there is no target, or when the
    // target is not among the loaded rows and indexOf gives -1. A target at index 12 scrolls to
    // 12.
    private val restoreRunnable = Runnable {
        val target = viewModel.replyTarget.value ?: return@Runnable
        val index = adapter.snapshot().indexOf(target)
        if (index >= 0) binding.recyclerView.scrollToPosition(index)
    }

    private fun initEmojiPopup(): EmojiPopup {
        // One listener, with role 0, takes all four keyboard and popup events.
        val listener = CommentDetailListener(this, 0)
        return EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiClickListener { _, _ -> }
            .setOnEmojiBackspaceClickListener { }
            .setOnSoftKeyboardOpenListener(listener)
            .setOnSoftKeyboardCloseListener(listener)
            .setOnEmojiPopupShownListener(listener)
            .setOnEmojiPopupDismissListener(listener)
            .setKeyboardAnimationStyle(R.style.emoji_keyboard_animation)
            .setPageTransformer(EmojiPageTransformer())
            .build(binding.emojiInput)
    }

    override fun createAdapter(): EpCommentDetailAdapter = EpCommentDetailAdapter()

    override val pagingData: Flow<PagingData<EpComment>> get() = viewModel.commentPagingFlow

    fun refreshList() {
        adapter.notifyDataSetChanged()
        // With the keyboard or emoji panel open and extraBottomPadding at 800, the bottom padding
        // is 800 px; with both closed it is 0.
        binding.layoutMenu.setPadding(0, 0, 0, if (isKeyboardShown || emojiShown) extraBottomPadding else 0)
    }

    fun resetInput() {
        binding.emojiInput.setText("")
        binding.emojiInput.clearFocus()
        // Clearing the target also notifies every observer of replyTarget.
        viewModel.replyTarget.value = null
    }

    /** A reply was created: the thread is loaded again, with it. */
    fun insertComment(comment: EpComment) {
        viewModel.refresh()
    }

    /** A reply was edited in place: its row is drawn again. */
    fun updateComment(comment: EpComment) {
        // Found by EpComment equality among the loaded rows; a row that is not loaded gives -1,
        // and nothing is redrawn.
        val index = adapter.snapshot().indexOf(comment)
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    fun scheduleScrollRestore() {
        // Removing the pending run first means calls within 100 ms scroll once, 100 ms after the
        // last call.
        binding.layoutMenu.removeCallbacks(restoreRunnable)
        binding.layoutMenu.postDelayed(restoreRunnable, 100)
    }

    /** The list's height for the panel; 0 leaves the layout's own. */
    fun applyState(height: Int) {
        // A height of 0 or less leaves the layout's own height; 600 sets 600 px and asks for a new
        // layout.
        if (height <= 0) return
        binding.recyclerView.layoutParams.height = height
        binding.recyclerView.requestLayout()
    }

    fun isEmojiPanelShown(): Boolean = emojiShown

    // viewLifecycleOwner throws when there is no view, so callers need the view to exist.
    fun imeHost() = viewLifecycleOwner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.onItemClick = DetailReplyListener(this)
        adapter.onUserClicked = DetailUserSelectAction(this)
        adapter.onLikeClicked = CommentLikeHandler(this)
        adapter.ownerCheck = CommentOptionsLambda(this)
        // A comment tap takes the same path as an item click, through a new DetailReplyListener at
        // position 0.
        adapter.onCommentClick = { DetailReplyListener(this).onItemSelected(it, 0) }
        viewModel.rootComment.observe(viewLifecycleOwner) { bindHeader(it) }
        binding.sendBtn.setOnClickListener(CommentDetailClickListener(this, 0))
        binding.edit.setOnClickListener(CommentDetailClickListener(this, 1))
        binding.btnRefresh.setOnClickListener(CommentDetailClickListener(this, 2))
        // Loading is turned into 1 or 0 for the role-0 observer.
        viewModel.loading.map { if (it) 1 else 0 }.observe(viewLifecycleOwner, EpisodeCommentDetailObserver(this, 0))
        viewModel.replyTarget.observe(viewLifecycleOwner, EpisodeCommentDetailObserver(this, 1))
        viewModel.commentResult.observe(viewLifecycleOwner, EpisodeCommentDetailObserver(this, 2))
        // Two observers, with roles 3 and 4, each receive every panel state change.
        viewModel.panelState.observe(viewLifecycleOwner, EpisodeCommentDetailObserver(this, 3))
        viewModel.panelState.observe(viewLifecycleOwner, EpisodeCommentDetailObserver(this, 4))
        // The repeater runs in the view's scope, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleRepeater(this@EpisodeCommentDetail, Lifecycle.State.STARTED, this@EpisodeCommentDetail)() }
    }

    /** The thread's first comment on top of its replies. */
    private fun bindHeader(comment: EpComment?) {
        // The old header is removed first, so a null comment leaves the card empty.
        binding.card.removeAllViews()
        comment ?: return
        val header = ItemEpisodeCommentDetailHeaderBinding.inflate(LayoutInflater.from(requireContext()), binding.card, true)
        header.nick.text = comment.user?.nick
        header.message.text = comment.message?.let { HtmlTextUtils.fromHtml(it) }
        header.likeCount.text = comment.likeCount.toString()
        // Only a like value of 1 shows the liked icon.
        header.likeIcon.setImageResource(if (comment.like == 1) R.drawable.ic_like_true else R.drawable.ic_like_false)
        header.nick.setOnClickListener(CommentActionClickListener(comment, this))
        header.message.setOnClickListener(CommentActionClickListener(this, comment, 1))
        header.episodeLink.setOnClickListener(CommentActionClickListener(this, comment, 2))
        header.likeIcon.setOnClickListener(DispatchClickListener(this, comment, header))
    }

    override fun onUnbind(binding: FragmentCommentDetailBinding) {
        super.onUnbind(binding)
        // A pending scroll is dropped so it cannot run against a view that is going away; the
        // popup is dismissed only if it is shown.
        binding.layoutMenu.removeCallbacks(restoreRunnable)
        if (emojiShown) emojiPopup.dismiss()
        KeyboardUtils.hideSoftInputFrom(requireContext(), binding.emojiInput)
    }

    override fun detachAdapterCallbacks(adapter: EpCommentDetailAdapter) {
        // The five callbacks set in onViewCreated are cleared, so the adapter keeps no reference
        // to this fragment through them.
        adapter.onItemClick = null
        adapter.onUserClicked = null
        adapter.onLikeClicked = null
        adapter.ownerCheck = null
        adapter.onCommentClick = null
    }
}
