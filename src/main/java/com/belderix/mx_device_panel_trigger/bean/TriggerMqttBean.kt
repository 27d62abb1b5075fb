/*
 * Holds one device-state message as plain mutable objects: an outer envelope carries a message
 * timestamp and version, a state section carries the reported field values, and a metadata section
 * carries, for nearly every one of those fields, a small object with its own report timestamp.
 * None of the classes declares a constructor, so each is built empty and filled field by field.
 * Nothing here checks or links the two sections; a reader pairs a value in state.reported with its
 * timestamp in metadata.reported by the shared field name.
 */
package com.belderix.mx_device_panel_trigger.bean

class TriggerMqttBean {

    /**
     * Typed with the MetadataBean class nested inside StateBean, although at this level it sits
     * beside state rather than inside it; it stays null until set.
     */
    var metadata: StateBean.MetadataBean? = null
    var state: StateBean? = null
    /**
     * Defaults to 0, so a message that never set it cannot be told apart from one whose timestamp
     * really is 0.
     */
    var timestamp: Int = 0
    /**
     * Same default of 0 as timestamp, with the same ambiguity.
     */
    var version: Int = 0

    /**
     * Holds only the reported section and no other data.
     */
    class StateBean {
        /**
         * 设备上报的数据
         */
        var reported : ReportedBean? = null

        /**
         * 每个设备上报数据的字段都会在这个里面
         */
        class ReportedBean {

            /**
             * Every field in this class is nullable and starts as null, so a field the device did
             * not send stays null rather than taking a default value; callers must null-check each
             * one before use.
             */
            var deviceId: String? = null

            var productId: String? = null

            var modelid: String? = null

            var childlock: Int? = null

            var sysState: String? = null

            var sysMode: Int? = null

            var setTemp: Int? = null

            var tempNL: Int? = null

            var inTemp: Int? = null

            var outTemp: Int? = null

            var heatTempMax: Int? = null

            var heatTempMin: Int? = null

            var sysTempMax: Int? = null

            var sysTempMin: Int? = null

            var outLet: Int? = null

            var filterSet: Int? = null

            var filterLife: Int? = null

            var filterReset: Int? = null

            var deviceVersion: String? = null

            var connectType: String? = null

            var lastActive: Int? = null

            var wifiVersion: String? = null

            var cruise: Int? = null

            var power: String? = null

            /**
             * The only Long among the reported numbers; all the other numeric fields are Int.
             */
            var runtime: Long? = null

            var heatintime: Int? = null

            var preheatAble: Int? = null

            var preheatTemp: Int? = null

            var preheatTimer: String? = null

            /**
             * Has no matching entry in ReportedBeanX, so no report timestamp can be held for this
             * field.
             */
            var supercharge: Int? = null
            var productType: String? = null
            /**
             * Same name as its counterpart in ReportedBeanX, which is how a value is paired with
             * its timestamp.
             */
            var errorCode: String? = null

        }

        /**
         * Mirrors the fields of ReportedBean, except supercharge, with each value replaced by a
         * wrapper that holds only a timestamp.
         */
        class MetadataBean {

            /**
             * Null when the message carried no metadata; each entry inside may also be null on its
             * own.
             */
            var reported : ReportedBeanX? = null

            /**
             * 各上报字段对应的上报时间戳
             */
            class ReportedBeanX {

                var deviceId: DeviceIdBean? = null

                var productId: ProductIdBean? = null

                var modelid: ModelidBean? = null
                var power: PowerBean? = null
                var runtime: RuntimeBean? = null

                var childlock: ChildlockBean? = null
                var sysMode: SysModeBean? = null
                var setTemp: SetTempBean? = null
                var sysState: SysStateBean? = null
                var deviceVersion: DeviceVersionBean? = null

                var tempNL: TempNLBean? = null
                var inTemp: InTempBean? = null

                var outTemp: OutTempBean? = null

                var heatTempMax: HeatTempMaxBean? = null

                var heatTempMin: HeatTempMinBean? = null

                var sysTempMax: SysTempMaxBean? = null

                var sysTempMin: SysTempMinBean? = null

                var outLet: OutLetBean? = null

                var filterSet: FilterSetBean? = null

                var filterLife: FilterLifeBean? = null

                var filterReset: FilterResetBean? = null

                var connectType: ConnectTypeBean? = null

                var lastActive: LastActiveBean? = null

                var wifiVersion: WifiVersionBean? = null

                var cruise: CruiseBean? = null

                var heatintime: HeatintimeBean? = null

                var preheatAble: PreheatAbleBean? = null

                var preheatTemp: PreheatTempBean? = null

                var preheatTimer: PreheatTimerBean? = null

                var productType: ProductTypeBean? = null

                var errorCode: ErrorCodeBean? = null


                /**
                 * Each wrapper class below has this same single field; unlike the reported values,
                 * the timestamp is a non-null Int defaulting to 0, so a wrapper that exists but
                 * was never filled reads as 0, while a field with no wrapper at all is null.
                 */
                class ChildlockBean {
                    var timestamp = 0
                }

                class SysModeBean {
                    var timestamp = 0
                }

                class SetTempBean {
                    var timestamp = 0
                }

                class SysStateBean {
                    var timestamp = 0
                }

                class TempNLBean {
                    var timestamp = 0
                }

                class InTempBean {
                    var timestamp = 0
                }

                class OutTempBean {
                    var timestamp = 0
                }

                class HeatTempMaxBean {
                    var timestamp = 0
                }

                class HeatTempMinBean {
                    var timestamp = 0
                }

                class SysTempMaxBean {
                    var timestamp = 0
                }

                class SysTempMinBean {
                    var timestamp = 0
                }

                class OutLetBean {
                    var timestamp = 0
                }

                class FilterSetBean {
                    var timestamp = 0
                }

                class FilterLifeBean {
                    var timestamp = 0
                }

                class FilterResetBean {
                    var timestamp = 0
                }

                class DeviceVersionBean {
                    var timestamp = 0
                }

                class ConnectTypeBean {
                    var timestamp = 0
                }

                class LastActiveBean {
                    var timestamp = 0
                }

                class WifiVersionBean {
                    var timestamp = 0
                }

                class CruiseBean {
                    var timestamp = 0
                }

                class PowerBean {
                    var timestamp = 0
                }

                class RuntimeBean {
                    var timestamp = 0
                }

                class HeatintimeBean {
                    var timestamp = 0
                }

                class PreheatTempBean {
                    var timestamp = 0
                }

                class PreheatAbleBean {
                    var timestamp = 0
                }

                class PreheatTimerBean {
                    var timestamp = 0
                }

                class ProductTypeBean {
                    var timestamp = 0
                }

                class ErrorCodeBean {
                    var timestamp = 0
                }

                /**
                 * Declared last but matches the first field of ReportedBeanX; the order of these
                 * classes has no effect on how they are used.
                 */
                class DeviceIdBean {
                    var timestamp = 0
                }

                class ProductIdBean {
                    var timestamp = 0
                }

                class ModelidBean {
                    var timestamp = 0
                }
            }
        }
    }


}
