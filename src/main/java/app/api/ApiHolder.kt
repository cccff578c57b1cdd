/*
 * Creates the update API implementation once, from the shared Retrofit instance.
 */
package app.api

import network.UpdatePaths
import update.UpdateApi

/**
 * 持有通过 Retrofit 创建的接口实例。
 */
object ApiHolder {
    val api: UpdateApi

    init {
        api = UpdatePaths.retrofit.create(UpdateApi::class.java)
    }
}
