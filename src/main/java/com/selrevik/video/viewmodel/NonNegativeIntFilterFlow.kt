/*
 * Wraps an upstream Int flow so that, on each collect, NonNegativeIntFilterCollector drops
 * negative values before they reach the collector.
 */
package com.selrevik.video.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNegativeIntFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(NonNegativeIntFilterCollector(collector))
    }
}
