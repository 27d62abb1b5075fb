/*
 * Declares three constants, passing each a code from 101 to 103.
 */
package com.branoro;

public enum FindDeviceRandomType {
    MSFindDeviceBleChannelRandom(101),
    MSFindDeviceInCloudRandom(102),
    MSFindDeviceInLanRandom(103);

    FindDeviceRandomType(int value) {}
}
