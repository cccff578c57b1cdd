package api

import app.network.intercept.ServiceLocator
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.IdentityResponse
import com.selrevik.video.bean.netapi.response.SearchHotResponse
import com.selrevik.video.bean.netapi.response.SearchResponse
import com.selrevik.video.bean.netapi.response.DailyTaskListResponse
import com.selrevik.video.bean.netapi.response.MedalListResponse
import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.MessageResponse
import com.selrevik.video.bean.netapi.response.RegionsResponse
import com.selrevik.video.bean.netapi.response.StoryResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserListResponse
import com.selrevik.video.http.response.login.LoginResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Field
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

    /** Signs in, as the current user, the device that showed the scanned login code. */
    @FormUrlEncoded
    @POST("user/scan_login/ANDROID/1.0")
    suspend fun scanLogin(
        @Field("code_id") codeId: String,
        @Field("code_market_id") marketId: String,
        @Field("code_device_code") deviceCode: String
    ): BaseResponse

    /** Email login; the reply's entity is the session (UserInfo). */
    @FormUrlEncoded
    @POST("user/email_login/ANDROID/1.0")
    suspend fun emailLogin(@Field("email") email: String, @Field("password") password: String): LoginResponse

    /** Mails a verification code for registering the address. */
    @FormUrlEncoded
    @POST("user/email_code/ANDROID/1.0")
    suspend fun sendEmailCode(@Field("email") email: String): BaseResponse

    @FormUrlEncoded
    @POST("user/email_register/ANDROID/1.0")
    suspend fun emailRegister(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): BaseResponse

    /** The signed-in user's profile. */
    @GET("user/info/ANDROID/1.0")
    suspend fun user(): UserInfoResponse

    /** Another user's profile, with the signed-in user's follow state towards them. */
    @GET("user/home/ANDROID/1.0")
    suspend fun userHome(@Query("user_id") userId: Int): UserInfoResponse

    /** Changes the profile fields named in params (nick, sex, birth, signature, region_id, area). */
    @FormUrlEncoded
    @POST("user/update/ANDROID/1.0")
    suspend fun updateUser(@FieldMap params: Map<String, String>): BaseResponse

    @Multipart
    @POST("user/avatar/ANDROID/1.0")
    suspend fun uploadAvatarFile(@Part file: MultipartBody.Part): UploadResponse

    /** Continents with their regions, for the region sheet. */
    @GET("user/regions/ANDROID/1.0")
    suspend fun regions(): RegionsResponse

    @FormUrlEncoded
    @POST("user/follow/ANDROID/1.0")
    suspend fun follow(@Field("user_id") userId: Int, @Field("cancel") cancel: Int): BaseResponse

    /** The users who follow a user. */
    @GET("user/followers/ANDROID/1.0")
    suspend fun followers(@Query("user_id") userId: Int, @Query("start") start: String, @Query("size") size: Int): UserListResponse

    /** The users a user follows. */
    @GET("user/following/ANDROID/1.0")
    suspend fun following(@Query("user_id") userId: Int, @Query("start") start: String, @Query("size") size: Int): UserListResponse

    /** A user's stories (their comments), a page from start. */
    @GET("user/stories/ANDROID/1.0")
    suspend fun stories(@Query("user_id") userId: Int, @Query("start") start: String, @Query("size") size: Int): StoryResponse

    @GET("message/count/ANDROID/1.0")
    suspend fun messageCount(): MessageCountResponse

    @GET("message/list/ANDROID/1.0")
    suspend fun messages(@Query("start") start: String, @Query("size") size: Int): MessageResponse

    @FormUrlEncoded
    @POST("message/read/ANDROID/1.0")
    suspend fun readMessage(@Field("id") id: Long): BaseResponse

    /** Medals of a type (0 = all), lit up or not for the signed-in user. */
    @GET("medal/list/ANDROID/1.0")
    suspend fun medals(@Query("type") type: Int, @Query("start") start: String, @Query("size") size: Int): MedalListResponse

    /** Lights up a medal the signed-in user has earned. */
    @FormUrlEncoded
    @POST("medal/activate/ANDROID/1.0")
    suspend fun activateMedal(@Field("medal_id") medalId: Int): BaseResponse

    @GET("task/daily/ANDROID/1.0")
    suspend fun dailyTaskList(@Query("start") start: String, @Query("size") size: Int): DailyTaskListResponse

    companion object : ApiService by ServiceLocator.serviceFactory.create(ApiService::class.java) {
        val api: ApiService get() = this
    }
}
