package com.selrevik.video.fragment.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selrevik.video.R

/**
 * The actions of the home page's top bar (search, history, stories, messages).
 */
object HomeFragmentDirections {
    fun actionSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_search)

    fun actionHistory(): NavDirections = ActionOnlyNavDirections(R.id.action_to_history)

    fun actionStory(): NavDirections = ActionOnlyNavDirections(R.id.action_story)

    fun actionMessage(): NavDirections = ActionOnlyNavDirections(R.id.action_message)
}
