/*
 * Sends one key-value setting to the server as a form post.
 */
package app.video.core.api

import app.network.intercept.ServiceLocator
import com.selrevik.video.bean.netapi.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The signed-in user's settings on the server.
 */
interface SettingApi {
    @FormUrlEncoded
    @POST("user/setting/ANDROID/1.0")
    suspend fun updateSetting(@Field("key") key: String, @Field("value") value: String): BaseResponse

    /**
     * The companion delegates to a Retrofit proxy made when it loads, so SettingApi.updateSetting
     * works directly.
     */
    companion object : SettingApi by ServiceLocator.serviceFactory.create(SettingApi::class.java)
}
