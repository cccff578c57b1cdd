/*
 * Each collect call collects the upstream flow afresh and routes its values through a
 * BooleanFilterCollector. Only pairs whose first Boolean is true reach the caller.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.Episode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterFlow(private val upstream: Flow<Pair<Boolean, Pair<Episode, Boolean>>>) :
    Flow<Pair<Boolean, Pair<Episode, Boolean>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Pair<Episode, Boolean>>>) {
        upstream.collect(BooleanFilterCollector(collector))
    }
}
