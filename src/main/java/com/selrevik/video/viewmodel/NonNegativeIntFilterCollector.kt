/*
 * Forwards an integer downstream only when it is zero or greater. Negative values are dropped, and
 * zero passes.
 */
package com.selrevik.video.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class NonNegativeIntFilterCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0) {
            collector.emit(value)
        }
    }
}
