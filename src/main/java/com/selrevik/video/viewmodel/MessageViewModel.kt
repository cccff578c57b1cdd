/*
 * Exposes a paged, cached stream of the user's messages and a suspend call that marks one message
 * read on the IO dispatcher.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import api.ApiService
import api.pager
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.repo.MessagePagingSource
import dispatch.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** The signed-in user's messages. */
class MessageViewModel : ViewModel() {
    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a collector that comes back after a
     * configuration change gets them without a reload.
     */
    val postsLike: Flow<PagingData<Message>> = pager({ MessagePagingSource() }).flow.cachedIn(viewModelScope)

    /** Marks the message read; true when the server took it. */
    suspend fun readMessage(message: Message): Boolean = withContext(AppDispatchers.io) {
        // A thrown exception and a refused response both give false.
        runCatching { ApiService.api.readMessage(message.id).isSucceed }.getOrDefault(false)
    }
}
