/*
 * Pages search result series, showing each one's title and sending taps to onSeriesClick through
 * the holder's bind. Items are diffed by id code, and DIFF and diffCallback both return the same
 * DIFF_CALLBACK object.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemSearchBinding
import com.selrevik.video.view.adapter.BasePagingAdapter

/**
 * The paged series of a search: cover and title; tapping one calls [onSeriesClick].
 */
class SearchListAdapter : BasePagingAdapter<Series, SearchListAdapter.ViewHolder>(DIFF_CALLBACK) {

    var onSeriesClick: ((Series) -> Unit)? = null

    /**
     * Another name for onSeriesClick, sharing its storage.
     */
    var itemClickListener: ((Series) -> Unit)?
        get() = onSeriesClick
        set(value) {
            onSeriesClick = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item, for example a page not yet loaded, leaves the row unbound.
        val series = getItem(position) ?: return
        // The callback is read when the tap happens, not at bind time, so a listener set later
        // still gets the taps.
        holder.bind(series) { onSeriesClick?.invoke(it) }
    }

    class ViewHolder(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(series: Series, onClick: (Series) -> Unit) {
            binding.title.text = series.showTitle
            binding.root.setOnClickListener { onClick(series) }
        }
    }

    companion object {
        /** Series are the same item when their id codes match. */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Series>() {
            override fun areItemsTheSame(oldItem: Series, newItem: Series): Boolean = oldItem.showIdCode == newItem.showIdCode

            // Contents match only when id code, title and image are all equal; a change to any one
            // redraws the row.
            override fun areContentsTheSame(oldItem: Series, newItem: Series): Boolean =
                oldItem.showIdCode == newItem.showIdCode && oldItem.showTitle == newItem.showTitle && oldItem.showImg == newItem.showImg
        }
        /**
         * Aliases of the same callback object.
         */
        val DIFF get() = DIFF_CALLBACK
        val diffCallback get() = DIFF_CALLBACK
    }
}
