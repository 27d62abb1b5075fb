/*
 * Holds one device status message as a tree of plain mutable objects. The root carries a state
 * branch, a metadata branch and two int counters, timestamp and version. The state branch leads to
 * ReportedBean, which stores 31 values as boxed numbers and strings. The metadata branch leads to
 * ReportedBeanX, which has a same-named slot for every one of those 31 values, and each slot holds
 * an object with a single int timestamp. Data goes in only through setters and comes out through
 * getters, and no method computes, validates or converts anything, so any rule about ranges or
 * consistency rests with callers.
 */
package com.belderix.mx_device_panel_maria.bean;

/**
 * The root object. A caller reaches a value with getState().getReported() and its timestamp holder
 * with getMetadata().getReported(). Either chain yields null at the first level that was never
 * set, so each step needs a null check before the next call. No field is volatile or guarded, so
 * an instance filled on one thread and read on another needs a happens-before edge, such as a
 * synchronized hand-off or a concurrent queue.
 */
public class MariaMqttBean {

    /**
     * Null until setState is called, so on a fresh instance getState().getReported() throws
     * NullPointerException.
     */
    private StateBean state;
    /**
     * Typed as the nested StateBean.MetadataBean, yet stored here beside state rather than inside
     * StateBean, which holds only reported. State and metadata are therefore siblings under the
     * root, and reaching metadata never goes through getState().
     */
    private StateBean.MetadataBean metadata;
    /**
     * Primitive int, so it reads 0 both when set to 0 and when never set, and the two cases cannot
     * be told apart. Its range ends at 2,147,483,647, and a wider value cannot be stored without
     * changing the type.
     */
    private int timestamp;
    /**
     * Also a primitive int that defaults to 0. Nothing here increments it or compares it with an
     * earlier message, so ordering messages by version is left to callers.
     */
    private int version;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the result show up
     * in this root too.
     */
    public StateBean.MetadataBean getMetadata() {
        return metadata;
    }

    /**
     * Same as the other getters: the stored StateBean or null, with no object created on demand.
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
     * Stores the given object by reference without checking it. Passing null clears the branch,
     * and later edits to the passed object are seen through this root.
     */
    public void setMetadata(StateBean.MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * Accepts any int, including negative values. No check relates it to version or to the
     * per-field timestamps under metadata.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Overwrites without comparing against the old value, so a lower version can replace a higher
     * one.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * A wrapper with a single reported slot. It is also the enclosing scope for MetadataBean,
     * which is why the root names that type StateBean.MetadataBean.
     */
    public static class StateBean {

        /**
         * Null until setReported is called; getReported returns it unchanged.
         */
        private ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * A flat record of 31 values. Every number is a boxed type, so an absent value reads as
         * null rather than 0, unlike the int timestamps elsewhere in the tree. Field names keep
         * their mixed capitalisation, while the JavaBeans property names derived from the
         * accessors start lower case: the field is DeviceVersion, but the property from
         * getDeviceVersion is deviceVersion. Field-based and accessor-based access therefore see
         * different spellings.
         */
        public static class ReportedBean {

            /**
             * Held as free text; nothing here parses or orders versions, so comparing two versions
             * is left to callers.
             */
            private String DeviceVersion;
            private String ConnectType;
            private String WifiVersion;
            /**
             * Boxed Integer, so assigning getCruise() to an int unboxes it and throws
             * NullPointerException when the value was never set. Compare two such values with
             * equals, because == on Integer compares references outside the cached range of -128
             * to 127.
             */
            private Integer cruise;
            /**
             * An absent code reads as null. Nothing here maps codes to meanings or checks their
             * format.
             */
            private String ErrorCode;
            /**
             * Integer, while the matching metadata timestamp is a primitive int. A missing
             * LastActive reads as null here, but a missing timestamp reads as 0 there.
             */
            private Integer LastActive;
            /**
             * The only Long in the record, so it holds values beyond int range: 3,000,000,000 fits
             * here but would not fit an Integer field. The field name matches java.lang.Runtime,
             * so inside this class the bare name Runtime in an expression means this field, while
             * in a type position it still means the class.
             */
            private Long Runtime;
            private String SysState;
            /**
             * Held as a String, not a number or boolean, so callers compare its text with equals.
             * No set of allowed values is enforced here.
             */
            private String power;
            private String modelid;
            private Integer TempNL;
            private Integer InTemp;
            private Integer childlock;
            private Integer PreheatAble;
            private Integer SysMode;
            private Integer FilterLife;
            private Integer heatintime;
            private Integer OutLet;
            private Integer PreheatTemp;
            private Integer OutTemp;
            /**
             * Paired by name with SysTempMin, as HeatTempMax is with HeatTempMin. No code here
             * checks that a minimum is at most its maximum, or that SetTemp or PreheatTemp falls
             * between them. For example, SetTemp 30 with SysTempMax 28 is stored without
             * complaint.
             */
            private Integer SysTempMax;
            private String ProductType;
            private Integer HeatTempMax;
            private Integer SetTemp;
            private String DeviceId;
            private String ProductId;
            private Integer SysTempMin;
            private Integer HeatTempMin;
            /**
             * Stored as text, not as a number. Arithmetic on it needs parsing by the caller, and
             * Integer.parseInt throws NumberFormatException if the text is not numeric.
             */
            private String PreheatTimer;
            /**
             * Independent of FilterLife and FilterSet; setting one does not change the others.
             */
            private Integer FilterReset;
            private Integer FilterSet;

            /**
             * Each getter in this class returns its field unchanged, including null, with no
             * default substituted.
             */
            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            public Integer getCruise() {
                return cruise;
            }

            public String getErrorCode() {
                return ErrorCode;
            }

            public Integer getLastActive() {
                return LastActive;
            }

            /**
             * Returns the boxed Long, so unboxing a null result into a long throws
             * NullPointerException.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public String getSysState() {
                return SysState;
            }

            public String getPower() {
                return power;
            }

            public String getModelid() {
                return modelid;
            }

            public Integer getTempNL() {
                return TempNL;
            }

            public Integer getInTemp() {
                return InTemp;
            }

            public Integer getChildlock() {
                return childlock;
            }

            public Integer getPreheatAble() {
                return PreheatAble;
            }

            public Integer getSysMode() {
                return SysMode;
            }

            public Integer getFilterLife() {
                return FilterLife;
            }

            public Integer getHeatintime() {
                return heatintime;
            }

            public Integer getOutLet() {
                return OutLet;
            }

            public Integer getPreheatTemp() {
                return PreheatTemp;
            }

            public Integer getOutTemp() {
                return OutTemp;
            }

            public Integer getSysTempMax() {
                return SysTempMax;
            }

            public String getProductType() {
                return ProductType;
            }

            public Integer getHeatTempMax() {
                return HeatTempMax;
            }

            public Integer getSetTemp() {
                return SetTemp;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getProductId() {
                return ProductId;
            }

            public Integer getSysTempMin() {
                return SysTempMin;
            }

            public Integer getHeatTempMin() {
                return HeatTempMin;
            }

            public String getPreheatTimer() {
                return PreheatTimer;
            }

            public Integer getFilterReset() {
                return FilterReset;
            }

            public Integer getFilterSet() {
                return FilterSet;
            }

            /**
             * Each setter here stores its argument as given and accepts null, which erases an
             * earlier value. No setter touches another field or the matching timestamp under
             * metadata, so a value and its timestamp are updated only by separate calls.
             */
            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public void setCruise(Integer cruise) {
                this.cruise = cruise;
            }

            public void setErrorCode(String ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setLastActive(Integer LastActive) {
                this.LastActive = LastActive;
            }

            /**
             * Takes a Long, so an int argument does not compile here because int boxes only to
             * Integer; a literal needs the long suffix, as in setRuntime(5L).
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public void setSysState(String SysState) {
                this.SysState = SysState;
            }

            /**
             * Stores any text, including case variants that equals would treat as different
             * values.
             */
            public void setPower(String power) {
                this.power = power;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setTempNL(Integer TempNL) {
                this.TempNL = TempNL;
            }

            public void setInTemp(Integer InTemp) {
                this.InTemp = InTemp;
            }

            public void setChildlock(Integer childlock) {
                this.childlock = childlock;
            }

            public void setPreheatAble(Integer PreheatAble) {
                this.PreheatAble = PreheatAble;
            }

            public void setSysMode(Integer SysMode) {
                this.SysMode = SysMode;
            }

            public void setFilterLife(Integer FilterLife) {
                this.FilterLife = FilterLife;
            }

            public void setHeatintime(Integer heatintime) {
                this.heatintime = heatintime;
            }

            public void setOutLet(Integer OutLet) {
                this.OutLet = OutLet;
            }

            public void setPreheatTemp(Integer PreheatTemp) {
                this.PreheatTemp = PreheatTemp;
            }

            public void setOutTemp(Integer OutTemp) {
                this.OutTemp = OutTemp;
            }

            public void setSysTempMax(Integer SysTempMax) {
                this.SysTempMax = SysTempMax;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }

            public void setHeatTempMax(Integer HeatTempMax) {
                this.HeatTempMax = HeatTempMax;
            }

            /**
             * Stores the value even when it lies outside the SysTempMin to SysTempMax span.
             */
            public void setSetTemp(Integer SetTemp) {
                this.SetTemp = SetTemp;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setSysTempMin(Integer SysTempMin) {
                this.SysTempMin = SysTempMin;
            }

            public void setHeatTempMin(Integer HeatTempMin) {
                this.HeatTempMin = HeatTempMin;
            }

            public void setPreheatTimer(String PreheatTimer) {
                this.PreheatTimer = PreheatTimer;
            }

            public void setFilterReset(Integer FilterReset) {
                this.FilterReset = FilterReset;
            }

            /**
             * The last setter of the record; like the others it returns nothing, so calls cannot
             * be chained.
             */
            public void setFilterSet(Integer FilterSet) {
                this.FilterSet = FilterSet;
            }
        }

        /**
         * Update timestamps for each reported field.
         */
        public static class MetadataBean {

            /**
             * A single slot of type ReportedBeanX. The X suffix keeps the type distinct from
             * StateBean.ReportedBean, though both are reached through a getReported method on
             * their own parent.
             */
            private ReportedBeanX reported;

            public ReportedBeanX getReported() {
                return reported;
            }

            public void setReported(ReportedBeanX reported) {
                this.reported = reported;
            }

            /**
             * Holds one small holder object for each of the 31 reported values, each named exactly
             * as the matching ReportedBean field. A caller finds the timestamp for a value through
             * the getter with the same name: getSetTemp().getTimestamp() for SetTemp. Every slot
             * starts null, so a value without an entry gives null at the first getter and
             * NullPointerException at getTimestamp.
             */
            public static class ReportedBeanX {

                /**
                 * Holder types differ from value types: childlock here is a ChildlockBean, not an
                 * Integer, so the two records cannot be copied into each other field by field.
                 */
                private ChildlockBean childlock;
                private PowerBean power;
                private ModelidBean modelid;
                private ConnectTypeBean ConnectType;
                private PreheatTimerBean PreheatTimer;
                private RuntimeBean Runtime;
                private HeatintimeBean heatintime;
                private FilterResetBean FilterReset;
                private SetTempBean SetTemp;
                private ProductTypeBean ProductType;
                private PreheatAbleBean PreheatAble;
                private FilterLifeBean FilterLife;
                private SysTempMinBean SysTempMin;
                private SysStateBean SysState;
                private InTempBean InTemp;
                private OutLetBean OutLet;
                private DeviceVersionBean DeviceVersion;
                private PreheatTempBean PreheatTemp;
                private SysTempMaxBean SysTempMax;
                private HeatTempMaxBean HeatTempMax;
                private TempNLBean TempNL;
                private DeviceIdBean DeviceId;
                private SysModeBean SysMode;
                private ProductIdBean ProductId;
                private HeatTempMinBean HeatTempMin;
                /**
                 * Spelled in lower case, as in ReportedBean, so name-matching between the two
                 * records works only if case is kept exactly.
                 */
                private CruiseBean cruise;
                private OutTempBean OutTemp;
                private ErrorCodeBean ErrorCode;
                private WifiVersionBean WifiVersion;
                private FilterSetBean FilterSet;
                private LastActiveBean LastActive;

                /**
                 * Getters here return the holder object, not its timestamp, so reading the number
                 * takes a second call.
                 */
                public ChildlockBean getChildlock() {
                    return childlock;
                }

                public PowerBean getPower() {
                    return power;
                }

                public ModelidBean getModelid() {
                    return modelid;
                }

                public ConnectTypeBean getConnectType() {
                    return ConnectType;
                }

                public PreheatTimerBean getPreheatTimer() {
                    return PreheatTimer;
                }

                public RuntimeBean getRuntime() {
                    return Runtime;
                }

                public HeatintimeBean getHeatintime() {
                    return heatintime;
                }

                public FilterResetBean getFilterReset() {
                    return FilterReset;
                }

                public SetTempBean getSetTemp() {
                    return SetTemp;
                }

                public ProductTypeBean getProductType() {
                    return ProductType;
                }

                public PreheatAbleBean getPreheatAble() {
                    return PreheatAble;
                }

                public FilterLifeBean getFilterLife() {
                    return FilterLife;
                }

                public SysTempMinBean getSysTempMin() {
                    return SysTempMin;
                }

                public SysStateBean getSysState() {
                    return SysState;
                }

                public InTempBean getInTemp() {
                    return InTemp;
                }

                public OutLetBean getOutLet() {
                    return OutLet;
                }

                public DeviceVersionBean getDeviceVersion() {
                    return DeviceVersion;
                }

                public PreheatTempBean getPreheatTemp() {
                    return PreheatTemp;
                }

                public SysTempMaxBean getSysTempMax() {
                    return SysTempMax;
                }

                public HeatTempMaxBean getHeatTempMax() {
                    return HeatTempMax;
                }

                public TempNLBean getTempNL() {
                    return TempNL;
                }

                public DeviceIdBean getDeviceId() {
                    return DeviceId;
                }

                public SysModeBean getSysMode() {
                    return SysMode;
                }

                public ProductIdBean getProductId() {
                    return ProductId;
                }

                public HeatTempMinBean getHeatTempMin() {
                    return HeatTempMin;
                }

                public CruiseBean getCruise() {
                    return cruise;
                }

                public OutTempBean getOutTemp() {
                    return OutTemp;
                }

                public ErrorCodeBean getErrorCode() {
                    return ErrorCode;
                }

                public WifiVersionBean getWifiVersion() {
                    return WifiVersion;
                }

                public FilterSetBean getFilterSet() {
                    return FilterSet;
                }

                public LastActiveBean getLastActive() {
                    return LastActive;
                }

                /**
                 * Setters store holder references. Two slots given the same holder instance share
                 * one timestamp, and setting it through either slot changes what both report.
                 */
                public void setChildlock(ChildlockBean childlock) {
                    this.childlock = childlock;
                }

                public void setPower(PowerBean power) {
                    this.power = power;
                }

                public void setModelid(ModelidBean modelid) {
                    this.modelid = modelid;
                }

                public void setConnectType(ConnectTypeBean ConnectType) {
                    this.ConnectType = ConnectType;
                }

                public void setPreheatTimer(PreheatTimerBean PreheatTimer) {
                    this.PreheatTimer = PreheatTimer;
                }

                /**
                 * Takes a RuntimeBean holder, not a number; the value itself lives in the Long
                 * field of StateBean.ReportedBean.
                 */
                public void setRuntime(RuntimeBean Runtime) {
                    this.Runtime = Runtime;
                }

                public void setHeatintime(HeatintimeBean heatintime) {
                    this.heatintime = heatintime;
                }

                public void setFilterReset(FilterResetBean FilterReset) {
                    this.FilterReset = FilterReset;
                }

                public void setSetTemp(SetTempBean SetTemp) {
                    this.SetTemp = SetTemp;
                }

                public void setProductType(ProductTypeBean ProductType) {
                    this.ProductType = ProductType;
                }

                public void setPreheatAble(PreheatAbleBean PreheatAble) {
                    this.PreheatAble = PreheatAble;
                }

                public void setFilterLife(FilterLifeBean FilterLife) {
                    this.FilterLife = FilterLife;
                }

                public void setSysTempMin(SysTempMinBean SysTempMin) {
                    this.SysTempMin = SysTempMin;
                }

                public void setSysState(SysStateBean SysState) {
                    this.SysState = SysState;
                }

                public void setInTemp(InTempBean InTemp) {
                    this.InTemp = InTemp;
                }

                public void setOutLet(OutLetBean OutLet) {
                    this.OutLet = OutLet;
                }

                public void setDeviceVersion(DeviceVersionBean DeviceVersion) {
                    this.DeviceVersion = DeviceVersion;
                }

                public void setPreheatTemp(PreheatTempBean PreheatTemp) {
                    this.PreheatTemp = PreheatTemp;
                }

                public void setSysTempMax(SysTempMaxBean SysTempMax) {
                    this.SysTempMax = SysTempMax;
                }

                public void setHeatTempMax(HeatTempMaxBean HeatTempMax) {
                    this.HeatTempMax = HeatTempMax;
                }

                public void setTempNL(TempNLBean TempNL) {
                    this.TempNL = TempNL;
                }

                public void setDeviceId(DeviceIdBean DeviceId) {
                    this.DeviceId = DeviceId;
                }

                public void setSysMode(SysModeBean SysMode) {
                    this.SysMode = SysMode;
                }

                public void setProductId(ProductIdBean ProductId) {
                    this.ProductId = ProductId;
                }

                public void setHeatTempMin(HeatTempMinBean HeatTempMin) {
                    this.HeatTempMin = HeatTempMin;
                }

                public void setCruise(CruiseBean cruise) {
                    this.cruise = cruise;
                }

                public void setOutTemp(OutTempBean OutTemp) {
                    this.OutTemp = OutTemp;
                }

                public void setErrorCode(ErrorCodeBean ErrorCode) {
                    this.ErrorCode = ErrorCode;
                }

                public void setWifiVersion(WifiVersionBean WifiVersion) {
                    this.WifiVersion = WifiVersion;
                }

                public void setFilterSet(FilterSetBean FilterSet) {
                    this.FilterSet = FilterSet;
                }

                public void setLastActive(LastActiveBean LastActive) {
                    // The last setter of this record. As with the others, it sets no default
                    // holder, so passing null leaves getLastActive returning null.
                    this.LastActive = LastActive;
                }

                /**
                 * Every holder class in ReportedBeanX has this shape: one int timestamp with a
                 * getter and a setter. They are still separate types, so a PowerBean cannot be
                 * passed where a ChildlockBean is expected.
                 */
                public static class ChildlockBean {

                    /**
                     * Primitive int that defaults to 0, so a holder created but never set reports
                     * 0. Comparing it with the root timestamp is left to callers.
                     */
                    private int timestamp;

                    public int getTimestamp() {
                        return timestamp;
                    }

                    /**
                     * Accepts any int, negative or zero included; nothing checks that it grows
                     * over time.
                     */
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

                public static class ModelidBean {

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
                 * Its timestamp is an int even though the Runtime value it accompanies is a Long;
                 * the two fields have separate types and ranges.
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

                public static class HeatintimeBean {

                    private int timestamp;

                    public int getTimestamp() {
                        return timestamp;
                    }

                    public void setTimestamp(int timestamp) {
                        this.timestamp = timestamp;
                    }
                }

                public static class FilterResetBean {

                    private int timestamp;

                    public int getTimestamp() {
                        return timestamp;
                    }

                    public void setTimestamp(int timestamp) {
                        this.timestamp = timestamp;
                    }
                }

                /**
                 * Its timestamp changes only through setTimestamp and is not updated by
                 * StateBean.ReportedBean.setSetTemp.
                 */
                public static class SetTempBean {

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

                public static class PreheatAbleBean {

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

                public static class SysTempMinBean {

                    private int timestamp;

                    public int getTimestamp() {
                        return timestamp;
                    }

                    public void setTimestamp(int timestamp) {
                        this.timestamp = timestamp;
                    }
                }

                /**
                 * Accompanies a String value; the timestamp says nothing about the text and is
                 * never derived from it.
                 */
                public static class SysStateBean {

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

                public static class OutLetBean {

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

                public static class PreheatTempBean {

                    private int timestamp;

                    public int getTimestamp() {
                        return timestamp;
                    }

                    public void setTimestamp(int timestamp) {
                        this.timestamp = timestamp;
                    }
                }

                public static class SysTempMaxBean {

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
                 * Like every holder, it has no constructor taking a timestamp, so a new holder
                 * needs a separate setTimestamp call.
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

                public static class SysModeBean {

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

                public static class HeatTempMinBean {

                    private int timestamp;

                    public int getTimestamp() {
                        return timestamp;
                    }

                    public void setTimestamp(int timestamp) {
                        this.timestamp = timestamp;
                    }
                }

                public static class CruiseBean {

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

                /**
                 * Paired with the String ErrorCode value. A null value with a nonzero timestamp
                 * here is a state this code allows.
                 */
                public static class ErrorCodeBean {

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

                /**
                 * Independent of FilterResetBean and FilterLifeBean; each holder keeps its own
                 * timestamp.
                 */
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
                 * Holds an int timestamp beside the Integer LastActive value. The value can be
                 * null while this holder reads 0, or the holder itself can be null.
                 */
                public static class LastActiveBean {

                    private int timestamp;

                    public int getTimestamp() {
                        return timestamp;
                    }

                    /**
                     * Overwrites the previous timestamp without keeping it, so any history of
                     * updates has to be kept by the caller.
                     */
                    public void setTimestamp(int timestamp) {
                        this.timestamp = timestamp;
                    }
                }
            }
        }
    }
}
