/*
 * Models one device report as two parallel trees under a top-level timestamp and version.
 * state.reported carries the reported values, typed per key as Boolean, Integer, Long, String or
 * Integer[]. metadata.reported carries, for matching keys, a holder whose only content is an int
 * timestamp. Readers walk getState().getReported() for a value and getMetadata().getReported() for
 * that key's timestamp, checking each link for null because nothing here creates nested objects.
 * The key sets differ: state has K16 and K17, which metadata has no holders for, and K81 is an
 * Integer[] in state but a List of holders in metadata.
 */
package com.belderix.mx_device_panel_titan.bean;

import java.util.List;

public class TitanMqttBean {

    /**
     * Null until setMetadata is called; a chain such as
     * getMetadata().getReported().getK14().getTimestamp() throws NullPointerException at the first
     * link that was never set.
     */
    private MetadataBean metadata;
    private StateBean state;
    /**
     * Primitive int, so an unset timestamp reads 0 and nothing above 2147483647 fits, whereas
     * state.reported stores LastActive and Runtime as Long.
     */
    private int timestamp;
    /**
     * Also primitive, so 0 is both the default and a possible real version.
     */
    private int version;

    public MetadataBean getMetadata() {
        return metadata;
    }

    public StateBean getState() {
        return state;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static nested with no declared constructor, so it has an implicit public no-argument
     * constructor and can be created without an outer TitanMqttBean instance; every nested class
     * in this file has the same form.
     */
    public static class MetadataBean {

        private ReportedBeanX reported;

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Uses the same key names as StateBean.ReportedBean but wraps each key in its own holder
         * class. The holders share one shape, an int timestamp with a getter and setter, yet are
         * distinct types whose only common supertype is Object. Code that handles them generically
         * must therefore use reflection or per-type branches.
         */
        public static class ReportedBeanX {

            /**
             * Field names keep their capitals, but JavaBeans decapitalization turns getK14 and
             * getWifiVersion into the properties k14 and wifiVersion. Bean property names and
             * field names therefore differ in their first letter.
             */
            private K14Bean K14;
            private WifiVersionBean WifiVersion;
            private K11Bean K11;
            private ProductIdBean ProductId;
            private K01Bean K01;
            /**
             * The only field here that starts with a lower-case letter; its accessors, getModelid
             * and setModelid, match state.reported's modelid.
             */
            private ModelidBean modelid;
            private K03Bean K03;
            private K02Bean K02;
            private K13Bean K13;
            private K12Bean K12;
            private DeviceVersionBean DeviceVersion;
            private K0FBean K0F;
            private K0DBean K0D;
            private K05Bean K05;
            private K04Bean K04;
            private K07Bean K07;
            private K06Bean K06;
            private K09Bean K09;
            private K08Bean K08;
            private ProductTypeBean ProductType;
            /**
             * A field named Runtime hides java.lang.Runtime by simple name inside this class. Code
             * here that needs the JVM runtime object must write java.lang.Runtime.getRuntime(),
             * because Runtime.getRuntime() would resolve to this field.
             */
            private RuntimeBean Runtime;
            private ConnectTypeBean ConnectType;
            private DeviceIdBean DeviceId;
            private K10Bean K10;
            private LastActiveBean LastActive;
            private K15Bean K15;
            private K0CBean K0C;
            private K0BBean K0B;
            private K0EBean K0E;
            private K0ABean K0A;
            /**
             * Holds one holder per element, unlike the single holder used for every other key;
             * state.reported stores the same key as Integer[], so code walking both sides must
             * handle two container types.
             */
            private List<K81Bean> K81;

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public void setDeviceVersion(DeviceVersionBean deviceVersion) {
                // The assignment works without this. only because the parameter deviceVersion
                // differs in case from the field DeviceVersion. If the parameter were renamed
                // DeviceVersion, this line would assign the parameter to itself and leave the
                // field unchanged.
                DeviceVersion = deviceVersion;
            }

            public K14Bean getK14() {
                return K14;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            public K11Bean getK11() {
                return K11;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public K01Bean getK01() {
                return K01;
            }

            public ModelidBean getModelid() {
                return modelid;
            }

            public K03Bean getK03() {
                return K03;
            }

            public K02Bean getK02() {
                return K02;
            }

            public K13Bean getK13() {
                return K13;
            }

            public K12Bean getK12() {
                return K12;
            }

            public K0FBean getK0F() {
                return K0F;
            }

            public K0DBean getK0D() {
                return K0D;
            }

            public K05Bean getK05() {
                return K05;
            }

            public K04Bean getK04() {
                return K04;
            }

            public K07Bean getK07() {
                return K07;
            }

            public K06Bean getK06() {
                return K06;
            }

            public K09Bean getK09() {
                return K09;
            }

            public K08Bean getK08() {
                return K08;
            }

            public K0ABean getK0A() {
                return K0A;
            }

            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public K10Bean getK10() {
                return K10;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public K0EBean getK0E() {
                return K0E;
            }

            public K15Bean getK15() {
                return K15;
            }

            public K0CBean getK0C() {
                return K0C;
            }

            public K0BBean getK0B() {
                return K0B;
            }

            /**
             * Returns the stored list itself, so adding or removing holders through it changes
             * this bean.
             */
            public List<K81Bean> getK81() {
                return K81;
            }

            public LastActiveBean getLastActive() {
                return LastActive;
            }

            /**
             * Each setter stores whatever it is given, null included, with no check against the
             * state side.
             */
            public void setK14(K14Bean K14) {
                this.K14 = K14;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public void setK11(K11Bean K11) {
                this.K11 = K11;
            }

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public void setK01(K01Bean K01) {
                this.K01 = K01;
            }

            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            public void setK03(K03Bean K03) {
                this.K03 = K03;
            }

            public void setK02(K02Bean K02) {
                this.K02 = K02;
            }

            public void setK13(K13Bean K13) {
                this.K13 = K13;
            }

            public void setK12(K12Bean K12) {
                this.K12 = K12;
            }

            public void setK0F(K0FBean K0F) {
                this.K0F = K0F;
            }

            public void setK0D(K0DBean K0D) {
                this.K0D = K0D;
            }

            public void setK05(K05Bean K05) {
                this.K05 = K05;
            }

            public void setK04(K04Bean K04) {
                this.K04 = K04;
            }

            public void setK07(K07Bean K07) {
                this.K07 = K07;
            }

            public void setK06(K06Bean K06) {
                this.K06 = K06;
            }

            public void setK09(K09Bean K09) {
                this.K09 = K09;
            }

            public void setK08(K08Bean K08) {
                this.K08 = K08;
            }

            public void setK0A(K0ABean K0A) {
                this.K0A = K0A;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
            }

            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setK10(K10Bean K10) {
                this.K10 = K10;
            }

            public void setLastActive(LastActiveBean LastActive) {
                this.LastActive = LastActive;
            }

            public void setK15(K15Bean K15) {
                this.K15 = K15;
            }

            public void setK0C(K0CBean K0C) {
                this.K0C = K0C;
            }

            public void setK0B(K0BBean K0B) {
                this.K0B = K0B;
            }

            public void setK0E(K0EBean K0E) {
                this.K0E = K0E;
            }

            /**
             * Keeps the caller's list as is, so later changes the caller makes to that list show
             * through getK81.
             */
            public void setK81(List<K81Bean> K81) {
                this.K81 = K81;
            }

            /**
             * Timestamp holder for K14, whose value in state.reported is a Boolean; the holder
             * records only when the key was stamped, never the value itself.
             */
            public static class K14Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * The matching state value is a String, but this holder, like all the others, keeps
             * only an int timestamp whatever the value's type.
             */
            public static class WifiVersionBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K11Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ProductIdBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K01Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Named after the lower-case field modelid; the holder class name starts with a
             * capital like the rest.
             */
            public static class ModelidBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K03Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K02Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K13Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K12Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Its accessors sit first in ReportedBeanX, ahead of the K14 group, which has no
             * effect on behaviour.
             */
            public static class DeviceVersionBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K0FBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K0DBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K05Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K04Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K07Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K06Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K09Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K08Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K0ABean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ProductTypeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Its timestamp is an int while state.reported's Runtime value is a Long, so the two
             * cannot be swapped without widening or narrowing.
             */
            public static class RuntimeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ConnectTypeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class DeviceIdBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K10Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * State's LastActive is a Long while this timestamp is an int. Comparing them widens
             * the int without loss, but casting a Long down to int wraps: 2147483648L becomes
             * -2147483648.
             */
            public static class LastActiveBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K15Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K0CBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K0BBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class K0EBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * One instance per element of ReportedBeanX's K81 list. An empty list and a null list
             * both give no per-element timestamps, but only the null one throws when iterated.
             */
            public static class K81Bean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }
        }
    }

    /**
     * Wraps a single ReportedBean; getReported returns null until setReported is called.
     */
    public static class StateBean {

        private ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Uses wrapper types throughout, so a key that was never set stays null rather than 0 or
         * false. Unboxing such a value, as in int v = getK02(), throws NullPointerException, so
         * callers must check for null first.
         */
        public static class ReportedBean {

            /**
             * Boolean has three states here: true, false and null when unset; a condition written
             * as if (getK14()) throws on null.
             */
            private Boolean K14;
            /**
             * String-typed keys are stored exactly as given; nothing here parses them into
             * numbers.
             */
            private String ProductId;
            private Integer K0C;
            private Integer K0A;
            private Integer K0E;
            private String WifiVersion;
            private String ConnectType;
            private Integer K02;
            private Integer K03;
            /**
             * Long, like Runtime, while the other numeric keys are Integer; only these two can
             * hold numbers past 2147483647.
             */
            private Long LastActive;
            private Integer K06;
            private Integer K07;
            private Integer K04;
            private Integer K05;
            private String DeviceId;
            private Integer K09;
            private Integer K08;
            private Integer K11;
            private Integer K10;
            private Integer K13;
            /**
             * As in ReportedBeanX, this field hides java.lang.Runtime by simple name within this
             * class, so the JVM runtime has to be reached through its full name here.
             */
            private Long Runtime;
            private Integer K12;
            private Integer K15;
            private String DeviceVersion;
            private Integer K0B;
            private Integer K0D;
            private Integer K0F;
            private String ProductType;
            private String K01;
            private String modelid;
            /**
             * K16 and K17 exist only on this side; ReportedBeanX has no holder for either, so they
             * have no metadata timestamp to look up.
             */
            private Integer K16;
            private Integer K17;
            /**
             * An array rather than a List, unlike metadata's K81; its elements are Integer and so
             * may each be null.
             */
            private Integer[] K81;

            public Boolean getK14() {
                return K14;
            }

            public void setK14(Boolean K14) {
                this.K14 = K14;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public Integer getK0C() {
                return K0C;
            }

            public void setK0C(Integer K0C) {
                this.K0C = K0C;
            }

            public Integer getK0A() {
                return K0A;
            }

            public void setK0A(Integer K0A) {
                this.K0A = K0A;
            }

            public Integer getK0E() {
                return K0E;
            }

            public void setK0E(Integer K0E) {
                this.K0E = K0E;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public Integer getK02() {
                return K02;
            }

            public void setK02(Integer K02) {
                this.K02 = K02;
            }

            public Integer getK03() {
                return K03;
            }

            public void setK03(Integer K03) {
                this.K03 = K03;
            }

            /**
             * Unboxing the result to long throws when LastActive was never set.
             */
            public Long getLastActive() {
                return LastActive;
            }

            public void setLastActive(Long LastActive) {
                this.LastActive = LastActive;
            }

            public Integer getK06() {
                return K06;
            }

            public void setK06(Integer K06) {
                this.K06 = K06;
            }

            public Integer getK07() {
                return K07;
            }

            public void setK07(Integer K07) {
                this.K07 = K07;
            }

            public Integer getK04() {
                return K04;
            }

            public void setK04(Integer K04) {
                this.K04 = K04;
            }

            public Integer getK05() {
                return K05;
            }

            public void setK05(Integer K05) {
                this.K05 = K05;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public Integer getK09() {
                return K09;
            }

            public void setK09(Integer K09) {
                this.K09 = K09;
            }

            public Integer getK08() {
                return K08;
            }

            public void setK08(Integer K08) {
                this.K08 = K08;
            }

            public Integer getK11() {
                return K11;
            }

            public void setK11(Integer K11) {
                this.K11 = K11;
            }

            public Integer getK10() {
                return K10;
            }

            public void setK10(Integer K10) {
                this.K10 = K10;
            }

            public Integer getK13() {
                return K13;
            }

            public void setK13(Integer K13) {
                this.K13 = K13;
            }

            /**
             * Same null rule as getLastActive: assigning the result to a long throws on null.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public Integer getK12() {
                return K12;
            }

            public void setK12(Integer K12) {
                this.K12 = K12;
            }

            public Integer getK15() {
                return K15;
            }

            public void setK15(Integer K15) {
                this.K15 = K15;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public Integer getK0B() {
                return K0B;
            }

            public void setK0B(Integer K0B) {
                this.K0B = K0B;
            }

            public Integer getK0D() {
                return K0D;
            }

            public void setK0D(Integer K0D) {
                this.K0D = K0D;
            }

            public Integer getK0F() {
                return K0F;
            }

            public void setK0F(Integer K0F) {
                this.K0F = K0F;
            }

            public String getProductType() {
                return ProductType;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }

            public String getK01() {
                return K01;
            }

            public void setK01(String K01) {
                this.K01 = K01;
            }

            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public Integer getK16() {
                return K16;
            }

            public void setK16(Integer K16) {
                this.K16 = K16;
            }

            public Integer getK17() {
                return K17;
            }

            public void setK17(Integer K17) {
                this.K17 = K17;
            }

            /**
             * Returns the array without copying, so writing an element through it changes the
             * bean. A null array and a zero-length array are distinct cases, and only the null one
             * throws on .length.
             */
            public Integer[] getK81() {
                return K81;
            }

            /**
             * Stores the caller's array, so later writes by the caller to its elements show
             * through getK81.
             */
            public void setK81(Integer[] K81) {
                this.K81 = K81;
            }
        }
    }
}
