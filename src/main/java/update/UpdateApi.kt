/*
 * Retrofit GET whose full address is passed in with each call.
 */
package update

import com.selrevik.video.bean.netapi.response.VersionResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateApi {
    @GET
    suspend fun checkUpdate(@Url url: String): VersionResponse
}
