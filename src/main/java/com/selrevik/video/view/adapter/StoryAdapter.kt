package com.selrevik.video.view.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.episode.DispatchClickListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemCommentStoryBinding
import qa.HtmlTextUtils
import qa.LinkMovementHandler

/**
 * A user's stories: each comment story shows its text (HTML; a tapped tag link goes to
 * [onTagClick]), the like count and icon (a tap toggles the like when [onLikeClick] allows it) and
 * a reply action ([onReplyClick]); a tap on the row calls [onStoryClick].
 */
class StoryAdapter : BasePagingAdapter<Story, StoryAdapter.ViewHolder>(Story.DiffCallback) {

    /** The page's user, whose comments these are. */
    var user: User? = null

    var onTagClick: ((String) -> Unit)? = null
    var onLikeClick: ((EpComment) -> Boolean)? = null
    var onReplyClick: ((EpComment) -> Boolean)? = null
    var onStoryClick: ((Story, Int) -> Unit)? = null
    var onCommentClick: ((EpComment) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCommentStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val story = getItem(position) ?: return
        val commentStory = story.story as? CommentStory
        val comment = commentStory?.comment
        val binding = holder.binding
        holder.content.text = comment?.message?.let { message -> HtmlTextUtils.htmlToSpannable(message) { onTagClick?.invoke(it) } }
        holder.content.movementMethod = LinkMovementHandler.getInstance()
        binding.likeCount.text = (comment?.likeCount ?: 0).toString()
        binding.likeIcon.setImageResource(if (comment?.like == 1) R.drawable.ic_like_true else R.drawable.ic_like_false)
        binding.likeIcon.setOnClickListener(commentStory?.let { DispatchClickListener(it, this, binding) })
        holder.reply.setOnClickListener { comment?.let { onReplyClick?.invoke(it) } }
        binding.root.setOnClickListener { onStoryClick?.invoke(story, holder.bindingAdapterPosition) }
    }

    class ViewHolder(val binding: ItemCommentStoryBinding) : RecyclerView.ViewHolder(binding.root) {
        val content = TextView(binding.root.context).also { (binding.root as LinearLayout).addView(it, 0) }
        // a finger's height in the link colour, as a message's reply
        val reply = TextView(binding.root.context).also {
            it.setText(R.string.reply)
            it.minHeight = (40 * it.resources.displayMetrics.density).toInt()
            it.gravity = Gravity.CENTER_VERTICAL
            it.setTextColor(it.resources.getColor(R.color.theme_primary, null))
            (binding.root as LinearLayout).addView(it)
        }
    }
}
