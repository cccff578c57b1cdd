/*
 * Each collect call re-collects the upstream flow through NonEmptyStringFilterCollector. Only
 * comment pairs whose string is non-empty reach the given collector.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStringFilterFlow(private val upstream: Flow<Pair<String, EpComment>>) :
    Flow<Pair<String, EpComment>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, EpComment>>) {
        upstream.collect(NonEmptyStringFilterCollector(collector))
    }
}
