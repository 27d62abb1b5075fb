/*
 * Turns a flow of preferences snapshots into a cold flow of longs by wrapping each downstream
 * collector in ReadLongFlowCollector.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadLongFlow(
    private val source: Flow<Preferences>, private val key: String, private val default: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call starts its own collection of source, and every snapshot yields one
        // long, with default when key is absent.
        source.collect(
            ReadLongFlowCollector(
                collector, key, default
            )
        )
    }

}
