/*
 * Models a device state message as nested mutable beans. StateBean.ReportedBean carries the
 * reported values themselves. MetadataBean.ReportedBeanX carries, for 29 keys, a small bean whose
 * only content is an int timestamp. The two sides share key names but not types, and nothing here
 * links a value to its timestamp, so a caller pairs them by calling the same-named getter on each
 * side. There is no logic beyond getters and setters, so unset fields keep Java defaults: null for
 * objects and 0 for ints.
 */
package com.belderix.mx_device_panel_king.bean;

public class KingMqttBean {

    /**
     * Null until setMetadata is called; this level, getReported and each per-key wrapper can each
     * be null on its own, so a reader checks every step before reaching a timestamp.
     */
    private MetadataBean metadata;
    /**
     * Same null rule as metadata: getState().getReported() is two dereferences, and either step
     * returns null when that part was never set.
     */
    private StateBean state;
    /**
     * A signed 32-bit int, so it holds at most 2147483647 and a larger value cannot be stored
     * here; unset reads as 0.
     */
    private int timestamp;
    /**
     * Also a primitive int; nothing in these classes increments or compares it, so any ordering of
     * messages by version is left to the caller.
     */
    private int version;

    /**
     * Getters return the stored object itself, not a copy, so a caller that changes the returned
     * MetadataBean changes this message too.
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

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * No range or sign check: setTimestamp(-1) is stored as given.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Per-field report timestamps of the device shadow.
     */
    public static class MetadataBean {
        /**
         * A key whose wrapper here is null has no timestamp at all, which differs from a wrapper
         * that is present and holds timestamp 0.
         */
        private ReportedBeanX reported;

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Unlike StateBean.ReportedBean, each field is a wrapper bean rather than a raw value, so
         * reading a time takes two steps, for example getTemp().getTimestamp(), and the first step
         * returns null when that key was never set.
         */
        public static class ReportedBeanX {
            /**
             * Capitalised names such as CPt and DeviceId are kept as written; the accessors only
             * put get or set in front, so the field DeviceId maps to getDeviceId and the field cwn
             * maps to getCwn.
             */
            private CPtBean CPt;
            private CPwBean CPw;
            private DeviceIdBean DeviceId;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private ROtBean ROt;
            private ROwBean ROw;
            private StatusTypeBean StatusType;
            private TDSBean TDS;
            private WifiVersionBean WifiVersion;
            private CwnBean cwn;
            private ErrBean err;
            private FlBean fl;
            private GoodsidBean goodsid;
            private LeduvBean leduv;
            private ModelidBean modelid;
            private MsgBean msg;
            private OtaBean ota;
            private OutletBean outlet;
            /**
             * roTDS here and TDS above are separate fields with separate bean types, so a change
             * to one leaves the other untouched.
             */
            private RoTDSBean roTDS;
            /**
             * setoutlet and outlet are likewise two independent entries with their own wrapper
             * types.
             */
            private SetoutletBean setoutlet;
            /**
             * settemp and temp are also independent, each with its own wrapper and its own
             * timestamp.
             */
            private SettempBean settemp;
            private SmeBean sme;
            private SmtBean smt;
            private SmwBean smw;
            private StBean st;
            private SwversionBean swversion;
            private TempBean temp;
            private WeBean we;

            /**
             * No getter creates a missing entry, so chaining getCPt().getTimestamp() throws
             * NullPointerException when CPt was never set.
             */
            public CPtBean getCPt() {
                return CPt;
            }

            public CPwBean getCPw() {
                return CPw;
            }

            public CwnBean getCwn() {
                return cwn;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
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

            public ROtBean getROt() {
                return ROt;
            }

            public ROwBean getROw() {
                return ROw;
            }

            public RoTDSBean getRoTDS() {
                return roTDS;
            }

            public SetoutletBean getSetoutlet() {
                return setoutlet;
            }

            public SettempBean getSettemp() {
                return settemp;
            }

            public SmeBean getSme() {
                return sme;
            }

            public SmtBean getSmt() {
                return smt;
            }

            public SmwBean getSmw() {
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

            public WeBean getWe() {
                return we;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Setters store the given wrapper reference without copying. Passing null removes that
             * key's entry. Sharing one wrapper between two messages makes a later setTimestamp on
             * it visible in both.
             */
            public void setCPt(CPtBean CPt) {
                this.CPt = CPt;
            }

            public void setCPw(CPwBean CPw) {
                this.CPw = CPw;
            }

            public void setCwn(CwnBean cwn) {
                this.cwn = cwn;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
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

            public void setROt(ROtBean ROt) {
                this.ROt = ROt;
            }

            public void setROw(ROwBean ROw) {
                this.ROw = ROw;
            }

            public void setRoTDS(RoTDSBean roTDS) {
                this.roTDS = roTDS;
            }

            public void setSetoutlet(SetoutletBean setoutlet) {
                this.setoutlet = setoutlet;
            }

            public void setSettemp(SettempBean settemp) {
                this.settemp = settemp;
            }

            public void setSme(SmeBean sme) {
                this.sme = sme;
            }

            public void setSmt(SmtBean smt) {
                this.smt = smt;
            }

            public void setSmw(SmwBean smw) {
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

            public void setWe(WeBean we) {
                this.we = we;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            /**
             * Every nested class in ReportedBeanX has this shape: one int timestamp with a getter
             * and setter. Each is still its own type, so a ProductTypeBean cannot be passed to
             * setStatusType even though the contents match.
             */
            public static class ProductTypeBean {
                /**
                 * Defaults to 0 when the bean is created and never set, which reads the same as a
                 * real timestamp of 0.
                 */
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

            /**
             * Records only when DeviceId was reported; the device id string itself is read from
             * StateBean.ReportedBean.getDeviceId.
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
             * WifiVersionBean and SwversionBean are separate entries, so a new timestamp on one
             * says nothing about the other.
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
             * Paired with the String ota on the value side; the wrapper is an int timestamp
             * whether its value is a string or a number.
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

            public static class MsgBean {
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

            public static class SmwBean {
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
             * CPwBean and CPtBean, like ROwBean and ROtBean further down, are unrelated types.
             * Code reading them must use the matching getter, for example getROw for ROwBean.
             */
            public static class CPwBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class CPtBean {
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

            /**
             * Kept apart from TDSBean below even though the names overlap; the two timestamps move
             * independently.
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
             * The value side stores err as a primitive int, so a reported err of 0 and an unset
             * err both read 0 there. A non-null ErrBean is the only thing in these classes that
             * tells the two apart.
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
             * Its value, outlet, is a primitive int, while setoutlet is a nullable Integer; the
             * two wrappers look the same but their values follow different null rules.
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
             * Its value, settemp, is a nullable Integer, so a null value can sit next to a
             * non-null timestamp; readers should not assume both are set together.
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

            public static class TempBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SmeBean {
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
             * The last of the 29 wrapper types. Adding a key to this side needs a new nested class
             * of this shape, plus a field, getter and setter in ReportedBeanX.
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
        }
    }

    /**
     * Only the reported section has a field here; no other section of the state is modelled.
     */
    public static class StateBean {
        /**
         * Null until setReported is called.
         */
        private ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Mixes three field kinds: 15 primitive ints that read 0 when unset, 3 Integers
         * (setoutlet, settemp, temp) that read null when unset, and 14 Strings that read null.
         */
        public static class ReportedBean {
            /**
             * CPrs and ROrs, along with ConnectType below, have no wrapper in
             * MetadataBean.ReportedBeanX, so no per-key timestamp exists for them.
             */
            private int CPrs;
            private int CPt;
            private int CPw;
            /**
             * Kept as a String with no check against a fixed set of values, so comparisons with it
             * must handle null.
             */
            private String ConnectType;
            /**
             * Identity values such as this one are Strings, so compare them with equals rather
             * than ==, and allow for null.
             */
            private String DeviceId;
            private String ProductId;
            private String ProductType;
            private int ROrs;
            private int ROt;
            private int ROw;
            private String StatusType;
            /**
             * TDS and roTDS are both primitive ints stored in separate fields; a reader must pick
             * the getter it needs, as neither is derived from the other.
             */
            private int TDS;
            private String WifiVersion;
            private int cwn;
            private int err;
            private String fl;
            private String goodsid;
            private String leduv;
            private String modelid;
            private int msg;
            private String ota;
            private int outlet;
            private int roTDS;
            /**
             * Using Integer rather than int lets an absent value stay null instead of becoming 0.
             * For example, getSettemp() can return null while getSmt() returns 0 in the same
             * object.
             */
            private Integer setoutlet;
            private Integer settemp;
            private String sme;
            private int smt;
            private int smw;
            private String st;
            private String swversion;
            private Integer temp;
            private int we;

            /**
             * Primitive getters never return null; getCPrs returns 0 when nothing was set.
             */
            public int getCPrs() {
                return CPrs;
            }

            public int getCPt() {
                return CPt;
            }

            public int getCPw() {
                return CPw;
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

            public int getErr() {
                return err;
            }

            public String getFl() {
                return fl;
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

            public int getROrs() {
                return ROrs;
            }

            public int getROt() {
                return ROt;
            }

            public int getROw() {
                return ROw;
            }

            public int getRoTDS() {
                return roTDS;
            }

            /**
             * Returns null when unset. Writing int v = getSetoutlet() then unboxes and throws
             * NullPointerException, so check for null first.
             */
            public Integer getSetoutlet() {
                return setoutlet;
            }

            public Integer getSettemp() {
                return settemp;
            }

            public String getSme() {
                return sme;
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

            /**
             * Compare with equals, or unbox after a null check. == between two Integer objects
             * compares references, so two Integer values of 300 can compare unequal.
             */
            public Integer getTemp() {
                return temp;
            }

            public int getWe() {
                return we;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            /**
             * No setter validates its argument; setCPrs(-5) or setErr(Integer.MIN_VALUE) is stored
             * as given.
             */
            public void setCPrs(int CPrs) {
                this.CPrs = CPrs;
            }

            public void setCPt(int CPt) {
                this.CPt = CPt;
            }

            public void setCPw(int CPw) {
                this.CPw = CPw;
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

            public void setErr(int err) {
                this.err = err;
            }

            public void setFl(String fl) {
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

            public void setROrs(int ROrs) {
                this.ROrs = ROrs;
            }

            public void setROt(int ROt) {
                this.ROt = ROt;
            }

            public void setROw(int ROw) {
                this.ROw = ROw;
            }

            public void setRoTDS(int roTDS) {
                this.roTDS = roTDS;
            }

            /**
             * Accepts null, which returns the value to the unset state. The int setters have no
             * such option, because setting 0 looks the same as never setting.
             */
            public void setSetoutlet(Integer setoutlet) {
                this.setoutlet = setoutlet;
            }

            public void setSettemp(Integer settemp) {
                this.settemp = settemp;
            }

            public void setSme(String sme) {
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

            /**
             * Writes only TDS; roTDS keeps whatever setRoTDS last stored.
             */
            public void setTDS(int TDS) {
                this.TDS = TDS;
            }

            public void setTemp(Integer temp) {
                this.temp = temp;
            }

            public void setWe(int we) {
                this.we = we;
            }

            /**
             * Like the other String setters, it keeps the reference as given. Strings are
             * immutable, so no later change by the caller can reach the stored value.
             */
            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }
        }
    }
}
