/*
 * Models one MQTT report as mutable objects: a tree of values under state, a matching tree of
 * per-field timestamps under metadata, and a top-level timestamp and version. In both trees,
 * desired holds the fields set by command and reported holds what the device sent, and state also
 * has delta. Every class has only properties with defaults, so each can be built with its no-arg
 * constructor and filled field by field. The nested classes are not inner, so none needs an outer
 * instance. Callers must null-check each level before reading the leaves.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.bean.huanghe

/**
 * 上报mqtt数据bean
 */
class HuangHeMqttBean {
    /**
     * Null until set, and stays null when a report has no metadata, so any timestamp lookup must
     * start with a null check here.
     */
    var metadata: MetadataBean? = null
    var state: StateBean? = null
    /**
     * Int that defaults to 0, so a missing top-level timestamp reads as 0 and cannot be told apart
     * from a real 0.
     */
    var timestamp = 0
    /**
     * Defaults to 0 like timestamp, so a version of 0 may mean either "not set" or a real 0.
     */
    var version = 0

    /**
     * desired/reported中各字段的时间戳
     */
    class MetadataBean {
        /**
         * Has the same shape as StateBean.desired, but each entry holds only a timestamp instead
         * of the value.
         */
        var desired: DesiredBeanX? = null
        var reported: ReportedBeanX? = null

        /**
         * Covers four keys, one more than StateBean.DeltaBean, which has no DeviceId.
         */
        class DesiredBeanX {
            var CommandType: CommandTypeBean? = null
            var DeviceId: DeviceIdBean? = null
            var EnduserId: EnduserIdBean? = null
            var Wash: WashBean? = null

            class CommandTypeBean {
                var timestamp = 0
            }

            class DeviceIdBean {
                var timestamp = 0
            }

            class EnduserIdBean {
                var timestamp = 0
            }

            class WashBean {
                var timestamp = 0
            }
        }

        /**
         * Lists fewer keys than StateBean.ReportedBean. The AIO, CB, PC3in1, PC5in1 and
         * temperature-style fields have values there but no timestamp entry here, so their
         * metadata cannot be read through this class.
         */
        class ReportedBeanX {
            var CPFilterReset: CPFilterResetBean? = null
            var CPFilterTime: CPFilterTimeBean? = null
            var CPLife: CPLifeBean? = null
            var CPWater: CPWaterBean? = null
            var ConnectType: ConnectTypeBean? = null
            var DeviceId: DeviceIdBeanX? = null
            var DeviceVersion: DeviceVersionBean? = null
            var ErrorCode: ErrorCodeBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var GACFilterTime: GACFilterTimeBean? = null
            var GACLife: GACLifeBean? = null
            var GACWater: GACWaterBean? = null
            var LastActive: LastActiveBean? = null
            var OneTimeWater: OneTimeWaterBean? = null
            var PC4in1FilterReset: PC4in1FilterResetBean? = null
            var PC4in1FilterTime: PC4in1FilterTimeBean? = null
            var PC4in1LifeReset: PC4in1LifeBean? = null
            var PC4in1WaterReset: PC4in1WaterBean? = null
            var ProductId: ProductIdBean? = null
            var ProductType: ProductTypeBean? = null
            var ROFilterReset: ROFilterResetBean? = null
            var ROFilterTime: ROFilterTimeBean? = null
            var ROLife: ROLifeBean? = null
            var ROWater: ROWaterBean? = null
            var Runtime: RuntimeBean? = null
            var State: StateBeanX? = null
            var TDS: TDSBean? = null
            var Ver: VerBean? = null
            var Wash: WashBeanX? = null
            var WaterVolume: WaterVolumeBean? = null
            var WifiVersion: WifiVersionBean? = null
            var modelid: ModelidBean? = null

            /**
             * Each leaf class from here on holds only an Int timestamp that defaults to 0. There
             * is one class per reported key, so the keys stay separate types even though their
             * shapes are identical.
             */
            class CPFilterResetBean {
                var timestamp = 0
            }

            class CPFilterTimeBean {
                var timestamp = 0
            }

            class CPLifeBean {
                var timestamp = 0
            }

            class CPWaterBean {
                var timestamp = 0
            }

            class ErrorCodeBean {
                var timestamp = 0
            }

            class GACFilterResetBean {
                var timestamp = 0
            }

            class GACFilterTimeBean {
                var timestamp = 0
            }

            class GACLifeBean {
                var timestamp = 0
            }

            class GACWaterBean {
                var timestamp = 0
            }

            class OneTimeWaterBean {
                var timestamp = 0
            }

            class ROFilterResetBean {
                var timestamp = 0
            }

            class ROFilterTimeBean {
                var timestamp = 0
            }

            class ROLifeBean {
                var timestamp = 0
            }

            class ROWaterBean {
                var timestamp = 0
            }

            class PC4in1FilterTimeBean {
                var timestamp = 0
            }

            class PC4in1WaterBean {
                var timestamp = 0
            }

            class PC4in1LifeBean {
                var timestamp = 0
            }

            class PC4in1FilterResetBean {
                var timestamp = 0
            }

            class StateBeanX {
                var timestamp = 0
            }

            class TDSBean {
                var timestamp = 0
            }

            class VerBean {
                var timestamp = 0
            }

            class WashBeanX {
                var timestamp = 0
            }

            class WaterVolumeBean {
                var timestamp = 0
            }

            class RuntimeBean {
                var timestamp = 0
            }

            class WifiVersionBean {
                var timestamp = 0
            }

            class ProductIdBean {
                var timestamp = 0
            }

            class DeviceIdBeanX {
                var timestamp = 0
            }

            class ProductTypeBean {
                var timestamp = 0
            }

            class ModelidBean {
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
        }
    }

    /**
     * Holds the values themselves. Delta, desired and reported each stay null when absent, and
     * each can be absent without the others.
     */
    class StateBean {
        var delta: DeltaBean? = null
        var desired: DesiredBean? = null
        var reported: ReportedBean? = null

        /**
         * Wash is a non-null Int here and in DesiredBean, so an absent Wash reads as 0, while the
         * String fields stay null when absent.
         */
        class DeltaBean {
            var CommandType: String? = null
            var EnduserId: String? = null
            var Wash = 0
        }

        class DesiredBean {
            var CommandType: String? = null
            var DeviceId: String? = null
            var EnduserId: String? = null
            var Wash = 0
        }

        /**
         * Every property here is nullable with a null default, so a field the device did not send
         * stays null rather than 0. Read each one with a null check or an explicit fallback.
         */
        class ReportedBean {
            var AIOFilterReset: Int? = null
            var AIOFilterTime: Int? = null
            var AIOLife: Int? = null
            var AIOWater: Int? = null
            var CBFilterReset: Int? = null
            var CBFilterTime: Int? = null
            var CBLife: Int? = null
            var CBWater: Int? = null
            var CPFilterReset: Int? = null
            var CPFilterTime: Int? = null
            var CPLife: Int? = null
            var CPWater: Int? = null
            /**
             * Identity, type and error fields such as ConnectType, DeviceId and ErrorCode are
             * Strings, unlike the filter, water and life counters, which are Ints.
             */
            var ConnectType: String? = null
            var DeviceId: String? = null
            var DeviceVersion: String? = null
            var ErrorCode: String? = null
            var GACFilterReset: Int? = null
            var GACFilterTime: Int? = null
            var GACLife: Int? = null
            var GACWater: Int? = null
            var LastActive: Int? = null
            var OneTimeWater: Int? = null
            var PC3in1FilterReset: Int? = null
            var PC3in1FilterTime: Int? = null
            var PC3in1Life: Int? = null
            var PC3in1Water: Int? = null
            var PC4in1FilterReset: Int? = null
            var PC4in1FilterTime: Int? = null
            var PC4in1Life: Int? = null
            var PC4in1Water: Int? = null
            var PC5in1FilterReset: Int? = null
            var PC5in1FilterTime: Int? = null
            var PC5in1Life: Int? = null
            var PC5in1Water: Int? = null
            var ProductId: String? = null
            var ProductType: String? = null
            var ROFilterReset: Int? = null
            var ROFilterTime: Int? = null
            var ROLife: Int? = null
            var ROWater: Int? = null
            var RealTimeHeat: Int? = null
            var RealTimeTemp: Int? = null
            var RealTimeTempSet: Int? = null
            /**
             * Runtime is the only Long in this class, and every other numeric field is an Int.
             */
            var Runtime: Long? = null
            var State: Int? = null
            var TDS: Int? = null
            var TapWaterTDS: Int? = null
            var Ver: String? = null
            var Wash: Int? = null
            var WaterVolume: Int? = null
            var WifiVersion: String? = null
            var childlock: Int? = null
            var cruise: Int? = null
            var filterLife: Int? = null
            var filterReset: Int? = null
            var filterSet: Int? = null
            var heatTempMax: Int? = null
            var heatTempMin: Int? = null
            var heatintime: Int? = null
            var inTemp: Int? = null
            var mAXFilterLife: Int? = null
            var mAXFilterRate: Int? = null
            var mAXFilterReset: Int? = null
            var mAXFilterTime: Int? = null
            var mAXFilterWater: Int? = null
            var modelid: String? = null
            var outLet: Int? = null
            var outTemp: Int? = null
            var power: Int? = null
            var preheatAble: Int? = null
            var preheatTemp: Int? = null
            /**
             * preheatTimer is a String, while preheatAble and preheatTemp are Ints.
             */
            var preheatTimer: String? = null
            var setTemp: Int? = null
            var supercharge: Int? = null
            var sysMode: Int? = null
            var sysState: String? = null
            var sysTempMax: Int? = null
            var sysTempMin: Int? = null
            /**
             * Last field. A new reported key goes in as another nullable property here, and it has
             * a timestamp only if a matching class is also added to MetadataBean.ReportedBeanX.
             */
            var tempNL: Int? = null
        }
    }
}
