/*
 * Config step that points to its successor through next, so steps form a singly linked chain; both
 * leading super arguments are 0.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;

public final class ChainedConfigStep extends MSDeviceConfigStep {

    public ChainedConfigStep next;

    public ChainedConfigStep(MSConfigStepName stepName) {
        super(0, 0, stepName);
    }
}
