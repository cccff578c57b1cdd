/*
 * Takes each user info response and stores its user as the view model's confirmed user, with a
 * separate copy as the displayed state. It then emits the user. A response without an entity
 * throws.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.copy

import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(
    private val collector: FlowCollector<User>,
    private val viewModel: ProfileViewModel
) : FlowCollector<UserInfoResponse> {
    override suspend fun emit(value: UserInfoResponse) {
        value.entity!!.apply {
            viewModel.user = this
            viewModel.userState.value = this.copy()
            collector.emit(this)
        }
    }

}
