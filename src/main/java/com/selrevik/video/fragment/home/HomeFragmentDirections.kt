package com.selrevik.video.fragment.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import app.store.SessionStore
import com.selrevik.video.R

/**
 * The actions of the home page's top bar (search, history, stories, messages).
 */
object HomeFragmentDirections {
    fun actionSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_search)

    fun actionHistory(): NavDirections = ActionOnlyNavDirections(R.id.action_to_history)

    /** The logged-in user's stories: UserStory loads only for a "user_id" above 0. */
    fun actionStory(): NavDirections = object : NavDirections {
        override fun getActionId() = R.id.action_story
        override fun getArguments() = bundleOf("user_id" to SessionStore.userId)
    }

    fun actionMessage(): NavDirections = ActionOnlyNavDirections(R.id.action_message)
}
