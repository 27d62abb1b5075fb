/*
 * Numeric codes 1 to 8 naming where an error was raised, from the SDK itself to a specific module.
 */
package com.branoro;

public enum ErrorSource {
    SRC_SDK(1),  // SDK内部抛出
    SRC_APP(2),
    SRC_IOT(3),
    SRC_MAS(4),
    SRC_MUC(5),
    SRC_MPM(6),
    SRC_CSS(7),
    SRC_MODULE(8);  // 特定模块的流程中抛出异常

    public int value;

    ErrorSource(int value) {
        this.value = value;
    }
}
