/*
 * Single-method callback that receives event notifications as BundleHolder objects.
 */
package com.branoro.iot.msmart.event;

import com.branoro.BundleHolder;

public interface MSEventListener {

    /**
     * @desc 事件通知
     */
    void onSDKEventNotify(BundleHolder event);
}
