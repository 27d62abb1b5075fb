/*
 * Names a configuration type by string. The static instances are the types the manager returns and
 * the adapter recognises, and the adapter picks a task class by comparing typeName strings, not
 * references.
 */
package com.branoro.iot.msmart.config;

/**
 * The configuration type selection.
 *
 * @see MSDeviceConfigManager
 *  
 */
public class MSDeviceConfigType {
    public String typeName;

    public MSDeviceConfigType(String name) {
        typeName = name;
    }

    /**
     * Equality is by typeName, so new MSDeviceConfigType("AP") equals MSDeviceConfigAP. An
     * instance with a null typeName equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MSDeviceConfigType))
            return false;
        else
            return typeName != null && typeName.equals(((MSDeviceConfigType) o).typeName);
    }

    /**
     * Access point mode configuration type.
     *
     * @see com.branoro.iot.msmart.config.MSDeviceConfigManager
     */
    public static MSDeviceConfigType MSDeviceConfigAP = new MSDeviceConfigType("AP");

    /**
     * Fast configuration type.
     *
     * @see com.branoro.iot.msmart.config.MSDeviceConfigManager
     */
    public static MSDeviceConfigType MSDeviceConfigFast = new MSDeviceConfigType("KL");

    /**
     * Bluetooth configuration type.
     *
     * @see com.branoro.iot.msmart.config.MSDeviceConfigManager
     */
    public static MSDeviceConfigType MSDeviceConfigBluetooth = new MSDeviceConfigType("BLUETOOTH");

    /**
     * 绑定流程
     *
     * @see com.branoro.iot.msmart.config.MSDeviceConfigManager
     */
    public static MSDeviceConfigType MSDeviceBindBluetooth = new MSDeviceConfigType("BINDBLUETOOTH");

    /**
     * 有线配网
     *
     * @see com.branoro.iot.msmart.config.MSDeviceConfigManager
     */
    public static MSDeviceConfigType MSDeviceWiredBluetooth = new MSDeviceConfigType("WIREDBLUETOOTH");

    //局域网蓝牙配网
    public static MSDeviceConfigType MSDeviceRouterBluetooth = new MSDeviceConfigType("ROUTERBLUETOOTH");

    /**
     * HOTSPOT has no built-in task class in the adapter, so starting it needs a class registered
     * under "HOTSPOT" in the SDK extras.
     */
    public static MSDeviceConfigType MSDeviceConfigHotspot = new MSDeviceConfigType("HOTSPOT");

    /**
     *通过扫码进行设备配网
     */
    public static MSDeviceConfigType MSDeviceConfigQRCode = new MSDeviceConfigType("QRCODE");

    /**
     * Default configuration type.
     */
    public static MSDeviceConfigType MSDeviceConfigNONE = new MSDeviceConfigType("NONE");

}
