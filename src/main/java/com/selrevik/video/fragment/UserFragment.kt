package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import manager.UserManager

class LoadUserCoroutine(private val fragment: UserFragment) {

    suspend fun run(scope: CoroutineScope) {
        // Only the signed-in user's own profile follows the user flow
        if (fragment.userId == UserManager.userId) {
            // Only the signed-in user's own profile collects; this suspends until the flow
            // completes, binding each emitted user on the main dispatcher.
            fragment.profileViewModel.userFlow.collect { user ->
                withContext(Dispatchers.Main) {
                    CollectUserCoroutine(fragment, user)(this)
                }
            }
        }
    }
}

class CollectUserCoroutine(private val fragment: UserFragment, private val user: User) {

    operator fun invoke(scope: CoroutineScope) {
        fragment.bindUser(user)
    }
}
