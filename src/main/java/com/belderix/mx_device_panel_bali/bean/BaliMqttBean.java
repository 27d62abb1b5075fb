/*
 * Holds one device report as plain mutable objects with no logic of their own: a top-level bean
 * with an int version, an int timestamp, a state part and a metadata part. The state part's
 * reported object carries the values themselves, typed as String, int, long, Long or double. The
 * metadata part's reported object uses the same 35 names and holds one small bean per value, whose
 * only content is an int timestamp. Callers fill the tree through setters, each storing exactly
 * what it is given, and read it back through getters that return those same references. Nothing is
 * checked or derived, so an unset object field reads as null and an unset primitive reads as zero.
 */
package com.belderix.mx_device_panel_bali.bean;

/**
 * Every field is private and reached only through its getter and setter pair. There is no
 * constructor beyond the implicit no-argument one, so a new instance starts with version and
 * timestamp at 0 and both parts null.
 */
public class BaliMqttBean {
    /**
     * A primitive int, so a report that never sets it cannot be told apart from one that sets it
     * to 0.
     */
    private int version;
    /**
     * Stays null until setState is called, so getState().getReported() on a fresh instance throws
     * NullPointerException at the first link.
     */
    private StateBean state;
    private MetadataBean metadata;
    /**
     * Held as a 32-bit int, so it ranges from -2147483648 to 2147483647. This top-level value is
     * separate from the per-value timestamps kept under metadata, and nothing here keeps them in
     * step.
     */
    private int timestamp;

    /**
     * Returns the stored reference itself, so changes made through the returned object are seen by
     * every other holder of this bean.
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
     * Stores the argument as given, including null, and replaces any previous metadata; the old
     * object is not touched or cleared.
     */
    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    /**
     * Same rule as setMetadata: the reference is kept, so a StateBean shared between two reports
     * reflects edits made through either.
     */
    public void setState(StateBean state) {
        this.state = state;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Accepts any int, including negatives; nothing in this class compares it with an earlier
     * version.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static nested, so it can be created without a BaliMqttBean instance and attached later with
     * setMetadata. Its single field points at the per-value timestamp table.
     */
    public static class MetadataBean {
        private ReportedBeanX reported;

        /**
         * Returns null on a MetadataBean whose setReported was never called.
         */
        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Thirty-five fields, one per reported value, using exactly the same names as the fields
         * of StateBean.ReportedBean, each typed with its own small bean that wraps one timestamp.
         * To find when a value was reported, read the field of the same name here; for example the
         * state field temp pairs with getTemp().getTimestamp() on this class.
         */
        public static class ReportedBeanX {
            /**
             * The first seven fields start with a capital letter and the rest do not. The setters
             * for these take a parameter with the same spelling, which is why they assign through
             * this.
             */
            private ConnectTypeBean ConnectType;
            private StatusTypeBean StatusType;
            private ProductTypeBean ProductType;
            private DeviceIdBean DeviceId;
            private ProductIdBean ProductId;
            private WifiVersionBean WifiVersion;
            /**
             * Inside this class the simple name Runtime used as an expression means this field,
             * not java.lang.Runtime, because a variable name obscures a type of the same name.
             * Code added here that needs the platform class has to write java.lang.Runtime in
             * full.
             */
            private RuntimeBean Runtime;
            private OtaBean ota;
            private MsgBean msg;
            private SgcBean sgc;
            private SwcBean swc;
            private FltrsBean fltrs;
            private TmrBean tmr;
            private PstBean pst;
            private KwtempBean kwtemp;
            private KwBean kw;
            private GrBean gr;
            private FltBean flt;
            private GcBean gc;
            private WcBean wc;
            private IntempBean intemp;
            private FoBean fo;
            private FrBean fr;
            private ErrBean err;
            private StBean st;
            private TempBean temp;
            private SettempBean settemp;
            private AffBean aff;
            private SetaffrBean setaffr;
            private AffstBean affst;
            private ModeBean mode;
            private SwBean sw;
            private SwversionBean swversion;
            private GoodsidBean goodsid;
            private ModelidBean modelid;

            /**
             * Like every getter in this class, returns null when the matching entry was never set,
             * so chained calls such as getConnectType().getTimestamp() need a null check at each
             * step.
             */
            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            /**
             * The parameter has the same name as the field, so without this. the assignment would
             * copy the parameter onto itself and leave the field unchanged.
             */
            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            public StatusTypeBean getStatusType() {
                return StatusType;
            }

            public void setStatusType(StatusTypeBean StatusType) {
                this.StatusType = StatusType;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            /**
             * Here the name Runtime resolves to the field, as noted at its declaration, so this
             * stores the given RuntimeBean.
             */
            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            /**
             * Returns an OtaBean, which holds only a timestamp; the value itself is the String ota
             * in StateBean.ReportedBean.
             */
            public OtaBean getOta() {
                return ota;
            }

            public void setOta(OtaBean ota) {
                this.ota = ota;
            }

            /**
             * Paired with the primitive long msg in the state part; only its timestamp is kept
             * here.
             */
            public MsgBean getMsg() {
                return msg;
            }

            public void setMsg(MsgBean msg) {
                this.msg = msg;
            }

            public SgcBean getSgc() {
                return sgc;
            }

            public void setSgc(SgcBean sgc) {
                this.sgc = sgc;
            }

            public SwcBean getSwc() {
                return swc;
            }

            public void setSwc(SwcBean swc) {
                this.swc = swc;
            }

            public FltrsBean getFltrs() {
                return fltrs;
            }

            public void setFltrs(FltrsBean fltrs) {
                this.fltrs = fltrs;
            }

            public TmrBean getTmr() {
                return tmr;
            }

            public void setTmr(TmrBean tmr) {
                this.tmr = tmr;
            }

            public PstBean getPst() {
                return pst;
            }

            public void setPst(PstBean pst) {
                this.pst = pst;
            }

            public KwtempBean getKwtemp() {
                return kwtemp;
            }

            public void setKwtemp(KwtempBean kwtemp) {
                this.kwtemp = kwtemp;
            }

            public KwBean getKw() {
                return kw;
            }

            public void setKw(KwBean kw) {
                this.kw = kw;
            }

            public GrBean getGr() {
                return gr;
            }

            public void setGr(GrBean gr) {
                this.gr = gr;
            }

            public FltBean getFlt() {
                return flt;
            }

            public void setFlt(FltBean flt) {
                this.flt = flt;
            }

            public GcBean getGc() {
                return gc;
            }

            public void setGc(GcBean gc) {
                this.gc = gc;
            }

            public WcBean getWc() {
                return wc;
            }

            public void setWc(WcBean wc) {
                this.wc = wc;
            }

            public IntempBean getIntemp() {
                return intemp;
            }

            public void setIntemp(IntempBean intemp) {
                this.intemp = intemp;
            }

            public FoBean getFo() {
                return fo;
            }

            public void setFo(FoBean fo) {
                this.fo = fo;
            }

            public FrBean getFr() {
                return fr;
            }

            public void setFr(FrBean fr) {
                this.fr = fr;
            }

            public ErrBean getErr() {
                return err;
            }

            public void setErr(ErrBean err) {
                this.err = err;
            }

            public StBean getSt() {
                return st;
            }

            public void setSt(StBean st) {
                this.st = st;
            }

            /**
             * Worked pairing: if the state part holds temp = 25 and this entry holds a TempBean
             * with timestamp 1000, then getState().getReported().getTemp() gives 25 and
             * getMetadata().getReported().getTemp().getTimestamp() gives 1000.
             */
            public TempBean getTemp() {
                return temp;
            }

            public void setTemp(TempBean temp) {
                this.temp = temp;
            }

            public SettempBean getSettemp() {
                return settemp;
            }

            public void setSettemp(SettempBean settemp) {
                this.settemp = settemp;
            }

            public AffBean getAff() {
                return aff;
            }

            public void setAff(AffBean aff) {
                this.aff = aff;
            }

            public SetaffrBean getSetaffr() {
                return setaffr;
            }

            public void setSetaffr(SetaffrBean setaffr) {
                this.setaffr = setaffr;
            }

            public AffstBean getAffst() {
                return affst;
            }

            public void setAffst(AffstBean affst) {
                this.affst = affst;
            }

            public ModeBean getMode() {
                return mode;
            }

            public void setMode(ModeBean mode) {
                this.mode = mode;
            }

            public SwBean getSw() {
                return sw;
            }

            public void setSw(SwBean sw) {
                this.sw = sw;
            }

            public SwversionBean getSwversion() {
                return swversion;
            }

            public void setSwversion(SwversionBean swversion) {
                this.swversion = swversion;
            }

            public GoodsidBean getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(GoodsidBean goodsid) {
                this.goodsid = goodsid;
            }

            public ModelidBean getModelid() {
                return modelid;
            }

            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            /**
             * Has the same shape as each of the 34 classes that follow: one int timestamp with a
             * getter and setter. They are still distinct types, so a ConnectTypeBean cannot be
             * passed to setStatusType. Moving a timestamp between entries means creating the
             * target type and copying the int.
             */
            public static class ConnectTypeBean {
                /**
                 * Defaults to 0 in a newly created bean, so 0 cannot tell an unset timestamp from
                 * one set to zero.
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

            public static class ProductTypeBean {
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

            public static class ProductIdBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class WifiVersionBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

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

            public static class SgcBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SwcBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FltrsBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class TmrBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class PstBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class KwtempBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class KwBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class GrBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FltBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class GcBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class WcBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class IntempBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FoBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FrBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ErrBean {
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

            /**
             * Holds only the time of the temp entry. The temperature value lives as an int in
             * StateBean.ReportedBean and is paired with this bean by name alone.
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

            public static class SettempBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AffBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SetaffrBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AffstBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ModeBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SwBean {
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
             * Last of the 35 timestamp holders. Adding a reported value means adding a class like
             * this, a field and accessors in ReportedBeanX, and a field of the same name in
             * StateBean.ReportedBean, so that the pairing by name stays complete.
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
     * Static nested counterpart of MetadataBean. It wraps the object that holds the reported
     * values and, like MetadataBean, is created empty and filled through setReported.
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
         * Holds the 35 reported values as plain fields. Identifiers and version strings are
         * String; gr, swc, sgc, fo, gc and wc are double; msg is a primitive long; Runtime is a
         * boxed Long; the rest are int. Each default follows its type, so Strings and Runtime
         * start null, doubles at 0.0 and the other numbers at 0.
         */
        public static class ReportedBean {
            /**
             * Boxed, unlike every other numeric field here, so it alone among the numbers can be
             * null. Assigning getRuntime() to a long while it is unset throws NullPointerException
             * during unboxing.
             */
            private Long Runtime;
            private String modelid;
            private int tmr;
            private int err;
            private String DeviceId;
            private String WifiVersion;
            /**
             * Stored as double, so a value such as 12.5 is kept as given, whereas the int fields
             * can only hold whole numbers.
             */
            private double gr;
            private String ProductId;
            private double swc;
            private int fltrs;
            /**
             * Primitive long, so unset reads as 0 rather than null, and values up to
             * 9223372036854775807 fit.
             */
            private long msg;
            private String ota;
            private double sgc;
            /**
             * A String here, while the metadata entry of the same name is a ConnectTypeBean; the
             * two sides share names, not types.
             */
            private String ConnectType;
            private int kw;
            private String ProductType;
            private int flt;
            private int aff;
            private int affst;
            private int fr;
            private double fo;
            private double gc;
            private String swversion;
            private int pst;
            private int temp;
            private int setaffr;
            private int sw;
            private int settemp;
            private int kwtemp;
            private int st;
            private int intemp;
            private String goodsid;
            private int mode;
            private double wc;
            private String StatusType;

            /**
             * Returns the boxed value, possibly null. Compare it with equals rather than ==
             * against another Long, since == on two Long objects compares references.
             */
            public Long getRuntime() {
                return Runtime;
            }

            /**
             * Accepts null, which puts the value back to its starting state; a long argument is
             * boxed automatically.
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public int getAff() {
                return aff;
            }

            public void setAff(int aff) {
                this.aff = aff;
            }

            public int getAffst() {
                return affst;
            }

            public void setAffst(int affst) {
                this.affst = affst;
            }

            public int getFr() {
                return fr;
            }

            public void setFr(int fr) {
                this.fr = fr;
            }

            public int getIntemp() {
                return intemp;
            }

            public void setIntemp(int intemp) {
                this.intemp = intemp;
            }

            public double getFo() {
                return fo;
            }

            public void setFo(double fo) {
                this.fo = fo;
            }

            public double getGc() {
                return gc;
            }

            public void setGc(double gc) {
                this.gc = gc;
            }


            public int getTmr() {
                return tmr;
            }

            public void setTmr(int tmr) {
                this.tmr = tmr;
            }

            public int getKw() {
                return kw;
            }

            public void setKw(int kw) {
                this.kw = kw;
            }

            /**
             * Returns 0 when unset, the same as a reported mode of 0.
             */
            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            /**
             * Returns null when no id was set; concatenating it into text without a check yields
             * the word null.
             */
            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public int getTemp() {
                return temp;
            }

            public void setTemp(int temp) {
                this.temp = temp;
            }

            public int getSw() {
                return sw;
            }

            public void setSw(int sw) {
                this.sw = sw;
            }


            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            /**
             * Returns 0.0 when unset; the double fields never hold null.
             */
            public double getWc() {
                return wc;
            }

            public void setWc(double wc) {
                this.wc = wc;
            }

            public int getSetaffr() {
                return setaffr;
            }

            public void setSetaffr(int setaffr) {
                this.setaffr = setaffr;
            }

            public double getSgc() {
                return sgc;
            }

            public void setSgc(double sgc) {
                this.sgc = sgc;
            }

            public int getErr() {
                return err;
            }

            public void setErr(int err) {
                this.err = err;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public int getSt() {
                return st;
            }

            public void setSt(int st) {
                this.st = st;
            }

            /**
             * Returns 0 when unset, which cannot be told apart from a reported 0.
             */
            public long getMsg() {
                return msg;
            }

            public void setMsg(long msg) {
                this.msg = msg;
            }

            public int getFlt() {
                return flt;
            }

            public void setFlt(int flt) {
                this.flt = flt;
            }

            public double getSwc() {
                return swc;
            }

            public void setSwc(double swc) {
                this.swc = swc;
            }

            public String getOta() {
                return ota;
            }

            public void setOta(String ota) {
                this.ota = ota;
            }

            public int getSettemp() {
                return settemp;
            }

            public void setSettemp(int settemp) {
                this.settemp = settemp;
            }

            public int getKwtemp() {
                return kwtemp;
            }

            public void setKwtemp(int kwtemp) {
                this.kwtemp = kwtemp;
            }

            public int getFltrs() {
                return fltrs;
            }

            public void setFltrs(int fltrs) {
                this.fltrs = fltrs;
            }

            public int getPst() {
                return pst;
            }

            public void setPst(int pst) {
                this.pst = pst;
            }

            public double getGr() {
                return gr;
            }

            public void setGr(double gr) {
                this.gr = gr;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getStatusType() {
                return StatusType;
            }

            public void setStatusType(String StatusType) {
                this.StatusType = StatusType;
            }

            public String getProductType() {
                return ProductType;
            }

            /**
             * Unlike most setters here, the parameter is spelled productType, so the plain
             * assignment reaches the field. Renaming the parameter to ProductType would make this
             * line assign the parameter to itself.
             */
            public void setProductType(String productType) {
                ProductType = productType;
            }

            public String getSwversion() {
                return swversion;
            }

            public void setSwversion(String swversion) {
                this.swversion = swversion;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Same pattern as setProductType: the lower-case parameter lets the unqualified
             * WifiVersion refer to the field.
             */
            public void setWifiVersion(String wifiVersion) {
                WifiVersion = wifiVersion;
            }
        }
    }
}
