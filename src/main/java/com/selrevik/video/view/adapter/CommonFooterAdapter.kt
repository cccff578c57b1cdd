package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.R

/**
 * Footer row of a paged list: a spinner while a page loads, the failure with a retry (tapping the
 * row or its retry button calls [retry]), and at the end of the data the [noMoreText] string, or
 * the empty text when [isEmpty] says the list has no items.
 */
class CommonFooterAdapter(
    private val retry: () -> Unit,
    private val noMoreText: () -> Int,
    private val isEmpty: () -> Boolean
) : LoadStateAdapter<CommonFooterAdapter.ViewHolder>() {

    constructor(retry: () -> Unit) : this(retry, { R.string.list_no_more }, { false })

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        super.displayLoadStateAsItem(loadState) || loadState.endOfPaginationReached

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_paging, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        val error = loadState is LoadState.Error
        holder.loadingView.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.errorText.visibility = if (error) View.VISIBLE else View.GONE
        holder.retryButton.visibility = if (error) View.VISIBLE else View.GONE
        val end = loadState is LoadState.NotLoading && loadState.endOfPaginationReached
        holder.noMoreText.visibility = if (end) View.VISIBLE else View.GONE
        if (end) holder.noMoreText.setText(if (isEmpty()) R.string.list_empty else noMoreText())
        val onRetry = View.OnClickListener { retry() }
        holder.retryButton.setOnClickListener(if (error) onRetry else null)
        holder.itemView.setOnClickListener(if (error) onRetry else null)
        holder.itemView.isClickable = error
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loadingView: View = itemView.findViewById(R.id.loading_view)
        val errorText: TextView = itemView.findViewById(R.id.error_text)
        val noMoreText: TextView = itemView.findViewById(R.id.no_more_text)
        val retryButton: TextView = itemView.findViewById(R.id.retry_button)
    }
}
