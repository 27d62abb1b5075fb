/*
 * Holds a three-level tree of plain values with no behaviour. The root has an int timestamp and
 * version, plus a metadata branch and a state branch, each wrapping one reported object. Both
 * reported objects list the same 29 field names in the same order. On the state side each name
 * carries a value typed Integer, Long or String. On the metadata side each name carries a small
 * object whose only content is an int timestamp. Values go in through setters and come out through
 * getters, with no validation, copying or derived values, and no call order is required.
 */
package com.belderix.mx_device_panel_first.bean;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves metadata and
 * state null and both ints at 0. A fresh instance needs its branches set before a chained read
 * such as getState().getReported() can run without a NullPointerException.
 */
public class FirstMqttBean {

    /**
     * Holds the timestamp tree. Its type differs from the state branch's reported type, so moving
     * data between the two branches means converting each of the 29 fields by hand.
     */
    private MetadataBean metadata;
    /**
     * Holds the value tree, reached as getState().getReported().getX(). Any step in that chain can
     * be null, because every link is an object field with no default instance.
     */
    private StateBean state;
    /**
     * A primitive int, so it defaults to 0 and cannot express absence. Its range stops at
     * 2147483647, so a value of 2147483648 does not fit here.
     */
    private int timestamp;
    /**
     * Also primitive, so an instance that never had setVersion called reports 0, which cannot be
     * told apart from an explicit 0.
     */
    private int version;

    /**
     * Returns the stored reference itself, not a copy, so setters called on the returned
     * MetadataBean change this object's tree as well.
     */
    public MetadataBean getMetadata() {
        return metadata;
    }

    /**
     * Returns null when setState was never called or was given null, so test the result before
     * descending to getReported().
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
     * Stores the argument as given, null included. The previous MetadataBean is simply dropped
     * from this object, not modified or merged.
     */
    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    /**
     * Like setMetadata, this does no null check and no copy, so one StateBean passed to two roots
     * is shared by both, and a change through one shows in the other.
     */
    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * Takes an int, so a long value needs an explicit cast, which keeps only the low 32 bits. For
     * example, (int) 4294967297L becomes 1.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No range check is made; negative numbers and 0 are stored exactly as passed.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * A static nested class, so it can be built on its own as new FirstMqttBean.MetadataBean()
     * without an enclosing FirstMqttBean instance.
     */
    public static class MetadataBean {

        /**
         * The class's only field. It stays null until setReported is called, and MetadataBean adds
         * nothing beyond carrying it.
         */
        private ReportedBeanX reported;

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Matches StateBean.ReportedBean name for name, 29 fields in the same order. For each name
         * it stores a wrapper object holding an int timestamp instead of the value itself, so the
         * same name, such as getRealTemp(), can be read on both branches.
         */
        public static class ReportedBeanX {

            /**
             * Field names here start with a capital letter, but the JavaBeans property formed from
             * getPower is "power". The standard decapitalizing rule lowers a leading capital when
             * the second character is lower case, so code matching by field name sees "Power"
             * while code matching by property sees "power".
             */
            private PowerBean Power;
            /**
             * Inside this class, the simple name Runtime used in an expression, as in
             * Runtime.getRuntime(), resolves to this field rather than java.lang.Runtime. Java
             * picks a variable over a type when a simple name could be either, so write
             * java.lang.Runtime in full if it is ever needed here.
             */
            private RuntimeBean Runtime;
            private WifiVersionBean WifiVersion;
            private ProductIdBean ProductId;
            private DeviceIdBean DeviceId;
            private ProductTypeBean ProductType;
            /**
             * The only field in this class whose name starts in lower case. The state side uses
             * the same spelling, so the two branches still share all 29 names exactly.
             */
            private ModelidBean modelid;
            private DeviceVersionBean DeviceVersion;
            private ConnectTypeBean ConnectType;
            private LastActiveBean LastActive;
            private RealTempBean RealTemp;
            private SetTempBean SetTemp;
            private AppointmentOneSwitchBean AppointmentOneSwitch;
            private AppointmentOneHourBean AppointmentOneHour;
            private AppointmentOneTempBean AppointmentOneTemp;
            private AppointmentTwoSwitchBean AppointmentTwoSwitch;
            private AppointmentTwoHourBean AppointmentTwoHour;
            private AppointmentTwoTempBean AppointmentTwoTemp;
            private StatusBean Status;
            private HotWaterQuantityBean HotWaterQuantity;
            private ErrorCodeBean ErrorCode;
            private OutWaterEnableSwitchBean OutWaterEnableSwitch;
            private TimeEleConsumptionBean TimeEleConsumption;
            private TimeWaterconsumptionBean TimeWaterconsumption;
            private PowerWattBean PowerWatt;
            private InstantSwitchBean InstantSwitch;
            private ModeBean Mode;
            private SterilizeBean Sterilize;
            private SelfAdaptionBean SelfAdaption;

            /**
             * Returns the wrapper, not a number. Reading its time needs getPower().getTimestamp(),
             * which throws NullPointerException when the wrapper was never set.
             */
            public PowerBean getPower() {
                return Power;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            /**
             * Together with setModelid this forms the JavaBeans property "modelid". No other
             * accessor pair in this class has a property name identical to its field name, since
             * every other field starts with a capital.
             */
            public ModelidBean getModelid() {
                return modelid;
            }

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            public LastActiveBean getLastActive() {
                return LastActive;
            }

            public RealTempBean getRealTemp() {
                return RealTemp;
            }

            public SetTempBean getSetTemp() {
                return SetTemp;
            }

            public AppointmentOneSwitchBean getAppointmentOneSwitch() {
                return AppointmentOneSwitch;
            }

            public AppointmentOneHourBean getAppointmentOneHour() {
                return AppointmentOneHour;
            }

            public AppointmentOneTempBean getAppointmentOneTemp() {
                return AppointmentOneTemp;
            }

            public AppointmentTwoSwitchBean getAppointmentTwoSwitch() {
                return AppointmentTwoSwitch;
            }

            public AppointmentTwoHourBean getAppointmentTwoHour() {
                return AppointmentTwoHour;
            }

            public AppointmentTwoTempBean getAppointmentTwoTemp() {
                return AppointmentTwoTemp;
            }

            public StatusBean getStatus() {
                return Status;
            }

            public HotWaterQuantityBean getHotWaterQuantity() {
                return HotWaterQuantity;
            }

            public ErrorCodeBean getErrorCode() {
                return ErrorCode;
            }

            public OutWaterEnableSwitchBean getOutWaterEnableSwitch() {
                return OutWaterEnableSwitch;
            }

            public TimeEleConsumptionBean getTimeEleConsumption() {
                return TimeEleConsumption;
            }

            public TimeWaterconsumptionBean getTimeWaterconsumption() {
                return TimeWaterconsumption;
            }

            public PowerWattBean getPowerWatt() {
                return PowerWatt;
            }

            public InstantSwitchBean getInstantSwitch() {
                return InstantSwitch;
            }

            public ModeBean getMode() {
                return Mode;
            }

            public SterilizeBean getSterilize() {
                return Sterilize;
            }

            public SelfAdaptionBean getSelfAdaption() {
                return SelfAdaption;
            }

            /**
             * Replaces the wrapper reference without merging. A previous PowerBean and its
             * timestamp are discarded, and passing null clears the entry.
             */
            public void setPower(PowerBean Power) {
                this.Power = Power;
            }

            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public void setDeviceId(DeviceIdBean DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
            }

            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            public void setDeviceVersion(DeviceVersionBean DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setLastActive(LastActiveBean LastActive) {
                this.LastActive = LastActive;
            }

            public void setRealTemp(RealTempBean RealTemp) {
                this.RealTemp = RealTemp;
            }

            public void setSetTemp(SetTempBean SetTemp) {
                this.SetTemp = SetTemp;
            }

            /**
             * Setters in this class do no checks. Passing one wrapper instance to two setters
             * makes both names share a single timestamp holder, so a later setTimestamp through
             * either one changes both.
             */
            public void setAppointmentOneSwitch(AppointmentOneSwitchBean AppointmentOneSwitch) {
                this.AppointmentOneSwitch = AppointmentOneSwitch;
            }

            public void setAppointmentOneHour(AppointmentOneHourBean AppointmentOneHour) {
                this.AppointmentOneHour = AppointmentOneHour;
            }

            public void setAppointmentOneTemp(AppointmentOneTempBean AppointmentOneTemp) {
                this.AppointmentOneTemp = AppointmentOneTemp;
            }

            public void setAppointmentTwoSwitch(AppointmentTwoSwitchBean AppointmentTwoSwitch) {
                this.AppointmentTwoSwitch = AppointmentTwoSwitch;
            }

            public void setAppointmentTwoHour(AppointmentTwoHourBean AppointmentTwoHour) {
                this.AppointmentTwoHour = AppointmentTwoHour;
            }

            public void setAppointmentTwoTemp(AppointmentTwoTempBean AppointmentTwoTemp) {
                this.AppointmentTwoTemp = AppointmentTwoTemp;
            }

            public void setStatus(StatusBean Status) {
                this.Status = Status;
            }

            public void setHotWaterQuantity(HotWaterQuantityBean HotWaterQuantity) {
                this.HotWaterQuantity = HotWaterQuantity;
            }

            public void setErrorCode(ErrorCodeBean ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setOutWaterEnableSwitch(OutWaterEnableSwitchBean OutWaterEnableSwitch) {
                this.OutWaterEnableSwitch = OutWaterEnableSwitch;
            }

            public void setTimeEleConsumption(TimeEleConsumptionBean TimeEleConsumption) {
                this.TimeEleConsumption = TimeEleConsumption;
            }

            public void setTimeWaterconsumption(TimeWaterconsumptionBean TimeWaterconsumption) {
                this.TimeWaterconsumption = TimeWaterconsumption;
            }

            public void setPowerWatt(PowerWattBean PowerWatt) {
                this.PowerWatt = PowerWatt;
            }

            public void setInstantSwitch(InstantSwitchBean InstantSwitch) {
                this.InstantSwitch = InstantSwitch;
            }

            public void setMode(ModeBean Mode) {
                this.Mode = Mode;
            }

            public void setSterilize(SterilizeBean Sterilize) {
                this.Sterilize = Sterilize;
            }

            public void setSelfAdaption(SelfAdaptionBean SelfAdaption) {
                this.SelfAdaption = SelfAdaption;
            }

            /**
             * Like each of the 29 nested classes below, this holds one int timestamp and nothing
             * else. Absence shows at two levels: a missing wrapper reads as null from the parent
             * getter, while a wrapper created but never set reports 0.
             */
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
             * The type name RuntimeBean does not clash with java.lang.Runtime; only the field
             * named Runtime hides it, and only where the name is used as an expression.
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

            public static class WifiVersionBean {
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

            public static class DeviceIdBean {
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

            public static class ModelidBean {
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
             * Its timestamp is an int like the others, while the same-named state value LastActive
             * is an Integer. The two therefore differ in whether null is possible, even though
             * they share a name.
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

            public static class RealTempBean {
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

            public static class AppointmentOneSwitchBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentOneHourBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentOneTempBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentTwoSwitchBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentTwoHourBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentTwoTempBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class StatusBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class HotWaterQuantityBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Its state-side counterpart ErrorCode is a String, yet this wrapper still holds an
             * int timestamp. The wrapper type never follows the type of the value it sits beside.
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

            public static class OutWaterEnableSwitchBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class TimeEleConsumptionBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class TimeWaterconsumptionBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class PowerWattBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class InstantSwitchBean {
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

            public static class SterilizeBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * The last of the 29 wrappers. Adding a name to ReportedBean without a wrapper and
             * accessors here would end the name-for-name match that holds across both reported
             * classes now.
             */
            public static class SelfAdaptionBean {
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
     * Static and self-contained like MetadataBean. Its single reported field is null until
     * setReported is called, so getState().getReported() can be null even when getState() is not.
     */
    public static class StateBean {

        private ReportedBean reported;

        /**
         * Returns the stored instance, not a copy. Reading one value still needs a null check here
         * and, before unboxing, on the value returned by the field's own getter.
         */
        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Holds the values themselves, all as Integer, Long or String. Every field here can be
         * null, so an unset value is distinguishable from 0, unlike the primitive timestamps in
         * the metadata wrappers.
         */
        public static class ReportedBean {

            /**
             * One of 20 Integer fields in this class. It ranges from -2147483648 to 2147483647 and
             * is null until set.
             */
            private Integer Power;
            /**
             * The only Long in this class, so it can hold values past 2147483647, up to
             * 9223372036854775807. The matching RuntimeBean timestamp on the metadata side is
             * still an int.
             */
            private Long Runtime;
            /**
             * This and the next six fields, through ConnectType, are Strings. ErrorCode is the
             * only other String further down, making 8 Strings against 20 Integers and 1 Long.
             */
            private String WifiVersion;
            private String ProductId;
            private String DeviceId;
            private String ProductType;
            private String modelid;
            private String DeviceVersion;
            private String ConnectType;
            private Integer LastActive;
            private Integer RealTemp;
            private Integer SetTemp;
            /**
             * Typed Integer rather than Boolean, so it accepts any int; nothing in this class
             * limits it to particular values.
             */
            private Integer AppointmentOneSwitch;
            private Integer AppointmentOneHour;
            private Integer AppointmentOneTemp;
            private Integer AppointmentTwoSwitch;
            private Integer AppointmentTwoHour;
            private Integer AppointmentTwoTemp;
            private Integer Status;
            private Integer HotWaterQuantity;
            /**
             * A String, so comparing two values needs equals rather than ==, which compares
             * references. An unset value is null, not empty text.
             */
            private String ErrorCode;
            private Integer OutWaterEnableSwitch;
            private Integer TimeEleConsumption;
            private Integer TimeWaterconsumption;
            private Integer PowerWatt;
            private Integer InstantSwitch;
            private Integer Mode;
            private Integer Sterilize;
            private Integer SelfAdaption;

            /**
             * Returns the Integer as stored. Assigning it to an int, as in int p = getPower(),
             * auto-unboxes and throws NullPointerException when the value was never set, so check
             * for null first.
             */
            public Integer getPower() {
                return Power;
            }

            /**
             * Returns a Long. Comparing two results with == compares object references rather than
             * values, so use equals or longValue() instead.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getProductType() {
                return ProductType;
            }

            public String getModelid() {
                return modelid;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public Integer getLastActive() {
                return LastActive;
            }

            public Integer getRealTemp() {
                return RealTemp;
            }

            public Integer getSetTemp() {
                return SetTemp;
            }

            public Integer getAppointmentOneSwitch() {
                return AppointmentOneSwitch;
            }

            public Integer getAppointmentOneHour() {
                return AppointmentOneHour;
            }

            public Integer getAppointmentOneTemp() {
                return AppointmentOneTemp;
            }

            public Integer getAppointmentTwoSwitch() {
                return AppointmentTwoSwitch;
            }

            public Integer getAppointmentTwoHour() {
                return AppointmentTwoHour;
            }

            public Integer getAppointmentTwoTemp() {
                return AppointmentTwoTemp;
            }

            public Integer getStatus() {
                return Status;
            }

            public Integer getHotWaterQuantity() {
                return HotWaterQuantity;
            }

            public String getErrorCode() {
                return ErrorCode;
            }

            public Integer getOutWaterEnableSwitch() {
                return OutWaterEnableSwitch;
            }

            public Integer getTimeEleConsumption() {
                return TimeEleConsumption;
            }

            public Integer getTimeWaterconsumption() {
                return TimeWaterconsumption;
            }

            public Integer getPowerWatt() {
                return PowerWatt;
            }

            public Integer getInstantSwitch() {
                return InstantSwitch;
            }

            public Integer getMode() {
                return Mode;
            }

            public Integer getSterilize() {
                return Sterilize;
            }

            public Integer getSelfAdaption() {
                return SelfAdaption;
            }

            /**
             * Accepts null, which clears the value. An int argument is auto-boxed, so setPower(1)
             * stores Integer 1.
             */
            public void setPower(Integer Power) {
                this.Power = Power;
            }

            /**
             * Takes a Long, and an int argument is not boxed to Long. setRuntime(5) fails to
             * compile and must be written setRuntime(5L).
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setLastActive(Integer LastActive) {
                this.LastActive = LastActive;
            }

            public void setRealTemp(Integer RealTemp) {
                this.RealTemp = RealTemp;
            }

            public void setSetTemp(Integer SetTemp) {
                this.SetTemp = SetTemp;
            }

            public void setAppointmentOneSwitch(Integer AppointmentOneSwitch) {
                this.AppointmentOneSwitch = AppointmentOneSwitch;
            }

            public void setAppointmentOneHour(Integer AppointmentOneHour) {
                this.AppointmentOneHour = AppointmentOneHour;
            }

            public void setAppointmentOneTemp(Integer AppointmentOneTemp) {
                this.AppointmentOneTemp = AppointmentOneTemp;
            }

            public void setAppointmentTwoSwitch(Integer AppointmentTwoSwitch) {
                this.AppointmentTwoSwitch = AppointmentTwoSwitch;
            }

            public void setAppointmentTwoHour(Integer AppointmentTwoHour) {
                this.AppointmentTwoHour = AppointmentTwoHour;
            }

            public void setAppointmentTwoTemp(Integer AppointmentTwoTemp) {
                this.AppointmentTwoTemp = AppointmentTwoTemp;
            }

            public void setStatus(Integer Status) {
                this.Status = Status;
            }

            public void setHotWaterQuantity(Integer HotWaterQuantity) {
                this.HotWaterQuantity = HotWaterQuantity;
            }

            /**
             * Keeps the String reference as passed. Strings are immutable, so holding the caller's
             * instance cannot let either side change the other's text.
             */
            public void setErrorCode(String ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setOutWaterEnableSwitch(Integer OutWaterEnableSwitch) {
                this.OutWaterEnableSwitch = OutWaterEnableSwitch;
            }

            public void setTimeEleConsumption(Integer TimeEleConsumption) {
                this.TimeEleConsumption = TimeEleConsumption;
            }

            public void setTimeWaterconsumption(Integer TimeWaterconsumption) {
                this.TimeWaterconsumption = TimeWaterconsumption;
            }

            public void setPowerWatt(Integer PowerWatt) {
                this.PowerWatt = PowerWatt;
            }

            public void setInstantSwitch(Integer InstantSwitch) {
                this.InstantSwitch = InstantSwitch;
            }

            public void setMode(Integer Mode) {
                this.Mode = Mode;
            }

            public void setSterilize(Integer Sterilize) {
                this.Sterilize = Sterilize;
            }

            /**
             * Like every setter here, it keeps whatever Integer it receives, negatives and null
             * included, with no range or consistency check against the other fields.
             */
            public void setSelfAdaption(Integer SelfAdaption) {
                this.SelfAdaption = SelfAdaption;
            }
        }
    }
}
