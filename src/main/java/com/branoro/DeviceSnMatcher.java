/*
 * Accepts a serial number when it equals the task device's serial, ignoring case. The device's
 * value is the receiver, so a null candidate is rejected.
 */
package com.branoro;

public final class DeviceSnMatcher implements WanDeviceFinder.SnFilter {
    public MSApConfigTask.ConfigMessageHandler owner;

    public DeviceSnMatcher(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(String sn) {
        return owner.owner.device.getDeviceSN().equalsIgnoreCase(sn);
    }
}
