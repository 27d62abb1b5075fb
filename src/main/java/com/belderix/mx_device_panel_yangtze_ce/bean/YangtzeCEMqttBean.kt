/*
 * Holds one device message as nested mutable classes: a top level with an Int timestamp and
 * version, a state section carrying the reported values, and a metadata section that holds one
 * timestamp holder per key, with keys that only partly match the reported ones. None of these
 * classes contains logic or shares state. A caller assigns the properties and reads them back,
 * with null marking an absent section or value. Every metadata holder carries a single Int
 * timestamp that defaults to 0.
 */
package com.belderix.mx_device_panel_yangtze_ce.bean

import java.util.ArrayList

/**
 * The root object. Both sections are nullable, so a message without state or metadata leaves them
 * null instead of failing.
 */
class YangtzeCEMqttBean {
    var state: StateBean? = null
    /**
     * This is a non-null Int defaulting to 0, so an unset timestamp cannot be told apart from a
     * real 0, and values above 2147483647 do not fit.
     */
    var timestamp: Int = 0
    var metadata: MetadataBean? = null
    var version: Int = 0

    /**
     * Wraps only the reported section. Callers must go through state and then reported,
     * null-checking at each step.
     */
    class StateBean {
        var reported: ReportedBean? = null

        /**
         * Almost every property here is nullable and starts as null, so a partial report leaves
         * untouched fields null rather than zero or false.
         */
        class ReportedBean {
            var winterMode: Int? = null
            var modelid: String? = null
            var wifiVersion: String? = null
            var deviceVersion: String? = null
            var productId: String? = null
            var deviceId: String? = null
            var connectType: String? = null
            var productType: String? = null
            /**
             * runtime and lastActive are Long, unlike the Int timestamps elsewhere, so they can
             * hold values beyond the Int range.
             */
            var runtime: Long? = null
            var lastActive: Long? = null
            var pureTDS: Int? = null
            var smartMode: Boolean? = null
            var setOutlet: Int? = null
            var inputTemp: Int? = null
            var mAXFilterRate: Int? = null
            var sterilizerState: Int? = null
            var mAXFilterTime: Int? = null
            var outputTemp: Int? = null
            var mAXFilterLife: Int? = null
            var totalOutlet: Int? = null
            var oneTimeOutlet: Int? = null
            var flush: Int? = null
            var intakeState: Int? = null
            var mAXFilterWater: Int? = null
            var smartOutletSet: Int? = null
            var smartTempSet: Int? = null
            var setTemp: Int? = null
            var errorCode: String? = null
            var status: Int? = null
            var rawTDS: Int? = null
            var mAXFilterReset: Int? = null
            /**
             * This is the only lateinit property in the file. Reading it before assignment throws
             * UninitializedPropertyAccessException, so code must assign it first or check
             * ::k81.isInitialized.
             */
            lateinit var k81: Array<Int>
            /**
             * Uses java.util.ArrayList from the import rather than Kotlin's List interface, and is
             * null until assigned.
             */
            var warning: ArrayList<Int>? = null
        }
    }

    /** Report timestamps for each field of the reported state. */
    class MetadataBean {
        /**
         * Null when the metadata carries no reported section.
         */
        var reported: ReportedBeanX? = null

        /**
         * Each property holds a timestamp holder for one key, not the key's value. Here k81 is a
         * nullable List of holders, while ReportedBean.k81 is a lateinit Array of Int, so the two
         * do not share a type.
         */
        class ReportedBeanX {
            var wifiVersion: WifiVersionBean? = null
            var modelid: ModelidBean? = null
            var productId: ProductIdBean? = null
            var k01: K01Bean? = null
            var k02: K02Bean? = null
            var k03: K03Bean? = null
            var k04: K04Bean? = null
            var k05: K05Bean? = null
            var k06: K06Bean? = null
            var k07: K07Bean? = null
            var k08: K08Bean? = null
            var k09: K09Bean? = null
            var k0A: K0ABean? = null
            var k0B: K0BBean? = null
            var k0C: K0CBean? = null
            var k0D: K0DBean? = null
            var k0E: K0EBean? = null
            var k0F: K0FBean? = null
            var k10: K10Bean? = null
            var k11: K11Bean? = null
            var k12: K12Bean? = null
            var k13: K13Bean? = null
            var k14: K14Bean? = null
            var k15: K15Bean? = null
            var deviceVersion: DeviceVersionBean? = null
            var deviceId: DeviceIdBean? = null
            var productType: ProductTypeBean? = null
            var runtime: RuntimeBean? = null
            var connectType: ConnectTypeBean? = null
            var lastActive: LastActiveBean? = null
            var k81: List<K81Bean>? = null

            /**
             * All holder classes below have this same single field. They differ only by type, so
             * one cannot be assigned where another is expected.
             */
            class WifiVersionBean {
                var timestamp: Int = 0
            }

            class ModelidBean {
                var timestamp: Int = 0
            }

            class ProductIdBean {
                var timestamp: Int = 0
            }

            class K01Bean {
                var timestamp: Int = 0
            }

            class K02Bean {
                var timestamp: Int = 0
            }

            class K03Bean {
                var timestamp: Int = 0
            }

            class K04Bean {
                var timestamp: Int = 0
            }

            class K05Bean {
                var timestamp: Int = 0
            }

            class K06Bean {
                var timestamp: Int = 0
            }

            class K07Bean {
                var timestamp: Int = 0
            }

            class K08Bean {
                var timestamp: Int = 0
            }

            class K09Bean {
                var timestamp: Int = 0
            }

            class K0ABean {
                var timestamp: Int = 0
            }

            class K0BBean {
                var timestamp: Int = 0
            }

            class K0CBean {
                var timestamp: Int = 0
            }

            class K0DBean {
                var timestamp: Int = 0
            }

            class K0EBean {
                var timestamp: Int = 0
            }

            class K0FBean {
                var timestamp: Int = 0
            }

            class K10Bean {
                var timestamp: Int = 0
            }

            class K11Bean {
                var timestamp: Int = 0
            }

            class K12Bean {
                var timestamp: Int = 0
            }

            class K13Bean {
                var timestamp: Int = 0
            }

            class K14Bean {
                var timestamp: Int = 0
            }

            class K15Bean {
                var timestamp: Int = 0
            }

            class DeviceVersionBean {
                var timestamp: Int = 0
            }

            class DeviceIdBean {
                var timestamp: Int = 0
            }

            class ProductTypeBean {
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

            class K81Bean {
                var timestamp: Int = 0
            }
        }
    }
}
