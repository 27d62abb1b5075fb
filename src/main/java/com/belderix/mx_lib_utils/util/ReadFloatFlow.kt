package com.belderix.mx_lib_utils.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the data flow.
 *
 * @param[upstream] the upstream data.
 * @param[key] the key.
 * @param[default] the default value.
 */
class ReadFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Float
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call wraps the downstream collector anew; the upstream is collected once
        // per collector and errors from it propagate unchanged.
        upstream.collect(ReadFloatFlowCollector(collector, key, default))
    }
}
