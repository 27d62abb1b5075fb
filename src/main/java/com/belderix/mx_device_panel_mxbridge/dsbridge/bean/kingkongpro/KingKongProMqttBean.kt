/*
 * Holds one document as a tree of plain mutable objects with no behavior. The top level carries a
 * state tree, a metadata tree and two integer counters. State splits into desired, reported and
 * delta sections. Metadata mirrors desired and part of reported, with per-field wrappers that each
 * hold only a timestamp. Every class has a no-argument constructor and every property is a var
 * with a default, so an instance can be created empty and filled property by property in any
 * order.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.bean.kingkongpro

import java.util.ArrayList

/**
 * Not a data class, so equals and hashCode compare identity: two instances holding the same values
 * are unequal, and toString prints no fields.
 */
class KingKongProMqttBean {

    /**
     * Null until assigned, as is metadata. For example, state?.reported?.TDS yields null when
     * either level is absent.
     */
    var state: StateBean? = null
    var metadata: MetadataBean? = null
    /**
     * Primitive Int defaulting to 0, so an instance where this was never set cannot be told apart
     * from one carrying 0.
     */
    var version: Int = 0
    /**
     * Same primitive default as version. The metadata timestamps below are separate fields, and
     * nothing here keeps them in step with this value.
     */
    var timestamp: Int = 0

    /**
     * Nested, not inner, so it keeps no reference to an outer KingKongProMqttBean and can be built
     * on its own; the same holds for every nested class in this file.
     */
    class StateBean {

        /**
         * The three sections are independent and any of them may be null. DesiredBean and
         * DeltaBean share Wash, CommandType and EnduserId, but only DesiredBean has DeviceId.
         */
        var desired: DesiredBean? = null
        var reported: ReportedBean? = null
        var delta: DeltaBean? = null

        class DesiredBean {

            /**
             * Non-null Int defaulting to 0, unlike the Int? Wash in ReportedBean, so an unset Wash
             * here reads as 0 rather than null; DeltaBean.Wash behaves the same.
             */
            var Wash: Int = 0
            var CommandType: String? = null
            var EnduserId: String? = null
            var DeviceId: String? = null

        }

        /**
         * Every property is nullable, so untouched fields stay null and a reported 0 stays
         * distinguishable from an absent value. Most values are Int?, a few are String?, Runtime
         * is Long? and Warning is a list.
         */
        class ReportedBean {

            var OneTimeWater: Int? = null
            var SmartMode: Int? = null
            var ErrorCode: String? = null
            var ROFilterReset: Int? = null
            var PC4in1FilterTime: Int? = null
            var Wash: Int? = null
            var LastActive: Int? = null
            var ROWater: Int? = null
            var GACFilterTime: Int? = null
            var TapWaterTDS: Int? = null
            var SmartOutletSet: Int? = null
            var BoilingStatus: Int? = null
            var CPFilterReset: Int? = null
            var SmartTempSet: Int? = null
            var PC3in1Life: Int? = null
            var CBWater: Int? = null
            var PC3in1Water: Int? = null
            var PC3in1FilterReset: Int? = null
            var PC3in1FilterTime: Int? = null
            var TDS: Int? = null
            var InputTemp: Int? = null
            var WinterMode: Int? = null
            var RealTimeTempSet: Int? = null
            var tempNL: Int? = null
            var CPWater: Int? = null

            var AIOFilterWater: Int? = null
            var AIOFilterReset: Int? = null
            var AIOFilterLife: Int? = null
            var AIOFilterTime: Int? = null

            var DeviceVersion: String? = null
            var ProductId: String? = null
            /**
             * Long? rather than Int?, so it can hold values beyond Int.MAX_VALUE (2147483647), for
             * example 3000000000.
             */
            var Runtime: Long? = null
            var WifiVersion: String? = null
            var modelid: String? = null
            var BoilingPoint: Int? = null
            var NFCID: String? = null
            var GACWater: Int? = null
            var DeviceId: String? = null
            var WaterVolume: Int? = null
            var CPFilterTime: Int? = null
            var GACFilterReset: Int? = null
            var PC4in1Water: Int? = null
            var childlock: Int? = null
            var Ver: String? = null
            var CBLife: Int? = null
            var heatintime: Int? = null
            var NFCOneTimeWater: Int? = null
            var mAXFilterTime: Int? = null
            var heatTempMax: Int? = null
            var ROLife: Int? = null
            var NFCModeStatus: Int? = null
            var CBFilterTime: Int? = null
            var mAXFilterLife: Int? = null
            var mAXFilterReset: Int? = null
            var Status: Int? = null
            var outTemp: Int? = null
            var PC4in1FilterReset: Int? = null
            var SetOutlet: Int? = null
            var PC5in1FilterTime: Int? = null
            var preheatAble: Int? = null
            var GACLife: Int? = null
            var SetTemp: Int? = null
            var heatTempMin: Int? = null
            var sysTempMin: Int? = null
            var cruise: Int? = null
            var CBFilterReset: Int? = null
            var NFCTempSet: Int? = null
            var CPLife: Int? = null
            var PC5in1FilterWater: Int? = null
            var RealTimeHeat: Int? = null
            var PC4in1Life: Int? = null
            var ConnectType: String? = null
            var RealTimeTemp: Int? = null
            var sysTempMax: Int? = null
            /**
             * A plain reported Int? value; it is unrelated to the StateBean container and to
             * ReportedBeanX.StateBeanX despite the shared name.
             */
            var State: Int? = null
            var mAXFilterWater: Int? = null
            var mAXFilterRate: Int? = null
            var ROFilterTime: Int? = null
            var preheatTemp: Int? = null
            var supercharge: Int? = null
            var sysMode: Int? = null
            var Flush: Int? = null
            var outLet: Int? = null
            var sysState: String? = null
            var NFCOutletSet: Int? = null
            var preheatTimer: String? = null
            var SterilizerState: Int? = null
            var ProductType: String? = null
            var filterSet: Int? = null
            var filterLife: Int? = null
            var filterReset: Int? = null

            /**
             * A mutable list of Int or null; null means no list was set, which differs from an
             * empty list.
             */
            var Warning: ArrayList<Int>? = null

            var PC5in1FilterLife: Int? = null
            var PC5in1FilterReset: Int? = null
        }

        /**
         * Matches the first three properties of DesiredBean in name and type, so code copying
         * between the two must deal with DeviceId, which has no counterpart here.
         */
        class DeltaBean {

            var Wash: Int = 0
            var CommandType: String? = null
            var EnduserId: String? = null
        }
    }

    /**
     * Parallel to StateBean but without a delta section; each leaf wraps a single timestamp
     * instead of a value.
     */
    class MetadataBean {

        var desired: DesiredBeanX? = null
        var reported: ReportedBeanX? = null

        /**
         * One wrapper per DesiredBean property, matched only by property name; a wrapper left null
         * and a wrapper whose timestamp is 0 are different states.
         */
        class DesiredBeanX {

            var Wash: WashBean? = null
            var CommandType: CommandTypeBean? = null
            var EnduserId: EnduserIdBean? = null
            var DeviceId: DeviceIdBean? = null

            class WashBean {

                /**
                 * Int, not Int?, so any wrapper that exists always yields a timestamp, 0 when none
                 * was set; the same holds for every wrapper below.
                 */
                var timestamp: Int = 0
            }

            class CommandTypeBean {

                var timestamp: Int = 0
            }

            class EnduserIdBean {

                var timestamp: Int = 0
            }

            class DeviceIdBean {

                var timestamp: Int = 0
            }
        }

        /**
         * Covers only part of ReportedBean's properties, so some reported values have no timestamp
         * to read here, for example SmartMode or Warning.
         */
        class ReportedBeanX {

            var DeviceVersion: DeviceVersionBean? = null
            var ProductId: ProductIdBean? = null
            var Runtime: RuntimeBean? = null
            var WifiVersion: WifiVersionBean? = null
            var modelid: ModelidBean? = null
            var NFCID: NFCIDBean? = null
            var GACWater: GACWaterBean? = null
            /**
             * DeviceIdBeanX is a separate class from DesiredBeanX.DeviceIdBean even though both
             * hold only a timestamp, so one cannot be assigned where the other is expected.
             */
            var DeviceId: DeviceIdBeanX? = null
            var WaterVolume: WaterVolumeBean? = null
            var CPFilterTime: CPFilterTimeBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var Ver: VerBean? = null
            var GACLife: GACLifeBean? = null
            var LastActive: LastActiveBean? = null
            var CPLife: CPLifeBean? = null
            var ConnectType: ConnectTypeBean? = null
            var ProductType: ProductTypeBean? = null

            var ROLife: ROLifeBean? = null
            var ROWater: ROWaterBean? = null
            var ROFilterReset: ROFilterResetBean? = null
            var ROFilterTime: ROFilterTimeBean? = null
            var GACFilterTime: GACFilterTimeBean? = null
            var CPWater: CPWaterBean? = null
            var CPFilterReset: CPFilterResetBean? = null

            var PC4in1LifeReset: PC4in1LifeBean? = null
            var PC4in1WaterReset: PC4in1WaterBean? = null
            var PC4in1FilterReset: PC4in1FilterResetBean? = null
            var PC4in1FilterTime: PC4in1FilterTimeBean? = null


            var NFCOutletSet: NFCOutletSetBean? = null
            var ErrorCode: ErrorCodeBean? = null
            var NFCTempSet: NFCTempSetBean? = null
            var NFCOneTimeWater: NFCOneTimeWaterBean? = null
            var OneTimeWater: OneTimeWaterBean? = null
            /**
             * StateBeanX is only a timestamp holder for the reported State value; it is not the
             * StateBean container with desired, reported and delta.
             */
            var State: StateBeanX? = null
            var Wash: WashBeanX? = null
            var NFCModeStatus: NFCModeBean? = null
            var TDS: TDSBean? = null

            /**
             * Every wrapper class from here to the end has the same shape, a single Int timestamp.
             * Each is still its own type, so values move between them only by copying timestamp.
             */
            class ModelidBean {

                var timestamp: Int = 0
            }

            class LastActiveBean {

                var timestamp: Int = 0
            }

            class TDSBean {

                var timestamp: Int = 0
            }


            /**
             * Timestamp holder for the reported Wash; DesiredBeanX.WashBean is a separate type
             * used on the desired side.
             */
            class WashBeanX {

                var timestamp: Int = 0
            }

            class ErrorCodeBean {

                var timestamp: Int = 0
            }


            class StateBeanX {

                var timestamp: Int = 0
            }

            class PC4in1FilterResetBean {

                var timestamp: Int = 0
            }

            class PC4in1LifeBean {

                var timestamp: Int = 0
            }

            class PC4in1WaterBean {

                var timestamp: Int = 0
            }

            class PC4in1FilterTimeBean {

                var timestamp: Int = 0
            }


            class ROWaterBean {

                var timestamp: Int = 0
            }

            class ROLifeBean {

                var timestamp: Int = 0
            }

            class ROFilterResetBean {

                var timestamp: Int = 0
            }

            class ROFilterTimeBean {

                var timestamp: Int = 0
            }

            class CPFilterResetBean {

                var timestamp: Int = 0
            }

            class GACFilterResetBean {

                var timestamp: Int = 0
            }

            class GACWaterBean {

                var timestamp: Int = 0
            }

            class GACFilterTimeBean {

                var timestamp: Int = 0
            }

            class GACLifeBean {

                var timestamp: Int = 0
            }


            class CPWaterBean {

                var timestamp: Int = 0
            }

            class CPFilterTimeBean {

                var timestamp: Int = 0
            }

            class CPLifeBean {

                var timestamp: Int = 0
            }


            class WaterVolumeBean {

                var timestamp: Int = 0
            }


            class DeviceVersionBean {

                var timestamp: Int = 0
            }

            class VerBean {

                var timestamp: Int = 0
            }

            class ConnectTypeBean {

                var timestamp: Int = 0
            }

            class ProductTypeBean {

                var timestamp: Int = 0
            }

            class WifiVersionBean {

                var timestamp: Int = 0
            }

            class RuntimeBean {

                var timestamp: Int = 0
            }

            class ProductIdBean {

                var timestamp: Int = 0
            }

            class NFCIDBean {

                var timestamp: Int = 0
            }

            class NFCModeBean {

                var timestamp: Int = 0
            }

            class NFCTempSetBean {

                var timestamp: Int = 0
            }

            class NFCOutletSetBean {

                var timestamp: Int = 0
            }

            class NFCOneTimeWaterBean {

                var timestamp: Int = 0
            }


            /**
             * Timestamp holder for the reported DeviceId; the desired side uses
             * DesiredBeanX.DeviceIdBean.
             */
            class DeviceIdBeanX {

                var timestamp: Int = 0
            }

            /**
             * Timestamp holder for the reported OneTimeWater. NFCOneTimeWater has its own
             * NFCOneTimeWaterBean above, so the two timestamps are stored apart.
             */
            class OneTimeWaterBean {

                var timestamp: Int = 0
            }
        }
    }
}
