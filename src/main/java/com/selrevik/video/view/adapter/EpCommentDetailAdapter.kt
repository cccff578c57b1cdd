package com.selrevik.video.view.adapter

import ui.ClickHandler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemSelectListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBinding
import qa.HtmlTextUtils
import kotlin.math.max

/**
 * The replies of a comment's thread. A tap on a row goes to [onItemClick] (reply to it), on the
 * author to [onUserClicked], on the like icon to [onLikeClicked] (the count and icon toggle only
 * when it returns true, then [succeeded] hears of the comment), and a long press to [ownerCheck]
 * (the own-comment menu). [onCommentClick] is for the thread's first comment, which the host shows
 * above the list while [showHeader] is set.
 */
class EpCommentDetailAdapter : BasePagingAdapter<EpComment, EpCommentDetailAdapter.ViewHolder>(DiffCallback) {
    var onItemClick: ItemSelectListener<EpComment>? = null
    var onUserClicked: ((User) -> Boolean)? = null
    var onLikeClicked: ((EpComment) -> Boolean)? = null
    var ownerCheck: ((EpComment) -> Boolean)? = null
    var succeeded: ((EpComment) -> Unit)? = null
    var onCommentClick: ((EpComment) -> Unit)? = null
    var showHeader = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemEpisodeCommentDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = getItem(position) ?: return
        val binding = holder.binding
        val atUser = comment.atCommentUser
        binding.nick.text = if (atUser != null) "${comment.user?.nick.orEmpty()} @${atUser.nick.orEmpty()}" else comment.user?.nick.orEmpty()
        binding.message.text = comment.message?.let { HtmlTextUtils.fromHtml(it) }
        bindLike(binding, comment)
        binding.nick.setOnClickListener { comment.user?.let { onUserClicked?.invoke(it) } }
        binding.likeIcon.setOnClickListener {
            if (onLikeClicked?.invoke(comment) == true) {
                toggleLike(comment)
                bindLike(binding, comment)
                succeeded?.invoke(comment)
            }
        }
        binding.root.setOnClickListener(ClickHandler(this, comment, position))
        binding.root.setOnLongClickListener { ownerCheck?.invoke(comment) == true }
    }

    private fun bindLike(binding: ItemEpisodeCommentDetailBinding, comment: EpComment) {
        binding.likeCount.text = comment.likeCount.toString()
        binding.likeIcon.setImageResource(if (comment.like == 1) R.drawable.ic_like_true else R.drawable.ic_like_false)
    }

    class ViewHolder(val binding: ItemEpisodeCommentDetailBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** Flips [comment]'s like, keeping the count at 0 or above. */
        fun toggleLike(comment: EpComment) {
            if (comment.like == 1) {
                comment.like = 0
                comment.likeCount = max(comment.likeCount - 1, 0)
            } else {
                comment.like = 1
                comment.likeCount++
            }
        }

        val DiffCallback = object : DiffUtil.ItemCallback<EpComment>() {
            override fun areItemsTheSame(oldItem: EpComment, newItem: EpComment): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: EpComment, newItem: EpComment): Boolean =
                oldItem.message == newItem.message && oldItem.like == newItem.like && oldItem.likeCount == newItem.likeCount
        }
    }
}
