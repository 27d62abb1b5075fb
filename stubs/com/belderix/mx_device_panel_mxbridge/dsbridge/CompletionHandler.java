// Stand-in for DSBridge's CompletionHandler (the JavaScript bridge library, not served): how a native
// method of a bridge object answers the page's call.
package com.belderix.mx_device_panel_mxbridge.dsbridge;

public interface CompletionHandler<T> {
    /** Answers the call with a value and ends it. */
    void complete(T retValue);

    /** Ends the call with no value. */
    void complete();

    /** Answers with a value and keeps the call open for more. */
    void setProgressData(T value);
}
