/*
 * Holds one device status message as a tree of mutable objects. The top level carries a version
 * and a timestamp, state.reported carries the reported values, and metadata.reported carries a
 * small holder with one Int timestamp for each of its keys. Every object starts empty: nullable
 * fields default to null and Int fields to 0, so callers must null-check each level (state,
 * reported, then the field) before reading a value. Nothing in these classes validates, converts
 * or links the two branches; filling and reading them happen elsewhere.
 */
package com.belderix.mx_device_panel_yangtze_le.bean

/**
 * Root of the message. All nested classes are plain nested classes, not inner, so each can be
 * created on its own without an outer instance.
 */
class YangtzeLeMqttBean {
    public var state: StateBean? = null
    public var metadata: MetadataBean? = null
    /**
     * Defaults to 0, so a message that carries no version cannot be told apart from one whose
     * version is 0.
     */
    public var version = 0
    /**
     * Kept as Int, whose maximum is 2147483647, unlike runtime and lastActive under
     * state.reported, which are Long.
     */
    public var timestamp = 0

    class StateBean {
        /**
         * Null until it is set, so readers go through state?.reported? before touching any value.
         */
        public var reported: ReportedBean? = null

        class ReportedBean {
            public var modelid: String? = null
            public var productId: String? = null
            public var deviceId: String? = null
            public var wifiVersion: String? = null
            public var deviceVersion: String? = null
            public var productType: String? = null
            public var connectType: String? = null
            /**
             * Each reported value from here on is a nullable boxed type, so a value that was never
             * set reads as null rather than 0 or false.
             */
            public var inputTemp: Int? = null
            public var outputTemp: Int? = null
            public var status: Int? = null
            public var flush: Int? = null
            public var runtime: Long? = null
            /**
             * Both the list and its elements may be null, so iterating needs a null check on the
             * list and another on each element.
             */
            public var warning: ArrayList<Int?>? = null

            /**
             * The only field with no default. Reading it before it is assigned throws
             * UninitializedPropertyAccessException, and as a non-null Array<Int> it cannot hold
             * null entries.
             */
            public lateinit var k81: Array<Int>

            public var lastActive: Long? = null
            public var smartMode: Boolean? = null
            public var smartTempSet: Int? = null
            public var smartOutletSet: Int? = null
            public var setOutlet: Int? = null
            public var setTemp: Int? = null
            public var oneTimeOutlet: Int? = null

            public var totalOutlet: Int? = null
            public var errorCode: String? = null
            public var rawTDS: Int? = null
            public var pureTDS: Int? = null
            public var mAXFilterTime: Int? = null
            public var mAXFilterRate: Int? = null
            public var mAXFilterWater: Int? = null
            public var mAXFilterReset: Int? = null
            public var mAXFilterLife: Int? = null
            public var winterMode: Int? = null
            public var sterilizerState: Int? = null
            public var intakeState: Int? = null
        }
    }

    class MetadataBean {
        /**
         * Only modelid through connectType, lastActive, runtime and k81 appear under the same name
         * here and in ReportedBean. For these keys a value can be paired with its timestamp by
         * name; for the other keys it cannot.
         */
        public var reported: ReportedBeanX? = null

        class ReportedBeanX {
            public var modelid: ModelidBean? = null
            public var productId: ProductIdBean? = null
            public var deviceId: DeviceIdBean? = null
            public var wifiVersion: WifiVersionBean? = null
            public var deviceVersion: DeviceVersionBean? = null
            public var productType: ProductTypeBean? = null
            public var connectType: ConnectTypeBean? = null
            public var k01: K01Bean? = null
            public var k02: K02Bean? = null
            public var k03: K03Bean? = null
            public var k04: K04Bean? = null
            public var k05: K05Bean? = null
            public var k06: K06Bean? = null
            public var k07: K07Bean? = null
            public var k08: K08Bean? = null
            public var k09: K09Bean? = null
            public var k0A: K0ABean? = null
            public var k0B: K0BBean? = null
            public var k0C: K0CBean? = null
            public var k0D: K0DBean? = null
            public var k0E: K0EBean? = null
            public var k0F: K0FBean? = null
            public var k10: K10Bean? = null
            public var k11: K11Bean? = null
            public var k12: K12Bean? = null
            public var k13: K13Bean? = null
            public var k14: K14Bean? = null
            public var k15: K15Bean? = null
            public var lastActive: LastActiveBean? = null
            public var runtime: RuntimeBean? = null
            /**
             * A list of holders, so it can carry one timestamp per entry, while the field of the
             * same name under state is an array of Int.
             */
            public var k81: MutableList<K81Bean>? = null

            /**
             * Every holder class from here down has the same single field: an Int timestamp
             * defaulting to 0. An absent timestamp and a zero timestamp therefore look the same.
             */
            class ModelidBean {
                public var timestamp = 0
            }

            class ProductIdBean {
                public var timestamp = 0
            }

            class DeviceIdBean {
                public var timestamp = 0
            }

            class WifiVersionBean {
                public var timestamp = 0
            }

            class DeviceVersionBean {
                public var timestamp = 0
            }

            class ProductTypeBean {
                public var timestamp = 0
            }

            class ConnectTypeBean {
                public var timestamp = 0
            }

            class K01Bean {
                public var timestamp = 0
            }

            class K02Bean {
                public var timestamp = 0
            }

            class K03Bean {
                public var timestamp = 0
            }

            class K04Bean {
                public var timestamp = 0
            }

            class K05Bean {
                public var timestamp = 0
            }

            class K06Bean {
                public var timestamp = 0
            }

            class K07Bean {
                public var timestamp = 0
            }

            class K08Bean {
                public var timestamp = 0
            }

            class K09Bean {
                public var timestamp = 0
            }

            class K0ABean {
                public var timestamp = 0
            }

            class K0BBean {
                public var timestamp = 0
            }

            class K0CBean {
                public var timestamp = 0
            }

            class K0DBean {
                public var timestamp = 0
            }

            class K0EBean {
                public var timestamp = 0
            }

            class K0FBean {
                public var timestamp = 0
            }

            class K10Bean {
                public var timestamp = 0
            }

            class K11Bean {
                public var timestamp = 0
            }

            class K12Bean {
                public var timestamp = 0
            }

            class K13Bean {
                public var timestamp = 0
            }

            class K14Bean {
                public var timestamp = 0
            }

            class K15Bean {
                public var timestamp = 0
            }

            class LastActiveBean {
                public var timestamp = 0
            }

            class RuntimeBean {
                public var timestamp = 0
            }

            /**
             * Element type of the k81 list; each instance holds the timestamp for one entry.
             */
            class K81Bean {
                public var timestamp = 0
            }
        }
    }
}
