/*
 * Holds one device message as nested mutable objects: a top-level record with a version and
 * timestamp, a state section split into desired, reported and delta parts, and a metadata section.
 * No class takes constructor arguments and every property is a var with a default, so instances
 * start empty and are filled one field at a time. The state classes carry the values themselves.
 * The metadata classes reuse many of the same property names, but each entry wraps only a
 * timestamp. Reported values are nullable and stay null when absent, while the Int fields in
 * desired and delta default to 0.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.bean.ocean

import java.util.ArrayList

/**
 * state and metadata both start null and stay null until assigned, so readers must null-check each
 * level before descending into it.
 */
class OceanMqttBean {
    var state: StateBean? = null
    /**
     * Defaults to 0, so an unset version cannot be told apart from an explicit 0. It is held as a
     * 32-bit Int, which covers values up to 2147483647.
     */
    var version = 0
    /**
     * Has the same Int range as version and reads as 0 when never set.
     */
    var timestamp = 0
    var metadata: MetadataBean? = null

    /**
     * Declared as a nested class, not inner, so it keeps no reference to an OceanMqttBean and can
     * be created alone as OceanMqttBean.StateBean(). No class in this file is declared inner, so
     * the same holds for every class below.
     */
    class StateBean {
        var desired: DesiredBean? = null
        var reported: ReportedBean? = null
        var delta: DeltaBean? = null

        /**
         * Wash is a non-null Int defaulting to 0, so a missing Wash reads as 0 here, whereas the
         * nullable Wash in ReportedBean stays null.
         */
        class DesiredBean {
            var CommandType: String? = null
            var Wash = 0
            var DeviceId: String? = null
            var EnduserId: String? = null
        }

        /**
         * Every property in this class is nullable and starts null, so callers can tell a field
         * that was never reported from a reported zero. Each consumer must handle null for each
         * field it reads.
         */
        class ReportedBean {
            var sysState: String? = null
            /**
             * Its timestamp counterpart is MetadataBean.ReportedBeanX.LastActive, which holds a
             * wrapper rather than a number.
             */
            var LastActive: Int? = null
            var Ver: String? = null
            var ProductType: String? = null
            var ProductId: String? = null
            var modelid: String? = null
            var Wash: Int? = null
            var DeviceId: String? = null
            var DeviceVersion: String? = null
            var ErrorCode: String? = null
            var TDS: Int? = null
            var childlock: Int? = null
            var State: Int? = null
            var OneTimeWater: Int? = null
            //今日余量
            var WaterVolume: Int? = null
            var CPWater: Int? = null
            var CPLife: Int? = null
            var CPFilterReset: Int? = null
            var CPFilterTime: Int? = null
            var ROWater: Int? = null
            var ROLife: Int? = null
            var ROFilterReset: Int? = null
            var ROFilterTime: Int? = null
            var GACWater: Int? = null
            var GACLife: Int? = null
            var GACFilterReset: Int? = null
            var GACFilterTime: Int? = null
            /**
             * This is the only Long in the class, so it can hold values past the Int range used by
             * every other numeric field here.
             */
            var Runtime: Long? = null
            var WifiVersion: String? = null
            var ConnectType: String? = null
            var outTemp: Int? = null
            var outLet: Int? = null
            var tempNL: Int? = null
            var Status: Int? = null
            var cruise: Int? = null
            var sysMode: Int? = null
            var sysTempMin: Int? = null
            var sysTempMax: Int? = null
            var heatTempMax: Int? = null
            var heatTempMin: Int? = null
            var heatintime: Int? = null
            var WinterMode: Int? = null
            var preheatAble:Int? = null
            var preheatTemp:Int? = null
            /**
             * Unlike preheatAble and preheatTemp, this field is text, so any numeric use needs
             * parsing by the caller.
             */
            var preheatTimer:String? = null
            var supercharge:Int? =null//全时增压

            var SterilizerState: Int? = null//消毒状态(01关闭，02待机 03消毒中)

            var Flush: Int? = null //是否(01停止 02工作中)

            var AIOFilterWater: Int? = null//一体机总滤芯当前容量
            var AIOFilterReset: Int? = null//一体机总滤芯满值
            var AIOFilterTime: Int? = null//一体机总滤芯使用天数
            var AIOFilterLife: Int? = null//一体机总滤芯当前寿命
            var CBWater: Int? = null//活性炭滤芯当前容量
            var CBFilterReset: Int? = null//活性炭滤芯满值
            var CBFilterTime: Int? = null//活性炭滤芯使用天数
            var CBLife: Int? = null//活性炭滤芯当前寿命
            var TapWaterTDS: Int? = null//原水TDS

            var SetTemp: Int? = null//设置加热温度
            var SetOutlet: Int? = null

            var RealTimeTemp: Int? = null//实时出水温度
            var BoilingStatus: Int? = null//加热状态(01加热中 02关闭)
            var BoilingPoint: Int? = null

            var PC3in1FilterReset: Int? = null//PC三合一滤芯满值
            var PC3in1FilterTime: Int? = null//PC三合一滤芯使用天数
            var PC3in1Life: Int? = null//PC三合一滤芯当前寿命
            var PC3in1Water: Int? = null//PC三合一滤芯当前容量
            var PC4in1FilterReset: Int? = null//PC四合一滤芯满值
            var PC4in1FilterTime: Int? = null//PC四合一滤芯使用天数
            var PC4in1Life: Int? = null//PC四合一滤芯当前寿命
            var PC4in1Water: Int? = null//PC四合一滤芯当前容量
            var PC5in1FilterReset: Int? = null//PC五合一滤芯满值
            var PC5in1FilterTime: Int? = null//PC五合一滤芯使用天数
            var PC5in1FilterWater: Int? = null//PC五合一滤芯当前容量
            var PC5in1FilterLife: Int? = null//PC五合一滤芯当前寿命
            var RealTimeHeat: Int? = null
            var SmartTempSet: Int? = null//智能模式下设置的温度
            var SmartMode: Int? = null//智能模式(01关闭 02开启)
            var SmartOutletSet: Int? = null//进水口(00 水冲  01侧边)
            var RealTimeTempSet: Int? = null//实时温度切换下设置温度
            /**
             * The java.util.ArrayList import names the same class that Kotlin's ArrayList alias
             * names on the JVM. A null Warning means the field was never set, which differs from
             * an empty list.
             */
            var Warning: ArrayList<Int>? = null//污染报警
            var mAXFilterWater: Int? = null//Max滤芯当前容量
            var mAXFilterReset: Int? = null//Max满值
            var mAXFilterRate: Int? = null//Max过滤速率
            var mAXFilterTime: Int? = null//Max使用天数
            var mAXFilterLife: Int? = null//Max当前寿命

            var filterLife: Int? = null
            var filterReset: Int? = null
            var filterSet: Int? = null

            var InputTemp: Int? = null//内部传感器温度
        }

        /**
         * Holds the same CommandType, Wash and EnduserId properties as DesiredBean but has no
         * DeviceId. Wash again defaults to 0 rather than null.
         */
        class DeltaBean {
            var CommandType: String? = null
            var Wash = 0
            var EnduserId: String? = null
        }
    }

    /**
     * Has desired and reported parts but no delta part. Its entries are named after fields of the
     * state classes but carry only timestamps, never the values.
     */
    class MetadataBean {
        var desired: DesiredBeanX? = null
        var reported: ReportedBeanX? = null

        /**
         * Its four property names match DesiredBean's exactly, but each one holds a wrapper object
         * instead of the value.
         */
        class DesiredBeanX {
            /**
             * CommandType : {"timestamp":1560407404}
             * Wash : {"timestamp":1560407404}
             * DeviceId : {"timestamp":1560407404}
             * EnduserId : {"timestamp":1560407404}
             */
            var CommandType: CommandTypeBean? = null
            var Wash: WashBean? = null
            var DeviceId: DeviceIdBean? = null
            var EnduserId: EnduserIdBean? = null


            /**
             * Each one-field wrapper holds timestamp as a non-null Int defaulting to 0. A wrapper
             * that is present without a timestamp therefore reads as 0, while an absent wrapper
             * leaves its property null.
             */
            class CommandTypeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class WashBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class DeviceIdBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class EnduserIdBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

        }

        /**
         * Covers only part of ReportedBean: fields such as sysState, childlock and the temperature
         * settings have no timestamp entry here. Every property name matches one in ReportedBean
         * except PC4in1LifeReset and PC4in1WaterReset.
         */
        class ReportedBeanX {
            var LastActive: LastActiveBean? = null
            var Ver: VerBean? = null
            var ProductType: ProductTypeBean? = null
            var ProductId: ProductIdBean? = null
            var modelid: ModelidBean? = null
            var Wash: WashBeanX? = null
            var DeviceId: DeviceIdBeanX? = null
            var DeviceVersion: DeviceVersionBean? = null
            var ErrorCode: ErrorCodeBean? = null
            var TDS: TDSBean? = null
            /**
             * Typed as StateBeanX, the timestamp wrapper declared below, not the outer
             * OceanMqttBean.StateBean, which holds the desired, reported and delta parts.
             */
            var State: StateBeanX? = null
            var OneTimeWater: OneTimeWaterBean? = null
            var WaterVolume: WaterVolumeBean? = null
            var CPWater: CPWaterBean? = null
            var CPLife: CPLifeBean? = null
            var CPFilterReset: CPFilterResetBean? = null
            var CPFilterTime: CPFilterTimeBean? = null
            var ROWater: ROWaterBean? = null
            var ROLife: ROLifeBean? = null
            var ROFilterReset: ROFilterResetBean? = null
            var ROFilterTime: ROFilterTimeBean? = null
            var GACWater: GACWaterBean? = null
            var GACLife: GACLifeBean? = null
            var GACFilterReset: GACFilterResetBean? = null
            var GACFilterTime: GACFilterTimeBean? = null
            var PC4in1FilterReset: PC4in1FilterResetBean? = null
            var PC4in1FilterTime: PC4in1FilterTimeBean? = null
            /**
             * Named with a Reset suffix although its type is PC4in1LifeBean, and ReportedBean
             * names the matching value PC4in1Life. Code that reads this entry by name must use
             * PC4in1LifeReset.
             */
            var PC4in1LifeReset: PC4in1LifeBean? = null
            /**
             * Like the property above, it pairs a Reset name with the PC4in1WaterBean type, while
             * ReportedBean calls the value PC4in1Water.
             */
            var PC4in1WaterReset: PC4in1WaterBean? = null
            /**
             * ReportedBean.Runtime is a Long, but this wrapper's timestamp is an Int like every
             * other timestamp in the file.
             */
            var Runtime: RuntimeBean? = null
            var WifiVersion: WifiVersionBean? = null
            var ConnectType: ConnectTypeBean? = null

            class LastActiveBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class VerBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ProductTypeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ProductIdBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ModelidBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class WashBeanX {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class DeviceIdBeanX {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class DeviceVersionBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ErrorCodeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class TDSBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class StateBeanX {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class OneTimeWaterBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class WaterVolumeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class CPWaterBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class CPLifeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class CPFilterResetBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class CPFilterTimeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ROWaterBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ROLifeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ROFilterResetBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class ROFilterTimeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class GACWaterBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class GACLifeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class GACFilterResetBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class GACFilterTimeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            /**
             * Has the same shape as the other wrappers, one Int timestamp defaulting to 0, so the
             * four PC4in1 classes differ only by type.
             */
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

            class RuntimeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            class WifiVersionBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }

            /**
             * Giving another reported field a timestamp entry takes both a wrapper class shaped
             * like this one and a matching property in ReportedBeanX.
             */
            class ConnectTypeBean {
                /**
                 * timestamp : 1560407404
                 */
                var timestamp = 0
            }
        }
    }
}
