/*
 * Holds one device message as plain nested objects with no logic of their own. The top level
 * splits into state and metadata. State splits into reported, desired and delta value groups, and
 * metadata splits into per-field holders that each carry only a timestamp. Every property is a
 * mutable var with a null or zero default, so readers must check for null before use. A value is
 * linked to its metadata entry only by a matching property name, and nothing here keeps the two in
 * step.
 */
package com.belderix.mx_device_panel_boxerplus.bean

// MQTT device message: reported, desired and delta values plus per-field metadata timestamps.
class BoxerPlusMqttBean {
    /**
     * Null until assigned. It holds the actual values, while metadata holds only the times they
     * were set.
     */
    var state: StateBean? = null
    var metadata: MetadataBean? = null
    /**
     * Int with default 0, so a message without a version reads as version 0 rather than as
     * missing.
     */
    var version = 0
    /**
     * Int, so values above 2147483647 do not fit; it stays 0 when unset.
     */
    var timestamp = 0

    /**
     * The three groups are independent and any of them may be null. A field present in desired
     * need not appear in delta.
     */
    class StateBean {
        var reported: ReportedBean? = null
        var desired: DesiredBean? = null
        var delta: DeltaBean? = null

        /**
         * Every field is nullable with a null default, so a missing key stays distinct from a zero
         * reading.
         */
        class ReportedBean {
            var ConnectType: String? = null // 连接方式
            var Ver: String? = null
            var TDS: Int? = null
            var GACFilterReset: Int? = null
            var CPFilterReset: Int? = null
            var ROFilterReset: Int? = null
            var PC3in1FilterReset: Int? = null
            var PC4in1FilterReset: Int? = null
            var PC5in1FilterReset: Int? = null
                /**
                 * Only code inside ReportedBean can assign PC5in1FilterReset; outside callers can
                 * read it but not set it.
                 */
                private set
            var LastActive: Int? = null
            var DeviceVersion: String? = null
            var ErrorCode: String? = null
            var CBFilterReset: Int? = null
            var WifiVersion: String? = null
            var ProductId: String? = null
            var DeviceId: String? = null
            var PC4in1Water: Int? = null //四合一 出水量
            var ProductType: String? = null
            var PC4in1FilterTime: Int? = null    //四合一 过滤器时间
            var State: Int? = null
            var mAXFilterLife: Int? = null
            var OneTimeWater: Int? = null
            var CBFilterTime: Int? = null    //C3B 过滤器时间
            var mAXFilterTime: Int? = null
            /**
             * Runtime is the only Long here; the other numeric fields are Int and top out at
             * 2147483647.
             */
            var Runtime: Long? = null
            var modelid: String? = null
            var TapWaterTDS: Int? = null
            var CPWater: Int? = null
            var mAXFilterWater: Int? = null
            var mAXFilterReset: Int? = null
            var AIOFilterReset: Int? = null
            var mAXFilterRate: Int? = null
            var PC3in1Water: Int? = null
            var PC3in1Life: Int? = null
            var PC3in1FilterTime: Int? = null
            var WaterVolume: Int? = null
            var Wash: Int? = null  //  !=0 冲洗
            var GACWater: Int? = null    //AC 出水量
            var GACLife: Int? = null //AC 可用量
            var GACFilterTime: Int? = null   //AC 过滤器时间
            var CPLife: Int? = null  //CP 可用量
            var CPFilterTime: Int? = null    //CP 过滤器时间
            var CBWater: Int? = null //C3B 出水量
            var CBLife: Int? = null  //C3B 可用量
            var CBPALife: Int? = null    //CBPA 可用量
            var CBPAWater: Int? = null   //CBPA 出水量
            var CBPAFilterTime: Int? = null  //CBPA 过滤器时间
            var CBPAFilterReset: Int? = null
            var ROWater: Int? = null //RO 出水量
            var ROLife: Int? = null  //RO 可用量
            var ROFilterTime: Int? = null    //RO 过滤器时间
            /**
             * PC5in1Water, PC5in1Life and PC5in1FilterTime share the private setter of
             * PC5in1FilterReset and are read-only from outside.
             */
            var PC5in1Water: Int? = null
                private set
            var PC5in1Life: Int? = null
                private set
            var PC5in1FilterTime: Int? = null
                private set
            var PC4in1Life: Int? = null  //四合一 可用量
            var AIOFilterLife: Int? = null   //ALL-IN-ONE 可用量
            var AIOFilterWater: Int? = null  //ALL-IN-ONE 出水量
            var AIOFilterTime: Int? = null   //ALL-IN-ONE 过滤器时间
        }

        class DesiredBean {
            var DeviceId: String? = null
            /**
             * Wash is a non-null Int defaulting to 0, unlike the nullable reported Wash, so an
             * absent Wash here cannot be told apart from 0.
             */
            var Wash = 0
            var EnduserId: String? = null
            var CommandType: String? = null
        }

        class DeltaBean {
            var CommandType: String? = null
            /**
             * Same default as DesiredBean.Wash; delta carries CommandType and EnduserId but no
             * DeviceId.
             */
            var Wash = 0
            var EnduserId: String? = null
        }
    }

    /**
     * Mirrors the shape of state, but each entry records only when a field was set, keyed by the
     * same property name.
     */
    class MetadataBean {
        var reported: ReportedBeanX? = null
        var desired: DesiredBeanX? = null

        /**
         * Covers only part of ReportedBean: TapWaterTDS and the CB, CBPA, AIO, mAX, PC3in1 and
         * PC5in1 fields have no timestamp entry here.
         */
        class ReportedBeanX {
            var ConnectType: ConnectTypeBean? = null
            var Ver: VerBean? = null
            var TDS: TDSBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var CPFilterReset: CPFilterResetBean? = null
            var ROFilterReset: ROFilterResetBean? = null
            /**
             * PC4in1FilterReset, PC4in1FilterTime, PC4in1LifeReset and PC4in1WaterReset can be
             * assigned only inside ReportedBeanX.
             */
            var PC4in1FilterReset: PC4in1FilterResetBean? = null
                private set
            var LastActive: LastActiveBean? = null
            var DeviceVersion: DeviceVersionBean? = null
            var ErrorCode: ErrorCodeBean? = null
            var WifiVersion: WifiVersionBean? = null
            var ProductId: ProductIdBean? = null
            var DeviceId: DeviceIdBeanX? = null
            var ProductType: ProductTypeBean? = null
            var PC4in1FilterTime: PC4in1FilterTimeBean? = null
                private set
            var State: StateBeanX? = null
            var OneTimeWater: OneTimeWaterBean? = null
            var Runtime: RuntimeBean? = null
            var modelid: ModelidBean? = null
            var CPWater: CPWaterBean? = null
            var GACWater: GACWaterBean? = null
            var GACLife: GACLifeBean? = null
            var GACFilterTime: GACFilterTimeBean? = null
            var CPLife: CPLifeBean? = null
            var CPFilterTime: CPFilterTimeBean? = null
            var ROWater: ROWaterBean? = null
            var ROLife: ROLifeBean? = null
            var ROFilterTime: ROFilterTimeBean? = null
            /**
             * The names PC4in1LifeReset and PC4in1WaterReset differ from their types and from the
             * value names PC4in1Life and PC4in1Water in ReportedBean.
             */
            var PC4in1LifeReset: PC4in1LifeBean? = null
                private set
            var PC4in1WaterReset: PC4in1WaterBean? = null
                private set
            var WaterVolume: WaterVolumeBean? = null
            var Wash: WashBeanX? = null
            /**
             * Each holder below has one Int timestamp defaulting to 0, so an entry that is present
             * but lacks a timestamp reads as 0.
             */
            class ConnectTypeBean {
                var timestamp = 0
            }

            class VerBean {
                var timestamp = 0
            }

            class TDSBean {
                var timestamp = 0
            }

            class GACFilterResetBean {
                var timestamp = 0
            }

            class CPFilterResetBean {
                var timestamp = 0
            }

            class ROFilterResetBean {
                var timestamp = 0
            }

            class PC4in1FilterResetBean {
                var timestamp = 0
            }

            class LastActiveBean {
                var timestamp = 0
            }

            class DeviceVersionBean {
                var timestamp = 0
            }

            class ErrorCodeBean {
                var timestamp = 0
            }

            class WifiVersionBean {
                var timestamp = 0
            }

            class ProductIdBean {
                var timestamp = 0
            }

            /**
             * Same shape as DesiredBeanX.DeviceIdBean, but the two are separate types and cannot
             * be used in each other's place.
             */
            class DeviceIdBeanX {
                var timestamp = 0
            }

            class ProductTypeBean {
                var timestamp = 0
            }

            class PC4in1FilterTimeBean {
                var timestamp = 0
            }

            /**
             * Timestamp for the reported State value, not for the outer StateBean group.
             */
            class StateBeanX {
                var timestamp = 0
            }

            class OneTimeWaterBean {
                var timestamp = 0
            }

            class RuntimeBean {
                var timestamp = 0
            }

            class ModelidBean {
                var timestamp = 0
            }

            class CPWaterBean {
                var timestamp = 0
            }

            class GACWaterBean {
                var timestamp = 0
            }

            class GACLifeBean {
                var timestamp = 0
            }

            class GACFilterTimeBean {
                var timestamp = 0
            }

            class CPLifeBean {
                var timestamp = 0
            }

            class CPFilterTimeBean {
                var timestamp = 0
            }

            class ROWaterBean {
                var timestamp = 0
            }

            class ROLifeBean {
                var timestamp = 0
            }

            class ROFilterTimeBean {
                var timestamp = 0
            }

            class PC4in1LifeBean {
                var timestamp = 0
            }

            class PC4in1WaterBean {
                var timestamp = 0
            }

            class WaterVolumeBean {
                var timestamp = 0
            }

            /**
             * Timestamp for the reported Wash; the desired Wash uses DesiredBeanX.WashBean
             * instead.
             */
            class WashBeanX {
                var timestamp = 0
            }
        }

        /**
         * Timestamps for all four DesiredBean fields; metadata has no group for delta.
         */
        class DesiredBeanX {
            var DeviceId: DeviceIdBean? = null
            var Wash: WashBean? = null
            var EnduserId: EnduserIdBean? = null
            var CommandType: CommandTypeBean? = null

            class DeviceIdBean {
                var timestamp = 0
            }

            class WashBean {
                var timestamp = 0
            }

            class EnduserIdBean {
                var timestamp = 0
            }

            class CommandTypeBean {
                var timestamp = 0
            }
        }
    }
}
