/*
 * Builds a comment pager from an episode pair and streams its pages to the given collector.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import api.PagingHelper
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun CommentViewModel.cachedPaging(
    collector: FlowCollector<PagingData<EpComment>>,
    pair: Pair<Boolean, Pair<Episode, Boolean>>
) {
    val flow = PagingHelper.createPager { CommentPagingSource(this, pair) }
        .flow
        .cachedIn(viewModelScope)
    // emitAll suspends until the paging flow ends or is cancelled.
    collector.emitAll(flow)
}
