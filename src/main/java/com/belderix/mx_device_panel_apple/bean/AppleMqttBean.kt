/*
 * Holds one device status message as nested plain objects that a JSON deserializer fills by
 * property name, so each property name, case included, is the key it reads. The top level splits
 * into state, which carries the values, and metadata, which carries a per-field object holding a
 * timestamp for the same names. It also carries a message timestamp and version. Both halves
 * separate desired from reported data, and state adds a delta side. Nothing here reads or writes
 * the data: callers walk the nullable properties after parsing, and any part the message leaves
 * out stays null.
 */
package com.belderix.mx_device_panel_apple.bean

class AppleMqttBean {
    var metadata: MetadataBean? = null
    var state: StateBean? = null
    /**
     * This is a primitive Int with a default of 0, so a message without this key reads as 0, the
     * same as an explicit 0. Int holds up to 2,147,483,647, so a seconds count such as
     * 1,700,000,000 fits, but a milliseconds count such as 1,700,000,000,000 would not.
     */
    var timestamp = 0
    var version = 0

    /**
     * Mirrors the desired/reported split of StateBean, but every leaf is an object holding only a
     * timestamp, not the value itself. A field's change time is read as
     * metadata?.reported?.TDS?.timestamp next to state?.reported?.TDS.
     */
    class MetadataBean {
        var desired: DesiredBeanX? = null
        var reported: ReportedBeanX? = null

        /**
         * Covers four desired keys. A desired key with no property of the same name here has
         * nowhere to be stored.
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
         * Lists fewer keys than StateBean.ReportedBean. No property here matches the AIO, CB,
         * PC3in1, PC5in1, mAX or TapWaterTDS keys, so their timestamps cannot be read through this
         * class.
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
            // Read-only; filled by deserialization
            val PC4in1FilterReset: PC4in1FilterResetBean? = null
            val PC4in1FilterTime: PC4in1FilterTimeBean? = null
            /**
             * The property name, not the type name, is the key read. This one reads
             * PC4in1LifeReset and the next reads PC4in1WaterReset, while the reported state names
             * the values PC4in1Life and PC4in1Water.
             */
            val PC4in1LifeReset: PC4in1LifeBean? = null
            val PC4in1WaterReset: PC4in1WaterBean? = null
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
             * Each leaf class below has only this one timestamp, which stays 0 when its key is
             * missing; the classes differ only in name.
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
     * Holds the actual values on three sides. Desired and delta carry the same command fields,
     * except that delta has no DeviceId.
     */
    class StateBean {
        var delta: DeltaBean? = null
        var desired: DesiredBean? = null
        var reported: ReportedBean? = null

        class DeltaBean {
            var CommandType: String? = null
            var EnduserId: String? = null
            /**
             * Because Wash is a primitive here, a delta without it reads as 0, not null, unlike
             * ReportedBean.Wash.
             */
            var Wash = 0
        }

        class DesiredBean {
            var CommandType: String? = null
            var DeviceId: String? = null
            var EnduserId: String? = null
            var Wash = 0
        }

        /**
         * Every reading is nullable, so a key missing from the message leaves null, and callers
         * can tell a missing reading from a reported 0. Numeric readings are Int except Runtime,
         * which is Long so it can exceed 2,147,483,647.
         */
        class ReportedBean {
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
            // Read-only; filled by deserialization
            val PC5in1FilterReset: Int? = null
            val PC5in1FilterTime: Int? = null
            val PC5in1Life: Int? = null
            val PC5in1Water: Int? = null
            var ProductId: String? = null
            var ProductType: String? = null
            var ROFilterReset: Int? = null
            var ROFilterTime: Int? = null
            var ROLife: Int? = null
            var ROWater: Int? = null
            var Runtime: Long? = null
            var State: Int? = null
            var TDS: Int? = null
            var TapWaterTDS: Int? = null
            var Ver: String? = null
            var Wash: Int? = null
            var WaterVolume: Int? = null
            var WifiVersion: String? = null
            /**
             * These lower-case m names are the exact keys matched. Changing them to conventional
             * camel case would leave them unfilled.
             */
            var mAXFilterLife: Int? = null
            var mAXFilterRate: Int? = null
            var mAXFilterReset: Int? = null
            var mAXFilterTime: Int? = null
            var mAXFilterWater: Int? = null
            var modelid: String? = null
        }
    }
}
