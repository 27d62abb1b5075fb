/*
 * Abstract callback receiving a finished Result through onResult.
 */
package com.branoro;

public abstract class ResponseCallback {
    public abstract void onResult(Result result);
}
