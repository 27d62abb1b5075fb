/*
 * Holds a device's reported values and their per-field update timestamps as plain mutable objects,
 * with no logic of its own. The top-level object carries a version and a timestamp, a state
 * section whose ReportedBean holds the values, and a metadata section whose ReportedBeanX has a
 * same-named entry for almost every value. To find when a value last changed, read the same-named
 * property from state.reported and from metadata.reported. Reported values are nullable and start
 * as null, while every version and timestamp is a non-null Int that starts at 0.
 */
package com.belderix.mx_device_panel_maria_ce.bean

/**
 * Every property has a default value, so an instance can be built with no arguments and then
 * filled one property at a time.
 */
class MariaCEMqttBean() {

    var state: StateBean? = null
    /**
     * This property sits at the top level, beside state, but its type is declared inside
     * StateBean. Kotlin nested classes are not inner, so a MetadataBean needs no StateBean
     * instance.
     */
    var metadata: StateBean.MetadataBean? = null
    /**
     * version and timestamp are non-null and start at 0. If they are never set they read 0, which
     * looks the same as a real zero.
     */
    var version = 0
    var timestamp = 0

    /**
     * Wraps only the reported values. Their update times live in the separate metadata property,
     * not here.
     */
    class StateBean {

        var reported: ReportedBean? = null

        class ReportedBean {

            /**
             * Every reported value is nullable and starts as null, so a value that was never set
             * stays null rather than taking a default. Text-like values are String and most
             * numeric values are Int.
             */
            var sysState: String? = null
            var deviceId: String? = null
            var productId: String? = null
            var productType: String? = null
            var modelid: String? = null
            var preheatTimer: String? = null
            var errorCode: String? = null
            var connectType: String? = null
            var deviceVersion: String? = null
            var wifiVersion: String? = null
            var power: String? = null
            var lastActive: Int? = null
            var outLet: Int? = null
            var tempNL: Int? = null
            var filterLife: Int? = null
            var cruise: Int? = null
            var filterReset: Int? = null
            var heatintime: Int? = null
            var heatTempMax: Int? = null
            var heatTempMin: Int? = null
            var sysTempMax: Int? = null
            var sysTempMin: Int? = null
            var inTemp: Int? = null
            var outTemp: Int? = null
            var childlock: Int? = null
            var preheatAble: Int? = null
            var preheatTemp: Int? = null
            var setTemp: Int? = null
            var sysMode: Int? = null
            var filterSet: Int? = null
            /**
             * runtime is the only Long among the reported values. It can hold numbers above Int's
             * limit of 2,147,483,647, which would overflow the Int fields.
             */
            var runtime: Long? = null

            /**
             * supercharge is the only reported value with no same-named entry in ReportedBeanX. No
             * update time is kept for it.
             */
            var supercharge: Int? = null

        }

        class MetadataBean {

            var reported: ReportedBeanX? = null

            // Each entry holds the timestamp at which the matching reported value was last updated
            class ReportedBeanX {

                /**
                 * Declares 31 properties, one for each ReportedBean value except supercharge. Each
                 * is a separate wrapper type that is null until set, so a missing entry stays
                 * distinct from a timestamp of 0.
                 */
                var sysState: SysStateBean? = null
                var deviceId: DeviceIdBean? = null
                var productId: ProductIdBean? = null
                var lastActive: LastActiveBean? = null
                var productType: ProductTypeBean? = null
                var modelid: ModelidBean? = null
                var outLet: OutLetBean? = null
                var tempNL: TempNLBean? = null
                var filterLife: FilterLifeBean? = null
                var cruise: CruiseBean? = null
                var filterReset: FilterResetBean? = null
                var heatintime: HeatintimeBean? = null
                var heatTempMax: HeatTempMaxBean? = null
                var heatTempMin: HeatTempMinBean? = null
                var sysTempMax: SysTempMaxBean? = null
                var sysTempMin: SysTempMinBean? = null
                var inTemp: InTempBean? = null
                var outTemp: OutTempBean? = null
                var errorCode: ErrorCodeBean? = null
                var childlock: ChildlockBean? = null
                var preheatAble: PreheatAbleBean? = null
                var preheatTimer: PreheatTimerBean? = null
                var preheatTemp: PreheatTempBean? = null
                var setTemp: SetTempBean? = null
                var sysMode: SysModeBean? = null
                var filterSet: FilterSetBean? = null
                var connectType: ConnectTypeBean? = null
                var deviceVersion: DeviceVersionBean? = null
                var wifiVersion: WifiVersionBean? = null
                var power: PowerBean? = null
                var runtime: RuntimeBean? = null

                /**
                 * All 31 wrapper classes below have the same shape, a single Int timestamp that
                 * defaults to 0. A new reported value that needs an update time therefore needs
                 * both a new class here and a matching property above.
                 */
                class SysStateBean {

                    var timestamp: Int = 0
                }

                class DeviceIdBean {

                    var timestamp: Int = 0
                }

                class ProductIdBean {

                    var timestamp: Int = 0
                }

                class LastActiveBean {

                    var timestamp: Int = 0
                }

                class ProductTypeBean {

                    var timestamp: Int = 0
                }

                class ModelidBean {

                    var timestamp: Int = 0
                }

                class OutLetBean {

                    var timestamp: Int = 0
                }

                class TempNLBean {

                    var timestamp: Int = 0
                }

                class FilterLifeBean {

                    var timestamp: Int = 0
                }

                class CruiseBean {

                    var timestamp: Int = 0
                }

                class FilterResetBean {

                    var timestamp: Int = 0
                }

                class HeatintimeBean {

                    var timestamp: Int = 0
                }

                class HeatTempMaxBean {

                    var timestamp: Int = 0
                }

                class HeatTempMinBean {

                    var timestamp: Int = 0
                }

                class SysTempMaxBean {

                    var timestamp: Int = 0
                }

                class SysTempMinBean {

                    var timestamp: Int = 0
                }

                class InTempBean {

                    var timestamp: Int = 0
                }

                class OutTempBean {

                    var timestamp: Int = 0
                }

                class ErrorCodeBean {

                    var timestamp: Int = 0
                }

                class ChildlockBean {

                    var timestamp: Int = 0
                }

                class PreheatAbleBean {

                    var timestamp: Int = 0
                }

                class PreheatTimerBean {

                    var timestamp: Int = 0
                }

                class PreheatTempBean {

                    var timestamp: Int = 0
                }

                class SetTempBean {

                    var timestamp: Int = 0
                }

                class SysModeBean {

                    var timestamp: Int = 0
                }

                class FilterSetBean {

                    var timestamp: Int = 0
                }

                class ConnectTypeBean {

                    var timestamp: Int = 0
                }

                class DeviceVersionBean {

                    var timestamp: Int = 0
                }

                class WifiVersionBean {

                    var timestamp: Int = 0
                }

                class PowerBean {

                    var timestamp: Int = 0
                }

                /**
                 * The value's update time is stored as an Int, even though the runtime value
                 * itself is a Long.
                 */
                class RuntimeBean {

                    var timestamp: Int = 0
                }


            }
        }
    }
}
