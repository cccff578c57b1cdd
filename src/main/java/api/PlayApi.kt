package api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.bean.netapi.response.PlayDetailRecommendResponse
import com.selrevik.video.bean.netapi.response.PlayDetailResponse
import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.http.response.home.ShowFavoriteCheck
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Playback endpoints, called through `ApiClient.playApi`. */
interface PlayApi {
    /** The play type and URL of an episode of a series. */
    @GET("play/info/ANDROID/1.0")
    suspend fun getPlayInfo(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
    ): PlayInfoResponse

    /** A series with its sources, languages, resolutions and episodes. */
    @GET("show/detail/ANDROID/1.0")
    suspend fun getPlayDetail(@Query("show_id_code") showIdCode: String): PlayDetailResponse

    /** Whether the signed-in user has the series among the favourites (favorite 1). */
    @GET("favorite/check/ANDROID/1.0")
    suspend fun checkFavorite(@Query("show_id_code") showIdCode: String): ShowFavoriteCheck

    @FormUrlEncoded
    @POST("favorite/create/ANDROID/1.0")
    suspend fun favoriteCreate(@Field("show_id_code") showIdCode: String): BaseResponse

    @FormUrlEncoded
    @POST("favorite/destroy/ANDROID/1.0")
    suspend fun favoriteDestroy(@Field("show_id_code") showIdCode: String): BaseResponse

    /** Adds the series (and the episode being played) to the signed-in user's history. */
    @FormUrlEncoded
    @POST("history/save/ANDROID/1.0")
    suspend fun saveHistory(@Field("show_id_code") showIdCode: String, @Field("play_id_code") playIdCode: String?): BaseResponse

    /** Counts a view of the series. */
    @FormUrlEncoded
    @POST("play/view_log/ANDROID/1.0")
    suspend fun saveLogView(@Field("show_id_code") showIdCode: String, @Field("play_id_code") playIdCode: String?): BaseResponse

    /** Tells the server the series was shared (result 1) or the share was abandoned (0). */
    @FormUrlEncoded
    @POST("play/share/ANDROID/1.0")
    suspend fun reportShare(@Field("show_id_code") showIdCode: String, @Field("result") result: Int): BaseResponse

    /** The episodes of a series in one source, language and resolution. */
    @GET("show/play/list/ANDROID/1.0")
    suspend fun getPlayList(
        @Query("show_id_code") showIdCode: String,
        @Query("lang_id") langId: Int,
        @Query("source_id") sourceId: Int,
        @Query("resolution") resolution: String,
    ): PlayListResponse

    /** Series to recommend beside one of the channel and show type given. */
    @GET("play/recommend/ANDROID/1.0")
    suspend fun getRelatedSeries(@Query("channel_id") channelId: Int, @Query("show_type_id") showTypeId: Int): PlayDetailRecommendResponse

    /** Asks for the next episodes of an unfinished series; remind 1 once asked before. */
    @FormUrlEncoded
    @POST("play/request_update/ANDROID/1.0")
    suspend fun requestEpisodeUpdate(@Field("show_id_code") showIdCode: String): CheckReqEpUpdateResponse
}
