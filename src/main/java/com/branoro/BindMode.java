/*
 * Two binding modes, each tagged with an integer constant.
 */
package com.branoro;

public enum BindMode {
    BIND(0x0),
    BIND_WITHOUT_AUTH(0x1);

    BindMode(int value) {

    }
}
