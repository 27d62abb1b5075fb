package com.belderix.mx_device_panel_engine.bean

/**
 * @describe mqtt推送过来的设备信息
 */

class EngineMqttBean {

    /**
     * Null means the message had no state section, so callers must null-check before reaching
     * reported, delta or desired.
     */
    var state: StateBean? = null
    /**
     * Stays null when no metadata arrived. It is read separately from state and shares no
     * reference with it.
     */
    var metadata: MetadataBean? = null
    /**
     * Defaults to 0 rather than null, so a message without a version cannot be told apart from one
     * whose version is 0.
     */
    var version: Int = 0
    /**
     * Stored as a signed 32-bit Int, so any value above 2147483647 will not fit here, unlike
     * Runtime in ReportedBean, which is a Long.
     */
    var timestamp: Int = 0

    /**
     * Groups the three views of the device values: what the device reported, what was desired, and
     * the delta between them. Each view may be null on its own.
     */
    class StateBean {

        var reported: ReportedBean? = null
        var delta: DeltaBean? = null
        var desired: DesiredBean? = null

        /**
         * Every property is nullable, so null marks a value missing from this message, while 0 or
         * an empty string is a real reported value.
         */
        class ReportedBean {

            var modelid: String? = null
            var DeviceId: String? = null
            var CBFilterTime: Int? = null
            var TapWaterTDS: Int? = null
            var State: Int? = null
            var CPWater: Int? = null
            var CBFilterReset: Int? = null
            var ROWater: Int? = null
            var CBWater: Int? = null
            var TDS: Int? = null
            var PC4in1Water: Int? = null
            var CBLife: Int? = null
            var CPFilterTime: Int? = null
            /**
             * This is the only Long here, which leaves room for values beyond the Int range that
             * the other numeric properties use.
             */
            var Runtime: Long? = null
            var WaterVolume: Int? = null
            var PC4in1FilterTime: Int? = null
            var CPFilterReset: Int? = null
            var Wash: Int? = null
            var OneTimeWater: Int? = null
            var DeviceVersion: String? = null
            var WifiVersion: String? = null
            var ROLife: Int? = null
            var PC4in1Life: Int? = null
            var ErrorCode: String? = null
            var ProductType: String? = null
            var LastActive: Int? = null
            var CPLife: Int? = null
            var ConnectType: String? = null
            var PC4in1FilterReset: Int? = null
            var ROFilterReset: Int? = null
            var ProductId: String? = null
            var ROFilterTime: Int? = null
            var Ver: String? = null
        }

        /**
         * Unlike ReportedBean, Wash here is a non-null Int with a default of 0, so a missing Wash
         * reads the same as Wash equal to 0.
         */
        class DeltaBean {

            var Wash: Int = 0
            var CommandType: String? = null
            var EnduserId: String? = null
        }

        /**
         * Holds the same fields as DeltaBean plus DeviceId. Wash again defaults to 0 instead of
         * null.
         */
        class DesiredBean {

            var Wash: Int = 0
            var DeviceId: String? = null
            var CommandType: String? = null
            var EnduserId: String? = null
        }
    }

    /**
     * Mirrors the shape of StateBean, but each leaf is a small object that holds only a timestamp,
     * not the value itself.
     */
    class MetadataBean {

        var reported: ReportedBeanX? = null
        var desired: DesiredBeanX? = null

        /**
         * The set of properties here is not one-to-one with StateBean.ReportedBean. It has
         * GAC-prefixed entries that the state side lacks and omits several CB-prefixed ones, so a
         * key present in one branch may be absent in the other.
         */
        class ReportedBeanX {

            var modelid: ModelidBean? = null
            var DeviceId: DeviceIdBeanX? = null
            var State: StateBeanX? = null
            var CPWater: CPWaterBean? = null
            var GACLife: GACLifeBean? = null
            var ROWater: ROWaterBean? = null
            var TDS: TDSBean? = null
            var GACWater: GACWaterBean? = null
            /**
             * With a private setter, only code inside ReportedBeanX can assign this property, and
             * none of the code here does so. Code elsewhere can only read it, and it keeps its
             * null default unless it is assigned by some other means. The same holds for
             * PC4in1FilterTime, PC4in1LifeReset and PC4in1FilterReset.
             */
            var PC4in1WaterReset: PC4in1WaterBean? = null
                private set
            var CPFilterTime: CPFilterTimeBean? = null
            var Runtime: RuntimeBean? = null
            var WaterVolume: WaterVolumeBean? = null
            var PC4in1FilterTime: PC4in1FilterTimeBean? = null
                private set
            var CPFilterReset: CPFilterResetBean? = null
            var Wash: WashBeanX? = null
            var OneTimeWater: OneTimeWaterBean? = null
            var DeviceVersion: DeviceVersionBean? = null
            var WifiVersion: WifiVersionBean? = null
            var ROLife: ROLifeBean? = null
            var PC4in1LifeReset: PC4in1LifeBean? = null
                private set
            var ErrorCode: ErrorCodeBean? = null
            var ProductType: ProductTypeBean? = null
            var LastActive: LastActiveBean? = null
            var CPLife: CPLifeBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var ConnectType: ConnectTypeBean? = null
            var GACFilterTime: GACFilterTimeBean? = null
            var PC4in1FilterReset: PC4in1FilterResetBean? = null
                private set
            var ROFilterReset: ROFilterResetBean? = null
            var ProductId: ProductIdBean? = null
            var ROFilterTime: ROFilterTimeBean? = null
            var Ver: VerBean? = null

            /**
             * Every nested class from here down has the same shape: one Int timestamp that
             * defaults to 0. This means an entry whose timestamp is missing reads as 0, not as
             * null.
             */
            class CPWaterBean {

                var timestamp: Int = 0
            }

            class ROWaterBean {

                var timestamp: Int = 0

            }

            class PC4in1WaterBean {

                var timestamp: Int = 0

            }

            class ErrorCodeBean {

                var timestamp: Int = 0
            }

            class ROFilterResetBean {

                var timestamp: Int = 0
            }


            class ROFilterTimeBean {

                var timestamp: Int = 0
            }

            class CPFilterTimeBean {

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

            class DeviceIdBeanX {

                var timestamp: Int = 0
            }

            class OneTimeWaterBean {

                var timestamp: Int = 0
            }

            class GACLifeBean {

                var timestamp: Int = 0
            }

            class GACWaterBean {

                var timestamp: Int = 0
            }


            class GACFilterTimeBean {

                var timestamp: Int = 0
            }

            class CPLifeBean {

                var timestamp: Int = 0
            }

            class GACFilterResetBean {

                var timestamp: Int = 0

            }


            class ROLifeBean {

                var timestamp: Int = 0
            }

            class CPFilterResetBean {

                var timestamp: Int = 0
            }

            class TDSBean {

                var timestamp: Int = 0
            }

            class PC4in1FilterTimeBean {

                var timestamp: Int = 0
            }

            class RuntimeBean {

                var timestamp: Int = 0
            }

            class ConnectTypeBean {

                var timestamp: Int = 0
            }

            class LastActiveBean {

                var timestamp: Int = 0
            }

            class WashBeanX {

                var timestamp: Int = 0
            }

            class DeviceVersionBean {

                var timestamp: Int = 0
            }

            class WifiVersionBean {

                var timestamp: Int = 0
            }

            class ProductTypeBean {

                var timestamp: Int = 0
            }

            class ProductIdBean {

                var timestamp: Int = 0
            }

            class WaterVolumeBean {

                var timestamp: Int = 0
            }

            class VerBean {

                var timestamp: Int = 0
            }

            class ModelidBean {

                var timestamp: Int = 0
            }
        }

        /**
         * Holds timestamp entries for the four desired fields, one nullable object per field,
         * matching the properties in StateBean.DesiredBean.
         */
        class DesiredBeanX {

            var Wash: WashBean? = null
            var DeviceId: DeviceIdBean? = null
            var CommandType: CommandTypeBean? = null
            var EnduserId: EnduserIdBean? = null

            class WashBean {

                var timestamp: Int = 0
            }

            class DeviceIdBean {

                var timestamp: Int = 0
            }

            class CommandTypeBean {

                var timestamp: Int = 0
            }

            class EnduserIdBean {

                var timestamp: Int = 0
            }
        }
    }
}
