package com.selrevik.video.view.adapter

import ui.ClickHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemSelectListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import qa.HtmlTextUtils

/**
 * The comments of an episode. A tap on a row goes to [listener] (open the comment's thread); the
 * reply action carries the comment as its tag to [onReplyClick]; the author goes to
 * [onUserClicked], the like icon to [onLikeClicked] (toggled only when it returns true), a long
 * press to [ownerCheck].
 */
class EpCommentAdapter : BasePagingAdapter<EpComment, EpCommentAdapter.ViewHolder>(EpCommentDetailAdapter.DiffCallback) {
    var listener: ItemSelectListener<EpComment>? = null
    var onReplyClick: View.OnClickListener? = null
    var onUserClicked: ((User) -> Boolean)? = null
    var onLikeClicked: ((EpComment) -> Boolean)? = null
    var ownerCheck: ((EpComment) -> Boolean)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemEpisodeCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = getItem(position) ?: return
        val binding = holder.binding
        binding.nick.text = comment.user?.nick
        binding.message.text = comment.message?.let { HtmlTextUtils.fromHtml(it) }
        bindLike(binding, comment)
        binding.nick.setOnClickListener { comment.user?.let { onUserClicked?.invoke(it) } }
        binding.likeIcon.setOnClickListener {
            if (onLikeClicked?.invoke(comment) == true) {
                EpCommentDetailAdapter.toggleLike(comment)
                bindLike(binding, comment)
            }
        }
        binding.reply.tag = comment
        binding.reply.setOnClickListener(onReplyClick)
        binding.root.setOnClickListener(ClickHandler(this, comment, position))
        binding.root.setOnLongClickListener { ownerCheck?.invoke(comment) == true }
    }

    private fun bindLike(binding: ItemEpisodeCommentBinding, comment: EpComment) {
        binding.likeCount.text = comment.likeCount.toString()
        binding.likeIcon.setImageResource(if (comment.like == 1) R.drawable.ic_like_true else R.drawable.ic_like_false)
    }

    class ViewHolder(val binding: ItemEpisodeCommentBinding) : RecyclerView.ViewHolder(binding.root)
}
