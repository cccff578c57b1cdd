/*
 * Wraps a source of comment pages. Each collection sends every page through a PagingEmitter that
 * updates the view model's loading flag.
 */
package com.selrevik.video.viewmodel

import androidx.paging.PagingData
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PagingCollector(
    private val source: Flow<PagingData<EpComment>>,
    private val viewModel: CommentViewModel
) : Flow<PagingData<EpComment>> {
    override suspend fun collect(collector: FlowCollector<PagingData<EpComment>>) {
        // Each collect builds a new emitter for its own downstream collector.
        source.collect(PagingEmitter(collector, viewModel))
    }
}
