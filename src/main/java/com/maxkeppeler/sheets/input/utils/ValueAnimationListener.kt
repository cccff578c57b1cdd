/*
 * Lifecycle observer that calls resetValue when its owner reaches ON_STOP; the ON_START handler
 * has an empty body, and resetValue only returns Unit.
 */
package com.maxkeppeler.sheets.input.utils

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ValueAnimationListener : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        resetValue()
    }

    fun resetValue() = Unit
}
