package com.selrevik.video.view.adapter

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers

/**
 * Base of the app's paged list adapters. The diff of a new list runs on the main thread: the
 * adapter takes the new items before diffing, and a newer PagingData (collectLatest) cancelling a
 * diff on a worker left it holding them without telling the list, whose ConcatAdapter kept the
 * old count and rows.
 */
abstract class BasePagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, VH>(diffCallback, workerDispatcher = Dispatchers.Main)
