/*
 * Handles the result of a profile edit, which arrives paired with the map of fields that were
 * sent. On success it writes the sent values into the view model's confirmed user. On failure it
 * rolls the displayed user state back, field by field, from that confirmed user. In both cases the
 * pair is passed on to the downstream collector only afterwards.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.BaseResponse
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.flow.FlowCollector

class ProfileUpdateCollector(
    private val collector: FlowCollector<Pair<HashMap<String, String>, BaseResponse>>,
    private val viewModel: ProfileViewModel
) : FlowCollector<Pair<HashMap<String, String>, BaseResponse>> {
    override suspend fun emit(value: Pair<HashMap<String, String>, BaseResponse>) {
        if (value.second.isSucceed) {
            Log.i("ProfileViewModel", "update profile success : ${value.first}")
            // Keys not listed here are ignored. Values for sex and birth must parse as numbers, or
            // toInt and toLong throw. Birth is sent in seconds and kept in milliseconds.
            value.first.entries.forEach { entry ->
                when (entry.key) {
                    "nick" -> viewModel.user?.nick = entry.value
                    "sex" -> viewModel.user?.sex = entry.value.toInt()
                    "birth" -> viewModel.user?.birth = entry.value.toLong() * 1000
                    "signature" -> viewModel.user?.signature = entry.value
                    "region_id" -> viewModel.user?.let { user ->
                        val regionId = entry.value.toInt()
                        // The region is looked up by id across every group of the loaded region
                        // list, and the first match wins. If the list is not loaded or no region
                        // matches, region becomes null.
                        user.region = viewModel.regionList?.list?.firstNotNullOfOrNull {
                            it.regions?.firstOrNull { r -> r.id == regionId }
                        }
                    }

                    "area" -> viewModel.user?.area = entry.value
                }
            }
        } else {
            Log.w("ProfileViewModel", "update profile not execute or failed : $value")
            // Restore each edited field in the shown user from the last confirmed user.
            value.first.entries.forEach { entry ->
                val user = viewModel.user ?: return@forEach
                when (entry.key) {
                    "nick" -> {
                        viewModel.userState.value?.nick = user.nick
                        // updateUserState runs after each restored field, so a failed edit of
                        // several fields republishes the state once per field.
                        viewModel.updateUserState()
                    }

                    "sex" -> {
                        viewModel.userState.value?.sex = user.sex
                        viewModel.updateUserState()
                    }

                    "birth" -> {
                        viewModel.userState.value?.birth = user.birth
                        viewModel.updateUserState()
                    }

                    "signature" -> {
                        viewModel.userState.value?.signature = user.signature
                        viewModel.updateUserState()
                    }

                    "region_id" -> {
                        viewModel.userState.value?.region = user.region
                        viewModel.updateUserState()
                    }

                    "area" -> {
                        viewModel.userState.value?.area = user.area
                        viewModel.updateUserState()
                    }
                }
            }
        }
        // Emitted only after the view model has changed, so downstream collectors see the user
        // already updated or restored.
        collector.emit(value)
    }
}
