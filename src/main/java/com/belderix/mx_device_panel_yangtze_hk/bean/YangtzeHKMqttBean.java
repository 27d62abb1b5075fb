/*
 * Holds one device shadow message as a tree of plain mutable objects with no logic of their own.
 * The top level has state, version, timestamp and metadata. The state splits into reported,
 * desired and delta value sets. The metadata mirrors reported and desired with one small holder
 * per key, each carrying only an int timestamp. Every class is private fields plus getters and
 * setters, and each setter stores the passed reference as is. Callers must walk the tree one level
 * at a time and null-check each object, since an object that was never set stays null while unset
 * int and boolean fields read 0 and false.
 */
package com.belderix.mx_device_panel_yangtze_hk.bean;

/**
 * Device shadow payload received over MQTT: current state (reported, desired, delta)
 * and per-field update timestamps (metadata).
 */
public class YangtzeHKMqttBean {

    /**
     * Stays null until setState is called, so a chain such as getState().getReported().getTemp()
     * throws NullPointerException on an instance that never got a state. Check each level before
     * reading a value.
     */
    private StateBean state;
    /**
     * Primitive, so an instance whose version was never set reads 0, which cannot be told apart
     * from a stored 0. Nothing in the class compares or increments it.
     */
    private int version;
    /**
     * An int holds at most 2,147,483,647, so no larger number fits here. Like every per-key
     * timestamp under metadata it is a plain int, and no code here relates this value to those.
     */
    private int timestamp;
    /**
     * Kept apart from state, so a key's value and its time sit in parallel trees. For example, the
     * reported temp value is state.reported.temp, while its time is
     * metadata.reported.temp.timestamp. Reading both takes two separate, separately null-checked
     * paths.
     */
    private MetadataBean metadata;

    public StateBean getState() {
        return state;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns 0 when setTimestamp was never called.
     */
    public int getTimestamp() {
        return timestamp;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    /**
     * Stores the reference without copying it. Later changes made through the same StateBean
     * object show up through getState as well.
     */
    public void setState(StateBean state) {
        this.state = state;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    /**
     * Groups the three value sets of one message. The same key can carry a different Java type in
     * different sets: fl is a String in ReportedBean but a boolean in DesiredBean and DeltaBean.
     * Code that moves a value between sets must convert it rather than copy it.
     */
    public static class StateBean {

        /**
         * The three references are independent. Any one may be null while the others are set; for
         * example, an instance on which only setDesired was called has null reported and delta.
         */
        private ReportedBean reported;
        private DesiredBean desired;
        private DeltaBean delta;

        public ReportedBean getReported() {
            return reported;
        }

        public DesiredBean getDesired() {
            return desired;
        }

        public DeltaBean getDelta() {
            return delta;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        public void setDesired(DesiredBean desired) {
            this.desired = desired;
        }

        public void setDelta(DeltaBean delta) {
            this.delta = delta;
        }

        /**
         * The widest value set, with 34 fields mixing String, int, one boolean and one boxed Long.
         * The class has no annotations, so the field names and accessor names are the only key
         * names it exposes. Their mixed capitalization therefore carries meaning and should not be
         * tidied.
         */
        public static class ReportedBean {

            /**
             * Under the JavaBeans naming rule the accessor pair getDeviceVersion/setDeviceVersion
             * names the property deviceVersion, with a lowercase d, while the field itself is
             * DeviceVersion. Code that reads fields by name and code that goes through accessors
             * see different spellings of this key.
             */
            private String DeviceVersion;
            private String EnduserId;
            private String WifiVersion;
            private String ProductId;
            private String ProductType;
            /**
             * Here the JavaBeans rule keeps the spelling. Because getROsn yields a name whose
             * first two letters are capitals, the property stays ROsn and matches the field,
             * unlike DeviceVersion becoming deviceVersion.
             */
            private int ROsn;
            private String StatusType;
            private String ConnectType;
            private String DeviceId;
            private String leduv;
            /**
             * An unset temp reads 0. Since 0 is an ordinary int value, this field alone cannot
             * show whether a temperature was present.
             */
            private int temp;
            private int we;
            private String swversion;
            /**
             * getTDS yields the property TDS unchanged, since its first two letters are capitals,
             * so the field and property names agree.
             */
            private int TDS;
            private int bp;
            /**
             * getRoTDS decapitalizes to roTDS, which matches this field; the capital T in the
             * middle is kept.
             */
            private int roTDS;
            private String ota;
            private int msg;
            private int cwn;
            private String goodsid;
            private int smw;
            private int smt;
            private String st;
            private int err;
            private int ROt;
            /**
             * A String here, while the fl key of DesiredBean and DeltaBean is a boolean. A
             * reported fl cannot be passed to their setFl without converting it.
             */
            private String fl;
            private String modelid;
            private String ROty;
            /**
             * The only boolean among the reported values, so its getter is isSme rather than
             * getSme, and an unset value reads false. It is also the only reported field with no
             * timestamp holder in MetadataBean.ReportedBeanX.
             */
            private boolean sme;
            /**
             * setoutlet and settemp also appear in DesiredBean with the same int type, and both
             * have holders in both metadata branches.
             */
            private int setoutlet;
            private int settemp;
            /**
             * The only boxed number in the class, so unlike the int fields it is null when never
             * set. Assigning getRuntime() to a long then throws NullPointerException. It can hold
             * values beyond int range, although its metadata holder, RuntimeBean, times it with an
             * int.
             */
            private Long Runtime;
            private int ROw;
            private int outlet;

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            /**
             * The parameter shares the field's name, so this. is required. Without it, the
             * statement would assign the parameter to itself and leave the field unchanged. Every
             * other setter in this class that reuses the field name relies on the same rule.
             */
            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getProductType() {
                return ProductType;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }

            public int getROsn() {
                return ROsn;
            }

            public void setROsn(int ROsn) {
                this.ROsn = ROsn;
            }

            public String getStatusType() {
                return StatusType;
            }

            public void setStatusType(String StatusType) {
                this.StatusType = StatusType;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public String getLeduv() {
                return leduv;
            }

            public void setLeduv(String leduv) {
                this.leduv = leduv;
            }

            public int getTemp() {
                return temp;
            }

            public void setTemp(int temp) {
                this.temp = temp;
            }

            public int getWe() {
                return we;
            }

            public void setWe(int we) {
                this.we = we;
            }

            public String getSwversion() {
                return swversion;
            }

            public void setSwversion(String swversion) {
                this.swversion = swversion;
            }

            public int getTDS() {
                return TDS;
            }

            public void setTDS(int TDS) {
                this.TDS = TDS;
            }

            public int getBp() {
                return bp;
            }

            public void setBp(int bp) {
                this.bp = bp;
            }

            public int getRoTDS() {
                return roTDS;
            }

            public void setRoTDS(int roTDS) {
                this.roTDS = roTDS;
            }

            public String getOta() {
                return ota;
            }

            public void setOta(String ota) {
                this.ota = ota;
            }

            public int getMsg() {
                return msg;
            }

            public void setMsg(int msg) {
                this.msg = msg;
            }

            public int getCwn() {
                return cwn;
            }

            public void setCwn(int cwn) {
                this.cwn = cwn;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public int getSmw() {
                return smw;
            }

            public void setSmw(int smw) {
                this.smw = smw;
            }

            public int getSmt() {
                return smt;
            }

            public void setSmt(int smt) {
                this.smt = smt;
            }

            public String getSt() {
                return st;
            }

            public void setSt(String st) {
                this.st = st;
            }

            public int getErr() {
                return err;
            }

            public void setErr(int err) {
                this.err = err;
            }

            public int getROt() {
                return ROt;
            }

            public void setROt(int ROt) {
                this.ROt = ROt;
            }

            public String getFl() {
                return fl;
            }

            public void setFl(String fl) {
                this.fl = fl;
            }

            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public String getROty() {
                return ROty;
            }

            public void setROty(String ROty) {
                this.ROty = ROty;
            }

            /**
             * Follows the boolean getter convention, so a bean-property reader sees a property
             * named sme with an is-prefixed getter.
             */
            public boolean isSme() {
                return sme;
            }

            public void setSme(boolean sme) {
                this.sme = sme;
            }

            public int getSetoutlet() {
                return setoutlet;
            }

            public void setSetoutlet(int setoutlet) {
                this.setoutlet = setoutlet;
            }

            public int getSettemp() {
                return settemp;
            }

            public void setSettemp(int settemp) {
                this.settemp = settemp;
            }

            /**
             * May return null, unlike the neighbouring int getters, which return 0 when unset.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public int getROw() {
                return ROw;
            }

            public void setROw(int ROw) {
                this.ROw = ROw;
            }

            public int getOutlet() {
                return outlet;
            }

            public void setOutlet(int outlet) {
                this.outlet = outlet;
            }
        }

        /**
         * Nine keys, eight of which also appear in ReportedBean with the same name. CommandType is
         * the exception and has no reported counterpart. Its int fields read 0 and fl reads false
         * when unset, so a desired value of 0 or false looks the same as one that was never set.
         */
        public static class DesiredBean {

            /**
             * Appears only here and in DeltaBean. It is the only key of this class with no field
             * in ReportedBean.
             */
            private String CommandType;
            private int setoutlet;
            private int we;
            private int smw;
            private int smt;
            /**
             * Boolean here but a String in ReportedBean. For example, setting desired fl to true
             * gives no String to place in the reported field without a conversion chosen by the
             * caller.
             */
            private boolean fl;
            private int settemp;
            /**
             * Both DeviceId and EnduserId are Strings, as in ReportedBean, so these two keys can
             * be copied between the sets without conversion.
             */
            private String DeviceId;
            private String EnduserId;

            public String getCommandType() {
                return CommandType;
            }

            public void setCommandType(String CommandType) {
                this.CommandType = CommandType;
            }

            public int getSetoutlet() {
                return setoutlet;
            }

            public void setSetoutlet(int setoutlet) {
                this.setoutlet = setoutlet;
            }

            public int getWe() {
                return we;
            }

            public void setWe(int we) {
                this.we = we;
            }

            public int getSmw() {
                return smw;
            }

            public void setSmw(int smw) {
                this.smw = smw;
            }

            public int getSmt() {
                return smt;
            }

            public void setSmt(int smt) {
                this.smt = smt;
            }

            public boolean isFl() {
                return fl;
            }

            public void setFl(boolean fl) {
                this.fl = fl;
            }

            public int getSettemp() {
                return settemp;
            }

            public void setSettemp(int settemp) {
                this.settemp = settemp;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }
        }

        /**
         * Four keys (int we, String CommandType, int smw and boolean fl), each also in DesiredBean
         * with the same type, so delta values copy into a DesiredBean directly. Values for the
         * other desired keys have no slot here. MetadataBean has no delta branch, so nothing in
         * the tree times these values.
         */
        public static class DeltaBean {

            private int we;
            private String CommandType;
            private int smw;
            private boolean fl;

            public int getWe() {
                return we;
            }

            public void setWe(int we) {
                this.we = we;
            }

            public int getSmw() {
                return smw;
            }

            public void setSmw(int smw) {
                this.smw = smw;
            }

            public String getCommandType() {
                return CommandType;
            }

            /**
             * Unlike the other setters, the parameter is lowercase commandType, so the bare
             * CommandType refers to the field and no this. is needed. If the parameter were
             * renamed to CommandType without adding this., the line would become a self-assignment
             * and the field would stay unchanged.
             */
            public void setCommandType(String commandType) {
                CommandType = commandType;
            }

            public boolean isFl() {
                return fl;
            }

            public void setFl(boolean fl) {
                this.fl = fl;
            }
        }
    }

    /**
     * Mirrors only reported and desired; there is no delta branch. Each leaf is a holder object
     * rather than a number, so reading one time takes metadata, then branch, then key holder, then
     * getTimestamp, with a null check at each object step.
     */
    public static class MetadataBean {

        /**
         * Null until setReported is called. It is independent of state.reported, so one branch can
         * be filled while the other is not.
         */
        private ReportedBeanX reported;
        private DesiredBeanX desired;

        public ReportedBeanX getReported() {
            return reported;
        }

        public DesiredBeanX getDesired() {
            return desired;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        public void setDesired(DesiredBeanX desired) {
            this.desired = desired;
        }

        /**
         * 33 holders, one for each ReportedBean field except sme. The field order differs slightly
         * from ReportedBean (ROty follows Runtime here but precedes sme there), which changes
         * nothing in Java behaviour.
         */
        public static class ReportedBeanX {

            /**
             * The type is a holder class, not the value type of the matching reported field.
             * DeviceVersion here is a DeviceVersionBean holding an int timestamp, while
             * ReportedBean.DeviceVersion is a String.
             */
            private DeviceVersionBean DeviceVersion;
            private EnduserIdBeanX EnduserId;
            private WifiVersionBean WifiVersion;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private ROsnBean ROsn;
            private StatusTypeBean StatusType;
            private ConnectTypeBean ConnectType;
            private DeviceIdBeanX DeviceId;
            private LeduvBean leduv;
            private TempBean temp;
            private WeBeanX we;
            private SwversionBean swversion;
            private TDSBean TDS;
            private BpBean bp;
            private RoTDSBean roTDS;
            private OtaBean ota;
            private MsgBean msg;
            private CwnBean cwn;
            private GoodsidBean goodsid;
            private SmwBeanX smw;
            private SmtBeanX smt;
            private StBean st;
            private ErrBean err;
            private ROtBean ROt;
            private FlBeanX fl;
            private ModelidBean modelid;
            private SetoutletBeanX setoutlet;
            private SettempBeanX settemp;
            /**
             * Named Runtime with a capital R, as in ReportedBean. Its accessors
             * getRuntime/setRuntime yield the property runtime.
             */
            private RuntimeBean Runtime;
            private ROtyBean ROty;
            private ROwBean ROw;
            private OutletBean outlet;

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public void setDeviceVersion(DeviceVersionBean DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public EnduserIdBeanX getEnduserId() {
                return EnduserId;
            }

            public void setEnduserId(EnduserIdBeanX EnduserId) {
                this.EnduserId = EnduserId;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
            }

            public ROsnBean getROsn() {
                return ROsn;
            }

            public void setROsn(ROsnBean ROsn) {
                this.ROsn = ROsn;
            }

            public StatusTypeBean getStatusType() {
                return StatusType;
            }

            public void setStatusType(StatusTypeBean StatusType) {
                this.StatusType = StatusType;
            }

            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            public DeviceIdBeanX getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(DeviceIdBeanX DeviceId) {
                this.DeviceId = DeviceId;
            }

            public LeduvBean getLeduv() {
                return leduv;
            }

            public void setLeduv(LeduvBean leduv) {
                this.leduv = leduv;
            }

            public TempBean getTemp() {
                return temp;
            }

            public void setTemp(TempBean temp) {
                this.temp = temp;
            }

            public WeBeanX getWe() {
                return we;
            }

            public void setWe(WeBeanX we) {
                this.we = we;
            }

            public SwversionBean getSwversion() {
                return swversion;
            }

            public void setSwversion(SwversionBean swversion) {
                this.swversion = swversion;
            }

            public TDSBean getTDS() {
                return TDS;
            }

            public void setTDS(TDSBean TDS) {
                this.TDS = TDS;
            }

            public BpBean getBp() {
                return bp;
            }

            public void setBp(BpBean bp) {
                this.bp = bp;
            }

            public RoTDSBean getRoTDS() {
                return roTDS;
            }

            public void setRoTDS(RoTDSBean roTDS) {
                this.roTDS = roTDS;
            }

            public OtaBean getOta() {
                return ota;
            }

            public void setOta(OtaBean ota) {
                this.ota = ota;
            }

            public MsgBean getMsg() {
                return msg;
            }

            public void setMsg(MsgBean msg) {
                this.msg = msg;
            }

            public CwnBean getCwn() {
                return cwn;
            }

            public void setCwn(CwnBean cwn) {
                this.cwn = cwn;
            }

            public GoodsidBean getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(GoodsidBean goodsid) {
                this.goodsid = goodsid;
            }

            public SmwBeanX getSmw() {
                return smw;
            }

            public void setSmw(SmwBeanX smw) {
                this.smw = smw;
            }

            public SmtBeanX getSmt() {
                return smt;
            }

            public void setSmt(SmtBeanX smt) {
                this.smt = smt;
            }

            public StBean getSt() {
                return st;
            }

            public void setSt(StBean st) {
                this.st = st;
            }

            public ErrBean getErr() {
                return err;
            }

            public void setErr(ErrBean err) {
                this.err = err;
            }

            public ROtBean getROt() {
                return ROt;
            }

            public void setROt(ROtBean ROt) {
                this.ROt = ROt;
            }

            public FlBeanX getFl() {
                return fl;
            }

            public void setFl(FlBeanX fl) {
                this.fl = fl;
            }

            public ModelidBean getModelid() {
                return modelid;
            }

            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            public SetoutletBeanX getSetoutlet() {
                return setoutlet;
            }

            public void setSetoutlet(SetoutletBeanX setoutlet) {
                this.setoutlet = setoutlet;
            }

            public SettempBeanX getSettemp() {
                return settemp;
            }

            public void setSettemp(SettempBeanX settemp) {
                this.settemp = settemp;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            public ROtyBean getROty() {
                return ROty;
            }

            public void setROty(ROtyBean ROty) {
                this.ROty = ROty;
            }

            public ROwBean getROw() {
                return ROw;
            }

            public void setROw(ROwBean ROw) {
                this.ROw = ROw;
            }

            public OutletBean getOutlet() {
                return outlet;
            }

            public void setOutlet(OutletBean outlet) {
                this.outlet = outlet;
            }

            /**
             * Times the String DeviceVersion value. Every holder below has this same shape, one
             * int timestamp and its accessors, yet each is a distinct type, so one cannot be
             * assigned where another is declared even though the contents match.
             */
            public static class DeviceVersionBean {

                private int timestamp;

                /**
                 * Returns 0 if setTimestamp was never called, which cannot be told apart from a
                 * stored 0.
                 */
                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the reported EnduserId. The desired EnduserId is timed by a separate type,
             * EnduserIdBean, under DesiredBeanX; moving a time between the two means copying the
             * int into a new object.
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
             * Times the String WifiVersion value.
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
             * Times the String ProductId value.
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
             * Times the String ProductType value.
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
             * Times the int ROsn value; the holder name keeps the same capitals as the field it
             * pairs with.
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
             * Times the String StatusType value.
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
             * Times the String ConnectType value.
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
             * Times the reported DeviceId. Its desired counterpart is the separate type
             * DeviceIdBean, which has the same shape but a different class.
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
             * Times leduv, which is a String in ReportedBean even though many neighbouring keys
             * are ints.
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
             * Times the int temp value. An unset value and an unset time here both read 0.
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
             * Times the reported we. The desired we is timed by WeBean; both values are ints, yet
             * the two holders are not interchangeable types.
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
             * Times the String swversion value.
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
             * Times the int TDS value; roTDS is timed separately by RoTDSBean.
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
             * Times the int bp value.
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
             * Times the int roTDS value.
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
             * Times ota, which is a String in ReportedBean.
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
             * Times the int msg value.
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
             * Times the int cwn value.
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
             * Times the String goodsid value.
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
             * Times the reported smw. The desired smw is timed by SmwBean, and the delta smw has
             * no holder at all.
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
             * Times the reported smt. The desired smt is timed by SmtBean; smt has no field in
             * DeltaBean.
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
             * Times st, a String in ReportedBean.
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
             * Times the int err value.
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
             * Times the int ROt value; ROty and ROw each have their own holder.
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
             * Times the reported fl, which is a String. The desired fl, a boolean, is timed by
             * FlBean. The two holders have the same shape even though the values they time differ
             * in type.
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
             * Times the String modelid value.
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
             * Times the reported setoutlet. The desired setoutlet is timed by SetoutletBean, and
             * the plain outlet value is timed by OutletBean.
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
             * Times the reported settemp. Its desired counterpart is SettempBean; the reading temp
             * is timed by TempBean.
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
             * Times the boxed Long Runtime with a plain int. The holder therefore reads 0 when
             * unset, even while the value it times is null.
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
             * Times the String ROty value.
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
             * Times the int ROw value.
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
             * Times the int outlet value.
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
        }

        /**
         * Nine holders, one for each DesiredBean field, in the same order. Unlike the reported
         * branch, every desired key has a timestamp here.
         */
        public static class DesiredBeanX {

            /**
             * CommandType has a holder only in this branch, since ReportedBean carries no
             * CommandType value.
             */
            private CommandTypeBean CommandType;
            private SetoutletBean setoutlet;
            private WeBean we;
            private SmwBean smw;
            private SmtBean smt;
            private FlBean fl;
            private SettempBean settemp;
            private DeviceIdBean DeviceId;
            private EnduserIdBean EnduserId;

            public CommandTypeBean getCommandType() {
                return CommandType;
            }

            public void setCommandType(CommandTypeBean CommandType) {
                this.CommandType = CommandType;
            }

            public SetoutletBean getSetoutlet() {
                return setoutlet;
            }

            public void setSetoutlet(SetoutletBean setoutlet) {
                this.setoutlet = setoutlet;
            }

            public WeBean getWe() {
                return we;
            }

            public void setWe(WeBean we) {
                this.we = we;
            }

            public SmwBean getSmw() {
                return smw;
            }

            public void setSmw(SmwBean smw) {
                this.smw = smw;
            }

            public SmtBean getSmt() {
                return smt;
            }

            public void setSmt(SmtBean smt) {
                this.smt = smt;
            }

            public FlBean getFl() {
                return fl;
            }

            public void setFl(FlBean fl) {
                this.fl = fl;
            }

            public SettempBean getSettemp() {
                return settemp;
            }

            public void setSettemp(SettempBean settemp) {
                this.settemp = settemp;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
            }

            public EnduserIdBean getEnduserId() {
                return EnduserId;
            }

            public void setEnduserId(EnduserIdBean EnduserId) {
                this.EnduserId = EnduserId;
            }

            /**
             * Times the desired CommandType. It is the only timed key with no counterpart in
             * ReportedBeanX.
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
             * Times the desired setoutlet. It is a different type from SetoutletBeanX under the
             * reported branch, though both hold only an int timestamp.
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
             * Times the desired we, which is also present in DeltaBean; the delta copy has no
             * holder.
             */
            public static class WeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Times the desired smw. As with we, the matching delta value has no timestamp
             * anywhere in this tree.
             */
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
             * Times the desired smt; smt is absent from DeltaBean.
             */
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
             * Times the desired fl, a boolean. Its shape matches FlBeanX, which times the String
             * reported fl.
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
             * Times the desired settemp.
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

            /**
             * Times the desired DeviceId. It is a separate type from DeviceIdBeanX, though both
             * hold one int timestamp.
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
             * Times the desired EnduserId, and it is the last holder of this branch. Like every
             * holder in the file, it reads 0 until setTimestamp is called.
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
    }
}
