/*
 * Models a device shadow message as plain mutable classes: a top-level holder with a version and a
 * timestamp, a metadata tree and a state tree. Every property has a default, null for objects and
 * nullable values and 0 for plain Ints, so any value that is never assigned keeps that default.
 * Readers therefore walk the trees with null checks at each level, for example
 * state?.reported?.TDS. The classes hold no logic and call nothing, so no call order is needed.
 * The metadata tree pairs some state fields with a holder that carries only a timestamp.
 */
package com.belderix.mx_device_panel_taihu.bean

/**
 * Device shadow message: [metadata] holds per-field update timestamps,
 * [state] holds the delta, desired and reported values.
 */
class TaiHuMqttBean {

    /**
     * Null until assigned. Its desired and reported halves parallel those of state, but the
     * reported half names fewer fields than StateBean.ReportedBean: no AIO, CB, PC3in1, PC5in1,
     * TapWaterTDS or mAX entries.
     */
    var metadata: MetadataBean?=null
    var state: StateBean?=null
    /**
     * Defaults to 0, so a real zero and a value that was never set look the same. As an Int it
     * tops out at 2147483647, unlike the Long used for Runtime.
     */
    var timestamp = 0
   /**
    * Also defaults to 0, so an unset version reads as 0.
    */
   var version =0

    /**
     * Declared without inner, so it can be built with no TaiHuMqttBean instance, as can every
     * other nested class here.
     */
    class MetadataBean {

        var desired: DesiredBeanX?=null
        var reported: ReportedBeanX?=null

        /**
         * Covers the same four names as StateBean.DesiredBean: CommandType, DeviceId, EnduserId
         * and Wash.
         */
        class DesiredBeanX {

            var CommandType: CommandTypeBean?=null
            var DeviceId: DeviceIdBean?=null
            var EnduserId: EnduserIdBean?=null
           var Wash: WashBean?=null

            /**
             * Each field gets its own class even though every one holds just a timestamp, so the
             * types can't be swapped for one another.
             */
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
         * Each property here is a holder whose only content is an Int timestamp that starts at 0.
         */
        class ReportedBeanX {

            var CPFilterReset: CPFilterResetBean?=null
            var CPFilterTime: CPFilterTimeBean?=null
            var CPLife: CPLifeBean?=null
            var CPWater: CPWaterBean?=null
            var ConnectType: ConnectTypeBean?=null
            var DeviceId: DeviceIdBeanX?=null
            var DeviceVersion: DeviceVersionBean?=null
            var ErrorCode: ErrorCodeBean?=null
            var GACFilterReset: GACFilterResetBean?=null
            var GACFilterTime: GACFilterTimeBean?=null
            var GACLife: GACLifeBean?=null
            var GACWater: GACWaterBean?=null
            var LastActive: LastActiveBean?=null
            var OneTimeWater: OneTimeWaterBean?=null
            /**
             * Private setter: code outside ReportedBeanX can read this field but can't assign it.
             * The same holds for the three PC4in1 properties below.
             */
            var PC4in1FilterReset: PC4in1FilterResetBean?=null
                private set
            var PC4in1FilterTime: PC4in1FilterTimeBean?=null
                private set
            var PC4in1LifeReset: PC4in1LifeBean?=null
                private set
            var PC4in1WaterReset: PC4in1WaterBean?=null
                private set
            var ProductId: ProductIdBean?=null
            var ProductType: ProductTypeBean?=null
            var ROFilterReset: ROFilterResetBean?=null
            var ROFilterTime: ROFilterTimeBean?=null
            var ROLife: ROLifeBean?=null
            var ROWater: ROWaterBean?=null
            var Runtime: RuntimeBean?=null
            var State: StateBeanX?=null
            var TDS: TDSBean?=null
            var Ver: VerBean?=null
            var Wash: WashBeanX?=null
            var WaterVolume: WaterVolumeBean?=null
            var WifiVersion: WifiVersionBean?=null
            var modelid: ModelidBean?=null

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
     * Splits the values into delta, desired and reported, each null until assigned.
     */
    class StateBean {

        var delta: DeltaBean?=null
        var desired: DesiredBean?=null
        var reported: ReportedBean?=null

        /**
         * Holds three of DesiredBean's four fields and lacks DeviceId. Wash is a plain Int
         * starting at 0, so an absent Wash reads as 0 here.
         */
        class DeltaBean {

            var CommandType: String?=null
            var EnduserId: String?=null
            var Wash = 0
        }

        /**
         * Wash is a plain Int defaulting to 0, while ReportedBean.Wash is Int? and stays null when
         * unset.
         */
        class DesiredBean {

            var CommandType: String?=null
            var DeviceId: String?=null
            var EnduserId: String?=null
            var Wash = 0
        }

        /**
         * Numbers are boxed Int? so a missing reading stays null and can be told apart from a
         * reported 0. Callers must handle null before doing arithmetic on them.
         */
        class ReportedBean {

            var AIOFilterLife: Int?=null
            var AIOFilterReset: Int?=null
            var AIOFilterTime: Int?=null
            var AIOFilterWater: Int?=null
            var CBFilterReset: Int?=null
            var CBFilterTime: Int?=null
            var CBLife: Int?=null
            var CBWater: Int?=null
            var CPFilterReset: Int?=null
            var CPFilterTime: Int?=null
            var CPLife: Int?=null
            var CPWater: Int?=null
            var ConnectType: String?=null
            var DeviceId: String?=null
            var DeviceVersion: String?=null
            var ErrorCode: String?=null
            var GACFilterReset: Int?=null
            var GACFilterTime: Int?=null
            var GACLife: Int?=null
            var GACWater: Int?=null
            var LastActive: Int?=null
            var OneTimeWater: Int?=null
            var PC3in1FilterReset: Int?=null
            var PC3in1FilterTime: Int?=null
            var PC3in1Life: Int?=null
            var PC3in1Water: Int?=null
            var PC4in1FilterReset: Int?=null
            var PC4in1FilterTime: Int?=null
            var PC4in1Life: Int?=null
            var PC4in1Water: Int?=null
            /**
             * Private setter like the PC4in1 ones in ReportedBeanX: readable from outside but
             * assignable only inside ReportedBean. It applies to all four PC5in1 fields.
             */
            var PC5in1FilterReset: Int?=null
                private set
            var PC5in1FilterTime: Int?=null
                private set
            var PC5in1Life: Int?=null
                private set
            var PC5in1Water: Int?=null
                private set
            var ProductId: String?=null
            var ProductType: String?=null
            var ROFilterReset: Int?=null
            var ROFilterTime: Int?=null
            var ROLife: Int?=null
            var ROWater: Int?=null
            /**
             * The only Long here, so it can hold values above the 2147483647 limit of the Int
             * fields.
             */
            var Runtime: Long?=null
            var State: Int?=null
            var TDS: Int?=null
            var TapWaterTDS: Int?=null
            var Ver: String?=null
            var Wash: Int?=null
            var WaterVolume: Int?=null
            var WifiVersion: String?=null
            var modelid: String?=null

            /**
             * These five fields exist only in the state tree and have no timestamp holder under
             * metadata.
             */
            var mAXFilterLife: Int?=null
            var mAXFilterReset: Int?=null
            var mAXFilterTime: Int?=null
            var mAXFilterWater: Int?=null
            var mAXFilterRate: Int?=null
        }
    }
}
