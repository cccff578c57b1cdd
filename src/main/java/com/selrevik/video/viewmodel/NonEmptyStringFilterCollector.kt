/*
 * Passes a comment pair downstream only when its string is non-empty. A pair with an empty string
 * is dropped and the comment is not forwarded.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStringFilterCollector(
    private val collector: FlowCollector<Pair<String, EpComment>>
) : FlowCollector<Pair<String, EpComment>> {
    override suspend fun emit(value: Pair<String, EpComment>) {
        if (value.first.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
