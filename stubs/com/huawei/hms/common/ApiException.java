// Stand-in for HMS Core (com.huawei.hms.common): the error of an HMS call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    /**
     * Carries no status code, unlike the HMS ApiException.
     */
    public ApiException(String message) {
        super(message);
    }
}
