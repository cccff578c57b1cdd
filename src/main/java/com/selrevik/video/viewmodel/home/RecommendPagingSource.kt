/*
 * Each load fetches one page of a single channel's recommend feed through the view model's
 * repository. It passes the channel id and the page key as given, null included, and the loader is
 * handed to BasePagingSource.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.RecommendBlock
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.repo.BasePagingSource

import viewmodel.home.tasks.PageLoader

class RecommendPagingSource(
    private val viewModel: RecommendViewModel,
    private val channelId: Int,
    loader: PageLoader
) : BasePagingSource<RecommendBlock, RecommendBlockItem, RecommendResponse>(loader) {
    override suspend fun load(pageKey: String?): RecommendResponse {
        return viewModel.repository.getRecommend(channelId, pageKey)
    }
}
