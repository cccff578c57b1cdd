package com.selrevik.video.viewmodel.home

import api.RecommendApi

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData

import app.network.intercept.ServiceLocator

import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem

import state.LockHolder

import config.AppInitializer

import kotlinx.coroutines.flow.Flow

class RecommendViewModel : ViewModel() {
    @JvmField
    val repository: RecommendApi = ServiceLocator.factory.create(RecommendApi::class.java)

    val pagingFlows = hashMapOf<Int, Flow<PagingData<RecommendBlockItem>>>()

    /**
     * Falls back to channel 1 when no default channel is set.
     */
    var currentChannelId: Int = AppInitializer.defaultChannel.value ?: 1

    val channelState = LockHolder<Channel?>()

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

}
