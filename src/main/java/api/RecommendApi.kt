package api

import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The home feed's endpoints.
 */
interface RecommendApi {
    /** The channels of the home tabs. */
    @GET("channel/list/ANDROID/1.0")
    suspend fun channels(): ChannelListResponse

    /** A page of a channel's recommend blocks (the banners come with the first page). */
    @GET("recommend/list/ANDROID/1.0")
    suspend fun getRecommend(@Query("channel_id") channelId: Int, @Query("start") pageKey: String?): RecommendResponse
}
