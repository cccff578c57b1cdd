package com.selrevik.video.viewmodel.home

/**
 * A value sent once through a LiveData: the first observer to ask handles it.
 */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** The value, unless it has been handled already. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
