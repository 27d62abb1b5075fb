/*
 * Holds one device record as a tree of mutable holders: the root carries a version number, a
 * timestamp, a state branch and a metadata branch. The state branch leads through StateBean to
 * ReportedBean, which stores the reported values as strings, boxed numbers and primitive ints. The
 * metadata branch leads through MetadataBean to ReportedBeanX, which keeps, for most of the same
 * names, a small holder whose only content is an int timestamp, so a value and its timestamp sit
 * in parallel trees under matching names. No type here has a constructor or any logic beyond
 * getters, setters and toString. Every reference starts null and every primitive starts 0 until a
 * setter runs, so chained getters may meet null at any level.
 */
package com.belderix.mx_device_panel_amazon.bean;

/**
 * Root of the tree, filled only through setters. Getters hand back the stored references, so
 * changing a nested bean obtained from getState or getMetadata changes this object as well.
 */
public class AmazonMqttBean {

    /**
     * Null until setState runs, so getState().getReported() on a fresh instance throws
     * NullPointerException rather than returning an empty record.
     */
    private StateBean state;
    /**
     * Kept apart from state and set on its own, so an instance may have values without timestamps,
     * timestamps without values, both or neither.
     */
    private MetadataBean metadata;
    /**
     * A primitive, so a value never set reads as 0 and cannot be told apart from a real 0.
     */
    private int version;
    /**
     * Held as a 32-bit int, so the largest value it can hold is 2147483647. Widening it means
     * changing the field, the getter and the setter together.
     */
    private int timestamp;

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
     * Builds a one-line dump by concatenation. A null branch prints as the text null. State
     * expands through StateBean.toString into the ReportedBean fields that method lists. Metadata
     * prints in Object's default form of class name and hash code, because MetadataBean declares
     * no toString. The leading label is fixed text and does not follow the class name. For
     * example, a fresh instance prints ResultAmazonBean{state=null, metadata=null, version=0,
     * timestamp=0}.
     */
    @Override
    public String toString() {
        return "ResultAmazonBean{" +
                "state=" + state +
                ", metadata=" + metadata +
                ", version=" + version +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Wrapper with a single reported branch. It mirrors MetadataBean, which wraps ReportedBeanX
     * the same way, so both branches are reached through a getReported call at the same depth.
     */
    public static class StateBean {

        /**
         * Null until setReported runs. In that case toString prints StateBean{reported=null}.
         */
        private ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Delegates the nested text to ReportedBean.toString, so any field added to that method's
         * output shows up here with no change in this class.
         */
        @Override
        public String toString() {
            return "StateBean{" +
                    "reported=" + reported +
                    '}';
        }

        /**
         * Flat record of reported device values. Fields declared as Integer, Long or String can
         * hold null to mean absent. Fields declared as int always hold a number and read 0 when
         * never set. Picking between the two for a new field decides whether callers can detect a
         * missing value.
         */
        public static class ReportedBean {

            /**
             * Declared above the field it reads, which Java allows because member order does not
             * matter. Inside this class the simple name Runtime means the field, not
             * java.lang.Runtime, since a variable wins over a type with the same simple name. Code
             * here that needs the library class must write its fully qualified name.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public void setRuntime(Long runtime) {
                Runtime = runtime;
            }

            /**
             * String fields keep whatever text was set. Nothing here parses, trims or checks it.
             */
            private String ConnectType;
            private Integer cruise;
            private String power;
            private String DeviceId;
            private String ErrorCode;

            /**
             * HeatTempMax and HeatTempMin are boxed, while HeeatTempMax and HeeatTempMin are
             * primitive. These are four separate fields with separate accessors, and a value
             * written to one pair is never copied to the other.
             */
            private Integer HeatTempMax;
            private Integer HeatTempMin;
            private int HeeatTempMax;
            private int HeeatTempMin;
            /**
             * LastActive, InTemp and OutTemp are primitives, so each reads 0 until its setter
             * runs.
             */
            private int LastActive;
            private int InTemp;
            private Integer OutLet;
            private int OutTemp;
            private String ProductId;
            private String ProductType;
            private String Ver;
            private String WifiVersion;
            private String SysState;
            private Integer SysMode;
            private int FilterReset;
            private Integer FilterLife;
            private Integer FilterSet;
            /**
             * Like cruise, this field has accessors but does not appear in toString output.
             */
            private Integer heatintime;
            private Integer SetTemp;
            private int SysTempMax;
            private int SysTempMin;
            private Integer TempNL;
            private String DeviceVersion;
            private int childlock;
            private String modelid;
            private Integer supercharge;
            /**
             * The only Long in this class. Its metadata holder RuntimeBean still keeps an int
             * timestamp like every other holder.
             */
            private Long Runtime;
            private Integer PreheatTemp;
            private int PreheatAble;
            private String PreheatTimer;

            public Integer getPreheatTemp() {
                return PreheatTemp;
            }

            public void setPreheatTemp(Integer preheatTemp) {
                PreheatTemp = preheatTemp;
            }

            public String getPreheatTimer() {
                return PreheatTimer;
            }

            public void setPreheatTimer(String preheatTimer) {
                PreheatTimer = preheatTimer;
            }

            /**
             * Returns 0 when never set, since the field is a primitive. The boxed PreheatTemp next
             * to it returns null in the same situation.
             */
            public int getPreheatAble() {
                return PreheatAble;
            }

            public void setPreheatAble(int preheatAble) {
                PreheatAble = preheatAble;
            }

            public Integer getSupercharge() {
                return supercharge;
            }

            public void setSupercharge(Integer supercharge) {
                this.supercharge = supercharge;
            }

            public String getPower() {
                return power;
            }

            public void setPower(String power) {
                this.power = power;
            }

            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            /**
             * A primitive, so a value never set reads as 0.
             */
            public int getChildlock() {
                return childlock;
            }

            public void setChildlock(int childlock) {
                this.childlock = childlock;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public void setDeviceVersion(String deviceVersion) {
                DeviceVersion = deviceVersion;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            public void setWifiVersion(String wifiVersion) {
                WifiVersion = wifiVersion;
            }

            public String getProductType() {
                return ProductType;
            }

            public void setProductType(String productType) {
                ProductType = productType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String deviceId) {
                DeviceId = deviceId;
            }

            public String getErrorCode() {
                return ErrorCode;
            }

            public void setErrorCode(String errorCode) {
                ErrorCode = errorCode;
            }

            public Integer getFilterLife() {
                return FilterLife;
            }

            public void setFilterLife(Integer filterLife) {
                FilterLife = filterLife;
            }

            /**
             * Returns int while the setter takes Integer. The value is unboxed on the way in, so
             * this getter can never return null.
             */
            public int getFilterReset() {
                return FilterReset;
            }

            /**
             * The Integer argument is auto-unboxed into the int field. Passing null throws
             * NullPointerException here instead of storing an absent value, so callers must pass a
             * non-null value. For example, setFilterReset(5) stores 5, and getFilterReset then
             * returns 5.
             */
            public void setFilterReset(Integer filterReset) {
                FilterReset = filterReset;
            }

            /**
             * May return null, unlike getFilterReset, because this field is boxed.
             */
            public Integer getFilterSet() {
                return FilterSet;
            }

            public void setFilterSet(Integer filterSet) {
                FilterSet = filterSet;
            }

            public Integer getHeatintime() {
                return heatintime;
            }

            public void setHeatintime(Integer heatintime) {
                this.heatintime = heatintime;
            }

            /**
             * Reads the primitive field only. It is independent of getHeatTempMax, which reads the
             * boxed field.
             */
            public int getHeeatTempMax() {
                return HeeatTempMax;
            }

            public void setHeeatTempMax(int heeatTempMax) {
                HeeatTempMax = heeatTempMax;
            }

            public int getHeeatTempMin() {
                return HeeatTempMin;
            }

            public void setHeeatTempMin(int heeatTempMin) {
                HeeatTempMin = heeatTempMin;
            }

            public int getLastActive() {
                return LastActive;
            }

            public void setLastActive(int lastActive) {
                LastActive = lastActive;
            }

            public int getInTemp() {
                return InTemp;
            }

            public void setInTemp(int inTemp) {
                InTemp = inTemp;
            }

            /**
             * Unlike InTemp and OutTemp, this field is boxed. A caller that unboxes the result,
             * for example by assigning it to an int variable, throws NullPointerException when it
             * was never set.
             */
            public Integer getOutLet() {
                return OutLet;
            }

            public void setOutLet(Integer outLet) {
                OutLet = outLet;
            }

            public int getOutTemp() {
                return OutTemp;
            }

            public void setOutTemp(int outTemp) {
                OutTemp = outTemp;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String productId) {
                ProductId = productId;
            }

            public String getVer() {
                return Ver;
            }

            public void setVer(String ver) {
                Ver = ver;
            }

            public String getSysState() {
                return SysState;
            }

            public void setSysState(String sysState) {
                SysState = sysState;
            }

            /**
             * Boxed, so null is returned until the setter runs. Nothing here limits which numbers
             * are accepted.
             */
            public Integer getSysMode() {
                return SysMode;
            }

            public void setSysMode(Integer sysMode) {
                SysMode = sysMode;
            }

            /**
             * Boxed and unchecked. Nothing here keeps it between SysTempMin and SysTempMax.
             */
            public Integer getSetTemp() {
                return SetTemp;
            }

            public void setSetTemp(Integer setTemp) {
                SetTemp = setTemp;
            }

            /**
             * SysTempMax and SysTempMin are primitives, so both read 0 until set. Nothing here
             * checks that the minimum is not above the maximum.
             */
            public int getSysTempMax() {
                return SysTempMax;
            }

            public void setSysTempMax(int sysTempMax) {
                SysTempMax = sysTempMax;
            }

            public int getSysTempMin() {
                return SysTempMin;
            }

            public void setSysTempMin(int sysTempMin) {
                SysTempMin = sysTempMin;
            }

            public Integer getTempNL() {
                return TempNL;
            }

            public void setTempNL(Integer tempNL) {
                TempNL = tempNL;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public void setConnectType(String connectType) {
                ConnectType = connectType;
            }

            /**
             * Boxed, so the result is null until setCruise runs.
             */
            public Integer getCruise() {
                return cruise;
            }

            public void setCruise(Integer cruise) {
                this.cruise = cruise;
            }

            /**
             * Boxed, so the result may be null. The primitive HeeatTempMin accessors read a
             * different field.
             */
            public Integer getHeatTempMin() {
                return HeatTempMin;
            }

            public void setHeatTempMin(Integer heatTempMin) {
                HeatTempMin = heatTempMin;
            }

            public Integer getHeatTempMax() {
                return HeatTempMax;
            }

            public void setHeatTempMax(Integer heatTempMax) {
                HeatTempMax = heatTempMax;
            }

            /**
             * Lists fields in its own order, not in declaration order. String values are wrapped
             * in single quotes, so a null String prints as WifiVersion='null', the same as the
             * four-letter text null. Boxed nulls print as null without quotes, and primitives
             * print their number. For example, with only DeviceId set to abc, the output contains
             * LastActive=0, DeviceId='abc' and FilterLife=null. The fields cruise and heatintime
             * are not printed.
             */
            @Override
            public String toString() {
                return "ReportedBean{" +
                        "WifiVersion='" + WifiVersion + '\'' +
                        ", DeviceVersion='" + DeviceVersion + '\'' +
                        ", ProductId='" + ProductId + '\'' +
                        ", ConnectType='" + ConnectType + '\'' +
                        ", LastActive=" + LastActive +
                        ", DeviceId='" + DeviceId + '\'' +
                        ", ErrorCode='" + ErrorCode + '\'' +
                        ", FilterLife=" + FilterLife +
                        ", FilterReset=" + FilterReset +
                        ", FilterSet=" + FilterSet +
                        ", HeeatTempMax=" + HeeatTempMax +
                        ", HeeatTempMin=" + HeeatTempMin +
                        ", InTemp=" + InTemp +
                        ", OutLet=" + OutLet +
                        ", OutTemp=" + OutTemp +
                        ", SetTemp=" + SetTemp +
                        ", SysMode=" + SysMode +
                        ", SysState='" + SysState + '\'' +
                        ", SysTempMax=" + SysTempMax +
                        ", SysTempMin=" + SysTempMin +
                        ", TempNL=" + TempNL +
                        ", Ver='" + Ver + '\'' +
                        ", childlock=" + childlock +
                        ", power='" + power + '\'' +
                        ", supercharge=" + supercharge +
                        ", Runtime=" + Runtime +
                        ", ProductType='" + ProductType + '\'' +
                        ", modelid='" + modelid + '\'' +
                        ", HeatTempMax=" + HeatTempMax +
                        ", HeatTempMin=" + HeatTempMin +
                        ", PreheatAble=" + PreheatAble +
                        ", PreheatTemp=" + PreheatTemp +
                        ", PreheatTimer='" + PreheatTimer + '\'' +
                        '}';
            }
        }
    }

    /**
     * Root of the metadata branch, holding a single ReportedBeanX. It declares no toString, so
     * printing it, or the root object, shows a class name and hash code rather than its contents.
     */
    public static class MetadataBean {

        /**
         * Null until setReported runs, so getMetadata().getReported() needs a null check before
         * any holder is read.
         */
        private ReportedBeanX reported;

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Timestamp side of ReportedBean. For each name it holds a separate nested holder whose
         * only content is an int timestamp. It also carries Preheeat entries beside the Preheat
         * ones, and has no entry for cruise or heatintime. An entry whose setter never ran is
         * null. An entry that exists but never got a timestamp reads 0.
         */
        public static class ReportedBeanX {

            /**
             * Each entry has its own holder type even though all holders share one shape. A holder
             * of one type does not compile when passed to another entry's setter, so entries
             * cannot be swapped silently.
             */
            private SysStateBean SysState;
            private FilterLifeBean FilterLife;
            private FilterSetBean FilterSet;
            private FilterResetBean FilterReset;
            private InTempBean InTemp;
            private OutLetBean OutLet;
            private TempNLBean TempNL;
            private OutTempBean OutTemp;
            private SetTempBean SetTemp;
            private SysModeBean SysMode;
            private HeeatTempMinBean HeeatTempMin;
            private HeeatTempMaxBean HeeatTempMax;
            /**
             * These three Preheeat entries sit beside the Preheat entries below, with their own
             * types and accessors. The two sets are not linked: reading one never returns what was
             * written to the other.
             */
            private PreheeatAbleBean PreheeatAble;
            private PreheeatTempBean PreheeatTemp;
            private PreheeatTimerBean PreheeatTimer;
            private PreheatAbleBean PreheatAble;
            private PreheatTempBean PreheatTemp;
            private PreheatTimerBean PreheatTimer;
            private HeatTempMinBean HeatTempMin;
            private HeatTempMaxBean HeatTempMax;

            /**
             * Ver, WifiVersion and DeviceVersion are three separate entries, each with its own
             * holder and timestamp.
             */
            private VerBean Ver;
            private SysTempMaxBean SysTempMax;
            private SysTempMinBean SysTempMin;
            private WifiVersionBean WifiVersion;
            private ChildlockBean childlock;
            private PowerBean power;
            private ProductTypeBean ProductType;
            private ModelidBean modelid;
            private ProductIdBean ProductId;
            private DeviceIdBean DeviceId;
            private SuperchargeBean supercharge;
            private LastActiveBean LastActive;
            private DeviceVersionBean DeviceVersion;
            private ErrorCodeBean ErrorCode;
            private RuntimeBean Runtime;
            private ConnectTypeBean ConnectType;

            /**
             * Each getter in this class returns the stored holder itself, or null when its setter
             * never ran. A chained call such as getChildlock().getTimestamp() therefore needs a
             * null check first.
             */
            public ChildlockBean getChildlock() {
                return childlock;
            }

            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public ErrorCodeBean getErrorCode() {
                return ErrorCode;
            }

            public FilterLifeBean getFilterLife() {
                return FilterLife;
            }

            public FilterResetBean getFilterReset() {
                return FilterReset;
            }

            public FilterSetBean getFilterSet() {
                return FilterSet;
            }

            public HeatTempMaxBean getHeatTempMax() {
                return HeatTempMax;
            }

            public HeatTempMinBean getHeatTempMin() {
                return HeatTempMin;
            }

            public HeeatTempMaxBean getHeeatTempMax() {
                return HeeatTempMax;
            }

            public HeeatTempMinBean getHeeatTempMin() {
                return HeeatTempMin;
            }

            public InTempBean getInTemp() {
                return InTemp;
            }

            public LastActiveBean getLastActive() {
                return LastActive;
            }

            public ModelidBean getModelid() {
                return modelid;
            }

            public OutLetBean getOutLet() {
                return OutLet;
            }

            public OutTempBean getOutTemp() {
                return OutTemp;
            }

            public PowerBean getPower() {
                return power;
            }

            /**
             * Reads the Preheat entry only. getPreheeatAble below reads a separate field.
             */
            public PreheatAbleBean getPreheatAble() {
                return PreheatAble;
            }

            public PreheatTempBean getPreheatTemp() {
                return PreheatTemp;
            }

            public PreheatTimerBean getPreheatTimer() {
                return PreheatTimer;
            }

            public PreheeatAbleBean getPreheeatAble() {
                return PreheeatAble;
            }

            public PreheeatTempBean getPreheeatTemp() {
                return PreheeatTemp;
            }

            public PreheeatTimerBean getPreheeatTimer() {
                return PreheeatTimer;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            /**
             * Returns the holder for the Runtime name. Its timestamp is an int, while the reported
             * Runtime value is a Long.
             */
            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public SetTempBean getSetTemp() {
                return SetTemp;
            }

            public SuperchargeBean getSupercharge() {
                return supercharge;
            }

            public SysModeBean getSysMode() {
                return SysMode;
            }

            public SysStateBean getSysState() {
                return SysState;
            }

            public SysTempMaxBean getSysTempMax() {
                return SysTempMax;
            }

            public SysTempMinBean getSysTempMin() {
                return SysTempMin;
            }

            public TempNLBean getTempNL() {
                return TempNL;
            }

            public VerBean getVer() {
                return Ver;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Stores the reference as given, without copying. Passing null clears the entry, and
             * later changes to the passed holder show through this object.
             */
            public void setChildlock(ChildlockBean childlock) {
                this.childlock = childlock;
            }

            /**
             * The parameter has the same name as the field, so the this prefix is what makes the
             * assignment reach the field. Without it, the parameter would be assigned to itself
             * and the field would stay unchanged. The setters below that follow this pattern rely
             * on it too.
             */
            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setDeviceVersion(DeviceVersionBean DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setErrorCode(ErrorCodeBean ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setFilterLife(FilterLifeBean FilterLife) {
                this.FilterLife = FilterLife;
            }

            public void setFilterReset(FilterResetBean FilterReset) {
                this.FilterReset = FilterReset;
            }

            public void setFilterSet(FilterSetBean FilterSet) {
                this.FilterSet = FilterSet;
            }

            public void setHeatTempMax(HeatTempMaxBean HeatTempMax) {
                this.HeatTempMax = HeatTempMax;
            }

            public void setHeatTempMin(HeatTempMinBean HeatTempMin) {
                this.HeatTempMin = HeatTempMin;
            }

            public void setHeeatTempMax(HeeatTempMaxBean HeeatTempMax) {
                this.HeeatTempMax = HeeatTempMax;
            }

            public void setHeeatTempMin(HeeatTempMinBean HeeatTempMin) {
                this.HeeatTempMin = HeeatTempMin;
            }

            public void setInTemp(InTempBean InTemp) {
                this.InTemp = InTemp;
            }

            public void setLastActive(LastActiveBean LastActive) {
                this.LastActive = LastActive;
            }

            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            public void setOutLet(OutLetBean OutLet) {
                this.OutLet = OutLet;
            }

            public void setOutTemp(OutTempBean OutTemp) {
                this.OutTemp = OutTemp;
            }

            public void setPower(PowerBean power) {
                this.power = power;
            }

            /**
             * Writes only the Preheat entry. The Preheeat entry set by setPreheeatAble keeps its
             * previous holder.
             */
            public void setPreheatAble(PreheatAbleBean PreheatAble) {
                this.PreheatAble = PreheatAble;
            }

            public void setPreheatTemp(PreheatTempBean PreheatTemp) {
                this.PreheatTemp = PreheatTemp;
            }

            public void setPreheatTimer(PreheatTimerBean PreheatTimer) {
                this.PreheatTimer = PreheatTimer;
            }

            /**
             * Writes only the Preheeat entry and leaves the Preheat entry untouched.
             */
            public void setPreheeatAble(PreheeatAbleBean PreheeatAble) {
                this.PreheeatAble = PreheeatAble;
            }

            public void setPreheeatTemp(PreheeatTempBean PreheeatTemp) {
                this.PreheeatTemp = PreheeatTemp;
            }

            public void setPreheeatTimer(PreheeatTimerBean PreheeatTimer) {
                this.PreheeatTimer = PreheeatTimer;
            }

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
            }

            /**
             * Replaces the whole Runtime holder. The previous holder is not changed, so other code
             * still holding it sees its old timestamp.
             */
            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            public void setSetTemp(SetTempBean SetTemp) {
                this.SetTemp = SetTemp;
            }

            public void setSupercharge(SuperchargeBean supercharge) {
                this.supercharge = supercharge;
            }

            public void setSysMode(SysModeBean SysMode) {
                this.SysMode = SysMode;
            }

            public void setSysState(SysStateBean SysState) {
                this.SysState = SysState;
            }

            public void setSysTempMax(SysTempMaxBean SysTempMax) {
                this.SysTempMax = SysTempMax;
            }

            public void setSysTempMin(SysTempMinBean SysTempMin) {
                this.SysTempMin = SysTempMin;
            }

            public void setTempNL(TempNLBean TempNL) {
                this.TempNL = TempNL;
            }

            public void setVer(VerBean Ver) {
                this.Ver = Ver;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            /**
             * Holder with only an int timestamp. Every nested holder class in ReportedBeanX has
             * this same field and these accessors, and none declares toString, equals or hashCode.
             * Two holders with equal timestamps are therefore still unequal under equals.
             */
            public static class ChildlockBean {

                /**
                 * Defaults to 0 when the holder exists but no timestamp was set, so 0 means either
                 * unset or a real zero.
                 */
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class PowerBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Same shape as the other holders. Its int timestamp is independent of the Long
             * Runtime value in ReportedBean.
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

            public static class SuperchargeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Matches the PreheatAble entry of ReportedBeanX. PreheeatAbleBean below has the same
             * shape but is a distinct type.
             */
            public static class PreheatAbleBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class PreheatTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class PreheatTimerBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * A type distinct from PreheatAbleBean despite the identical body. Instances of the
             * two types are not interchangeable in setters.
             */
            public static class PreheeatAbleBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class PreheeatTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Paired with the PreheeatTimer entry. The reported PreheatTimer value in ReportedBean
             * is a String, while this holder stores only an int.
             */
            public static class PreheeatTimerBean {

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
             * Matches the boxed HeatTempMin value. HeeatTempMinBean further down is a separate
             * type for the primitive counterpart.
             */
            public static class HeatTempMinBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class HeatTempMaxBean {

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

            public static class SysStateBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterLifeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * The reported FilterReset value is a primitive int, but this holder may still be null
             * inside ReportedBeanX.
             */
            public static class FilterResetBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterSetBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Matches HeeatTempMin. It is separate from HeatTempMinBean, and both may be present
             * at once.
             */
            public static class HeeatTempMinBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class HeeatTempMaxBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class InTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Matches the boxed OutLet value. This holder and its timestamp exist independently of
             * whether that value is null.
             */
            public static class OutLetBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class OutTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SetTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SysModeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * SysTempMaxBean and SysTempMinBean below each keep their own timestamp, so the two
             * limits may carry different times.
             */
            public static class SysTempMaxBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class SysTempMinBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class TempNLBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Matches the reported Ver String. Only the time is held here, never the text.
             */
            public static class VerBean {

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
             * The timestamp for DeviceId lives here. The identifier itself is held only in
             * ReportedBean.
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

            public static class ErrorCodeBean {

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
             * This timestamp is separate from the reported LastActive value, which is also an int
             * in ReportedBean. The two are written through different setters, and nothing keeps
             * them in step.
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
        }
    }
}
