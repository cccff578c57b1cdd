package com.selrevik.video.repository

import app.service.SearchRepo
import com.selrevik.video.bean.parcel.SearchHotWord
import kotlinx.coroutines.CancellationException

object SearchRepository {
    /**
     * The hot search words; none when the request fails.
     */
    suspend fun loadHotWords(): List<SearchHotWord> {
        return try {
            val response = SearchRepo.api.searchHot()
            if (response.isSucceed) response.list.orEmpty() else emptyList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }
}
