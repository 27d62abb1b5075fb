/*
 * Names four pull phases, matching the strings PWSmartPullBox writes to pullState.
 */
package com.jalrano.philipswater.pw_lib_basecompose

enum class PWSmartPullBoxState {
    PULL,
    POST_PULL,
    REFRESH,
    FINISH,
}
