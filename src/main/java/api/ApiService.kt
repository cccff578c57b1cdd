package api

import app.network.intercept.ServiceLocator
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.IdentityResponse
import com.selrevik.video.bean.netapi.response.SearchHotResponse
import com.selrevik.video.bean.netapi.response.SearchResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app server's general endpoints. Paths follow the server's "/<area>/<action>/ANDROID/1.0"
 * form. Called as `ApiService.api.x()` and, for the session calls, `ApiService.x()`.
 */
interface ApiService {
    /** A new installation id (oid). */
    @GET("app/oid/ANDROID/1.0")
    suspend fun oid(): IdentityResponse

    /** The global config with its notices. */
    @GET("app/config/ANDROID/1.0")
    suspend fun globalConfig(): GlobalConfigResponse

    /** The same global config, as a plain reply. */
    @GET("app/config/ANDROID/1.0")
    suspend fun fetch(): BaseResponse

    @POST("user/logout/ANDROID/1.0")
    suspend fun logoutRemote(): BaseResponse

    /** The hot search words. */
    @GET("search/hot/ANDROID/1.0")
    suspend fun searchHot(): SearchHotResponse

    /** A page of the series matching [keyword] (type -1 any, 1 or 2 as the type spinner picks) in category [catId]. */
    @GET("search/list/ANDROID/1.0")
    suspend fun search(
        @Query("keyword") keyword: String,
        @Query("type") type: Int,
        @Query("cat_id") catId: Int,
        @Query("start") start: String,
        @Query("size") size: Int
    ): SearchResponse

    /** A statistics event (downloads, playback); its parameters are the form fields. */
    @FormUrlEncoded
    @POST("report/statistics/ANDROID/1.0")
    suspend fun statistics(@FieldMap params: Map<String, String>): BaseResponse

    companion object : ApiService by ServiceLocator.serviceFactory.create(ApiService::class.java) {
        val api: ApiService get() = this
    }
}
