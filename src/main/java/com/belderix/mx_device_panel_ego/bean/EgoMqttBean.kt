/*
 * Holds one device state report as plain mutable objects: an envelope with a version and a
 * timestamp, a state section whose reported block carries the device's current values, and a
 * metadata section whose reported block pairs most of those values with a timestamp. Every class
 * has a no-argument constructor and only var properties, so an instance starts empty and is filled
 * field by field. The classes have no behaviour of their own, so a reader must null-check each
 * level in turn (state, then reported, then the field) before using a value.
 */
package com.belderix.mx_device_panel_ego.bean

//属性上报时反馈
class EgoMqttBean {
    /**
     * Null until set; it holds only the reported values, while their timestamps sit apart in
     * metadata on this envelope.
     */
    var state: StateBean? = null

    /**
     * The type is the MetadataBean class nested inside StateBean, but the property lives here on
     * the envelope, because StateBean has no metadata property of its own.
     */
    var metadata: StateBean.MetadataBean? = null

    /**
     * A non-null Int that defaults to 0, so an unset version and a version of 0 cannot be told
     * apart.
     */
    var version = 0

    /**
     * Defaults to 0 like version, so an unset value looks the same as a real zero.
     */
    var timestamp = 0
    class StateBean {

        /**
         * Stays null if no reported block was filled in for this state.
         */
        var reported: ReportedBean? = null
        class ReportedBean {
            /**
             * Every field in this block is nullable, and null means the value was never set, not
             * that it is zero or empty.
             */
            var lastActive: Int? = null

            var connectType: String? = null

            var deviceId: String? = null

            var deviceVersion: String? = null

            var productId: String? = null

            var productType: String? = null

            var modelid: String? = null

            var wifiVersion: String? = null

            /**
             * Held as text, not as a number or a flag, so any check against it compares strings.
             */
            var power: String? = null

            /**
             * The only Long in this block; every other numeric value here is an Int.
             */
            var runtime: Long? = null

            var setTemp: Int? = null

            var preheatTemp: Int? = null

            /**
             * Like power, errorCode and sysState, this value is a String, not a number.
             */
            var preheatTimer: String? = null

            var preheatAble: Int? = null

            var sysMode: Int? = null

            var cruise: Int? = null

            var filterSet: Int? = null

            var childlock: Int? = null

            var errorCode: String? = null

            var sysState: String? = null

            var outTemp: Int? = null

            var inTemp: Int? = null

            var sysTempMax: Int? = null

            var sysTempMin: Int? = null

            var heatTempMax: Int? = null

            var heatTempMin: Int? = null

            var outLet: Int? = null

            var filterLife: Int? = null

            /**
             * ReportedBeanX has no matching entry for supercharge, so no timestamp is kept for
             * this value.
             */
            var supercharge: Int? = null

            var tempNL: Int? = null

            var heatintime: Int? = null

            var filterReset: Int? = null

        }

        //各属性的上报时间戳
        class MetadataBean {
            /**
             * Stays null if no reported block was filled in for the metadata.
             */
            var reported: ReportedBeanX? = null
            /**
             * Reuses the field names of ReportedBean, with each one wrapped in its own one-field
             * timestamp class, and has no entry for supercharge.
             */
            class ReportedBeanX {
                var lastActive: LastActiveBean? = null

                var connectType: ConnectTypeBean? = null

                var deviceId: DeviceIdBean? = null

                var deviceVersion: DeviceVersionBean? = null

                var productId: ProductIdBean? = null

                var productType: ProductTypeBean? = null

                var modelid: ModelidBean? = null

                var wifiVersion: WifiVersionBean? = null

                var power: PowerBean? = null

                var runtime: RuntimeBean? = null

                var setTemp: SetTempBean? = null

                var preheatTemp: PreheatTempBean? = null

                var preheatTimer: PreheatTimerBean? = null

                var preheatAble: PreheatAbleBean? = null

                var sysMode: SysModeBean? = null

                var cruise: CruiseBean? = null

                var filterSet: FilterSetBean? = null

                var childlock: ChildlockBean? = null

                var errorCode: ErrorCodeBean? = null

                var sysState: SysStateBean? = null

                var outTemp: OutTempBean? = null

                var inTemp: InTempBean? = null

                var sysTempMax: SysTempMaxBean? = null

                var sysTempMin: SysTempMinBean? = null

                var heatTempMax: HeatTempMaxBean? = null

                var heatTempMin: HeatTempMinBean? = null

                var outLet: OutLetBean? = null

                var filterLife: FilterLifeBean? = null

                var tempNL: TempNLBean? = null

                var heatintime: HeatintimeBean? = null

                var filterReset: FilterResetBean? = null
                /**
                 * Each wrapper class holds only an Int timestamp that defaults to 0, so a missing
                 * wrapper reads as null but a wrapper with no timestamp reads as 0.
                 */
                class LastActiveBean {
                    var timestamp = 0
                }

                class ConnectTypeBean {
                    var timestamp = 0
                }

                class DeviceIdBean {
                    var timestamp = 0
                }

                class DeviceVersionBean {
                    var timestamp = 0
                }

                class ProductIdBean {
                    var timestamp = 0
                }

                class ProductTypeBean {
                    var timestamp = 0
                }

                class ModelidBean {
                    var timestamp = 0
                }

                class WifiVersionBean {
                    var timestamp = 0
                }

                class PowerBean {
                    var timestamp = 0
                }

                class RuntimeBean {
                    var timestamp = 0
                }

                class SetTempBean {
                    var timestamp = 0
                }

                class PreheatTempBean {
                    var timestamp = 0
                }

                class PreheatTimerBean {
                    var timestamp = 0
                }

                class PreheatAbleBean {
                    var timestamp = 0
                }

                class SysModeBean {
                    var timestamp = 0
                }

                class CruiseBean {
                    var timestamp = 0
                }

                class FilterSetBean {
                    var timestamp = 0
                }

                class ChildlockBean {
                    var timestamp = 0
                }

                class ErrorCodeBean {
                    var timestamp = 0
                }

                class SysStateBean {
                    var timestamp = 0
                }

                class OutTempBean {
                    var timestamp = 0
                }

                class InTempBean {
                    var timestamp = 0
                }

                class SysTempMaxBean {
                    var timestamp = 0
                }

                class SysTempMinBean {
                    var timestamp = 0
                }

                class HeatTempMaxBean {
                    var timestamp = 0
                }

                class HeatTempMinBean {
                    var timestamp = 0
                }

                class OutLetBean {
                    var timestamp = 0
                }

                class FilterLifeBean {
                    var timestamp = 0
                }

                class TempNLBean {
                    var timestamp = 0
                }

                class HeatintimeBean {
                    var timestamp = 0
                }

                class FilterResetBean {
                    /**
                     * Like every wrapper above it, check the matching ReportedBeanX property for
                     * null before reading this timestamp.
                     */
                    var timestamp = 0
                }
            }
        }
    }
}
