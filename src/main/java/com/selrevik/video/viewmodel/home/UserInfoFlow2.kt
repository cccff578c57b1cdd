/*
 * Maps a flow of user info responses to a flow of users by collecting through UserInfoCollector,
 * which also fills the profile view model's user fields.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.parcel.User

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoFlow2(
    private val flow: Flow<UserInfoResponse>,
    private val viewModel: ProfileViewModel
) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        flow.collect(UserInfoCollector(collector, viewModel))
    }
}
