package app.network.intercept

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import serialization.GsonHolder

/**
 * The one Retrofit instance the API interfaces are created from, on a client that signs requests
 * and deciphers answers (ApiInterceptor with the built-in InterceptRules).
 *
 * The server address is a setting: the system property "api.url" (and "api.test.url" for the
 * debug test-host switch), by default port 8080 of this machine.
 */
object ServiceLocator {
    val baseUrl: String get() = System.getProperty("api.url") ?: "http://127.0.0.1:8080/"

    val testBaseUrl: String get() = System.getProperty("api.test.url") ?: baseUrl

    val client: OkHttpClient by lazy {
        val interceptor = ApiInterceptor()
        interceptor.contentRewriters += InterceptRules.contentRewriters
        interceptor.responseObservers += InterceptRules.responseObservers
        OkHttpClient.Builder().addInterceptor(interceptor).build()
    }

    val serviceFactory: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .build()
    }

    val factory: Retrofit get() = serviceFactory

    val creator: Retrofit get() = serviceFactory
}
