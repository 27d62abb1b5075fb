/*
 * Holds one device-shadow message as plain mutable properties with no behavior: a state tree
 * carrying field values and a metadata tree carrying a timestamp object for many of the same field
 * names. Both trees split into desired and reported halves, and state also has a delta half. A
 * reader walks state?.reported?.TDS for a value and metadata?.reported?.TDS?.timestamp for its
 * time. Every object-valued property starts null and every non-null Int starts at 0, so callers
 * must null-check each level and cannot tell an unassigned Int from a real zero.
 */
package com.belderix.mx_device_panel_lemon.bean

import java.util.ArrayList

/**
 * Root of the message. Nothing in the code links a value to its timestamp; the only link is that
 * the same property name is used in both trees.
 */
class LemonMqttBean {

    var metadata: MetadataBean? = null
    var state: StateBean? = null
    /**
     * If never assigned, version and timestamp read as 0, which looks the same as a real 0. As Int
     * they cannot hold values above 2147483647.
     */
    var version = 0
    var timestamp = 0

    // Per-field update timestamps of the device shadow
    class MetadataBean {

        /**
         * The four timestamped desired fields (CommandType, DeviceId, EnduserId, Wash) are the
         * same four names that StateBean.DesiredBean holds.
         */
        var desired: DesiredBeanX? = null
        var reported: ReportedBeanX? = null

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
         * Covers the CP, GAC, PC4in1 and RO filter groups and the general device fields. It has no
         * entry for PC5in1, AIO, CB, mAX, Warning, Status, TapWaterTDS, PureWaterTDS, SetTemp,
         * InputTemp or SetOutlet, so those reported values carry no update time.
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
            /**
             * These four PC4in1 properties have private setters. Code outside ReportedBeanX can
             * read them but not assign them, so only a direct field write, for example through
             * reflection, can fill them.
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

            /**
             * Each nested class wraps a single timestamp. The timestamp stays 0 until assigned, so
             * 0 cannot be read as a real update time.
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

            class ConnectTypeBean {
                var timestamp = 0
            }

            class DeviceIdBeanX {
                var timestamp = 0
            }

            class DeviceVersionBean {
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

            class LastActiveBean {
                var timestamp = 0
            }

            class OneTimeWaterBean {
                var timestamp = 0
            }

            class PC4in1FilterResetBean {
                var timestamp = 0
            }

            class PC4in1FilterTimeBean {
                var timestamp = 0
            }

            class PC4in1LifeBean {
                var timestamp = 0
            }

            class PC4in1WaterBean {
                var timestamp = 0
            }

            class ProductIdBean {
                var timestamp = 0
            }

            class ProductTypeBean {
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

            class RuntimeBean {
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

            class WifiVersionBean {
                var timestamp = 0
            }

            class ModelidBean {
                var timestamp = 0
            }
        }
    }

    /**
     * desired, reported and delta can each be null on their own, so reading any value needs a safe
     * call at every level.
     */
    class StateBean {

        var desired: DesiredBean? = null
        var reported: ReportedBean? = null
        var delta: DeltaBean? = null

        /**
         * Wash is a non-null Int defaulting to 0 here and in DesiredBean, while ReportedBean.Wash
         * is Int? and stays null when unset. Compared directly, a desired 0 and a reported null
         * are not equal.
         */
        class DeltaBean {
            var CommandType: String? = null
            var EnduserId: String? = null
            var Wash: Int = 0
        }

        class DesiredBean {

            var CommandType: String? = null
            var DeviceId: String? = null
            var EnduserId: String? = null
            var Wash = 0
        }

        /**
         * Every field here is nullable, so null marks a value that was never assigned, unlike the
         * 0 defaults in the other classes. Callers must unwrap each field before doing arithmetic
         * or comparisons with it.
         */
        class ReportedBean {

            var CPFilterReset: Int? = null
            var CPFilterTime: Int? = null
            var CPLife: Int? = null
            var CPWater: Int? = null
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
            var PC4in1FilterReset: Int? = null
            var PC4in1FilterTime: Int? = null
            var PC4in1Life: Int? = null
            var PC4in1Water: Int? = null
            /**
             * Like the PC4in1 metadata entries, these four PC5in1 fields have private setters.
             * Outside code can read them, but only a direct field write can set them.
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
             * Runtime is the only Long among the numeric fields. It can hold values above
             * 2147483647 that would not fit in the Int used by the others.
             */
            var Runtime: Long? = null
            var State: Int? = null
            var TDS: Int? = null
            var Ver: String? = null
            var Wash: Int? = null
            var WaterVolume: Int? = null
            var WifiVersion: String? = null
            var modelid: String? = null
            var AIOFilterLife: Int? = null
            var AIOFilterTime: Int? = null
            var AIOFilterWater: Int? = null
            var AIOFilterReset: Int? = null
            var CBFilterReset: Int? = null
            var CBFilterTime: Int? = null
            var CBLife: Int? = null
            var CBWater: Int? = null
            var mAXFilterLife: Int? = null
            var mAXFilterReset: Int? = null
            var mAXFilterRate: Int? = null
            var mAXFilterWater: Int? = null
            var mAXFilterTime: Int? = null
            /**
             * Warning is a java.util.ArrayList, which is the same class that Kotlin's ArrayList
             * alias names. It stays null when unset, so a missing list and an empty list read
             * differently.
             */
            var Warning: ArrayList<Int>? = null
            var Status: Int? = null
            var TapWaterTDS: Int? = null
            var PureWaterTDS: Int? = null
            var SetTemp: Int? = null
            var InputTemp: Int? = null
            /**
             * SetOutlet, like the temperature and TDS fields above it, is a nullable Int. A
             * reading of 0 therefore stays distinct from an unset value.
             */
            var SetOutlet: Int? = null
        }
    }
}
