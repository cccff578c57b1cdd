package com.selrevik.video.viewmodel.home

import api.RecommendApi

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.network.intercept.ServiceLocator

import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem

import state.LockHolder

import app.AppInitializer

import config.ChannelConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import viewmodel.home.tasks.PageLoader

class RecommendViewModel : ViewModel() {
    @JvmField
    val repository: RecommendApi = ServiceLocator.factory.create(RecommendApi::class.java)

    val pagingFlows = hashMapOf<Int, Flow<PagingData<RecommendBlockItem>>>()

    /**
     * Falls back to channel 1 when no default channel is set.
     */
    var currentChannelId: Int = AppInitializer.defaultChannel.value ?: 1

    val channelState = LockHolder<Channel?>(null)

    /**
     * Starts as the state's flow but can be reassigned, so collectors get whichever flow is set
     * when they start.
     */
    var channelFlow: Flow<Channel?> = channelState.flow

    val pageIndexes = hashMapOf<Int, Map<Int, Int>>()

    override fun onCleared() {
        super.onCleared()
        pageIndexes.clear()
    }

    val currentChannel: Channel?
        get() = channelState.value

    /**
     * Loads the channel list; the live data gets the channels, or null when the request fails.
     */
    fun refreshChannels(): LiveData<ArrayList<Channel>?> = liveData {
        val channels = try {
            repository.channels().takeIf { it.isSucceed }?.list?.let { ArrayList(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (channels != null) ChannelConfig.channels.value = channels
        emit(channels)
    }

    /**
     * The recommend feed of a channel, made once per channel and kept for the view model's life.
     */
    fun pagingFlow(channelId: Int): Flow<PagingData<RecommendBlockItem>> = pagingFlows.getOrPut(channelId) {
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
            RecommendPagingSource(this, channelId, BlockRows)
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * The rows of a recommend page: the banners (a row of their own, first page only), then each
     * block as its title row followed by the block's rows.
     */
    private object BlockRows : PageLoader {
        override fun rows(response: com.selrevik.video.bean.netapi.BaseMoreResponse<*>, firstPage: Boolean): List<Any> {
            val rows = ArrayList<RecommendBlockItem>()
            val page = response as RecommendResponse
            if (page.banners.isNotEmpty()) rows.add(RecommendBlockItem(page.banners))
            page.list.orEmpty().forEach { block ->
                if (block.title.isNotEmpty()) rows.add(RecommendBlockItem(block.title))
                block.rows.forEach { row ->
                    row.cells.forEach { cell ->
                        cell.blockId = block.blockId
                        cell.blockTitle = block.title
                    }
                    rows.add(row)
                }
            }
            return rows
        }
    }
}
