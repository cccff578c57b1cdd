/*
 * Shows the paging load state as a header row, built on Paging's LoadStateAdapter. The framework
 * asks displayLoadStateAsItem whether to show the row. onCreateViewHolder inflates the
 * header_paging data-binding layout. onBindViewHolder maps the LoadState to a PagingState for that
 * binding and wires its retry button to onRetryClick, which the caller sets.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selrevik.video.R
import com.selrevik.video.databinding.HeaderPagingBinding

class CommonHeaderAdapter : LoadStateAdapter<CommonHeaderAdapter.ViewHolder>() {

    var onRetryClick: (() -> Unit)? = null

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // Besides the default loading and error cases, the row also shows once paging has reached
        // its end, so a NotLoading end state appears as NO_MORE.
        return super.displayLoadStateAsItem(loadState) || loadState.endOfPaginationReached
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // Looks up the binding created in onCreateViewHolder; when the view has no
        // HeaderPagingBinding, nothing is bound.
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView) as? HeaderPagingBinding
        binding?.apply {
            setPagingState(
                when (loadState) {
                    is LoadState.Loading -> PagingState.LOADING
                    is LoadState.Error -> PagingState.ERROR
                    is LoadState.NotLoading ->
                        if (loadState.endOfPaginationReached) PagingState.NO_MORE else PagingState.CONTENT
                }
            )
            retryButton.setOnClickListener {
                // onRetryClick is read at click time, so a callback set after binding still runs,
                // and a null one makes the click do nothing.
                onRetryClick?.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val binding: HeaderPagingBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.header_paging,
            parent, false
        )

        return ViewHolder(binding.root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    enum class PagingState {
        CONTENT, NO_MORE, LOADING, ERROR
    }
}
