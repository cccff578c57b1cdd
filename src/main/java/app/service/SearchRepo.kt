package app.service

import api.ApiService

/**
 * The API the search screen asks.
 */
object SearchRepo {
    val api: ApiService get() = ApiService.api
}
