/*
 * Holds one device-state message as a tree of plain mutable objects. At the top sit a version and
 * a timestamp. A state section splits values into desired, delta and reported, and a metadata
 * section mirrors those sections with one timestamp holder per field. No member has logic, and
 * every nested reference starts as null, so readers must null-check each level while walking down
 * from FreshProMqttBean. Leaves are either non-null numbers defaulting to 0 or nullable values
 * defaulting to null, which decides whether a missing value can be told apart from a real zero.
 */
package com.belderix.mx_device_panel_freshpro.bean

/**
 * Only the no-argument constructor exists, so an instance starts empty and is filled by assigning
 * its var properties one at a time.
 */
class FreshProMqttBean {
    var state: StateBean? = null
    var metadata: MetadataBean? = null
    /**
     * version and timestamp are non-null Int defaulting to 0, so an unset value reads as 0, never
     * null, and a timestamp must fit the signed 32-bit Int range.
     */
    var version = 0
    var timestamp = 0

    class StateBean {
        var desired: DesiredBean? = null
        var delta: DeltaBean? = null
        var reported: ReportedBean? = null

        class DesiredBean {
            var CommandType: String? = null
            /**
             * Wash is a non-null Int, so a desired section that never sets it reads Wash as 0, the
             * same as an explicit 0, while the String fields stay null.
             */
            var Wash = 0
            var DeviceId: String? = null
            var EnduserId: String? = null
        }

        /**
         * DeltaBean carries Wash, EnduserId and CommandType but no DeviceId field, and its Wash
         * likewise defaults to 0.
         */
        class DeltaBean {
            var Wash = 0
            var EnduserId: String? = null
            var CommandType: String? = null
        }

        /**
         * Every reported field is nullable, unlike Wash in desired and delta, so a reading that
         * was never set stays null and differs from a reported 0.
         */
        class ReportedBean {
            var PCRFilterTime: Int? = null
            var PCRLife: Int? = null
            var Ver: String? = null
            var ProductId: String? = null
            var ErrorCode: String? = null
            var Wash: Int? = null
            var WaterVolume: Int? = null
            var CBFilterTime: Int? = null
            var ROFilterReset: Int? = null
            var CBLife: Int? = null
            var CPWater: Int? = null
            var CPFilterTime: Int? = null
            var ConnectType: String? = null
            var ROLife: Int? = null
            var ProductType: String? = null
            var CBWater: Int? = null
            var CPFilterReset: Int? = null
            var State: Int? = null
            var LastActive: Int? = null
            var TapWaterTDS: Int? = null
            var DeviceId: String? = null
            var DeviceVersion: String? = null
            var CBFilterReset: Int? = null
            var ROFilterTime: Int? = null
            var TDS: Int? = null
            var PCRFilterReset: Int? = null
            var ROWater: Int? = null
            var PCRWater: Int? = null
            var CPLife: Int? = null
            var OneTimeWater: Int? = null
            /**
             * Runtime is the only reported number typed Long, so a value such as 3000000000 fits
             * here but would overflow any of the Int? siblings, whose limit is 2147483647.
             */
            var Runtime: Long? = null
            var WifiVersion: String? = null
            var modelid: String? = null
        }
    }

    /**
     * Update timestamps of the individual desired and reported fields.
     */
    class MetadataBean {
        /**
         * Each timestamp holder defaults to 0, so a holder created without a value reads 0, while
         * a field with no holder at all is null.
         */
        var desired: DesiredBeanX? = null
        var reported: ReportedBeanX? = null

        class DesiredBeanX {
            var CommandType: CommandTypeBean? = null
            var Wash: WashBean? = null
            var DeviceId: DeviceIdBean? = null
            var EnduserId: EnduserIdBean? = null
            class CommandTypeBean {
                var timestamp = 0
            }

            class EnduserIdBean {
                var timestamp = 0
            }

            class WashBean {
                var timestamp = 0
            }

            class DeviceIdBean {
                var timestamp = 0
            }
        }

        /**
         * ReportedBeanX is not an exact mirror of ReportedBean: it has GACLife, GACFilterReset,
         * GACWater and GACFilterTime holders with no matching value field, and it has no holders
         * for CBFilterTime, CBLife, CBWater, CBFilterReset or TapWaterTDS, so those values carry
         * no per-field timestamp.
         */
        class ReportedBeanX {
            var PCRFilterTime: PCRFilterTimeBean? = null
            var PCRLife: PCRLifeBean? = null
            var Ver: VerBean? = null
            var GACLife: GACLifeBean? = null
            var ProductId: ProductIdBean? = null
            var ErrorCode: ErrorCodeBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var Wash: WashBeanX? = null
            var WaterVolume: WaterVolumeBean? = null
            var ROFilterReset: ROFilterResetBean? = null
            var CPWater: CPWaterBean? = null
            var CPFilterTime: CPFilterTimeBean? = null
            var ConnectType: ConnectTypeBean? = null
            var ROLife: ROLifeBean? = null
            var GACWater: GACWaterBean? = null
            var ProductType: ProductTypeBean? = null
            var CPFilterReset: CPFilterResetBean? = null
            var State: StateBeanX? = null
            var LastActive: LastActiveBean? = null
            var DeviceId: DeviceIdBeanX? = null
            var DeviceVersion: DeviceVersionBean? = null
            var ROFilterTime: ROFilterTimeBean? = null
            var TDS: TDSBean? = null
            var PCRFilterReset: PCRFilterResetBean? = null
            var ROWater: ROWaterBean? = null
            var PCRWater: PCRWaterBean? = null
            var CPLife: CPLifeBean? = null
            var GACFilterTime: GACFilterTimeBean? = null
            var OneTimeWater: OneTimeWaterBean? = null
            var Runtime: RuntimeBean? = null
            var WifiVersion: WifiVersionBean? = null
            var modelid: ModelidBean? = null

            class PCRFilterTimeBean {
                var timestamp = 0
            }

            class PCRLifeBean {
                var timestamp = 0
            }

            class VerBean {
                var timestamp = 0
            }

            class GACLifeBean {
                var timestamp = 0
            }

            class ProductIdBean {
                var timestamp = 0
            }

            class ErrorCodeBean {
                var timestamp = 0
            }

            class GACFilterResetBean {
                var timestamp = 0
            }

            /**
             * WashBeanX has the same shape as DesiredBeanX.WashBean but is a distinct type, so an
             * instance of one cannot be assigned to the other's property.
             */
            class WashBeanX {
                var timestamp = 0
            }

            class WaterVolumeBean {
                var timestamp = 0
            }

            class CPFilterTimeBean {
                var timestamp = 0
            }

            class ROFilterResetBean {
                var timestamp = 0
            }

            class CPLifeBean {
                var timestamp = 0
            }

            class CPWaterBean {
                var timestamp = 0
            }

            class ConnectTypeBean {
                var timestamp = 0
            }

            class ROLifeBean {
                var timestamp = 0
            }

            class GACWaterBean {
                var timestamp = 0
            }

            class ProductTypeBean {
                var timestamp = 0
            }

            class CPFilterResetBean {
                var timestamp = 0
            }

            /**
             * StateBeanX is the timestamp holder for the reported State field and is unrelated to
             * the outer StateBean section.
             */
            class StateBeanX {
                var timestamp = 0
            }

            class LastActiveBean {
                var timestamp = 0
            }

            class TDSBean {
                var timestamp = 0
            }

            class DeviceIdBeanX {
                var timestamp = 0
            }

            class DeviceVersionBean {
                var timestamp = 0
            }

            class ROFilterTimeBean {
                var timestamp = 0
            }

            class PCRFilterResetBean {
                var timestamp = 0
            }

            class ROWaterBean {
                var timestamp = 0
            }

            class PCRWaterBean {
                var timestamp = 0
            }

            class GACFilterTimeBean {
                var timestamp = 0
            }

            class OneTimeWaterBean {
                var timestamp = 0
            }

            /**
             * The timestamp stays Int even though the Runtime value it dates is Long.
             */
            class RuntimeBean {
                var timestamp = 0
            }

            class WifiVersionBean {
                var timestamp = 0
            }

            class ModelidBean {
                var timestamp = 0
            }
        }
    }
}
