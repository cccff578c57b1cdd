/*
 * Binds a paged list of User items to rows showing a round avatar, an HTML signature and, when the
 * adapter is built with showFollowButton, a follow button styled by the user's follow state.
 * onCreateViewHolder inflates one data-bound row and wraps it in the nested ViewHolder, and
 * onBindViewHolder casts that binding back to ItemFollowersBinding and fills it. Row taps go to
 * itemClickListener and follow-button taps go to followAction, each with the item and the position
 * it was bound at. Both are read at click time, so they can be set after items arrive.
 */
package com.selrevik.video.view.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemSelectListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemFollowersBinding
import app.view.setVisible
import image.loadRoundImage
import display.DensityUtil2 as DensityUtil

class FollowersAdapter(val showFollowButton: Boolean = false) : BasePagingAdapter<User, RecyclerView.ViewHolder>(User.diffCallback)  {

    /**
     * Set directly or through setOnItemClick; while it is null, row taps are ignored.
     */
    var itemClickListener: ItemSelectListener<User>? = null
    /**
     * The adapter never changes followState itself, so the caller must update the data before the
     * button restyles.
     */
    var followAction: ((User, Int) -> Unit)? = null

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder always wraps an ItemFollowersBinding in this
        // ViewHolder.
        val binding = (holder as ViewHolder).binding as ItemFollowersBinding
        val item = getItem(position) as User
        binding.user = item
        binding.ivIcon.loadRoundImage(
            item.avatar,
            DensityUtil.dp2px(50),
            DensityUtil.dp2px(50)
        )
        // The signature is HTML and is rendered in compact mode. A null signature clears
        // tvSummary.
        binding.tvSummary.text = item.signature?.let {
            SpannableStringBuilder.valueOf(
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            )
        }
        binding.root.setOnClickListener {
            itemClickListener?.onItemSelect(item, position)

        }
        // Visibility is set on every bind so a recycled row follows showFollowButton; the tap
        // listener below is attached only when the button is shown.
        binding.tvFollowing.setVisible(showFollowButton)
        if (showFollowButton) {
            val context = binding.root.context
            // States 0 and 2 use white text on a filled background, and states 1 and 3 use
            // primary-colored text on an outlined one. Values outside 0 to 3 change neither text
            // nor style.
            when (item.followState) {
                0 -> {
                    binding.tvFollowing.text = context.getString(R.string.follow)
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.white))
                    binding.tvFollowing.background =
                        context.resources.getDrawable(R.drawable.bg_fill_round_main_color)
                }
                1 -> {
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    binding.tvFollowing.text = context.getString(R.string.cancel_follow)
                    binding.tvFollowing.background =
                        context.resources.getDrawable(R.drawable.bg_stroke_round_main_color)
                }
                2 -> {
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.white))
                    binding.tvFollowing.text = context.getString(R.string.followed)
                    binding.tvFollowing.background =
                        context.resources.getDrawable(R.drawable.bg_fill_round_main_color)
                }
                3 -> {
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    binding.tvFollowing.text = context.getString(R.string.mutual)
                    binding.tvFollowing.background =
                        context.resources.getDrawable(R.drawable.bg_stroke_round_main_color)
                }
            }
            binding.tvFollowing.setOnClickListener {
                followAction?.invoke(item, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding = DataBindingUtil.inflate<ItemFollowersBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_followers,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    fun setOnItemClick(itemClickListener: ItemSelectListener<User>?) {
        this.itemClickListener = itemClickListener
    }

    class ViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)
}
