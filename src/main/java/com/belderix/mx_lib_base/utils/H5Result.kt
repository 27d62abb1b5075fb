package com.belderix.mx_lib_base.utils

/**
 * Outcome of fetching an H5 panel package: a code (SUCCESS or the step that failed) and a message.
 */
class H5Result {
    /**
     * Starts as SUCCESS, so a result whose code is never set counts as success.
     */
    var code: Int = SUCCESS
    var message: String? = null

    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 0
        const val SAVE_ZIP_FAIL = 1
        const val UN_ZIP_FAIL = 2
        const val MAIN_PAGE_UNFOUND = 3
        const val ERROR = 4
    }
}
