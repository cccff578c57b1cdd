package repository

import app.network.intercept.ServiceLocator
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import retrofit2.http.GET

/**
 * The filter screen's conditions endpoint.
 */
interface ConditionApi {
    /** The channels and the type, region, language, year and sort choices. */
    @GET("filter/conditions/ANDROID/1.0")
    suspend fun conditions(): FilterConditionResponse

    companion object {
        val service: ConditionApi by lazy { ServiceLocator.creator.create(ConditionApi::class.java) }
    }
}
