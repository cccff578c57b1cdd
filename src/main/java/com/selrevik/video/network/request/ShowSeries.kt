package com.selrevik.video.network.request

import api.ApiClient
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import kotlin.coroutines.cancellation.CancellationException

/** The series with the given id as the server shows it to the signed-in user, or null. */
suspend fun fetchShowSeries(showIdCode: String): Series? =
    runCatching { ApiClient.playApi.getPlayDetail(showIdCode) }
        .onFailure {
            if (it is CancellationException) throw it
            Log.printErrStackTrace("ShowSeries", it, "get play detail $showIdCode failed!")
        }
        .getOrNull()?.takeIf { it.isSucceed }?.entity
