/*
 * Plain data holders that carry one device document, with no logic beyond field access. The root
 * joins two parallel trees. The metadata tree has desired and reported entries that each hold only
 * an int timestamp. The state tree has desired, reported and delta groups that hold the actual
 * values, as strings, ints, booleans and one Long. Callers fill the tree by calling setters or by
 * reflection, then walk it through getters. The classes never check or link the values, so any
 * agreement between a state value and its metadata entry depends entirely on whoever fills the
 * tree.
 */
package com.belderix.mx_device_panel_yangtze_rfid.bean;

/**
 * Root of the document. No constructor is declared, so the implicit no-argument one yields an
 * instance whose two branches are null and whose two numbers are 0. Both branches must be set, or
 * null-checked, before anyone walks into them.
 */
public class YangtzeRfidMqttBean {


    /**
     * Stays null until setMetadata is called. Code that chains getMetadata().getReported() throws
     * a NullPointerException on a document that lacks this branch.
     */
    private MetadataBean metadata;
    /**
     * The branch holding the actual values. It is independent of metadata, so one may be present
     * while the other is null.
     */
    private StateBean state;
    /**
     * A primitive int, so a missing value reads as 0 rather than null. It holds at most
     * 2147483647: a ten-digit number such as 1700000000 fits, but a thirteen-digit one does not
     * fit into this field.
     */
    private int timestamp;
    /**
     * Defaults to 0, and nothing in this class ever increments or compares it. Any use of it to
     * order or reject documents happens in the caller.
     */
    private int version;

    /**
     * Returns the held MetadataBean itself rather than a copy. Changes made through the returned
     * object therefore show up in this root as well.
     */
    public MetadataBean getMetadata() {
        return metadata;
    }

    /**
     * Same sharing rule as getMetadata: the caller receives the live StateBean, not a snapshot.
     */
    public StateBean getState() {
        return state;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Replaces the whole metadata branch in one step and accepts null, which makes getMetadata
     * return null afterwards.
     */
    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * Stores the value unchanged. No range or monotonic check is made, so an older timestamp can
     * overwrite a newer one.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static nested class, so it can be built on its own with new
     * YangtzeRfidMqttBean.MetadataBean() and holds no link to a root. Its two members mirror
     * StateBean's desired and reported groups, except that each key here maps to an object
     * carrying only a timestamp.
     */
    public static class MetadataBean {
        /**
         * Entries for the desired keys. Null when the document has no desired metadata.
         */
        private DesiredBeanX desired;
        /**
         * Entries for the reported keys. Null when absent, independent of desired.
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
         * Holds one timestamp-only entry per reported key. It covers every key of
         * StateBean.ReportedBean except sme, so a maintainer adding a reported value must decide
         * separately whether to add an entry here too.
         */
        public static class ReportedBeanX {


            /**
             * Several fields here start with a capital letter, unlike the rest. Field and accessor
             * names are what reflective tools see, so renaming either one changes the name under
             * which this entry is read or written.
             */
            private ConnectTypeBean ConnectType;
            private DeviceIdBeanX DeviceId;
            private DeviceVersionBean DeviceVersion;
            private EnduserIdBeanX EnduserId;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            /**
             * ROsn, ROt and ROw hold int values in StateBean.ReportedBean, while ROty holds a
             * String. Their entries here are identical, because metadata records only a timestamp
             * whatever the value type.
             */
            private ROsnBean ROsn;
            private ROtBean ROt;
            private ROtyBean ROty;
            private ROwBean ROw;
            /**
             * The matching state value is a boxed Long, but this entry's timestamp is a plain int
             * like all the others.
             */
            private RuntimeBean Runtime;
            private StatusTypeBean StatusType;
            private TDSBean TDS;
            private WifiVersionBean WifiVersion;
            /**
             * All entry fields are object references that start as null. A key missing from the
             * document leaves its entry null, not an entry with timestamp 0.
             */
            private BpBean bp;
            private CwnBean cwn;
            private ErrBean err;
            private FlBeanX fl;
            private GoodsidBean goodsid;
            private LeduvBean leduv;
            private ModelidBean modelid;
            private MsgBean msg;
            private OtaBean ota;
            private OutletBean outlet;
            private RoTDSBean roTDS;
            private SetoutletBeanX setoutlet;
            private SettempBeanX settemp;
            private SmtBeanX smt;
            private SmwBeanX smw;
            private StBean st;
            private SwversionBean swversion;
            private TempBean temp;
            private WeBeanX we;

            /**
             * Each getter returns the stored entry or null. A caller reading
             * getBp().getTimestamp() must check for null first.
             */
            public BpBean getBp() {
                return bp;
            }

            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            public CwnBean getCwn() {
                return cwn;
            }

            public DeviceIdBeanX getDeviceId() {
                return DeviceId;
            }

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public EnduserIdBeanX getEnduserId() {
                return EnduserId;
            }

            public ErrBean getErr() {
                return err;
            }

            public FlBeanX getFl() {
                return fl;
            }

            public GoodsidBean getGoodsid() {
                return goodsid;
            }

            public LeduvBean getLeduv() {
                return leduv;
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

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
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

            public RoTDSBean getRoTDS() {
                return roTDS;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            /**
             * The X suffix on this and other entry types tells them apart from the same-named
             * types under DesiredBeanX. Both hold one int, yet Java treats them as unrelated
             * classes.
             */
            public SetoutletBeanX getSetoutlet() {
                return setoutlet;
            }

            public SettempBeanX getSettemp() {
                return settemp;
            }

            public SmtBeanX getSmt() {
                return smt;
            }

            public SmwBeanX getSmw() {
                return smw;
            }

            public StBean getSt() {
                return st;
            }

            public StatusTypeBean getStatusType() {
                return StatusType;
            }

            public SwversionBean getSwversion() {
                return swversion;
            }

            public TDSBean getTDS() {
                return TDS;
            }

            public TempBean getTemp() {
                return temp;
            }

            public WeBeanX getWe() {
                return we;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Setters store the reference as given, with no null or type check beyond the declared
             * class. This one accepts only BpBean.
             */
            public void setBp(BpBean bp) {
                this.bp = bp;
            }

            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setCwn(CwnBean cwn) {
                this.cwn = cwn;
            }

            public void setDeviceId(DeviceIdBeanX DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setDeviceVersion(DeviceVersionBean DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setEnduserId(EnduserIdBeanX EnduserId) {
                this.EnduserId = EnduserId;
            }

            public void setErr(ErrBean err) {
                this.err = err;
            }

            /**
             * Takes FlBeanX, not DesiredBeanX.FlBean. An entry read from the desired side cannot
             * be passed here without copying its timestamp into a new FlBeanX.
             */
            public void setFl(FlBeanX fl) {
                this.fl = fl;
            }

            public void setGoodsid(GoodsidBean goodsid) {
                this.goodsid = goodsid;
            }

            public void setLeduv(LeduvBean leduv) {
                this.leduv = leduv;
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

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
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

            public void setRoTDS(RoTDSBean roTDS) {
                this.roTDS = roTDS;
            }

            /**
             * Stores the entry for the Runtime key. It is unrelated to java.lang.Runtime, since
             * the field type is the nested RuntimeBean.
             */
            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            public void setSetoutlet(SetoutletBeanX setoutlet) {
                this.setoutlet = setoutlet;
            }

            public void setSettemp(SettempBeanX settemp) {
                this.settemp = settemp;
            }

            public void setSmt(SmtBeanX smt) {
                this.smt = smt;
            }

            public void setSmw(SmwBeanX smw) {
                this.smw = smw;
            }

            public void setSt(StBean st) {
                this.st = st;
            }

            public void setStatusType(StatusTypeBean StatusType) {
                this.StatusType = StatusType;
            }

            public void setSwversion(SwversionBean swversion) {
                this.swversion = swversion;
            }

            public void setTDS(TDSBean TDS) {
                this.TDS = TDS;
            }

            public void setTemp(TempBean temp) {
                this.temp = temp;
            }

            public void setWe(WeBeanX we) {
                this.we = we;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            /**
             * Every entry class in this group has the same shape: one int timestamp defaulting to
             * 0, with a getter and setter. A set entry whose timestamp was never filled reads 0.
             */
            public static class EnduserIdBeanX {

                private int timestamp;

                /**
                 * Returns 0 when the document carried the entry object without a timestamp.
                 */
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

            public static class StatusTypeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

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
             * Entry for the Runtime key. Its int timestamp shares the 2147483647 ceiling described
             * on the root field.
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

            public static class OtaBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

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
             * Entry for ROsn. It has the same layout as the ROt, ROty and ROw entries below, even
             * though their state values differ in type.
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

            public static class ROtyBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class LeduvBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class CwnBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Reported-side entry for smw. DesiredBeanX has its own SmwBean for the desired side,
             * and the two timestamps are stored apart and can differ.
             */
            public static class SmwBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SmtBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class WeBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ROwBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ROtBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class RoTDSBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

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
             * Entry for err, whose state value is an int that defaults to 0. This entry's
             * timestamp can therefore exist while the value reads 0, or be null while the value
             * still reads 0.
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

            public static class OutletBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SetoutletBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SettempBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class TempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class BpBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Entry for fl, whose state value is a boolean. This timestamp is the only place where
             * "set to false" can be told apart from "never reported", since the boolean itself
             * defaults to false.
             */
            public static class FlBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class StBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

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
             * Entry for goodsid. The string value lives in StateBean.ReportedBean.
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
             * Entry for ConnectType, whose state value is a String.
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

            public static class ProductIdBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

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
             * Last reported entry type. It has the same layout as the others.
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
        }

        /**
         * Holds timestamp-only entries for the nine desired keys, one for each field of
         * StateBean.DesiredBean. CommandType appears here but has no entry on the reported side.
         */
        public static class DesiredBeanX {
            /**
             * Typed with this group's own CommandTypeBean, which is also declared only here.
             */
            private CommandTypeBean CommandType;
            /**
             * Desired-side DeviceId entry. Its type is DeviceIdBean, not
             * ReportedBeanX.DeviceIdBeanX.
             */
            private DeviceIdBean DeviceId;
            private EnduserIdBean EnduserId;
            /**
             * The state value for fl is a boolean, so this timestamp is the only trace of whether
             * fl was ever requested.
             */
            private FlBean fl;
            private SetoutletBean setoutlet;
            private SettempBean settemp;
            private SmtBean smt;
            private SmwBean smw;
            private WeBean we;


            /**
             * Returns null when the document has no CommandType metadata.
             */
            public CommandTypeBean getCommandType() {
                return CommandType;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public EnduserIdBean getEnduserId() {
                return EnduserId;
            }

            public FlBean getFl() {
                return fl;
            }

            public SetoutletBean getSetoutlet() {
                return setoutlet;
            }

            public SettempBean getSettemp() {
                return settemp;
            }

            public SmtBean getSmt() {
                return smt;
            }

            public SmwBean getSmw() {
                return smw;
            }

            public WeBean getWe() {
                return we;
            }

            /**
             * Setters store the reference with no checks, and null is accepted.
             */
            public void setCommandType(CommandTypeBean CommandType) {
                this.CommandType = CommandType;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setEnduserId(EnduserIdBean EnduserId) {
                this.EnduserId = EnduserId;
            }

            public void setFl(FlBean fl) {
                this.fl = fl;
            }

            public void setSetoutlet(SetoutletBean setoutlet) {
                this.setoutlet = setoutlet;
            }

            public void setSettemp(SettempBean settemp) {
                this.settemp = settemp;
            }

            public void setSmt(SmtBean smt) {
                this.smt = smt;
            }

            public void setSmw(SmwBean smw) {
                this.smw = smw;
            }

            public void setWe(WeBean we) {
                this.we = we;
            }

            /**
             * Same layout as the reported entries: one int timestamp, 0 until set.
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

            public static class SmwBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class WeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SmtBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Desired-side setoutlet entry. The matching reported entry is
             * ReportedBeanX.SetoutletBeanX.
             */
            public static class SetoutletBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Desired-side settemp entry, kept apart from ReportedBeanX.SettempBeanX.
             */
            public static class SettempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FlBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }


            public static class EnduserIdBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }


            /**
             * The only entry type with no reported-side twin.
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


        }
    }

    /**
     * Groups the actual values into desired, reported and delta. Each group is a separate object,
     * and nothing here copies values between them or computes delta from the other two.
     */
    public static class StateBean {


        /**
         * Null when the document carries no delta. Reading getDelta().getSmw() on such a document
         * throws a NullPointerException.
         */
        private DeltaBean delta;
        /**
         * Null until set, independently of delta and reported.
         */
        private DesiredBean desired;
        /**
         * Null until set. Its fields hold the values reported by the device, and it has the
         * largest field set.
         */
        private ReportedBean reported;

        /**
         * Returns the live DeltaBean, so edits through it change this state.
         */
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
         * Four values, each also declared with the same type in DesiredBean. Because three of them
         * are primitives, a delta that omits a key still reads 0 or false for it, just like one
         * that carries 0 or false.
         */
        public static class DeltaBean {

            /**
             * The only reference-typed field here, so it alone reads null when absent.
             */
            private String CommandType;
            /**
             * Defaults to false. Absence and an explicit false cannot be told apart from this
             * field alone.
             */
            private boolean fl;
            /**
             * Defaults to 0 when absent. Any value outside the int range cannot be held here.
             */
            private int smw;
            private int we;


            public String getCommandType() {
                return CommandType;
            }

            public int getSmw() {
                return smw;
            }

            public int getWe() {
                return we;
            }

            /**
             * The boolean getter uses the is prefix, so reflective tools that rely on getters see
             * a property named fl.
             */
            public boolean isFl() {
                return fl;
            }

            public void setCommandType(String CommandType) {
                this.CommandType = CommandType;
            }

            public void setFl(boolean fl) {
                this.fl = fl;
            }

            public void setSmw(int smw) {
                this.smw = smw;
            }

            public void setWe(int we) {
                this.we = we;
            }
        }

        /**
         * The desired values: three strings and six primitives. Only the strings can signal
         * absence with null. For the int and boolean fields, a missing key and a value of 0 or
         * false look the same.
         */
        public static class DesiredBean {
            /**
             * String here, while its metadata entry is an object. The same key name therefore
             * carries different types in the two trees.
             */
            private String CommandType;
            private String DeviceId;
            private String EnduserId;
            private boolean fl;
            /**
             * setoutlet, settemp, smt, smw and we are plain ints that default to 0. No bounds are
             * applied, so any int, negative included, is stored as given.
             */
            private int setoutlet;
            private int settemp;
            private int smt;
            private int smw;
            private int we;


            public String getCommandType() {
                return CommandType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public int getSetoutlet() {
                return setoutlet;
            }

            public int getSettemp() {
                return settemp;
            }

            public int getSmt() {
                return smt;
            }

            public int getSmw() {
                return smw;
            }

            public int getWe() {
                return we;
            }

            /**
             * Boolean getter with the is prefix, as in DeltaBean.
             */
            public boolean isFl() {
                return fl;
            }

            /**
             * Stores the string as given, and null is accepted.
             */
            public void setCommandType(String CommandType) {
                this.CommandType = CommandType;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }

            public void setFl(boolean fl) {
                this.fl = fl;
            }

            public void setSetoutlet(int setoutlet) {
                this.setoutlet = setoutlet;
            }

            public void setSettemp(int settemp) {
                this.settemp = settemp;
            }

            public void setSmt(int smt) {
                this.smt = smt;
            }

            public void setSmw(int smw) {
                this.smw = smw;
            }

            public void setWe(int we) {
                this.we = we;
            }
        }

        /**
         * The reported values. Reference-typed fields read null when absent, and the int and
         * boolean fields read 0 or false.
         */
        public static class ReportedBean {
            private String ConnectType;
            private String DeviceId;
            private String DeviceVersion;
            private String EnduserId;
            private String ProductId;
            private String ProductType;
            /**
             * ROsn, ROt and ROw are ints, while ROty next to them is a String. Code that handles
             * these four together cannot treat them as one type.
             */
            private int ROsn;
            private int ROt;
            private String ROty;
            private int ROw;
            /**
             * The only boxed numeric field in the file, so it can hold null and reaches past the
             * int range. For example, 3000000000 fits here but would not fit the int fields.
             */
            private Long Runtime;
            private String StatusType;
            private int TDS;
            private String WifiVersion;
            private int bp;
            private int cwn;
            /**
             * Defaults to 0, the same value read when the key is absent.
             */
            private int err;
            /**
             * Defaults to false when not reported.
             */
            private boolean fl;
            private String goodsid;//商户id
            private String leduv;
            private String modelid;
            /**
             * msg is an int here while its metadata entry is an object, as with the other keys.
             */
            private int msg;
            /**
             * ota is a String here, not a number.
             */
            private String ota;
            private int outlet;
            private int roTDS;
            private int setoutlet;
            private int settemp;
            /**
             * The only reported value without a metadata entry in ReportedBeanX. Its boolean
             * defaults to false.
             */
            private boolean sme;
            private int smt;
            private int smw;
            /**
             * st is a String, unlike most of the short-named values, which are ints.
             */
            private String st;
            private String swversion;
            private int temp;
            private int we;

            /**
             * Returns the primitive value, and never null.
             */
            public int getBp() {
                return bp;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public int getCwn() {
                return cwn;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public int getErr() {
                return err;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getLeduv() {
                return leduv;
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

            public String getProductId() {
                return ProductId;
            }

            public String getProductType() {
                return ProductType;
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

            public int getRoTDS() {
                return roTDS;
            }

            /**
             * Returns the Long as stored, so it may be null. Assigning it to a primitive, as in
             * long r = getRuntime(), unboxes it and throws a NullPointerException in that case.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public int getSetoutlet() {
                return setoutlet;
            }

            public int getSettemp() {
                return settemp;
            }

            public int getSmt() {
                return smt;
            }

            public int getSmw() {
                return smw;
            }

            public String getSt() {
                return st;
            }

            public String getStatusType() {
                return StatusType;
            }

            public String getSwversion() {
                return swversion;
            }

            public int getTDS() {
                return TDS;
            }

            public int getTemp() {
                return temp;
            }

            public int getWe() {
                return we;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Reads false both when fl was reported false and when it was not reported.
             */
            public boolean isFl() {
                return fl;
            }

            /**
             * Boolean getter for the one reported value with no metadata entry.
             */
            public boolean isSme() {
                return sme;
            }

            public void setBp(int bp) {
                this.bp = bp;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setCwn(int cwn) {
                this.cwn = cwn;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }

            public void setErr(int err) {
                this.err = err;
            }

            public void setFl(boolean fl) {
                this.fl = fl;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public void setLeduv(String leduv) {
                this.leduv = leduv;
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

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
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

            public void setRoTDS(int roTDS) {
                this.roTDS = roTDS;
            }

            /**
             * Accepts null as well as any long value. A primitive long passed in is boxed
             * automatically.
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public void setSetoutlet(int setoutlet) {
                this.setoutlet = setoutlet;
            }

            public void setSettemp(int settemp) {
                this.settemp = settemp;
            }

            /**
             * Stores the flag as given. No metadata timestamp is updated alongside it.
             */
            public void setSme(boolean sme) {
                this.sme = sme;
            }

            public void setSmt(int smt) {
                this.smt = smt;
            }

            public void setSmw(int smw) {
                this.smw = smw;
            }

            public void setSt(String st) {
                this.st = st;
            }

            public void setStatusType(String StatusType) {
                this.StatusType = StatusType;
            }

            public void setSwversion(String swversion) {
                this.swversion = swversion;
            }

            public void setTDS(int TDS) {
                this.TDS = TDS;
            }

            public void setTemp(int temp) {
                this.temp = temp;
            }

            public void setWe(int we) {
                this.we = we;
            }

            /**
             * Stores the string as given. The matching metadata entry, WifiVersionBean, is not
             * touched by this setter, so the two can disagree.
             */
            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }
        }
    }
}
