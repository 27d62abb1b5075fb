package com.branoro;

public final class Result {
    /**
     * 0 means success. Failure codes are set by Request.RequestTask.done().
     */
    public final int code;
    public Object data;

    /**
     * Only the status code is stored; the message and response arguments are dropped.
     */
    public Result(int statusCode, String statusMessage, WifiDatagram response) {
        this.code = statusCode;
    }
}
