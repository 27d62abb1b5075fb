/*
 * Describes the nested shape of a device document as plain mutable properties, with no logic of
 * its own. The root keeps a state section, per-field metadata, a version and a timestamp. State
 * splits into desired values, reported values and a delta. Metadata mirrors desired and a subset
 * of reported, where each field becomes a small wrapper holding only a timestamp. Whatever fills
 * an instance decides which parts are set; anything left untouched keeps its default of null or 0.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.bean.cube

import java.util.ArrayList

/**
 * Every property is a var with a default, so an instance can be built empty and assigned piece by
 * piece in any order. A section that is never assigned stays null, so a reader must null-check
 * each level before going deeper.
 */
class CubeMqttBean {
    /**
     * Null until assigned; desired, reported and delta are reached only through it.
     */
    var state: StateBean? = null

    // Per-field update timestamps for the desired and reported state
    var metadata: MetadataBean? = null
    /**
     * Non-null Int defaulting to 0, so an unset version cannot be told apart from an explicit 0.
     */
    var version = 0
    /**
     * Int holds values up to 2,147,483,647. A count of seconds such as 1,700,000,000 fits, but a
     * count of milliseconds such as 1,700,000,000,000 does not.
     */
    var timestamp = 0

    /**
     * A plain nested class rather than an inner one, so it can be created without a CubeMqttBean
     * and holds no reference back to one.
     */
    class StateBean {
        var desired: DesiredBean? = null
        var reported: ReportedBean? = null
        var delta: DeltaBean? = null

        /**
         * Wash here is a non-null Int defaulting to 0, unlike the nullable Wash in ReportedBean. A
         * delta that never sets Wash therefore reads as 0, not as missing.
         */
        class DeltaBean {
            var CommandType: String? = null
            var EnduserId: String? = null
            var Wash = 0
        }

        /**
         * Wash defaults to 0 as in DeltaBean, while DeviceId, EnduserId and CommandType stay null
         * until set.
         */
        class DesiredBean {
            var Wash = 0
            var CommandType: String? = null
            var DeviceId: String? = null
            var EnduserId: String? = null
        }

        /**
         * Almost every field is nullable, so an unset value stays null and stays distinct from a
         * reported 0. Names keep their exact mixed casing, such as PC3in1Life, mAXFilterRate and
         * childlock, so any lookup keyed by property name depends on that spelling.
         */
        class ReportedBean {
            var GACFilterTime: Int? = null
            var PC3in1Life: Int? = null
            var SetTemp: Int? = null
            var SetOutlet: Int? = null
            var CBWater: Int? = null
            var OneTimeWater: Int? = null
            var AIOFilterReset: Int? = null
            var GACLife: Int? = null
            var ROWater: Int? = null
            var filterLife: Int? = null
            var Flush: Int? = null
            var BoilingPoint: Int? = null
            var AIOFilterWater: Int? = null
            var ROFilterReset: Int? = null
            var Ver: String? = null
            var PC4in1FilterTime: Int? = null
            var GACFilterReset: Int? = null
            var TapWaterTDS: Int? = null
            var CPLife: Int? = null
            var CPWater: Int? = null
            var CPFilterReset: Int? = null
            var CPFilterTime: Int? = null
            var WifiVersion: String? = null
            var LastActive: Int? = null
            var childlock: Int? = null
            var SmartMode: Int? = null
            var preheatAble: Int? = null
            var preheatTemp: Int? = null
            var Wash: Int? = null
            var power: Int? = null
            var filterReset: Int? = null
            var PC5in1FilterTime: Int? = null
            var PC5in1FilterReset: Int? = null
            var DeviceVersion: String? = null
            var WaterVolume: Int? = null
            /**
             * The only Long in the class, so it can hold values past the Int limit that the other
             * numeric fields cannot.
             */
            var Runtime: Long? = null
            var RealTimeTempSet: Int? = null
            var modelid: String? = null
            var Status: Int? = null
            var PC3in1FilterTime: Int? = null
            var filterSet: Int? = null
            var SmartOutletSet: Int? = null
            var PC5in1FilterWater: Int? = null
            var TDS: Int? = null
            var ROLife: Int? = null
            var PC3in1FilterReset: Int? = null
            /**
             * The only Boolean in ReportedBean; every other on/off-looking field here is an Int.
             */
            var BoilingStatus: Boolean? = null
            var ProductId: String? = null
            var outLet: Int? = null
            var PC4in1Water: Int? = null
            var PC4in1Life: Int? = null
            var CBFilterReset: Int? = null
            var ROFilterTime: Int? = null
            var mAXFilterReset: Int? = null
            var mAXFilterTime: Int? = null
            var WinterMode: Int? = null
            var CBLife: Int? = null
            var AIOFilterTime: Int? = null
            var mAXFilterRate: Int? = null
            var ConnectType: String? = null
            var GACWater: Int? = null
            var heatintime: Int? = null
            var ProductType: String? = null
            var PC5in1FilterLife: Int? = null
            var sysState: String? = null
            var State: Int? = null
            var CBFilterTime: Int? = null
            var PC3in1Water: Int? = null
            var DeviceId: String? = null
            var ErrorCode: String? = null
            var PC4in1FilterReset: Int? = null
            var mAXFilterWater: Int? = null
            var AIOFilterLife: Int? = null
            var mAXFilterLife: Int? = null
            var SmartTempSet: Int? = null
            var sysMode: Int? = null
            var cruise: Int? = null
            var sysTempMax: Int? = null
            var sysTempMin: Int? = null
            var heatTempMax: Int? = null
            var heatTempMin: Int? = null
            var outTemp: Int? = null
            var tempNL: Int? = null
            var RealTimeHeat: Int? = null
            var RealTimeTemp: Int? = null
            var InputTemp: Int? = null
            var supercharge: Int? = null
            var preheatTimer: String? = null
            /**
             * Typed as java.util.ArrayList, which is mutable, so code holding this reference can
             * add or remove entries. Null means the list was never set, while an empty list means
             * it was set with no entries.
             */
            var Warning: ArrayList<Int>? = null

        }
    }

    /**
     * Parallels StateBean's desired and reported parts, but each field is a wrapper object instead
     * of a value. Only the fields that have a wrapper here can carry a timestamp.
     */
    class MetadataBean {
        var desired: DesiredBeanX? = null
        var reported: ReportedBeanX? = null

        /**
         * Has entries for all four DesiredBean fields: Wash, CommandType, DeviceId and EnduserId.
         */
        class DesiredBeanX {
            var Wash: WashBean? = null
            var CommandType: CommandTypeBean? = null
            var DeviceId: DeviceIdBean? = null
            var EnduserId: EnduserIdBean? = null

            class WashBean {
                var timestamp = 0
            }

            class CommandTypeBean {
                var timestamp = 0
            }

            class DeviceIdBean {
                var timestamp = 0
            }

            class EnduserIdBean {
                var timestamp = 0
            }
        }

        /**
         * Covers only part of ReportedBean. For example, SetTemp, childlock and Warning have no
         * entry here, so no timestamp can be kept for them.
         */
        class ReportedBeanX {
            var GACFilterTime: GACFilterTimeBean? = null
            var OneTimeWater: OneTimeWaterBean? = null
            var GACLife: GACLifeBean? = null
            var ROWater: ROWaterBean? = null
            var ROFilterReset: ROFilterResetBean? = null
            var Ver: VerBean? = null
            var PC4in1FilterTime: PC4in1FilterTimeBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var CPLife: CPLifeBean? = null
            var WifiVersion: WifiVersionBean? = null
            var LastActive: LastActiveBean? = null
            var ConnectType: ConnectTypeBean? = null
            var DeviceVersion: DeviceVersionBean? = null
            var WaterVolume: WaterVolumeBean? = null
            var Runtime: RuntimeBean? = null
            var ProductId: ProductIdBean? = null
            /**
             * The property name differs from its type name, PC4in1WaterBean. Any name-based lookup
             * sees PC4in1WaterReset.
             */
            var PC4in1WaterReset: PC4in1WaterBean? = null
            var TDS: TDSBean? = null
            var ROLife: ROLifeBean? = null
            var DeviceId: DeviceIdBeanX? = null
            var ROFilterTime: ROFilterTimeBean? = null
            var ProductType: ProductTypeBean? = null
            var GACWater: GACWaterBean? = null
            var CPWater: CPWaterBean? = null
            var modelid: ModelidBean? = null
            var CPFilterReset: CPFilterResetBean? = null
            var ErrorCode: ErrorCodeBean? = null
            var CPFilterTime: CPFilterTimeBean? = null
            var PC4in1FilterReset: PC4in1FilterResetBean? = null
            /**
             * The property name differs from its type name, PC4in1LifeBean. Any name-based lookup
             * sees PC4in1LifeReset.
             */
            var PC4in1LifeReset: PC4in1LifeBean? = null
            /**
             * Holds the timestamp for ReportedBean.State. It is separate from the outer StateBean.
             */
            var State: StateBeanX? = null
            var Wash: WashBeanX? = null

            /**
             * Every wrapper class below has the same form, a single Int timestamp defaulting to 0.
             * A null wrapper means no metadata for that field, while a present wrapper with
             * timestamp 0 means the wrapper exists but its time was never set.
             */
            class GACFilterTimeBean {
                var timestamp = 0
            }

            class OneTimeWaterBean {
                var timestamp = 0
            }

            class GACLifeBean {
                var timestamp = 0
            }

            class ROWaterBean {
                var timestamp = 0
            }

            class ROFilterResetBean {
                var timestamp = 0
            }

            class VerBean {
                var timestamp = 0
            }

            class PC4in1FilterTimeBean {
                var timestamp = 0
            }

            class GACFilterResetBean {
                var timestamp = 0
            }

            class CPLifeBean {
                var timestamp = 0
            }

            class WifiVersionBean {
                var timestamp = 0
            }

            class LastActiveBean {
                var timestamp = 0
            }

            class ConnectTypeBean {
                var timestamp = 0
            }

            class DeviceVersionBean {
                var timestamp = 0
            }

            class WaterVolumeBean {
                var timestamp = 0
            }

            class RuntimeBean {
                var timestamp = 0
            }

            class ProductIdBean {
                var timestamp = 0
            }

            class PC4in1WaterBean {
                var timestamp = 0
            }

            class TDSBean {
                var timestamp = 0
            }

            class ROLifeBean {
                var timestamp = 0
            }

            class DeviceIdBeanX {
                var timestamp = 0
            }

            class ROFilterTimeBean {
                var timestamp = 0
            }

            class ProductTypeBean {
                var timestamp = 0
            }

            class GACWaterBean {
                var timestamp = 0
            }

            class CPWaterBean {
                var timestamp = 0
            }

            class ModelidBean {
                var timestamp = 0
            }

            class CPFilterResetBean {
                var timestamp = 0
            }

            class ErrorCodeBean {
                var timestamp = 0
            }

            class CPFilterTimeBean {
                var timestamp = 0
            }

            class PC4in1FilterResetBean {
                var timestamp = 0
            }

            class PC4in1LifeBean {
                var timestamp = 0
            }

            class StateBeanX {
                var timestamp = 0
            }

            class WashBeanX {
                var timestamp = 0
            }
        }
    }
}
