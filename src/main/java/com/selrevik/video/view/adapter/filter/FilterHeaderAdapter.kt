package com.selrevik.video.view.adapter.filter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.filter.ResourceFilterHeader

/**
 * Puts the filter header above the list, whatever the load state. The one header view moves into
 * whichever row is bound (the list may make a second row for a change animation).
 */
class FilterHeaderAdapter(private val header: ResourceFilterHeader) : LoadStateAdapter<FilterHeaderAdapter.ViewHolder>() {

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder =
        ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        if (header.parent === holder.container) return
        (header.parent as? ViewGroup)?.removeView(header)
        holder.container.addView(header, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    class ViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
}
