/*
 * Models a device state message as plain mutable holder classes with no behaviour of their own.
 * The root object carries a state block, a parallel metadata block, a message timestamp and a
 * version counter. The state block wraps a reported object whose nullable fields hold the latest
 * value of each device property. The metadata block wraps a second reported object whose fields
 * each point to a small holder with only a timestamp for the matching property. Nothing here
 * validates, converts or links the two blocks, so readers must null-check at every level because
 * any nested object or value may be absent.
 */
package com.belderix.mx_device_panel_dagger.bean

/**
 * Root of the message, shaped like the sample in the comment below; every class in the tree has a
 * no-argument constructor and var properties, so an instance can be created empty and filled field
 * by field.
 */
class DaggerMqttBean {
    /**
     * state : {"reported":{"power":"on","preheatAble":1,"preheatTemp":50,"preheatTimer":0,"cruise":1,"filterSet":120,"filterReset":120,"setTemp":45,"outLet":5,"childlock":0,"inTemp":18,"outTemp":5,"tempNL":0,"filterLife":80,"modelid":"W0121002","deviceVersion":"1.0","productType":"accessory","wifiVersion":"v2.0.2","connectType":"WIFI","runtime":101010101,"lastActive":1604887215,"heatintime":422827,"errorCode":"E0","sysState":"power","sysMode":0,"heatTempMax":55,"heatTempMin":45,"sysTempMax":48,"sysTempMin":10,"supercharge":0}}
     * metadata : {"reported":{"power":{"timestamp":1604887212},"preheatAble":{"timestamp":1604887212},"preheatTemp":{"timestamp":1604887212},"preheatTimer":{"timestamp":1604887212},"cruise":{"timestamp":1604887212},"filterSet":{"timestamp":1604887212},"filterReset":{"timestamp":1604887212},"setTemp":{"timestamp":1604887212},"outLet":{"timestamp":1604887212},"childlock":{"timestamp":1604887212},"inTemp":{"timestamp":1604887212},"outTemp":{"timestamp":1604887212},"tempNL":{"timestamp":1604887212},"filterLife":{"timestamp":1604887212},"modelid":{"timestamp":1604887212},"deviceId":{"timestamp":1604887212},"productId":{"timestamp":1604887212},"deviceVersion":{"timestamp":1604887212},"productType":{"timestamp":1604887212},"wifiVersion":{"timestamp":1604887212},"connectType":{"timestamp":1604887212},"runtime":{"timestamp":1604887212},"lastActive":{"timestamp":1604887212},"heatintime":{"timestamp":1604887212},"errorCode":{"timestamp":1604887212},"sysState":{"timestamp":1604887212},"sysMode":{"timestamp":1604887212},"heatTempMax":{"timestamp":1604887212},"heatTempMin":{"timestamp":1604887212},"sysTempMax":{"timestamp":1604887212},"sysTempMin":{"timestamp":1604887212}}}
     * timestamp : 1604887216
     * version : 1099
     */

    var state: StateBean? = null
    /**
     * Typed with the class nested inside StateBean even though it sits beside state in the
     * payload, so code that names this type must write StateBean.MetadataBean.
     */
    var metadata: StateBean.MetadataBean? = null
    /**
     * A primitive Int defaulting to 0, unlike the nullable device fields, so a message without
     * this key cannot be told apart from one whose value is 0.
     */
    var timestamp = 0
    /**
     * Same default rule as timestamp: a missing version reads as 0, so a consumer comparing
     * versions would treat such a message as older than any message carrying a positive version.
     */
    var version = 0

    /**
     * Holds only the reported block, but also serves as the enclosing scope for MetadataBean,
     * which is why the metadata type is reached through this class.
     */
    class StateBean {
        /**
         * power : on
         * preheatAble : 1
         * preheatTemp : 50
         * preheatTimer : 0
         * cruise : 1
         * filterSet : 120
         * filterReset : 120
         * setTemp : 45
         * outLet : 5
         * childlock : 0
         * inTemp : 18
         * outTemp : 5
         * tempNL : 0
         * filterLife : 80
         * modelid : W0121002
         * deviceVersion : 1.0
         * productType : accessory
         * wifiVersion : v2.0.2
         * connectType : WIFI
         * runtime : 101010101
         * lastActive : 1604887215
         * heatintime : 422827
         * errorCode : E0
         * sysState : power
         * sysMode : 0
         * heatTempMax : 55
         * heatTempMin : 45
         * sysTempMax : 48
         * sysTempMin : 10
         * supercharge : 0
         */

        var reported: ReportedBean? = null

        /**
         * Every field is nullable with a null default, so a partial report leaves properties it
         * does not mention as null rather than zero; for example, a payload carrying only setTemp
         * 45 yields setTemp = 45 and every other field null.
         */
        class ReportedBean {
            var power: String? = null
            var preheatAble: Int? = null
            var preheatTemp: Int? = null
            /**
             * Declared as String? while its neighbours preheatAble and preheatTemp are Int?, so
             * code reading it must handle text rather than a number.
             */
            var preheatTimer: String? = null
            var cruise: Int? = null
            var filterSet: Int? = null
            var filterReset: Int? = null
            var setTemp: Int? = null
            var outLet: Int? = null
            var childlock: Int? = null
            var inTemp: Int? = null
            var outTemp: Int? = null
            var tempNL: Int? = null
            var filterLife: Int? = null
            var modelid: String? = null
            /**
             * deviceId and productId do not appear in the sample state above but are declared
             * here, and both also have timestamp holders in ReportedBeanX.
             */
            var deviceId: String? = null
            var productId: String? = null
            var deviceVersion: String? = null
            var productType: String? = null
            var wifiVersion: String? = null
            var connectType: String? = null
            /**
             * The only Long field here, so values above Int.MAX_VALUE (2147483647) fit; the other
             * numeric fields are Int? and cannot hold numbers that large.
             */
            var runtime:Long?=null
            var lastActive: Int? = null
            var heatintime: Int? = null
            var errorCode: String? = null
            var sysState: String? = null
            var sysMode: Int? = null
            var heatTempMax: Int? = null
            var heatTempMin: Int? = null
            var sysTempMax: Int? = null
            var sysTempMin: Int? = null
            /**
             * supercharge has no matching field or holder class in ReportedBeanX, so no
             * per-property timestamp can be stored for it.
             */
            var supercharge: Int? = null
        }

        /**
         * Groups per-property update times under its own reported object, which parallels the
         * reported object of StateBean key by key.
         */
        class MetadataBean {
            /**
             * power : {"timestamp":1604887212}
             * preheatAble : {"timestamp":1604887212}
             * preheatTemp : {"timestamp":1604887212}
             * preheatTimer : {"timestamp":1604887212}
             * cruise : {"timestamp":1604887212}
             * filterSet : {"timestamp":1604887212}
             * filterReset : {"timestamp":1604887212}
             * setTemp : {"timestamp":1604887212}
             * outLet : {"timestamp":1604887212}
             * childlock : {"timestamp":1604887212}
             * inTemp : {"timestamp":1604887212}
             * outTemp : {"timestamp":1604887212}
             * tempNL : {"timestamp":1604887212}
             * filterLife : {"timestamp":1604887212}
             * modelid : {"timestamp":1604887212}
             * deviceId : {"timestamp":1604887212}
             * productId : {"timestamp":1604887212}
             * deviceVersion : {"timestamp":1604887212}
             * productType : {"timestamp":1604887212}
             * wifiVersion : {"timestamp":1604887212}
             * connectType : {"timestamp":1604887212}
             * runtime : {"timestamp":1604887212}
             * lastActive : {"timestamp":1604887212}
             * heatintime : {"timestamp":1604887212}
             * errorCode : {"timestamp":1604887212}
             * sysState : {"timestamp":1604887212}
             * sysMode : {"timestamp":1604887212}
             * heatTempMax : {"timestamp":1604887212}
             * heatTempMin : {"timestamp":1604887212}
             * sysTempMax : {"timestamp":1604887212}
             * sysTempMin : {"timestamp":1604887212}
             */

            var reported: ReportedBeanX? = null

            /**
             * Mirrors ReportedBean field by field except supercharge, but each field is a wrapper
             * object rather than a value; reading a time takes two null-safe steps, such as
             * reported?.setTemp?.timestamp.
             */
            class ReportedBeanX {
                var power: PowerBean? = null
                var preheatAble: PreheatAbleBean? = null
                var preheatTemp: PreheatTempBean? = null
                var preheatTimer: PreheatTimerBean? = null
                var cruise: CruiseBean? = null
                var filterSet: FilterSetBean? = null
                var filterReset: FilterResetBean? = null
                var setTemp: SetTempBean? = null
                var outLet: OutLetBean? = null
                var childlock: ChildlockBean? = null
                var inTemp: InTempBean? = null
                var outTemp: OutTempBean? = null
                var tempNL: TempNLBean? = null
                var filterLife: FilterLifeBean? = null
                var modelid: ModelidBean? = null
                var deviceId: DeviceIdBean? = null
                var productId: ProductIdBean? = null
                var deviceVersion: DeviceVersionBean? = null
                var productType: ProductTypeBean? = null
                var wifiVersion: WifiVersionBean? = null
                var connectType: ConnectTypeBean? = null
                var runtime: RuntimeBean? = null
                var lastActive: LastActiveBean? = null
                var heatintime: HeatintimeBean? = null
                var errorCode: ErrorCodeBean? = null
                var sysState: SysStateBean? = null
                var sysMode: SysModeBean? = null
                var heatTempMax: HeatTempMaxBean? = null
                var heatTempMin: HeatTempMinBean? = null
                var sysTempMax: SysTempMaxBean? = null
                var sysTempMin: SysTempMinBean? = null

                /**
                 * Each of the holder classes below has one Int timestamp defaulting to 0, which
                 * gives two levels of absence: the holder stays null when the key is missing, and
                 * timestamp reads 0 when the holder exists without a timestamp.
                 */
                class PowerBean {
                    var timestamp = 0
                }

                class PreheatAbleBean {
                    var timestamp = 0
                }

                class PreheatTempBean {
                    var timestamp = 0
                }

                class PreheatTimerBean {
                    var timestamp = 0
                }

                class CruiseBean {
                    var timestamp = 0
                }

                class FilterSetBean {
                    var timestamp = 0
                }

                class FilterResetBean {
                    var timestamp = 0
                }

                class SetTempBean {
                    var timestamp = 0
                }

                class OutLetBean {
                    var timestamp = 0
                }

                class ChildlockBean {
                    var timestamp = 0
                }

                class InTempBean {
                    var timestamp = 0
                }

                class OutTempBean {
                    var timestamp = 0
                }

                class TempNLBean {
                    var timestamp = 0
                }

                class FilterLifeBean {
                    var timestamp = 0
                }

                class ModelidBean {
                    var timestamp = 0
                }

                class DeviceIdBean {
                    var timestamp = 0
                }

                class ProductIdBean {
                    var timestamp = 0
                }

                class DeviceVersionBean {
                    var timestamp = 0
                }

                class ProductTypeBean {
                    var timestamp = 0
                }

                class WifiVersionBean {
                    var timestamp = 0
                }

                class ConnectTypeBean {
                    var timestamp = 0
                }

                /**
                 * Its timestamp is an Int even though the runtime value in ReportedBean is a Long;
                 * the holder records when runtime was reported, not the runtime value itself.
                 */
                class RuntimeBean {
                    var timestamp = 0
                }

                class LastActiveBean {
                    var timestamp = 0
                }

                class HeatintimeBean {
                    var timestamp = 0
                }

                class ErrorCodeBean {
                    var timestamp = 0
                }

                class SysStateBean {
                    var timestamp = 0
                }

                class SysModeBean {
                    var timestamp = 0
                }

                class HeatTempMaxBean {
                    var timestamp = 0
                }

                class HeatTempMinBean {
                    var timestamp = 0
                }

                class SysTempMaxBean {
                    var timestamp = 0
                }

                /**
                 * Last of the one-field holders; adding a device property means adding a value
                 * field to ReportedBean and, if its time should be kept, a field plus a matching
                 * holder class in ReportedBeanX.
                 */
                class SysTempMinBean {
                    var timestamp = 0
                }
            }
        }
    }
}
