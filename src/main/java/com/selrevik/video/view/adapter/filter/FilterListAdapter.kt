/*
 * Reuses SearchListAdapter's row binding and diff callback for the filter grid. onCreateViewHolder
 * inflates an ItemSearchBinding into that adapter's ViewHolder, and onBindViewHolder binds each
 * series with a lambda that forwards taps.
 */
package com.selrevik.video.view.adapter.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemSearchBinding
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter

/**
 * The paged series of the filter screen's grid; tapping one calls [seriesClickHandler].
 */
class FilterListAdapter : BasePagingAdapter<Series, SearchListAdapter.ViewHolder>(SearchListAdapter.DIFF_CALLBACK) {

    var seriesClickHandler: ((Series) -> Unit)? = null

    /**
     * Another name for seriesClickHandler; reading or setting either one uses the same value.
     */
    var onSeriesClick: ((Series) -> Unit)?
        get() = seriesClickHandler
        set(value) {
            seriesClickHandler = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchListAdapter.ViewHolder =
        SearchListAdapter.ViewHolder(ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SearchListAdapter.ViewHolder, position: Int) {
        // A null item is skipped, leaving the row as it was bound before.
        val series = getItem(position) ?: return
        // The lambda reads seriesClickHandler at tap time, so a handler set after binding still
        // receives the tap.
        holder.bind(series) { seriesClickHandler?.invoke(it) }
    }
}
