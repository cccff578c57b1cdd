/*
 * Shows a paged list of Message items in four layouts, one for each MessageType: comment replies,
 * comment likes, follows and medals. getItemViewType reads each message's msgType,
 * onCreateViewHolder inflates the matching layout into the shared ViewHolder, and onBindViewHolder
 * casts the binding back to that layout's class and fills it. buildCommentText turns an EpComment
 * into styled text with tappable nicks and links for the comment and like rows. Taps leave through
 * the nullable listener properties, which are read at click time, so they can be set at any point
 * before a tap.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemSelectListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.MedalMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemMessageCommentBinding
import com.selrevik.video.databinding.ItemMessageFollowBinding
import com.selrevik.video.databinding.ItemMessageLikeCommentBinding
import com.selrevik.video.databinding.ItemMessageMedalBinding
import app.view.setVisible
import image.loadImage
import image.loadRoundImage
import image.loadRoundImageUri
import qa.LinkMovementHandler
import views.setSmallMedals
import richtext.parseAtAndLinkText
import time.toRelativeTime
import display.DensityUtil2 as DensityUtil

class MessageAdapter :
    BasePagingAdapter<Message, RecyclerView.ViewHolder>(Message.diffCallback) {

    /**
     * Receives whole-row taps with the item and the position it was bound at.
     */
    var itemClickListener: ItemSelectListener<Message>? = null

    /**
     * The Boolean results of these callbacks are ignored by every call in this adapter.
     */
    var userClickListener: ((User) -> Boolean)? = null
    var messageClickListener: ((Message) -> Boolean)? = null
    var urlClickListener: ((String) -> Boolean)? = null
    var messageActionListener: ((Message) -> Boolean)? = null
    var commentClickListener: ((CommentMessage) -> Boolean)? = null

    fun buildCommentText(context: Context, comment: EpComment): SpannableStringBuilder {
        val commentUser = comment.user ?: return SpannableStringBuilder()
        val reply = context.resources.getText(R.string.reply_with_space_2)
        val prefix = if (comment.atCommentUser == null) {
            "@${commentUser.nick!!} : "
        } else "@${commentUser.nick!!} "
        val text = if (comment.atCommentUser == null) {
            "${comment.message}"
        } else {
            "$reply@${comment.atCommentUser!!.nick} : ${comment.message}"
        }
        // The span offsets below are counted on the raw strings. The prefix, label and nicks are
        // escaped so that HTML parsing keeps them at the same lengths.
        val ss = SpannableStringBuilder(
            Html.fromHtml(
                Html.escapeHtml(prefix + text.removeSuffix("${comment.message}")) + "${comment.message}"
            )
        )
        // Only the message is parsed as HTML, so anchors in it become URLSpans. Each one is
        // replaced by a ClickableSpan over the same range, so a tap goes to urlClickListener
        // instead of opening the URL.
        val spans = ss.getSpans(0, ss.length, URLSpan::class.java)
        for (span in spans) {
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    urlClickListener?.invoke(span.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }, ss.getSpanStart(span), ss.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Removing the URLSpan leaves the custom span as the only tap handler; getSpans
            // returned its own array, so removing spans inside the loop does not disturb it.
            ss.removeSpan(span)
        }
        comment.atCommentUser?.let { user ->
            // The replied user's "@nick" follows the prefix and the reply label
            val start = reply.toString().length + prefix.length
            // With nick "Ann", target "Bo" and a reply label 4 characters long, the prefix "@Ann "
            // has length 5, so start = 9 and end = 9 + 3 = 12, which covers "@Bo".
            val end = start + "@${user.nick}".length
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    userClickListener?.invoke(user)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.colorAccent))
            ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        comment.user?.let { user ->
            val end = "@${user.nick}".length
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    userClickListener?.invoke(user)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.colorAccent))
            ss.setSpan(clickableSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(colorSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    override fun getItemViewType(position: Int): Int {
        // A null item maps to 0; onCreateViewHolder throws for any type that matches none of the
        // four MessageType values.
        return peek(position)?.msgType ?: 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Each holder was built by onCreateViewHolder for this same view type, so each branch can
        // cast to its layout's binding class.
        val viewHolder = holder as ViewHolder
        val itemViewType = getItemViewType(position)
        if (itemViewType == MessageType.COMMENT.type) {
            // The comment row requires a CommentMessage with both comment and replyComment set;
            // otherwise the cast or a !! throws.
            val item = getItem(position)!!
            val commentMessage = item.message as CommentMessage
            val comment = commentMessage.comment!!
            val replyComment = commentMessage.replyComment!!
            val binding = viewHolder.binding as ItemMessageCommentBinding
            binding.message = commentMessage.comment
            val context = binding.root.context

            binding.reply.setVisible(true)
            // The reply button passes the whole CommentMessage, not only the comment.
            binding.reply.setOnClickListener {
                commentClickListener?.invoke(commentMessage)
            }
            // An empty or missing avatar skips loading and shows the placeholder avatar again.
            comment.user?.avatar?.takeIf { it.isNotEmpty() }?.let {
                binding.ivIcon.loadImage(url = it, resizeWidth = 960, resizeHeight = 540, radius = 960f)
            }
            if (comment.user?.avatar.isNullOrEmpty()) binding.ivIcon.setImageResource(R.drawable.ic_avatar)
            comment.user?.medalList?.let {
                binding.layoutMedalList.setSmallMedals(it)
            }
            // A tap reports item.user, the message's own user, and does nothing when that is null.
            binding.ivIcon.setOnClickListener { item.user?.let { it1 -> userClickListener?.invoke(it1) } }
            binding.root.setOnClickListener { itemClickListener?.onItemSelect(item, position) }
            // The trimmed message is parsed for @mentions and links, and tapped links are
            // forwarded to urlClickListener.
            binding.tvContent.setText(
                comment.message?.trim()?.toString()
                    ?.parseAtAndLinkText {
                        urlClickListener?.invoke(it)
                    }, TextView.BufferType.SPANNABLE,
                SparseBooleanArray(),
                position
            )

            // The replied-to comment is rendered by buildCommentText, whose spans carry their own
            // tap handlers.
            binding.tvReplyContent.setText(
                buildCommentText(context, replyComment),
                TextView.BufferType.SPANNABLE
            )
            binding.tvTime.text = item.createTime.toRelativeTime()
            // ClickableSpans respond to taps only when the TextView has a movement method, so this
            // is what makes the nick and link spans in tvReplyContent work.
            binding.tvReplyContent.movementMethod = LinkMovementHandler.getInstance()
            // The icon and the text action both run this same jump to messageClickListener.
            val jumpListener = {
                messageClickListener?.invoke(item)
            }
            binding.ivAction.setOnClickListener {
                jumpListener()
            }
            binding.tvAction.setOnClickListener {
                jumpListener()
            }
            binding.more.setOnClickListener {
                messageActionListener?.invoke(item)
            }
        } else if (itemViewType == MessageType.COMMENT_LIKE.type) {
            val item = getItem(position)!!
            // A like row needs a CommentMessage with a comment, and that liked comment is rendered
            // below the notice.
            val comment = (item.message as CommentMessage).comment!!
            val binding = viewHolder.binding as ItemMessageLikeCommentBinding
            val context = binding.root.context
            // An empty or missing avatar skips loading here, and no placeholder is set.
            item.user?.avatar?.takeIf { it.isNotEmpty() }?.let {
                binding.ivIcon.loadImage(url = it, resizeWidth = 960, resizeHeight = 540, radius = 960f)
            }
            binding.tvNick.text = item.user?.nick
            item.user?.medalList?.let {
                binding.layoutMedalList.setSmallMedals(it)
            }
            binding.ivIcon.setOnClickListener { item.user?.let { it1 -> userClickListener?.invoke(it1) } }
            binding.root.setOnClickListener { itemClickListener?.onItemSelect(item, position) }
            // With a null user, the string template prints "null" in place of the nick.
            binding.tvContent.setText(
                "${item.user?.nick} 点赞了您的评论!",
                TextView.BufferType.SPANNABLE,
                SparseBooleanArray(),
                position
            )
            binding.tvComment.setText(
                buildCommentText(context, comment),
                TextView.BufferType.SPANNABLE
            )

            binding.tvTime.text = item.createTime.toRelativeTime()
            binding.tvComment.movementMethod = LinkMovementHandler.getInstance()
            // The dots view is hidden in like and follow rows.
            binding.dots.setVisible(false)
        } else if (itemViewType == MessageType.FOLLOW.type) {
            val item = getItem(position)!!
            val binding = viewHolder.binding as ItemMessageFollowBinding
            binding.tvTime.text = item.createTime.toRelativeTime()
            binding.tvContent.setText(
                "${item.user?.nick} 关注了您！",
                TextView.BufferType.SPANNABLE,
                SparseBooleanArray(),
                position
            )
            binding.tvNick.text = item.user?.nick
            item.user?.medalList?.let {
                binding.layoutMedalList.setSmallMedals(it)
            }
            // The avatar is loaded at 30 dp square, and loadRoundImage is called even when the
            // avatar is null.
            binding.ivIcon.loadRoundImage(
                item.user?.avatar,
                DensityUtil.dp2px(30),
                DensityUtil.dp2px(30)
            )
            binding.ivIcon.setOnClickListener {
                item.user?.let { it1 -> userClickListener?.invoke(it1) }
            }
            binding.dots.setVisible(false)
            binding.root.setOnClickListener {
                itemClickListener?.onItemSelect(item, position)
            }

        } else if (itemViewType == MessageType.MEDAL.type) {
            val item = getItem(position)!!
            // A medal row requires a MedalMessage; its msg is shown as it is, with no nick or
            // sender avatar.
            val medalMessage = item.message as MedalMessage
            val binding = viewHolder.binding as ItemMessageMedalBinding
            binding.tvTime.text = item.createTime.toRelativeTime()
            binding.tvContent.setText(
                medalMessage.msg,
                TextView.BufferType.SPANNABLE,
                SparseBooleanArray(),
                position
            )
            // The local medal drawable is passed as a res-scheme URI whose path is the resource
            // id, so it goes through the URI-based round image loader.
            binding.ivIcon.loadRoundImageUri(
                Uri.Builder().scheme("res")
                    .path(R.drawable.ic_medal_lightup.toString()).build(),
                DensityUtil.dp2px(30),
                DensityUtil.dp2px(30)
            )
            binding.root.setOnClickListener {
                itemClickListener?.onItemSelect(item, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each MessageType maps to one layout that matches the binding class onBindViewHolder
        // casts to. Any other view type throws IllegalArgumentException here, so bind never sees
        // it.
        val binding = if (viewType == MessageType.COMMENT.type) DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_message_comment,
            parent,
            false
        )
        else if (viewType == MessageType.COMMENT_LIKE.type)
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_message_like_comment,
                parent,
                false
            )
        else if (viewType == MessageType.FOLLOW.type)
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_message_follow,
                parent,
                false
            )
        else if (viewType == MessageType.MEDAL.type)
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_message_medal,
                parent,
                false
            )
        else {
            throw IllegalArgumentException("illegal message type")
        }
        return ViewHolder(binding)
    }

    /**
     * Passing null stops row taps from being reported.
     */
    fun setOnItemClick(itemClickListener: ItemSelectListener<Message>?) {
        this.itemClickListener = itemClickListener
    }

    class ViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)
}
