package api

import app.network.intercept.ServiceLocator

/** Holder of the API interfaces that the view models call through `ApiClient.x`. */
object ApiClient {
    val commentService: CommentService by lazy { ServiceLocator.serviceFactory.create(CommentService::class.java) }

    val playApi: PlayApi by lazy { ServiceLocator.serviceFactory.create(PlayApi::class.java) }

    suspend fun getPlayInfo(showIdCode: String, playIdCode: String) = playApi.getPlayInfo(showIdCode, playIdCode)
}
