/*
 * Holds a nested data tree made only of private fields with getters and setters: a root timestamp
 * and version, a state section and a metadata section. The state section stores key values in
 * three groups: reported (34 keys), desired (9 keys) and delta (4 keys, all also in desired). The
 * metadata section repeats the reported and desired key names, but each key maps to a small object
 * holding only an int timestamp; sme is the only state key with no metadata entry. No method
 * computes, checks or copies anything, so each setter stores exactly what it is given and every
 * unset field keeps its Java default. No call order is required; readers walk getState() or
 * getMetadata() down to a leaf, null-checking each link on the way.
 */
package com.belderix.mx_device_panel_king.bean;

/**
 * Root of the tree; metadata and state start null, so getMetadata().getReported() throws
 * NullPointerException on a fresh instance until setMetadata has stored a non-null MetadataBean.
 */
public class KingSmartModeMqttBean {
    private MetadataBean metadata;
    private StateBean state;
    /**
     * Signed 32-bit int, so the largest value it can hold is 2147483647; the one numeric value in
     * the whole tree held as a 64-bit type is Runtime in StateBean.ReportedBean, a Long.
     */
    private int timestamp;
    /**
     * A primitive, so a never-set version reads as 0 and cannot be told apart from an explicit 0.
     */
    private int version;

    /**
     * Returns the stored reference itself, so changes made through the returned MetadataBean show
     * up in this root object as well.
     */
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

    /**
     * Stores the reference as given with no null check; passing null detaches the whole metadata
     * section.
     */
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
     * Per-key timestamps for the desired and reported groups only; there is no delta group here,
     * unlike StateBean, so the four delta keys get no timestamp objects of their own in this tree.
     */
    public static class MetadataBean {

        /**
         * Starts null; DesiredBeanX lists the same 9 key names as StateBean.DesiredBean.
         */
        private DesiredBeanX desired;
        /**
         * Starts null; ReportedBeanX lists 33 key names, every key of StateBean.ReportedBean
         * except sme.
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
         * Each key is held in its own one-field class, so a missing key leaves its field null
         * rather than holding a zero timestamp. Example:
         * getMetadata().getReported().getTemp().getTimestamp() throws NullPointerException if any
         * of the three links before getTimestamp() is null, so each must be checked.
         */
        public static class ReportedBeanX {

            private ErrBean err;
            /**
             * TDS and roTDS, declared further down, are separate keys with separate classes; Java
             * names are case-sensitive, so the two are never merged.
             */
            private TDSBean TDS;
            private ROtBean ROt;
            private TempBean temp;
            private SmtBeanX smt;
            private FlBeanX fl;
            private BpBean bp;
            private WeBeanX we;
            private OutletBean outlet;
            private CwnBean cwn;
            private LeduvBean leduv;
            private SmwBeanX smw;
            private SettempBeanX settemp;
            /**
             * Within ReportedBeanX the simple name Runtime in an expression resolves to this
             * field, not to java.lang.Runtime, because a variable obscures a type of the same
             * name; code here that needs the JDK class must write java.lang.Runtime in full.
             */
            private RuntimeBean Runtime;
            /**
             * JavaBeans introspection lowers the first letter of a getter-derived name unless the
             * first two letters are both upper case, so getEnduserId yields the property enduserId
             * while the field is EnduserId. Tools that read fields and tools that read getters
             * therefore see different names for this key. The same split applies to Runtime,
             * ProductId, ConnectType, WifiVersion, ProductType, DeviceId, StatusType and
             * DeviceVersion.
             */
            private EnduserIdBeanX EnduserId;
            private StBean st;
            /**
             * getROsn keeps the name ROsn under JavaBeans introspection because its first two
             * letters are upper case, so field and property names agree here, as they do for ROty,
             * ROw, ROt and TDS.
             */
            private ROsnBean ROsn;
            private ProductIdBean ProductId;
            private ConnectTypeBean ConnectType;
            private WifiVersionBean WifiVersion;
            private RoTDSBean roTDS;
            private MsgBean msg;
            private ProductTypeBean ProductType;
            private GoodsidBean goodsid;
            private SetoutletBeanX setoutlet;
            private ROtyBean ROty;
            private DeviceIdBeanX DeviceId;
            private ROwBean ROw;
            private OtaBean ota;
            private SwversionBean swversion;
            private StatusTypeBean StatusType;
            private ModelidBean modelid;
            private DeviceVersionBean DeviceVersion;

            /**
             * Like every getter in this class, returns the stored key object or null; none of them
             * creates an object for a missing key.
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
             * Like every setter in this class, stores the reference with no null check, so passing
             * null clears the key's timestamp object.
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
             * A distinct type from DesiredBeanX.EnduserIdBean even though both hold one int, so an
             * instance of one cannot be passed to the other's setter. The key's value sits in
             * StateBean.ReportedBean as a String.
             */
            public static class EnduserIdBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds only a timestamp; the ProductType value itself is a String in
             * StateBean.ReportedBean.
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
             * Holds only a timestamp; the StatusType value is a String in StateBean.ReportedBean.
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
             * Differs from DesiredBeanX.DeviceIdBean only by type; the DeviceId value is a String
             * in both StateBean.ReportedBean and StateBean.DesiredBean.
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
             * Holds only an int timestamp for the key whose value, in StateBean.ReportedBean, is
             * the tree's only Long.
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
             * Holds only a timestamp; the ota value is a String in StateBean.ReportedBean.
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
             * Holds only a timestamp; the msg value is an int in StateBean.ReportedBean.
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
             * Holds only a timestamp; the ROsn value is an int in StateBean.ReportedBean.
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
             * Holds only a timestamp; the ROty value is a String in StateBean.ReportedBean, unlike
             * ROt and ROw, which are ints.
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
             * Holds only a timestamp; the leduv value is a String in StateBean.ReportedBean.
             */
            public static class LeduvBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds only a timestamp; the cwn value is an int in StateBean.ReportedBean.
             */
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
             * Separate type from DesiredBeanX.SmwBean, so the reported and desired timestamps for
             * smw are kept in different objects even though smw is an int in both state groups.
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

            /**
             * Separate type from DesiredBeanX.SmtBean; smt is an int in both
             * StateBean.ReportedBean and StateBean.DesiredBean.
             */
            public static class SmtBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Separate type from DesiredBeanX.WeBean; we is an int in all three state groups,
             * including DeltaBean.
             */
            public static class WeBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds only a timestamp; the ROw value is an int in StateBean.ReportedBean.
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
             * Holds only a timestamp; the ROt value is an int in StateBean.ReportedBean.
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
             * Belongs to key roTDS, not TDS; each has its own int value in StateBean.ReportedBean.
             */
            public static class RoTDSBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Belongs to key TDS; its value is the int TDS in StateBean.ReportedBean, separate
             * from roTDS.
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
             * Holds only a timestamp; the err value is an int in StateBean.ReportedBean.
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
             * Holds only a timestamp for outlet, a key separate from setoutlet; both values are
             * ints in StateBean.ReportedBean.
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
             * Separate type from DesiredBeanX.SetoutletBean; setoutlet is an int in both the
             * reported and desired state groups.
             */
            public static class SetoutletBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Separate type from DesiredBeanX.SettempBean; settemp is an int in both the reported
             * and desired state groups, and temp is a different key.
             */
            public static class SettempBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds only a timestamp for temp, which has no desired counterpart; only settemp
             * appears in both groups.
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

            /**
             * Holds only a timestamp; the bp value is an int in StateBean.ReportedBean.
             */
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
             * Holds only a timestamp, while the fl value it belongs to is a String in
             * StateBean.ReportedBean but a boolean in DesiredBean and DeltaBean.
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

            /**
             * Holds only a timestamp; the st value is a String in StateBean.ReportedBean.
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
             * Holds only a timestamp; the swversion value is a String in StateBean.ReportedBean.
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
             * Holds only a timestamp; the goodsid value is a String in StateBean.ReportedBean.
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
             * Holds only a timestamp; the modelid value is a String in StateBean.ReportedBean.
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
             * Holds only a timestamp; the ConnectType value is a String in StateBean.ReportedBean.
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
             * Holds only a timestamp; the ProductId value is a String in StateBean.ReportedBean.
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
             * Holds only a timestamp; the DeviceVersion value is a String in
             * StateBean.ReportedBean.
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
             * Holds only a timestamp; the WifiVersion value is a String in StateBean.ReportedBean.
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
         * Per-key timestamps for the 9 desired keys; eight of them also have an X-suffixed class
         * in ReportedBeanX, and CommandType is the only one without a reported counterpart.
         */
        public static class DesiredBeanX {

            private SmtBean smt;
            private FlBean fl;
            private WeBean we;
            /**
             * CommandType appears only in desired-side groups: here, StateBean.DesiredBean and
             * StateBean.DeltaBean, where its value is a String.
             */
            private CommandTypeBean CommandType;
            private EnduserIdBean EnduserId;
            private SetoutletBean setoutlet;
            private DeviceIdBean DeviceId;
            private SettempBean settemp;
            private SmwBean smw;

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
             * Holds one int timestamp and nothing else, like the other eight key classes in
             * DesiredBeanX; each is a separate type, so no generic code can treat them as one
             * without reflection.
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

            public static class FlBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SettempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SetoutletBean {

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

            public static class SmwBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Timestamp object for the one desired key with no reported counterpart in either
             * section.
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

            public static class WeBean {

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
        }
    }

    /**
     * Holds the key values themselves in three groups. Key types differ between groups: fl is a
     * String in reported but a boolean in desired and delta, so a value cannot be assigned
     * directly from one group to another for that key.
     */
    public static class StateBean {

        /**
         * Starts null; DeltaBean's 4 keys all appear in DesiredBean with the same Java types.
         */
        private DeltaBean delta;
        private DesiredBean desired;
        /**
         * Starts null; ReportedBean has the widest key set of any group.
         */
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
         * Primitive fields read as 0 or false when a key was never set, so an absent key and a
         * value of 0 look the same; only the String fields and the Long Runtime can show absence
         * as null.
         */
        public static class ReportedBean {

            private int err;
            private int bp;
            private String ROty;
            private String ota;
            /**
             * The only key in this group with no entry in MetadataBean.ReportedBeanX, and the only
             * boolean here.
             */
            private boolean sme;
            private int smt;
            /**
             * A String here, though desired and delta store fl as a boolean; code moving fl
             * between groups has to convert explicitly.
             */
            private String fl;
            private int msg;
            private int temp;
            private int we;
            private int cwn;
            private String DeviceVersion;
            private String goodsid;
            private String EnduserId;
            private int TDS;
            private int ROsn;
            private int ROw;
            /**
             * Boxed Long, so it can be null; unboxing into a primitive, as in long r =
             * getRuntime(), throws NullPointerException when it was never set. The field also
             * obscures java.lang.Runtime within ReportedBean.
             */
            private Long Runtime;
            private int settemp;
            private String leduv;
            private String swversion;
            private int outlet;
            private String modelid;
            private String WifiVersion;
            private String ConnectType;
            private int setoutlet;
            private String StatusType;
            private String DeviceId;
            private int ROt;
            private String st;
            private int smw;
            /**
             * Separate from TDS; both are ints and default to 0 independently.
             */
            private int roTDS;
            private String ProductId;
            private String ProductType;

            public int getErr() {
                return err;
            }

            public int getBp() {
                return bp;
            }

            public String getROty() {
                return ROty;
            }

            public String getOta() {
                return ota;
            }

            /**
             * The is prefix on a boolean getter makes JavaBeans introspection report the property
             * as sme.
             */
            public boolean isSme() {
                return sme;
            }

            public int getSmt() {
                return smt;
            }

            public String getFl() {
                return fl;
            }

            public int getMsg() {
                return msg;
            }

            public int getTemp() {
                return temp;
            }

            public int getWe() {
                return we;
            }

            public int getCwn() {
                return cwn;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public int getTDS() {
                return TDS;
            }

            public int getROsn() {
                return ROsn;
            }

            public int getROw() {
                return ROw;
            }

            /**
             * Returns the boxed value as stored, null included; callers choose how to treat a
             * missing value.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public int getSettemp() {
                return settemp;
            }

            public String getLeduv() {
                return leduv;
            }

            public String getSwversion() {
                return swversion;
            }

            public int getOutlet() {
                return outlet;
            }

            public String getModelid() {
                return modelid;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public int getSetoutlet() {
                return setoutlet;
            }

            public String getStatusType() {
                return StatusType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public int getROt() {
                return ROt;
            }

            public String getSt() {
                return st;
            }

            public int getSmw() {
                return smw;
            }

            public int getRoTDS() {
                return roTDS;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getProductType() {
                return ProductType;
            }

            public void setErr(int err) {
                this.err = err;
            }

            public void setBp(int bp) {
                this.bp = bp;
            }

            public void setROty(String ROty) {
                this.ROty = ROty;
            }

            public void setOta(String ota) {
                this.ota = ota;
            }

            public void setSme(boolean sme) {
                this.sme = sme;
            }

            public void setSmt(int smt) {
                this.smt = smt;
            }

            public void setFl(String fl) {
                this.fl = fl;
            }

            public void setMsg(int msg) {
                this.msg = msg;
            }

            public void setTemp(int temp) {
                this.temp = temp;
            }

            public void setWe(int we) {
                this.we = we;
            }

            public void setCwn(int cwn) {
                this.cwn = cwn;
            }

            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }

            public void setTDS(int TDS) {
                this.TDS = TDS;
            }

            public void setROsn(int ROsn) {
                this.ROsn = ROsn;
            }

            public void setROw(int ROw) {
                this.ROw = ROw;
            }

            /**
             * Accepts null, which marks Runtime as unset, the one numeric key in this group that
             * can express that.
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public void setSettemp(int settemp) {
                this.settemp = settemp;
            }

            public void setLeduv(String leduv) {
                this.leduv = leduv;
            }

            public void setSwversion(String swversion) {
                this.swversion = swversion;
            }

            public void setOutlet(int outlet) {
                this.outlet = outlet;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setSetoutlet(int setoutlet) {
                this.setoutlet = setoutlet;
            }

            public void setStatusType(String StatusType) {
                this.StatusType = StatusType;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setROt(int ROt) {
                this.ROt = ROt;
            }

            public void setSt(String st) {
                this.st = st;
            }

            public void setSmw(int smw) {
                this.smw = smw;
            }

            public void setRoTDS(int roTDS) {
                this.roTDS = roTDS;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }
        }

        /**
         * Holds 4 keys, all also in DesiredBean; nothing here derives them from desired and
         * reported, so their values are only what was passed to these setters.
         */
        public static class DeltaBean {

            private String CommandType;
            /**
             * A primitive boolean, so a never-set fl reads as false, exactly like an explicit
             * false.
             */
            private boolean fl;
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
             * is-style getter, so introspection names the property fl, matching the field name.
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
         * Same 9 key names as MetadataBean.DesiredBeanX; every key except CommandType also exists
         * in ReportedBean, though fl differs in type.
         */
        public static class DesiredBean {

            private int smt;
            /**
             * Boolean here, matching DeltaBean but not ReportedBean, where fl is a String.
             */
            private boolean fl;
            private int we;
            /**
             * A String, same as in DeltaBean; it has no counterpart in ReportedBean.
             */
            private String CommandType;
            private String EnduserId;
            /**
             * An int in both desired and reported groups, so the two values can be compared
             * directly, but an unset field reads as 0 in either group.
             */
            private int setoutlet;
            private String DeviceId;
            private int settemp;
            private int smw;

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

            public boolean isFl() {
                return fl;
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

            /**
             * Stores a primitive, so there is no way to clear fl back to unset; it can only be set
             * to true or false.
             */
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
    }
}
