/*
 * Defines a tree of mutable holder classes with no logic: a root with a state section of values
 * and a metadata section whose per-field objects each carry only a timestamp. State splits into
 * delta, desired and reported groups, and metadata mirrors desired and reported under the same
 * property names. Object and string properties start null and plain Ints start at 0, so whatever
 * fills the tree must set fields directly or by reflection. The two sections are tied only by
 * matching names; nothing here orders, validates or links them.
 */
package com.belderix.mx_device_panel_ep.bean

class EpMqttBean {
    /**
     * Both sections start null, so reaching any leaf needs a null check at each level, e.g.
     * state?.reported?.TDS.
     */
    var metadata: MetadataBean? = null
    var state: StateBean? = null
    /**
     * Plain Int defaulting to 0, so a missing value cannot be told apart from a real 0, and values
     * above 2147483647 do not fit.
     */
    var timestamp = 0
    var version = 0

    class MetadataBean {
        var desired: DesiredBeanX? = null
        /**
         * Covers fewer keys than StateBean.ReportedBean: it has no AIO, CB, PC3in1, PC5in1, mAX or
         * TapWaterTDS entries, so timestamps for those values have nowhere to land here.
         */
        var reported: ReportedBeanX? = null

        /**
         * Each nested class below has only a timestamp and a no-arg constructor; being nested
         * rather than inner, they can be created without a parent instance.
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

        class ReportedBeanX {
            var CPFilterReset: CPFilterResetBean? = null
            var CPFilterTime: CPFilterTimeBean? = null
            var CPLife: CPLifeBean? = null
            var CPWater: CPWaterBean? = null
            var ConnectType: ConnectTypeBean? = null
            /**
             * DeviceIdBeanX and WashBeanX have the same shape as DeviceIdBean and WashBean under
             * DesiredBeanX but are distinct types, so one cannot be assigned where the other is
             * declared.
             */
            var DeviceId: DeviceIdBeanX? = null
            var DeviceVersion: DeviceVersionBean? = null
            var ErrorCode: ErrorCodeBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var GACFilterTime: GACFilterTimeBean? = null
            var GACLife: GACLifeBean? = null
            var GACWater: GACWaterBean? = null
            var LastActive: LastActiveBean? = null
            var OneTimeWater: OneTimeWaterBean? = null
            /**
             * The four PC4in1 properties have private setters, so Kotlin code outside this class
             * can read but not assign them; they stay null unless the backing field is written
             * another way, such as by reflection.
             */
            var PC4in1FilterReset: PC4in1FilterResetBean? = null
                private set
            var PC4in1FilterTime: PC4in1FilterTimeBean? = null
                private set
            var PC4in1LifeReset: PC4in1LifeBean? = null
                private set
            var PC4in1WaterReset: PC4in1WaterBean? = null
                private set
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
     * Holds the values themselves, whose timestamps sit under the same names in MetadataBean.
     */
    class StateBean {
        var delta: DeltaBean? = null
        var desired: DesiredBean? = null
        var reported: ReportedBean? = null

        class DeltaBean {
            var CommandType: String? = null
            var EnduserId: String? = null
            /**
             * Non-null with default 0 here, unlike ReportedBean.Wash which is Int?, so an absent
             * Wash reads as 0 in delta and desired but as null in reported.
             */
            var Wash = 0
        }

        class DesiredBean {
            var CommandType: String? = null
            var DeviceId: String? = null
            var EnduserId: String? = null
            var Wash = 0
        }

        class ReportedBean {
            /**
             * Numeric readings are nullable Int so absence stays null rather than 0; callers must
             * handle null before arithmetic, e.g. with ?: 0.
             */
            var AIOFilterLife: Int? = null
            var AIOFilterReset: Int? = null
            var AIOFilterTime: Int? = null
            var AIOFilterWater: Int? = null
            var CBFilterReset: Int? = null
            var CBFilterTime: Int? = null
            var CBLife: Int? = null
            var CBWater: Int? = null
            var CPFilterReset: Int? = null
            var CPFilterTime: Int? = null
            var CPLife: Int? = null
            var CPWater: Int? = null
            /**
             * ConnectType, DeviceId, DeviceVersion and ErrorCode are strings, so ErrorCode cannot
             * be compared as a number without parsing.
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
            /**
             * Same private-setter rule as the PC4in1 metadata entries: outside code cannot assign
             * these four, so they remain null unless set by other means.
             */
            var PC5in1FilterReset: Int? = null
                private set
            var PC5in1FilterTime: Int? = null
                private set
            var PC5in1Life: Int? = null
                private set
            var PC5in1Water: Int? = null
                private set
            var ProductId: String? = null
            var ProductType: String? = null
            var ROFilterReset: Int? = null
            var ROFilterTime: Int? = null
            var ROLife: Int? = null
            var ROWater: Int? = null
            /**
             * The only Long in the tree, so it can exceed the 2147483647 limit that applies to
             * every other numeric field.
             */
            var Runtime: Long? = null
            var State: Int? = null
            var TDS: Int? = null
            var TapWaterTDS: Int? = null
            var Ver: String? = null
            var Wash: Int? = null
            var WaterVolume: Int? = null
            var WifiVersion: String? = null
            /**
             * The mAX group starts with a lowercase m unlike its neighbours; names are kept
             * exactly as written, so any name-based mapping must use this spelling.
             */
            var mAXFilterLife: Int? = null
            var mAXFilterRate: Int? = null
            var mAXFilterReset: Int? = null
            var mAXFilterTime: Int? = null
            var mAXFilterWater: Int? = null
            /**
             * A String here but a ModelidBean in ReportedBeanX, keeping the same lowercase name
             * across both sections.
             */
            var modelid: String? = null
        }
    }
}
