/*
 * Connection stages, each tagged with a non-contiguous integer constant.
 */
package com.branoro;

public enum ConnectStage {
    PRE_CONNECT(0x0),
    CONNECT(0x1),
    AUTH_CONNECT(0x2),
    WIRED_CONNECT(0x4),
    AUTH_WIRED_CONNECT(0x5);

    ConnectStage(int value) {

    }
}
