package api

import app.network.intercept.ServiceLocator
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.http.response.VideoFavoriteResponse
import com.selrevik.video.http.response.VideoHistoryResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in user's favourites and watch history: pages of series from the [start] cursor
 * ("" for the first page), removal of some (show id codes joined with ",") or of all.
 */
interface CollectionApi {
    @GET("favorite/list/ANDROID/1.0")
    suspend fun favoriteList(@Query("start") start: String, @Query("size") size: Int): VideoFavoriteResponse

    @FormUrlEncoded
    @POST("favorite/delete/ANDROID/1.0")
    suspend fun deleteFavorites(@Field("show_id_codes") showIdCodes: String): BaseResponse

    @POST("favorite/clear/ANDROID/1.0")
    suspend fun clearFavorites(): BaseResponse

    @GET("history/list/ANDROID/1.0")
    suspend fun historyList(@Query("start") start: String, @Query("size") size: Int): VideoHistoryResponse

    @FormUrlEncoded
    @POST("history/delete/ANDROID/1.0")
    suspend fun deleteHistory(@Field("show_id_codes") showIdCodes: String): BaseResponse

    @POST("history/clear/ANDROID/1.0")
    suspend fun clearHistory(): BaseResponse

    companion object {
        val api: CollectionApi by lazy { ServiceLocator.serviceFactory.create(CollectionApi::class.java) }
    }
}
