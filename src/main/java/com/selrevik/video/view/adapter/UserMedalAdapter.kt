/*
 * Binds paged Medal items to inflated ItemMedalBinding rows. onBindViewHolder fills in the name
 * and the formatted level, then sets an ActionClickListener built from this adapter and the medal.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionClickListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.ItemMedalBinding

/** Paged medals, one row each with its name and level; a tap hands the medal to [onMedalClick]. */
class UserMedalAdapter : BasePagingAdapter<Medal, UserMedalAdapter.ViewHolder>(Medal.diffCallback) {
    var onMedalClick: ((Medal) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemMedalBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item leaves the row's old text and listener in place.
        val medal = getItem(position) ?: return
        holder.binding.tvName.text = medal.name
        // The level is formatted into the medal_level string resource, so the wording comes from
        // resources, not code.
        holder.binding.tvLevel.text = holder.itemView.context.getString(R.string.medal_level, medal.level)
        holder.itemView.setOnClickListener(ActionClickListener(this, medal))
    }

    class ViewHolder(val binding: ItemMedalBinding) : RecyclerView.ViewHolder(binding.root)
}
