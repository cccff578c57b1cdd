package api

import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The filter screen's list endpoint.
 */
interface FilterApi {
    /** A page of the series of a channel that match the chosen conditions, in the chosen order. */
    @GET("filter/list/ANDROID/1.0")
    suspend fun list(
        @Query("channel_id") channelId: Int,
        @Query("type_id") typeId: Int,
        @Query("region_id") regionId: Int,
        @Query("lang_id") langId: Int,
        @Query("year_rang") yearRang: String,
        @Query("sort") sort: Int,
        @Query("start") page: String,
        @Query("size") size: Int
    ): FilterListResponse
}
