/*
 * Turns a flow of preferences snapshots into a cold flow of strings by wrapping each downstream
 * collector in ReadStringFlowCollector.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadStringFlow (
    private val source: Flow<Preferences>, private val key: String, private val default: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call starts its own collection of source, and every snapshot yields one
        // string, with default when key is absent.
        source.collect(
            ReadStringFlowCollector(
                collector, key, default
            )
        )
    }

}
