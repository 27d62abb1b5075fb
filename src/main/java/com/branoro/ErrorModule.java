/*
 * Numeric codes 1 to 4 for the module an error arises in.
 */
package com.branoro;

public enum ErrorModule {
    CONFIG_NET(1),  // 配网
    TRANSPORT(2),  // 传输
    NETWORK(3),  // 网络
    OTHER(4);  // 其他

    public int value;

    ErrorModule(int value) {
        this.value = value;
    }
}
