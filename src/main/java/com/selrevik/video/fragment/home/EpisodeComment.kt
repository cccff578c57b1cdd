package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import app.callback.ItemSelectListener
import app.episode.CommentClickListener
import app.episode.CommentLikeHandler
import app.episode.CommentOptionsLambda
import app.episode.DetailUserSelectAction
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentBinding
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import common.vm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import toast.ToastUtils
import util.KeyboardUtils

/**
 * The comments of the playing episode (the comments page of the detail pager): paged from the
 * activity's CommentViewModel, by popularity or by time, with the input bar to comment or to reply
 * to a comment. A tap on a comment opens its reply thread in the panel.
 */
class EpisodeComment : FSRefreshListSimpleFragment<EpComment, EpCommentAdapter.ViewHolder, EpCommentAdapter, FragmentCommentBinding, CommentViewModel>(
    R.layout.fragment_comment,
    FragmentCommentBinding::bind,
    { fragment, _, withExtras, factory -> vm<CommentViewModel>(fragment, { true }, withExtras, factory) },
) {
    /** The input bar: [close] leaves it (and the reply), [prepare] readies it for a send. */
    val inputHelper = InputHelper()

    override fun createAdapter(): EpCommentAdapter = EpCommentAdapter()

    override val pagingData: Flow<PagingData<EpComment>> get() = viewModel.commentPagingFlow

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.onReplyClick = CommentClickListener(this, 0)
        // The author, the like and one's own comment's options go through the comment panel's own
        // handlers (the activity hosts the panel).
        val panel = requireActivity().supportFragmentManager.findFragmentById(R.id.comment_detail) as EpisodeCommentDetail
        adapter.onUserClicked = DetailUserSelectAction(panel)
        adapter.onLikeClicked = CommentLikeHandler(panel)
        adapter.ownerCheck = CommentOptionsLambda(panel)
        adapter.listener = object : ItemSelectListener<EpComment> {
            override fun onItemSelected(item: EpComment, position: Int) = viewModel.post(item, false)
        }
        binding.closeInput.setOnClickListener(CommentClickListener(this, 1))
        binding.sendButton.setOnClickListener(CommentClickListener(this, 2))
        binding.sortText.setOnClickListener(CommentClickListener(this, 3))
        // The view model builds a new pager for each load, so a pull reloads through it.
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        viewModel.sortByHot.observe(viewLifecycleOwner) {
            binding.sortText.setText(if (it) R.string.comment_sort_hot else R.string.comment_sort_new)
        }
        viewModel.replyTarget.observe(viewLifecycleOwner) {
            binding.commentInput.hint = if (it != null) "回复 @${it.user?.nick.orEmpty()}" else getString(R.string.login_speak)
            // An edit picked in a row's options puts the comment's text in the panel's input; while
            // the panel is closed, this input is the one in sight.
            if (it != null && it == viewModel.currentComment() && viewModel.panelState.value == 5) binding.commentInput.setText(panel.binding.emojiInput.text)
        }
        viewModel.loading.observe(viewLifecycleOwner) { if (!it) binding.refreshLayout.isRefreshing = false }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                merge(viewModel.createCommentFlow, viewModel.responseEvents.map { it.second }).collect { response ->
                    // A send or an edit from the open panel (or another page) is reported there, not here.
                    val ours = viewModel.panelState.value == 5 && binding.root.isShown
                    if (response.isSucceed) {
                        if (ours) ToastUtils.show(R.string.comment_sent)
                        viewModel.refresh()
                    } else if (ours) {
                        ToastUtils.show(response.msg?.takeIf { it.isNotEmpty() } ?: getString(R.string.failed_to_send_comment))
                    }
                }
            }
        }
    }

    override fun detachAdapterCallbacks(adapter: EpCommentAdapter) {
        adapter.listener = null
        adapter.onReplyClick = null
        adapter.onUserClicked = null
        adapter.onLikeClicked = null
        adapter.ownerCheck = null
    }

    inner class InputHelper {
        fun close() {
            KeyboardUtils.hideSoftInput(requireActivity())
            binding.commentInput.clearFocus()
            viewModel.replyTarget.value = null
        }

        fun prepare() {
            viewModel.clearDraft()
        }
    }
}
