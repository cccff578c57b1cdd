/*
 * Treats diffed items as strings that match when their text is equal; a non-string item fails the
 * cast.
 */
package com.selrevik.video.util

class StringDiffCallback : DefaultDiffCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as String
        val new = newItem as String
        return old == new
    }
}
