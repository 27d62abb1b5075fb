/*
 * Holds one device report as plain mutable data: a root with a version, a timestamp, a state
 * section and a metadata section, all filled and read through getters and setters that do no
 * checks and no conversion. Reported values sit in state.reported, where each of 32 keys holds the
 * value itself as a String, Integer, int or Long. metadata.reported has a wrapper of the same key
 * name for each of those keys, and each wrapper holds only an int timestamp. A value and its time
 * are read along two parallel paths, for example getState().getReported().getPower() and
 * getMetadata().getReported().getPower().getTimestamp(). Nothing links the two sections, so a key
 * can be set in one and absent from the other.
 */
package com.belderix.mx_device_panel_peterpan.bean;

/**
 * The fields start as null (metadata, state) or 0 (timestamp, version) until a setter runs.
 * Walking into an unset section, as in getState().getReported(), throws NullPointerException, so
 * callers check each level for null first.
 */
public class PeterpanMqttBean {

    /**
     * Each reported key has an entry here whose only content is a timestamp. No code here derives
     * it from state or state from it.
     */
    private MetadataBean metadata;
    private StateBean state;
    /**
     * This root timestamp is kept apart from the per-key timestamps in metadata, and no code here
     * sets either one from the other.
     */
    private int timestamp;
    /**
     * As a primitive int, an unset version reads as 0, so a bean whose version was never set
     * cannot be told apart from one that was set to 0.
     */
    private int version;

    /**
     * Returns the stored object itself, so changes made through the returned MetadataBean show up
     * in this bean.
     */
    public MetadataBean getMetadata() {
        return metadata;
    }

    /**
     * Returns the stored StateBean itself, or null if none was set; its mutable contents are
     * shared with the caller.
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
     * Replaces the whole metadata section at once; passing null clears it, and later path walks
     * through getMetadata() then fail with NullPointerException.
     */
    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    /**
     * Replaces the whole state section; null is accepted and stored as is.
     */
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
     * Adds one level, reported, above the per-key timestamp wrappers, so the metadata path has the
     * same shape as the state path.
     */
    public static class MetadataBean {


        /**
         * Null until set; every per-key timestamp lookup goes through it.
         */
        private ReportedBeanX reported;

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Each of its 32 fields has the same name and capitalisation as a field of
         * StateBean.ReportedBean, including the lower-case modelid. Each one points to a wrapper
         * class that holds only an int timestamp.
         */
        public static class ReportedBeanX {

            /**
             * The fields keep the capitalised key names, so inside this class a bare name such as
             * Mode or Status refers to the field and not to a type.
             */
            private AppointmentOneHourBean AppointmentOneHour;
            private AppointmentOneMinuteBean AppointmentOneMinute;
            private AppointmentOneSwitchBean AppointmentOneSwitch;
            private AppointmentOneTempBean AppointmentOneTemp;
            private AppointmentTwoHourBean AppointmentTwoHour;
            private AppointmentTwoMinuteBean AppointmentTwoMinute;
            private AppointmentTwoSwitchBean AppointmentTwoSwitch;
            private AppointmentTwoTempBean AppointmentTwoTemp;
            private ConnectTypeBean ConnectType;
            private DeviceIdBean DeviceId;
            private DeviceVersionBean DeviceVersion;
            private EnLargeSwitchBean EnLargeSwitch;
            private ErrorCodeBean ErrorCode;
            private FilterDayLeftBean FilterDayLeft;
            private FilterEnableSwitchBean FilterEnableSwitch;
            private FilterLifeLeftBean FilterLifeLeft;
            private FilterLifeRestBean FilterLifeRest;
            private FilterLifeWarningBean FilterLifeWarning;
            private HotWaterQuantityBean HotWaterQuantity;
            private LastActiveBean LastActive;
            private ModeBean Mode;
            private PowerBean Power;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private RealTempBean RealTemp;
            /**
             * Because a field named Runtime is in scope, a bare Runtime in an expression inside
             * this class means this field, and java.lang.Runtime then has to be written out in
             * full.
             */
            private RuntimeBean Runtime;
            private SetTempBean SetTemp;
            private StatusBean Status;
            private TimeEleConsumptionBean TimeEleConsumption;
            private TimeWaterconsumptionBean TimeWaterconsumption;
            private WifiVersionBean WifiVersion;
            /**
             * This one field name starts lower case, and its getter and setter are getModelid and
             * setModelid, the same spelling as in the state section.
             */
            private ModelidBean modelid;

            /**
             * Every getter here returns the wrapper or null. A time is read as
             * getAppointmentOneHour().getTimestamp() after a null check, and the getter does not
             * create a default wrapper.
             */
            public AppointmentOneHourBean getAppointmentOneHour() {
                return AppointmentOneHour;
            }

            public AppointmentOneMinuteBean getAppointmentOneMinute() {
                return AppointmentOneMinute;
            }

            public AppointmentOneSwitchBean getAppointmentOneSwitch() {
                return AppointmentOneSwitch;
            }

            public AppointmentOneTempBean getAppointmentOneTemp() {
                return AppointmentOneTemp;
            }

            public AppointmentTwoHourBean getAppointmentTwoHour() {
                return AppointmentTwoHour;
            }

            public AppointmentTwoMinuteBean getAppointmentTwoMinute() {
                return AppointmentTwoMinute;
            }

            public AppointmentTwoSwitchBean getAppointmentTwoSwitch() {
                return AppointmentTwoSwitch;
            }

            public AppointmentTwoTempBean getAppointmentTwoTemp() {
                return AppointmentTwoTemp;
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

            public EnLargeSwitchBean getEnLargeSwitch() {
                return EnLargeSwitch;
            }

            public ErrorCodeBean getErrorCode() {
                return ErrorCode;
            }

            public FilterDayLeftBean getFilterDayLeft() {
                return FilterDayLeft;
            }

            public FilterEnableSwitchBean getFilterEnableSwitch() {
                return FilterEnableSwitch;
            }

            public FilterLifeLeftBean getFilterLifeLeft() {
                return FilterLifeLeft;
            }

            public FilterLifeRestBean getFilterLifeRest() {
                return FilterLifeRest;
            }

            public FilterLifeWarningBean getFilterLifeWarning() {
                return FilterLifeWarning;
            }

            public HotWaterQuantityBean getHotWaterQuantity() {
                return HotWaterQuantity;
            }

            public LastActiveBean getLastActive() {
                return LastActive;
            }

            public ModeBean getMode() {
                return Mode;
            }

            /**
             * Follows the lower-case field name; the pairing value is
             * StateBean.ReportedBean.getModelid(), a String.
             */
            public ModelidBean getModelid() {
                return modelid;
            }

            public PowerBean getPower() {
                return Power;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            public RealTempBean getRealTemp() {
                return RealTemp;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public SetTempBean getSetTemp() {
                return SetTemp;
            }

            public StatusBean getStatus() {
                return Status;
            }

            public TimeEleConsumptionBean getTimeEleConsumption() {
                return TimeEleConsumption;
            }

            public TimeWaterconsumptionBean getTimeWaterconsumption() {
                return TimeWaterconsumption;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            /**
             * The parameters are lower case, so a bare assignment reaches the capitalised field.
             * Renaming a parameter to match its field exactly would turn such a line into a
             * self-assignment that leaves the field unchanged.
             */
            public void setAppointmentOneHour(AppointmentOneHourBean appointmentOneHour) {
                AppointmentOneHour = appointmentOneHour;
            }

            public void setAppointmentOneMinute(AppointmentOneMinuteBean appointmentOneMinute) {
                AppointmentOneMinute = appointmentOneMinute;
            }

            public void setAppointmentOneSwitch(AppointmentOneSwitchBean appointmentOneSwitch) {
                AppointmentOneSwitch = appointmentOneSwitch;
            }

            public void setAppointmentOneTemp(AppointmentOneTempBean appointmentOneTemp) {
                AppointmentOneTemp = appointmentOneTemp;
            }

            public void setAppointmentTwoHour(AppointmentTwoHourBean appointmentTwoHour) {
                AppointmentTwoHour = appointmentTwoHour;
            }

            public void setAppointmentTwoMinute(AppointmentTwoMinuteBean appointmentTwoMinute) {
                AppointmentTwoMinute = appointmentTwoMinute;
            }

            public void setAppointmentTwoSwitch(AppointmentTwoSwitchBean appointmentTwoSwitch) {
                AppointmentTwoSwitch = appointmentTwoSwitch;
            }

            public void setAppointmentTwoTemp(AppointmentTwoTempBean appointmentTwoTemp) {
                AppointmentTwoTemp = appointmentTwoTemp;
            }

            public void setConnectType(ConnectTypeBean connectType) {
                ConnectType = connectType;
            }

            public void setDeviceId(DeviceIdBean deviceId) {
                DeviceId = deviceId;
            }

            public void setDeviceVersion(DeviceVersionBean deviceVersion) {
                DeviceVersion = deviceVersion;
            }

            public void setEnLargeSwitch(EnLargeSwitchBean enLargeSwitch) {
                EnLargeSwitch = enLargeSwitch;
            }

            public void setErrorCode(ErrorCodeBean errorCode) {
                ErrorCode = errorCode;
            }

            public void setFilterDayLeft(FilterDayLeftBean filterDayLeft) {
                FilterDayLeft = filterDayLeft;
            }

            public void setFilterEnableSwitch(FilterEnableSwitchBean filterEnableSwitch) {
                FilterEnableSwitch = filterEnableSwitch;
            }

            public void setFilterLifeLeft(FilterLifeLeftBean filterLifeLeft) {
                FilterLifeLeft = filterLifeLeft;
            }

            public void setFilterLifeRest(FilterLifeRestBean filterLifeRest) {
                FilterLifeRest = filterLifeRest;
            }

            public void setFilterLifeWarning(FilterLifeWarningBean filterLifeWarning) {
                FilterLifeWarning = filterLifeWarning;
            }

            public void setHotWaterQuantity(HotWaterQuantityBean hotWaterQuantity) {
                HotWaterQuantity = hotWaterQuantity;
            }

            public void setLastActive(LastActiveBean lastActive) {
                LastActive = lastActive;
            }

            public void setMode(ModeBean mode) {
                Mode = mode;
            }

            /**
             * Here the parameter has the same name as the field, so the assignment needs this. to
             * reach the field.
             */
            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            public void setPower(PowerBean power) {
                Power = power;
            }

            public void setProductId(ProductIdBean productId) {
                ProductId = productId;
            }

            public void setProductType(ProductTypeBean productType) {
                ProductType = productType;
            }

            public void setRealTemp(RealTempBean realTemp) {
                RealTemp = realTemp;
            }

            public void setRuntime(RuntimeBean runtime) {
                Runtime = runtime;
            }

            public void setSetTemp(SetTempBean setTemp) {
                SetTemp = setTemp;
            }

            public void setStatus(StatusBean status) {
                Status = status;
            }

            public void setTimeEleConsumption(TimeEleConsumptionBean timeEleConsumption) {
                TimeEleConsumption = timeEleConsumption;
            }

            public void setTimeWaterconsumption(TimeWaterconsumptionBean timeWaterconsumption) {
                TimeWaterconsumption = timeWaterconsumption;
            }

            public void setWifiVersion(WifiVersionBean wifiVersion) {
                WifiVersion = wifiVersion;
            }

            /**
             * Holds the time for the modelid String in the state section. Like every wrapper
             * below, its timestamp is 0 until set, so an unset time reads as 0.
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
             * Holds the time for the ProductType String in the state section.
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
             * Holds the time for the Runtime value, which is a Long in the state section while
             * this timestamp is an int.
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
             * Holds the time for the TimeWaterconsumption value, which is a primitive int in the
             * state section.
             */
            public static class TimeWaterconsumptionBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the TimeEleConsumption value, which is a primitive int in the
             * state section.
             */
            public static class TimeEleConsumptionBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the Status Integer in the state section.
             */
            public static class StatusBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the SetTemp Integer in the state section.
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

            /**
             * Holds the time for the RealTemp Integer in the state section.
             */
            public static class RealTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the Power Integer in the state section.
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
             * Holds the time for the Mode Integer in the state section.
             */
            public static class ModeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the HotWaterQuantity Integer in the state section.
             */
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
             * Holds the time for the FilterLifeWarning value, a primitive int in the state
             * section.
             */
            public static class FilterLifeWarningBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the FilterLifeRest value, a primitive int in the state section.
             */
            public static class FilterLifeRestBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the FilterLifeLeft Integer in the state section.
             */
            public static class FilterLifeLeftBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for FilterEnableSwitch, which is an Integer field in the state
             * section with an int setter.
             */
            public static class FilterEnableSwitchBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the FilterDayLeft value, a primitive int in the state section.
             */
            public static class FilterDayLeftBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the ErrorCode value, which is a String in the state section.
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

            /**
             * Holds the time for the EnLargeSwitch Integer in the state section.
             */
            public static class EnLargeSwitchBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentTwoTemp Integer in the state section.
             */
            public static class AppointmentTwoTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentTwoSwitch Integer in the state section.
             */
            public static class AppointmentTwoSwitchBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentTwoMinute Integer in the state section.
             */
            public static class AppointmentTwoMinuteBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentTwoHour Integer in the state section.
             */
            public static class AppointmentTwoHourBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentOneTemp Integer in the state section.
             */
            public static class AppointmentOneTempBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentOneSwitch Integer in the state section.
             */
            public static class AppointmentOneSwitchBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentOneMinute Integer in the state section.
             */
            public static class AppointmentOneMinuteBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the AppointmentOneHour Integer in the state section.
             */
            public static class AppointmentOneHourBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time for the DeviceId String in the state section.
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
             * Holds the time for the LastActive value, which is itself a primitive int in the
             * state section.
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

            /**
             * Holds the time for the ConnectType String in the state section.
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
             * Holds the time for the ProductId String in the state section.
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
             * Holds the time for the DeviceVersion String in the state section.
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
             * Holds the time for the WifiVersion String in the state section, the last of the 32
             * wrappers.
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
    }

    /**
     * Holds the reported values one level down, under reported, in the same shape as MetadataBean.
     */
    public static class StateBean {


        /**
         * Null until set; every value lookup in the state section goes through it.
         */
        private ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Mixes boxed and primitive fields. Boxed fields (Integer, Long, String) are null until
         * set, which marks a key as absent, while the primitive int fields read as 0 both when
         * unset and when set to 0.
         */
        public static class ReportedBean {

            /**
             * The eight appointment fields are all Integer, so each can be absent (null) on its
             * own. For example, a set hour with an unset minute leaves AppointmentOneMinute null.
             */
            private Integer AppointmentOneHour;
            private Integer AppointmentOneMinute;
            private Integer AppointmentOneSwitch;
            private Integer AppointmentOneTemp;
            private Integer AppointmentTwoHour;
            private Integer AppointmentTwoMinute;
            private Integer AppointmentTwoSwitch;
            private Integer AppointmentTwoTemp;
            /**
             * ConnectType, DeviceId, DeviceVersion, ErrorCode, modelid, ProductId, ProductType and
             * WifiVersion are kept as Strings, so their contents are stored exactly as given, with
             * no parsing or trimming.
             */
            private String ConnectType;
            private String DeviceId;
            private String DeviceVersion;
            private Integer EnLargeSwitch;
            private String ErrorCode;
            /**
             * Primitive int, so an unset FilterDayLeft reads as 0, the same as a real 0.
             */
            private int FilterDayLeft;
            /**
             * The field is boxed, but its setter uses int. A null here cannot be set through the
             * setter, and the getter returns it as null.
             */
            private Integer FilterEnableSwitch;
            private Integer FilterLifeLeft;
            /**
             * FilterLifeRest and FilterLifeWarning are primitive ints that default to 0, while the
             * neighbouring FilterLifeLeft is a boxed Integer that defaults to null.
             */
            private int FilterLifeRest;
            private int FilterLifeWarning;
            private Integer HotWaterQuantity;
            /**
             * Primitive int, so it reads as 0 when unset.
             */
            private int LastActive;
            private Integer Mode;
            private String modelid;
            private Integer Power;
            private String ProductId;
            private String ProductType;
            private Integer RealTemp;
            /**
             * The only Long in the class, so its range is 64-bit while every timestamp in the
             * metadata section is an int. Inside this class a bare Runtime in an expression also
             * refers to this field.
             */
            private Long Runtime;
            private Integer SetTemp;
            private Integer Status;
            /**
             * TimeEleConsumption and TimeWaterconsumption are primitive ints and read as 0 when
             * unset.
             */
            private int TimeEleConsumption;
            private int TimeWaterconsumption;
            private String WifiVersion;

            /**
             * The Integer getters may return null. Assigning the result to an int unboxes it and
             * throws NullPointerException when unset, as in int h = r.getAppointmentOneHour() with
             * no hour reported.
             */
            public Integer getAppointmentOneHour() {
                return AppointmentOneHour;
            }

            public Integer getAppointmentOneMinute() {
                return AppointmentOneMinute;
            }

            public Integer getAppointmentOneSwitch() {
                return AppointmentOneSwitch;
            }

            public Integer getAppointmentOneTemp() {
                return AppointmentOneTemp;
            }

            public Integer getAppointmentTwoHour() {
                return AppointmentTwoHour;
            }

            public Integer getAppointmentTwoMinute() {
                return AppointmentTwoMinute;
            }

            public Integer getAppointmentTwoSwitch() {
                return AppointmentTwoSwitch;
            }

            public Integer getAppointmentTwoTemp() {
                return AppointmentTwoTemp;
            }

            /**
             * The String getters return null when unset, so calling a String method on the result
             * needs a null check first.
             */
            public String getConnectType() {
                return ConnectType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public Integer getEnLargeSwitch() {
                return EnLargeSwitch;
            }

            public String getErrorCode() {
                return ErrorCode;
            }

            /**
             * Always returns a number, 0 when FilterDayLeft was never set.
             */
            public int getFilterDayLeft() {
                return FilterDayLeft;
            }

            /**
             * Returns null when the report has no FilterEnableSwitch, like the other boxed fields.
             */
            public Integer getFilterEnableSwitch() {
                return FilterEnableSwitch;
            }

            public Integer getFilterLifeLeft() {
                return FilterLifeLeft;
            }

            /**
             * Returns 0 when never set, while getFilterLifeLeft above returns null in that case.
             */
            public int getFilterLifeRest() {
                return FilterLifeRest;
            }

            public int getFilterLifeWarning() {
                return FilterLifeWarning;
            }

            public Integer getHotWaterQuantity() {
                return HotWaterQuantity;
            }

            /**
             * Returns 0 when LastActive was never set.
             */
            public int getLastActive() {
                return LastActive;
            }

            public Integer getMode() {
                return Mode;
            }

            /**
             * Lower-case getter that matches the lower-case field and the metadata getter of the
             * same name.
             */
            public String getModelid() {
                return modelid;
            }

            public Integer getPower() {
                return Power;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getProductType() {
                return ProductType;
            }

            public Integer getRealTemp() {
                return RealTemp;
            }

            /**
             * Returns a Long or null. Unboxing to long throws NullPointerException when unset, and
             * assigning to int does not compile without an explicit conversion.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public Integer getSetTemp() {
                return SetTemp;
            }

            public Integer getStatus() {
                return Status;
            }

            /**
             * Returns 0 when never set, since the field is a primitive int.
             */
            public int getTimeEleConsumption() {
                return TimeEleConsumption;
            }

            public int getTimeWaterconsumption() {
                return TimeWaterconsumption;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            /**
             * The Integer setters accept null, which marks the key as absent again.
             */
            public void setAppointmentOneHour(Integer appointmentOneHour) {
                AppointmentOneHour = appointmentOneHour;
            }

            public void setAppointmentOneMinute(Integer appointmentOneMinute) {
                AppointmentOneMinute = appointmentOneMinute;
            }

            public void setAppointmentOneSwitch(Integer appointmentOneSwitch) {
                AppointmentOneSwitch = appointmentOneSwitch;
            }

            public void setAppointmentOneTemp(Integer appointmentOneTemp) {
                AppointmentOneTemp = appointmentOneTemp;
            }

            public void setAppointmentTwoHour(Integer appointmentTwoHour) {
                AppointmentTwoHour = appointmentTwoHour;
            }

            public void setAppointmentTwoMinute(Integer appointmentTwoMinute) {
                AppointmentTwoMinute = appointmentTwoMinute;
            }

            public void setAppointmentTwoSwitch(Integer appointmentTwoSwitch) {
                AppointmentTwoSwitch = appointmentTwoSwitch;
            }

            public void setAppointmentTwoTemp(Integer appointmentTwoTemp) {
                AppointmentTwoTemp = appointmentTwoTemp;
            }

            /**
             * The String setters store the reference as given; null and empty strings are both
             * accepted.
             */
            public void setConnectType(String connectType) {
                ConnectType = connectType;
            }

            public void setDeviceId(String deviceId) {
                DeviceId = deviceId;
            }

            public void setDeviceVersion(String deviceVersion) {
                DeviceVersion = deviceVersion;
            }

            public void setEnLargeSwitch(Integer enLargeSwitch) {
                EnLargeSwitch = enLargeSwitch;
            }

            public void setErrorCode(String errorCode) {
                ErrorCode = errorCode;
            }

            /**
             * Takes a primitive, so FilterDayLeft cannot be cleared back to an absent state;
             * passing 0 gives the same result as never setting it.
             */
            public void setFilterDayLeft(int filterDayLeft) {
                FilterDayLeft = filterDayLeft;
            }

            /**
             * The int argument is autoboxed into the Integer field, so 1 is stored as Integer 1.
             * Passing an Integer variable that holds null unboxes it at the call and throws
             * NullPointerException before the setter runs.
             */
            public void setFilterEnableSwitch(int filterEnableSwitch) {
                FilterEnableSwitch = filterEnableSwitch;
            }

            public void setFilterLifeLeft(Integer filterLifeLeft) {
                FilterLifeLeft = filterLifeLeft;
            }

            /**
             * Primitive setter; there is no way to mark FilterLifeRest as absent.
             */
            public void setFilterLifeRest(int filterLifeRest) {
                FilterLifeRest = filterLifeRest;
            }

            public void setFilterLifeWarning(int filterLifeWarning) {
                FilterLifeWarning = filterLifeWarning;
            }

            public void setHotWaterQuantity(Integer hotWaterQuantity) {
                HotWaterQuantity = hotWaterQuantity;
            }

            /**
             * Primitive setter; 0 is indistinguishable from unset.
             */
            public void setLastActive(int lastActive) {
                LastActive = lastActive;
            }

            public void setMode(Integer mode) {
                Mode = mode;
            }

            /**
             * Uses this. because the parameter has the same name as the field.
             */
            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setPower(Integer power) {
                Power = power;
            }

            public void setProductId(String productId) {
                ProductId = productId;
            }

            public void setProductType(String productType) {
                ProductType = productType;
            }

            public void setRealTemp(Integer realTemp) {
                RealTemp = realTemp;
            }

            /**
             * Takes a Long. An int literal does not autobox to Long, so setRuntime(5) fails to
             * compile and setRuntime(5L) is needed. Null is accepted.
             */
            public void setRuntime(Long runtime) {
                Runtime = runtime;
            }

            public void setSetTemp(Integer setTemp) {
                SetTemp = setTemp;
            }

            public void setStatus(Integer status) {
                Status = status;
            }

            /**
             * TimeEleConsumption takes a primitive int, like the TimeWaterconsumption setter below
             * it.
             */
            public void setTimeEleConsumption(int timeEleConsumption) {
                TimeEleConsumption = timeEleConsumption;
            }

            public void setTimeWaterconsumption(int timeWaterconsumption) {
                TimeWaterconsumption = timeWaterconsumption;
            }

            /**
             * Last setter of the state section; like the other String setters, it stores null as
             * is.
             */
            public void setWifiVersion(String wifiVersion) {
                WifiVersion = wifiVersion;
            }
        }
    }
}
