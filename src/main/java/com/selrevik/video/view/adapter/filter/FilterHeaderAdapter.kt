package com.selrevik.video.view.adapter.filter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.filter.ResourceFilterHeader

/**
 * Puts the filter header above the list, whatever the load state.
 */
class FilterHeaderAdapter(private val header: ResourceFilterHeader) : LoadStateAdapter<FilterHeaderAdapter.ViewHolder>() {

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        (header.parent as? ViewGroup)?.removeView(header)
        header.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return ViewHolder(header)
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
    }

    class ViewHolder(header: ResourceFilterHeader) : RecyclerView.ViewHolder(header)
}
