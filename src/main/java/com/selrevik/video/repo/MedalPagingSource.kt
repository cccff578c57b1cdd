package com.selrevik.video.repo

import api.ApiService
import com.selrevik.video.bean.netapi.response.MedalListResponse
import com.selrevik.video.bean.parcel.Medal

/** The medals of one type (0 = all), page by page. */
class MedalPagingSource(private val type: Int) : FlatPagingSource<Medal, MedalListResponse>() {
    override suspend fun loadPage(page: String): MedalListResponse = ApiService.api.medals(type, page, loadSize)
}
