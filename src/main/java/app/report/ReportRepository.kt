/*
 * Posts user statistics as a form, with a type field plus every pair from the map as an extra
 * field.
 */
package app.report

import app.network.intercept.ServiceLocator
import com.selrevik.video.bean.netapi.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportRepository {
    @FormUrlEncoded
    @POST("report/user/ANDROID/1.0")
    suspend fun reportUserStatistics(@Field("type") type: Int, @FieldMap params: Map<String, String>): BaseResponse

    companion object {
        /**
         * Created from the shared Retrofit instance on first use.
         */
        val api: ReportRepository by lazy { ServiceLocator.serviceFactory.create(ReportRepository::class.java) }
    }
}
