/*
 * Names the module kinds a scan can filter on, each with a fixed integer code from 0 to 3 read
 * through getValue.
 */
package com.branoro.iot.msmart;

public enum MSBLEModuleType {
    ALL(0),           //全部蓝牙
    MS(1),            //MS模块
    MS_SingleModule(2),     //单模
    MS_ComboModule(3)       //融合模
    ;

    public int value;

    MSBLEModuleType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
