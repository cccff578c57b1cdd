/*
 * A load-state row that inflates one fixed layout per holder and never changes it by state. The
 * same layout therefore appears for each state that LoadStateAdapter chooses to show as an item,
 * which by default is loading and error.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** A load-state row that shows the given layout while a page loads. */
class CustomViewHeaderAdapter(@LayoutRes private val layoutRes: Int) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {}

    /**
     * Nothing is bound, because the layout carries no content that depends on the state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) = Unit
}
