/*
 * Forwards a pair downstream only when its first Boolean is true. Pairs with false are dropped
 * without notice, and their nested values are left unchanged.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.Episode
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterCollector(
    private val collector: FlowCollector<Pair<Boolean, Pair<Episode, Boolean>>>
) : FlowCollector<Pair<Boolean, Pair<Episode, Boolean>>> {
    override suspend fun emit(value: Pair<Boolean, Pair<Episode, Boolean>>) {
        if (value.first) {
            collector.emit(value)
        }
    }
}
