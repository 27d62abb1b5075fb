/*
 * Base callback contract with a single method that receives the failure as an MSErrorMessage.
 */
package com.branoro.iot.msmart;

import com.branoro.iot.msmart.entity.MSErrorMessage;

public interface MSErrorCallback {
    void onError(MSErrorMessage e);
}
