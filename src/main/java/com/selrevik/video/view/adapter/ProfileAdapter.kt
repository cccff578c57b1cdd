/*
 * Builds the profile menu rows in code rather than from a layout. onCreateViewHolder makes a
 * vertical, centred LinearLayout at least 88dp tall, and ViewHolder adds the icon, the title and
 * the badge to it in that order. onBindViewHolder fills those views from the paged ProfileItem and
 * sets a ClickHandler built from the adapter, the item and its position. Rows are recycled, so
 * each bind resets every view it touches.
 */
package com.selrevik.video.view.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.UiType
import ui.ClickHandler

/**
 * The profile tab's menu grid: each row shows its icon and title, and the message count as a
 * badge when it is above zero; split rows are empty spacers. A tap calls [itemClickListener].
 */
class ProfileAdapter : BasePagingAdapter<ProfileItem, ProfileAdapter.ViewHolder>(ProfileItem.DiffCallback) {

    var itemClickListener: ((ProfileItem, Int) -> Unit)? = null
    /**
     * Gives the same value as itemClickListener, read-only.
     */
    val onItemClick get() = itemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Pixel sizes are dp values times this density. At a density of 2.0 the 88dp minimum
        // height becomes 176 px and the 32dp icon 64 px.
        val density = parent.resources.displayMetrics.density
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            minimumHeight = (88 * density).toInt()
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(row, density)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When getItem gives null, the row keeps whatever it showed before.
        val item = getItem(position) ?: return
        val split = item.uiType == UiType.BLOCK_SPLIT
        // An icon of 0 means no resource, so the image is cleared rather than left over from a
        // recycled row.
        if (item.icon != 0) holder.icon.setImageResource(item.icon) else holder.icon.setImageDrawable(null)
        holder.title.text = item.title
        holder.badge.text = item.number.toString()
        // The badge shows only for a positive count. A count of 0 or below hides it, though its
        // text is still set.
        holder.badge.visibility = if (item.number > 0) android.view.View.VISIBLE else android.view.View.GONE
        // Split rows get no listener, which also clears one left by a recycled row.
        holder.itemView.setOnClickListener(if (split) null else ClickHandler(this, item, position))
    }

    class ViewHolder(row: LinearLayout, density: Float) : RecyclerView.ViewHolder(row) {
        val icon = ImageView(row.context).also { row.addView(it, LinearLayout.LayoutParams((32 * density).toInt(), (32 * density).toInt())) }
        val title = TextView(row.context).also { it.gravity = Gravity.CENTER; row.addView(it) }
        // white on red, centred under the title
        val badge = TextView(row.context).also {
            it.setTextColor(Color.WHITE)
            // The theme red is read with a null theme.
            it.setBackgroundColor(row.resources.getColor(R.color.red, null))
            it.setPadding((6 * density).toInt(), 0, (6 * density).toInt(), 0)
            row.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
