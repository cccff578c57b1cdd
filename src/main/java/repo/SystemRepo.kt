package repo

import app.network.intercept.ServiceLocator
import com.selrevik.video.bean.netapi.BaseResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * File upload and feedback.
 */
interface SystemRepo {
    /** Stores a file on the server; the reply (an UploadResponse) names it by fid. */
    @Multipart
    @POST("file/upload/ANDROID/1.0")
    suspend fun upload(@Part file: MultipartBody.Part): ResponseBody

    @FormUrlEncoded
    @POST("feedback/submit/ANDROID/1.0")
    suspend fun submitFeedback(
        @Field("content") content: String,
        @Field("contact") contact: String,
        @Field("fid") fid: String,
    ): BaseResponse

    companion object : SystemRepo by ServiceLocator.serviceFactory.create(SystemRepo::class.java)
}
