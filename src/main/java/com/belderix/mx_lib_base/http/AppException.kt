/*
 * Carries an error code, a display message and a log text for failed requests.
 */
package com.belderix.mx_lib_base.http

class AppException : Exception {


    var errCode: Int

    var errorMsg: String

    var errorLog: String?

    constructor(errCode: Int, error: String, errorLog: String? = "") : super(error){
        this.errorMsg = error
        this.errCode = errCode
        // A null errorLog falls back to the message, but the default is an empty string, so
        // omitting the argument leaves errorLog empty.
        this.errorLog = errorLog ?: error
    }

    /**
     * Takes code and message from an Error entry and keeps the cause's message as the log; super()
     * gets no text, so the Exception message is null.
     */
    constructor(error: Error, e: Throwable?) : super() {
        errCode = error.getKey()
        errorMsg = error.getValue()
        errorLog = e?.message
    }



}
