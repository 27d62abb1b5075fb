/*
 * Models a nested document with two branches: state, which holds desired, reported and delta
 * values, and metadata, which holds an int timestamp for each desired and reported field under the
 * same field names. Every class is a plain mutable holder with one public getter and setter per
 * field and no logic. Values arrive only through setters, or through a reflective mapper that uses
 * the implicit no-argument constructors of these static nested classes. Nothing is checked or
 * copied: setters store what they get, null included. Primitive fields start at 0 or false, so a
 * missing value reads like a real zero, while Strings and the Long Runtime stay null.
 */
package com.belderix.mx_device_panel_boxer_rfid.bean;

/**
 * Root of the document. getMetadata and getState return null until set, so a caller walking down,
 * as in getState().getReported().getTemp(), has to check each level along the way.
 */
public class BoxerRfidMqttBean {

    private MetadataBean metadata;
    private StateBean state;
    /**
     * An int tops out at 2147483647, so a count with more digits than that, such as a
     * thirteen-digit value, cannot be held in this field.
     */
    private int timestamp;
    /**
     * No member in this file compares, increments or validates the version; it is stored and
     * returned unchanged, and it reads 0 when never set.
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
     * Update timestamps for each field of the desired and reported state.
     */
    public static class MetadataBean {

        /**
         * Mirrors StateBean.DesiredBean: DesiredBeanX declares the same four names, CBPArs,
         * CommandType, DeviceId and EnduserId, each as a timing wrapper.
         */
        private DesiredBeanX desired;
        /**
         * Mirrors StateBean.ReportedBean field for field: both classes declare the same 34 names,
         * so every reported value has a place for its timestamp.
         */
        private ReportedBeanX reported;

        public DesiredBeanX getDesired() {
            return desired;
        }

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setDesired(DesiredBeanX desired) {
            this.desired = desired;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Each desired value gets its own wrapper object rather than a bare int, so a single entry
         * can be null while the others are present.
         */
        public static class DesiredBeanX {

            /**
             * CBPArsBean here is a separate type from ReportedBeanX.CBPArsBeanX even though both
             * wrap one int timestamp; an instance of one cannot be assigned to a field of the
             * other.
             */
            private CBPArsBean CBPArs;
            private CommandTypeBean CommandType;
            private DeviceIdBean DeviceId;
            private EnduserIdBean EnduserId;

            public CBPArsBean getCBPArs() {
                return CBPArs;
            }

            public CommandTypeBean getCommandType() {
                return CommandType;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public EnduserIdBean getEnduserId() {
                return EnduserId;
            }

            public void setCBPArs(CBPArsBean CBPArs) {
                this.CBPArs = CBPArs;
            }

            public void setCommandType(CommandTypeBean CommandType) {
                this.CommandType = CommandType;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setEnduserId(EnduserIdBean EnduserId) {
                this.EnduserId = EnduserId;
            }

            /**
             * Times StateBean.DesiredBean's boolean CBPArs. The timestamp is 0 until set, and a
             * caller cannot tell that apart from a stored zero.
             */
            public static class CBPArsBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String CommandType that DesiredBean and DeltaBean both carry; ReportedBean
             * has no CommandType, so ReportedBeanX has no wrapper for it.
             */
            public static class CommandTypeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times DesiredBean's DeviceId. DeltaBean declares no DeviceId, so this entry has no
             * delta counterpart.
             */
            public static class DeviceIdBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times EnduserId, a String in both DesiredBean and DeltaBean and absent from
             * ReportedBean.
             */
            public static class EnduserIdBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }
        }

        /**
         * To add a reported value, add a field here, a matching wrapper class below and a
         * same-named field in StateBean.ReportedBean. Nothing links the two lists at compile time,
         * so a name left out on one side just stays null or at its default.
         */
        public static class ReportedBeanX {

            /**
             * Every getter in this class returns null for an entry that was never set, because all
             * 34 fields are object references.
             */
            private CBPArsBeanX CBPArs;
            private CBPAsnBean CBPAsn;
            private CBPAtBean CBPAt;
            private CBPAtyBean CBPAty;
            private CBPAwBean CBPAw;
            private CBrsBean CBrs;
            private CBsnBean CBsn;
            private CBtBean CBt;
            private CBtyBean CBty;
            private CBwBean CBw;
            private ConnectTypeBean ConnectType;
            private DeviceIdBeanX DeviceId;
            private DeviceVersionBean DeviceVersion;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private ROrsBean ROrs;
            private ROsnBean ROsn;
            private ROtBean ROt;
            private ROtyBean ROty;
            private ROwBean ROw;
            private RuntimeBean Runtime;
            private StatusTypeBean StatusType;
            private TDSBean TDS;
            private WifiVersionBean WifiVersion;
            private ErrBean err;
            private FlBean fl;
            private GoodsidBean goodsid;
            private ModelidBean modelid;
            private MsgBean msg;
            private OtaBean ota;
            private OutletBean outlet;
            private StBean st;
            private SwversionBean swversion;
            private TempBean temp;

            public CBPArsBeanX getCBPArs() {
                return CBPArs;
            }

            public CBPAsnBean getCBPAsn() {
                return CBPAsn;
            }

            public CBPAtBean getCBPAt() {
                return CBPAt;
            }

            public CBPAtyBean getCBPAty() {
                return CBPAty;
            }

            public CBPAwBean getCBPAw() {
                return CBPAw;
            }

            public CBrsBean getCBrs() {
                return CBrs;
            }

            public CBsnBean getCBsn() {
                return CBsn;
            }

            public CBtBean getCBt() {
                return CBt;
            }

            public CBtyBean getCBty() {
                return CBty;
            }

            public CBwBean getCBw() {
                return CBw;
            }

            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            public DeviceIdBeanX getDeviceId() {
                return DeviceId;
            }

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            public ROrsBean getROrs() {
                return ROrs;
            }

            public ROsnBean getROsn() {
                return ROsn;
            }

            public ROtBean getROt() {
                return ROt;
            }

            public ROtyBean getROty() {
                return ROty;
            }

            public ROwBean getROw() {
                return ROw;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public StatusTypeBean getStatusType() {
                return StatusType;
            }

            public TDSBean getTDS() {
                return TDS;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            public ErrBean getErr() {
                return err;
            }

            public FlBean getFl() {
                return fl;
            }

            public GoodsidBean getGoodsid() {
                return goodsid;
            }

            public ModelidBean getModelid() {
                return modelid;
            }

            public MsgBean getMsg() {
                return msg;
            }

            public OtaBean getOta() {
                return ota;
            }

            public OutletBean getOutlet() {
                return outlet;
            }

            public StBean getSt() {
                return st;
            }

            public SwversionBean getSwversion() {
                return swversion;
            }

            public TempBean getTemp() {
                return temp;
            }

            public void setCBPArs(CBPArsBeanX CBPArs) {
                this.CBPArs = CBPArs;
            }

            public void setCBPAsn(CBPAsnBean CBPAsn) {
                this.CBPAsn = CBPAsn;
            }

            public void setCBPAt(CBPAtBean CBPAt) {
                this.CBPAt = CBPAt;
            }

            public void setCBPAty(CBPAtyBean CBPAty) {
                this.CBPAty = CBPAty;
            }

            public void setCBPAw(CBPAwBean CBPAw) {
                this.CBPAw = CBPAw;
            }

            public void setCBrs(CBrsBean CBrs) {
                this.CBrs = CBrs;
            }

            public void setCBsn(CBsnBean CBsn) {
                this.CBsn = CBsn;
            }

            public void setCBt(CBtBean CBt) {
                this.CBt = CBt;
            }

            public void setCBty(CBtyBean CBty) {
                this.CBty = CBty;
            }

            public void setCBw(CBwBean CBw) {
                this.CBw = CBw;
            }

            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setDeviceId(DeviceIdBeanX DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setDeviceVersion(DeviceVersionBean DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
            }

            public void setROrs(ROrsBean ROrs) {
                this.ROrs = ROrs;
            }

            public void setROsn(ROsnBean ROsn) {
                this.ROsn = ROsn;
            }

            public void setROt(ROtBean ROt) {
                this.ROt = ROt;
            }

            public void setROty(ROtyBean ROty) {
                this.ROty = ROty;
            }

            public void setROw(ROwBean ROw) {
                this.ROw = ROw;
            }

            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            public void setStatusType(StatusTypeBean StatusType) {
                this.StatusType = StatusType;
            }

            public void setTDS(TDSBean TDS) {
                this.TDS = TDS;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public void setErr(ErrBean err) {
                this.err = err;
            }

            public void setFl(FlBean fl) {
                this.fl = fl;
            }

            public void setGoodsid(GoodsidBean goodsid) {
                this.goodsid = goodsid;
            }

            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            public void setMsg(MsgBean msg) {
                this.msg = msg;
            }

            public void setOta(OtaBean ota) {
                this.ota = ota;
            }

            public void setOutlet(OutletBean outlet) {
                this.outlet = outlet;
            }

            public void setSt(StBean st) {
                this.st = st;
            }

            public void setSwversion(SwversionBean swversion) {
                this.swversion = swversion;
            }

            public void setTemp(TempBean temp) {
                this.temp = temp;
            }

            /**
             * Times ReportedBean's CBPArs, which is a String there, while DesiredBean and
             * DeltaBean keep CBPArs as a boolean.
             */
            public static class CBPArsBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int CBPAsn. This timestamp and the value in ReportedBean are set
             * independently, so either can be present without the other.
             */
            public static class CBPAsnBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int CBPAt. A zero here is what an unset wrapper reads, not proof that the
             * value changed at time zero.
             */
            public static class CBPAtBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String CBPAty. In ReportedBean that value stays null when unset, while
             * this timestamp defaults to 0.
             */
            public static class CBPAtyBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int CBPAw, the last of the five CBPA-prefixed values in ReportedBean.
             */
            public static class CBPAwBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String CBrs. CBrs, CBPArs and ROrs are all held as Strings in
             * ReportedBean.
             */
            public static class CBrsBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int CBsn, which has the same type as CBPAsn and ROsn.
             */
            public static class CBsnBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int CBt; CBPAt and ROt are ints as well.
             */
            public static class CBtBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String CBty, typed like CBPAty and ROty.
             */
            public static class CBtyBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int CBw, typed like CBPAw and ROw; it closes the CB-prefixed group.
             */
            public static class CBwBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String ConnectType. ReportedBean keeps it as free text, so no set of
             * allowed values is enforced anywhere in this file.
             */
            public static class ConnectTypeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the reported DeviceId. It is its own type, separate from
             * DesiredBeanX.DeviceIdBean, although both wrap one int.
             */
            public static class DeviceIdBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String DeviceVersion. Version text is stored as given and is never parsed
             * or compared in this file.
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

            /**
             * Times the String ProductId; its timestamp defaults to 0 when the wrapper is created
             * but never set.
             */
            public static class ProductIdBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String ProductType, which ReportedBean holds as text rather than as an
             * enum.
             */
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
             * Times the String ROrs, the first of five RO-prefixed values laid out with the same
             * names and types as the CB and CBPA groups.
             */
            public static class ROrsBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int ROsn; like every wrapper here, it holds nothing but the timestamp.
             */
            public static class ROsnBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int ROt; the value itself lives only in StateBean.ReportedBean.
             */
            public static class ROtBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String ROty, typed like CBty and CBPAty.
             */
            public static class ROtyBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int ROw, closing the RO group.
             */
            public static class ROwBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times Runtime, the one value ReportedBean stores as a boxed Long; the timestamp
             * itself stays a primitive int like every other wrapper's.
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

            /**
             * Times the String StatusType, which is free text like ConnectType.
             */
            public static class StatusTypeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int TDS; its timestamp and value both read 0 when unset.
             */
            public static class TDSBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String WifiVersion. DeviceVersion and swversion are also kept as separate
             * Strings, with no link between the three in code.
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

            /**
             * Times the int err. Its name starts in lower case, like the nine fields after it, so
             * the keys for this group differ in case from the capitalised names above.
             */
            public static class ErrBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String fl; the wrapper holds only its int timestamp.
             */
            public static class FlBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String goodsid; a wrapper that exists but was never set reads a timestamp
             * of 0.
             */
            public static class GoodsidBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String modelid. It is stored beside ProductId and ProductType with no link
             * between them in code.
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

            /**
             * Times msg, which ReportedBean holds as an int rather than as text.
             */
            public static class MsgBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String ota; no update logic reads this timestamp here.
             */
            public static class OtaBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the int outlet, which reads 0 in ReportedBean when never set.
             */
            public static class OutletBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String swversion. It is declared ahead of StBean while the fields list st
             * first, and the order of nested class declarations does not affect field order.
             */
            public static class SwversionBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the String st; the wrapper itself holds only an int timestamp.
             */
            public static class StBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times temp, which ReportedBean holds as an int, so only whole numbers fit there.
             */
            public static class TempBean {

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
     * Groups three views of related keys. Desired and delta share CBPArs, CommandType and
     * EnduserId with the same types, and desired adds DeviceId. Reported holds a wider set with no
     * CommandType or EnduserId, and in it CBPArs is a String rather than a boolean.
     */
    public static class StateBean {

        /**
         * Delta is stored independently of desired and reported; nothing here computes it from
         * their difference, so it holds only what was set on it.
         */
        private DeltaBean delta;
        private DesiredBean desired;
        private ReportedBean reported;

        public DeltaBean getDelta() {
            return delta;
        }

        public DesiredBean getDesired() {
            return desired;
        }

        public ReportedBean getReported() {
            return reported;
        }

        public void setDelta(DeltaBean delta) {
            this.delta = delta;
        }

        public void setDesired(DesiredBean desired) {
            this.desired = desired;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Carries three of DesiredBean's four names; DeviceId has no field here.
         */
        public static class DeltaBean {

            /**
             * A primitive boolean, so a delta without this value reads false, the same as an
             * explicit false. CommandType and EnduserId are Strings and stay null instead.
             */
            private boolean CBPArs;
            private String CommandType;
            private String EnduserId;

            public String getCommandType() {
                return CommandType;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            /**
             * The boolean getter uses the is prefix, while ReportedBean exposes its String CBPArs
             * through getCBPArs.
             */
            public boolean isCBPArs() {
                return CBPArs;
            }

            public void setCBPArs(boolean CBPArs) {
                this.CBPArs = CBPArs;
            }

            public void setCommandType(String CommandType) {
                this.CommandType = CommandType;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }
        }

        /**
         * The only state class that carries all four names that DesiredBeanX times.
         */
        public static class DesiredBean {

            /**
             * Same boolean type and false default as in DeltaBean. Comparing it with
             * ReportedBean's String CBPArs needs an explicit conversion between boolean and text.
             */
            private boolean CBPArs;
            private String CommandType;
            /**
             * DeltaBean declares no DeviceId, so within state only this class and ReportedBean
             * carry it.
             */
            private String DeviceId;
            private String EnduserId;

            public String getCommandType() {
                return CommandType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public boolean isCBPArs() {
                return CBPArs;
            }

            public void setCBPArs(boolean CBPArs) {
                this.CBPArs = CBPArs;
            }

            public void setCommandType(String CommandType) {
                this.CommandType = CommandType;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }
        }

        /**
         * Holds the reported values: Strings stay null when unset, the int fields read 0, and the
         * boxed Runtime stays null.
         */
        public static class ReportedBean {

            /**
             * Field names keep their capitals, so a mapper that binds by field name needs keys
             * spelled exactly this way. Bean property names taken from the getters lower the first
             * letter only when the second is lower case: getCBPArs gives CBPArs and getROrs gives
             * ROrs, but getConnectType gives connectType.
             */
            private String CBPArs;
            /**
             * This and every other primitive int in the class reads 0 when never set, so a missing
             * number and a reported zero look the same.
             */
            private int CBPAsn;
            private int CBPAt;
            private String CBPAty;
            private int CBPAw;
            private String CBrs;
            private int CBsn;
            private int CBt;
            private String CBty;
            private int CBw;
            private String ConnectType;
            private String DeviceId;
            private String DeviceVersion;
            private String ProductId;
            private String ProductType;
            private String ROrs;
            private int ROsn;
            private int ROt;
            private String ROty;
            private int ROw;
            /**
             * The only boxed number in the class: it is null when unset, and its 64-bit range
             * holds values beyond 2147483647 that an int field could not.
             */
            private Long Runtime;
            private String StatusType;
            private int TDS;
            private String WifiVersion;
            /**
             * Because 0 is both the default and a possible stored value, a test such as err != 0
             * treats a missing err the same as a zero one.
             */
            private int err;
            private String fl;
            private String goodsid;
            private String modelid;
            private int msg;
            private String ota;
            private int outlet;
            private String st;
            private String swversion;
            private int temp;

            public String getCBPArs() {
                return CBPArs;
            }

            public int getCBPAsn() {
                return CBPAsn;
            }

            public int getCBPAt() {
                return CBPAt;
            }

            public String getCBPAty() {
                return CBPAty;
            }

            public int getCBPAw() {
                return CBPAw;
            }

            public String getCBrs() {
                return CBrs;
            }

            public int getCBsn() {
                return CBsn;
            }

            public int getCBt() {
                return CBt;
            }

            public String getCBty() {
                return CBty;
            }

            public int getCBw() {
                return CBw;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getProductType() {
                return ProductType;
            }

            public String getROrs() {
                return ROrs;
            }

            public int getROsn() {
                return ROsn;
            }

            public int getROt() {
                return ROt;
            }

            public String getROty() {
                return ROty;
            }

            public int getROw() {
                return ROw;
            }

            /**
             * Returns the boxed Long as stored, so assigning it to a long auto-unboxes and throws
             * NullPointerException when Runtime was never set.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public String getStatusType() {
                return StatusType;
            }

            public int getTDS() {
                return TDS;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            public int getErr() {
                return err;
            }

            public String getFl() {
                return fl;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getModelid() {
                return modelid;
            }

            public int getMsg() {
                return msg;
            }

            public String getOta() {
                return ota;
            }

            public int getOutlet() {
                return outlet;
            }

            public String getSt() {
                return st;
            }

            public String getSwversion() {
                return swversion;
            }

            public int getTemp() {
                return temp;
            }

            public void setCBPArs(String CBPArs) {
                this.CBPArs = CBPArs;
            }

            public void setCBPAsn(int CBPAsn) {
                this.CBPAsn = CBPAsn;
            }

            public void setCBPAt(int CBPAt) {
                this.CBPAt = CBPAt;
            }

            public void setCBPAty(String CBPAty) {
                this.CBPAty = CBPAty;
            }

            public void setCBPAw(int CBPAw) {
                this.CBPAw = CBPAw;
            }

            public void setCBrs(String CBrs) {
                this.CBrs = CBrs;
            }

            public void setCBsn(int CBsn) {
                this.CBsn = CBsn;
            }

            public void setCBt(int CBt) {
                this.CBt = CBt;
            }

            public void setCBty(String CBty) {
                this.CBty = CBty;
            }

            public void setCBw(int CBw) {
                this.CBw = CBw;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }

            public void setROrs(String ROrs) {
                this.ROrs = ROrs;
            }

            public void setROsn(int ROsn) {
                this.ROsn = ROsn;
            }

            public void setROt(int ROt) {
                this.ROt = ROt;
            }

            public void setROty(String ROty) {
                this.ROty = ROty;
            }

            public void setROw(int ROw) {
                this.ROw = ROw;
            }

            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public void setStatusType(String StatusType) {
                this.StatusType = StatusType;
            }

            public void setTDS(int TDS) {
                this.TDS = TDS;
            }

            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public void setErr(int err) {
                this.err = err;
            }

            public void setFl(String fl) {
                this.fl = fl;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setMsg(int msg) {
                this.msg = msg;
            }

            public void setOta(String ota) {
                this.ota = ota;
            }

            public void setOutlet(int outlet) {
                this.outlet = outlet;
            }

            public void setSt(String st) {
                this.st = st;
            }

            public void setSwversion(String swversion) {
                this.swversion = swversion;
            }

            public void setTemp(int temp) {
                this.temp = temp;
            }
        }
    }
}
