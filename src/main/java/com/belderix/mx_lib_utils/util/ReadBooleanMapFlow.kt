/*
 * Hand-written map operator that forwards each upstream preferences snapshot through
 * ReadBooleanMapCollector, emitting one Boolean per upstream emission.
 */
package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadBooleanMapFlow(private val upstream: Flow<Preferences>,
                         private val key: String,
                         private val defaultValue: Boolean) : Flow<Boolean> {
    /**
     * Each collect starts a fresh upstream collection, and upstream errors propagate to the
     * caller.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ReadBooleanMapCollector<Boolean>(
                collector,
                key,
                defaultValue
            )
        )
    }

}
