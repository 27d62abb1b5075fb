/*
 * Holds one device report as a plain tree of mutable objects: a top-level record with a version
 * number and a timestamp, a state part and a metadata part. The state part carries the reported
 * readings and settings as boxed values, plus a desired value of open type. The metadata part
 * mirrors the same 33 reported keys with one small object per key that holds only a timestamp. No
 * method computes anything: every getter returns the stored reference and every setter overwrites
 * it without checks. Callers fill the tree through the setters and read it back, and the toString
 * methods flatten each level into one line.
 */
package com.belderix.mx_device_panel_flash_s.bean;

/**
 * No constructor is declared, so the implicit no-argument one is used. A fresh instance has state
 * and metadata null and version and timestamp 0, so callers must null-check the nested parts
 * before walking into them.
 */
public class Flash_SMqttBean {

    /**
     * Holds the reported readings and the open-typed desired value; it stays null until setState
     * runs, so getState().getReported() throws NullPointerException on an unfilled instance.
     */
    private StateBean state;
    /**
     * Holds the per-key timestamps that sit beside state. Nothing compares its contents with
     * state, so a key can have a value without a timestamp entry, or the other way round.
     */
    private MetadataBean metadata;
    /**
     * Primitive int, so an absent value and an explicit 0 look the same to a reader; nothing in
     * this class compares versions or increments this one.
     */
    private int version;
    /**
     * Stored as a 32-bit int whose largest value is 2147483647. A millisecond count such as
     * 1700000000000 is far larger and cannot be held, while a ten-digit second count such as
     * 1700000000 fits.
     */
    private int timestamp;

    /**
     * Returns the same StateBean object that was stored, not a copy, so changes made through it
     * show up in this bean.
     */
    public StateBean getState() {
        return state;
    }

    /**
     * Returns the stored MetadataBean, which is null on a fresh instance until setMetadata is
     * called.
     */
    public MetadataBean getMetadata() {
        return metadata;
    }

    public int getVersion() {
        return version;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces the whole state subtree in one step; passing null is accepted and clears it.
     */
    public void setState(StateBean state) {
        this.state = state;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Takes any int, including negatives and 0; no ordering against the previous value is
     * enforced.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Builds the line by string concatenation, so null parts print as the word null and nested
        // parts print through their own toString. For a fresh instance the text ends with
        // "state=null, metadata=null, version=0, timestamp=0}".
        return "ElectricFlashBean{" + "state=" + state + ", metadata=" + metadata + ", version=" + version + ", timestamp=" + timestamp + '}';
    }

    /**
     * Static nested, so it can be created as new Flash_SMqttBean.StateBean() without an outer
     * instance. It pairs the typed reported readings with a desired part whose type is left open.
     */
    public static class StateBean {

        /**
         * Typed view of the reported readings; null until setReported is called.
         */
        private ReportedBean reported;
        /**
         * Declared as Object, so any value can be stored, from a map or list to a string or
         * number. Callers must test its runtime type with instanceof before casting, because a
         * wrong cast throws ClassCastException.
         */
        private Object desired;

        public ReportedBean getReported() {
            return reported;
        }

        /**
         * Returns the raw Object with no conversion; a null result means nothing was stored.
         */
        public Object getDesired() {
            return desired;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Stores whatever object is passed, and getDesired later returns that same object with its
         * runtime type unchanged.
         */
        public void setDesired(Object desired) {
            this.desired = desired;
        }

        @Override
        public String toString() {
            // desired is printed through whatever toString its runtime class has, so the text for
            // that part depends on what was stored.
            return "StateBean{" + "reported=" + reported + ", desired=" + desired + '}';
        }

        /**
         * Each of the 33 fields uses a wrapper type or String rather than a primitive, so null can
         * stand for a key that was never supplied, kept apart from a supplied 0. ReportedBeanX
         * holds one entry per field, with the same names in the same order.
         */
        public static class ReportedBean {

            /**
             * Field names start with a capital letter and match their getter and setter suffixes
             * exactly. Renaming one changes both accessor names and the toString label, so all of
             * them have to move together.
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
             * Held as a String rather than a number, so leading zeros and non-digit characters are
             * kept as given. Unlike the String fields at the end, toString prints it without
             * quotes.
             */
            private String ErrorCode;
            private Integer FilterDayLeft;
            private Integer FilterEnableSwitch;
            private Integer FilterLifeLeft;
            private Integer FilterLifeRest;
            private Integer FilterLifeWarning;
            private Integer HotWaterQuantity;
            private Integer Mode;
            private Integer OutWaterEnableSwitch;
            private Integer Power;
            private Integer RealTemp;
            private Integer SetTemp;
            private Integer Status;
            private Integer TimeEleConsumption;
            /**
             * The name has a lowercase c in consumption, unlike TimeEleConsumption, and the
             * accessors follow that spelling, so the getter is getTimeWaterconsumption.
             */
            private Integer TimeWaterconsumption;
            private Integer UpkeepDayLeft;
            private Integer UpkeepLifeLeft;
            private Integer UpkeepLifeWarning;
            private Integer UpkeepRest;
            /**
             * The only Long among the readings, so its range reaches 9223372036854775807 where the
             * Integer fields stop at 2147483647. Inside this class the field named Runtime
             * obscures java.lang.Runtime: an unqualified Runtime in an expression here means this
             * field, so the library class must be written as java.lang.Runtime.
             */
            private Long Runtime;
            /**
             * The last five fields are Strings that toString wraps in single quotes, so a null one
             * shows as 'null'.
             */
            private String WifiVersion;
            private String ProductId;
            private String DeviceId;
            private String StatusType;
            private String ConnectType;

            /**
             * Unboxing the result, as in int h = getAppointmentOneHour(), throws
             * NullPointerException when the key was never set. The same holds for every Integer
             * getter here, so compare against null first or keep the Integer.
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
             * May return null, so calling a String method on the result without a check throws
             * NullPointerException.
             */
            public String getErrorCode() {
                return ErrorCode;
            }

            public Integer getFilterDayLeft() {
                return FilterDayLeft;
            }

            public Integer getFilterEnableSwitch() {
                return FilterEnableSwitch;
            }

            public Integer getFilterLifeLeft() {
                return FilterLifeLeft;
            }

            public Integer getFilterLifeRest() {
                return FilterLifeRest;
            }

            public Integer getFilterLifeWarning() {
                return FilterLifeWarning;
            }

            public Integer getHotWaterQuantity() {
                return HotWaterQuantity;
            }

            public Integer getMode() {
                return Mode;
            }

            public Integer getOutWaterEnableSwitch() {
                return OutWaterEnableSwitch;
            }

            public Integer getPower() {
                return Power;
            }

            public Integer getRealTemp() {
                return RealTemp;
            }

            public Integer getSetTemp() {
                return SetTemp;
            }

            public Integer getStatus() {
                return Status;
            }

            public Integer getTimeEleConsumption() {
                return TimeEleConsumption;
            }

            public Integer getTimeWaterconsumption() {
                return TimeWaterconsumption;
            }

            public Integer getUpkeepDayLeft() {
                return UpkeepDayLeft;
            }

            public Integer getUpkeepLifeLeft() {
                return UpkeepLifeLeft;
            }

            public Integer getUpkeepLifeWarning() {
                return UpkeepLifeWarning;
            }

            public Integer getUpkeepRest() {
                return UpkeepRest;
            }

            /**
             * Returns a Long, so == between two results compares identity, not value. Two
             * separately boxed Long objects holding 1000 can differ under == while equals returns
             * true, so use equals, or unbox after a null check.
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

            /**
             * Returns the stored String as is; nothing here checks it against ProductId or any
             * other field.
             */
            public String getDeviceId() {
                return DeviceId;
            }

            public String getStatusType() {
                return StatusType;
            }

            public String getConnectType() {
                return ConnectType;
            }

            /**
             * Stores the reference as given. Null is accepted and clears the value, and no range
             * check applies, so negative or large values are kept as they are; every setter in
             * this class behaves the same way.
             */
            public void setAppointmentOneHour(Integer AppointmentOneHour) {
                this.AppointmentOneHour = AppointmentOneHour;
            }

            public void setAppointmentOneMinute(Integer AppointmentOneMinute) {
                this.AppointmentOneMinute = AppointmentOneMinute;
            }

            public void setAppointmentOneSwitch(Integer AppointmentOneSwitch) {
                this.AppointmentOneSwitch = AppointmentOneSwitch;
            }

            public void setAppointmentOneTemp(Integer AppointmentOneTemp) {
                this.AppointmentOneTemp = AppointmentOneTemp;
            }

            public void setAppointmentTwoHour(Integer AppointmentTwoHour) {
                this.AppointmentTwoHour = AppointmentTwoHour;
            }

            public void setAppointmentTwoMinute(Integer AppointmentTwoMinute) {
                this.AppointmentTwoMinute = AppointmentTwoMinute;
            }

            public void setAppointmentTwoSwitch(Integer AppointmentTwoSwitch) {
                this.AppointmentTwoSwitch = AppointmentTwoSwitch;
            }

            public void setAppointmentTwoTemp(Integer AppointmentTwoTemp) {
                this.AppointmentTwoTemp = AppointmentTwoTemp;
            }

            /**
             * Accepts any String, including null, with no format check.
             */
            public void setErrorCode(String ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setFilterDayLeft(Integer FilterDayLeft) {
                this.FilterDayLeft = FilterDayLeft;
            }

            public void setFilterEnableSwitch(Integer FilterEnableSwitch) {
                this.FilterEnableSwitch = FilterEnableSwitch;
            }

            public void setFilterLifeLeft(Integer FilterLifeLeft) {
                this.FilterLifeLeft = FilterLifeLeft;
            }

            public void setFilterLifeRest(Integer FilterLifeRest) {
                this.FilterLifeRest = FilterLifeRest;
            }

            public void setFilterLifeWarning(Integer FilterLifeWarning) {
                this.FilterLifeWarning = FilterLifeWarning;
            }

            public void setHotWaterQuantity(Integer HotWaterQuantity) {
                this.HotWaterQuantity = HotWaterQuantity;
            }

            public void setMode(Integer Mode) {
                this.Mode = Mode;
            }

            public void setOutWaterEnableSwitch(Integer OutWaterEnableSwitch) {
                this.OutWaterEnableSwitch = OutWaterEnableSwitch;
            }

            public void setPower(Integer Power) {
                this.Power = Power;
            }

            public void setRealTemp(Integer RealTemp) {
                this.RealTemp = RealTemp;
            }

            public void setSetTemp(Integer SetTemp) {
                this.SetTemp = SetTemp;
            }

            public void setStatus(Integer Status) {
                this.Status = Status;
            }

            public void setTimeEleConsumption(Integer TimeEleConsumption) {
                this.TimeEleConsumption = TimeEleConsumption;
            }

            public void setTimeWaterconsumption(Integer TimeWaterconsumption) {
                this.TimeWaterconsumption = TimeWaterconsumption;
            }

            public void setUpkeepDayLeft(Integer UpkeepDayLeft) {
                this.UpkeepDayLeft = UpkeepDayLeft;
            }

            public void setUpkeepLifeLeft(Integer UpkeepLifeLeft) {
                this.UpkeepLifeLeft = UpkeepLifeLeft;
            }

            public void setUpkeepLifeWarning(Integer UpkeepLifeWarning) {
                this.UpkeepLifeWarning = UpkeepLifeWarning;
            }

            public void setUpkeepRest(Integer UpkeepRest) {
                this.UpkeepRest = UpkeepRest;
            }

            /**
             * Takes a boxed Long, so setRuntime(5) does not compile, because an int argument
             * cannot be widened and then boxed to Long; pass 5L or a Long.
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

            public void setStatusType(String StatusType) {
                this.StatusType = StatusType;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            @Override
            public String toString() {
                // Integer and Long parts print in decimal or as null. For an instance where only
                // Power is set to 1, the text starts "ReportedBean{AppointmentOneHour=null," and
                // contains "Power=1", with every other field showing null.
                return "ReportedBean{" + "AppointmentOneHour=" + AppointmentOneHour + ", AppointmentOneMinute=" + AppointmentOneMinute + ", AppointmentOneSwitch=" + AppointmentOneSwitch + ", AppointmentOneTemp=" + AppointmentOneTemp + ", AppointmentTwoHour=" + AppointmentTwoHour + ", AppointmentTwoMinute=" + AppointmentTwoMinute + ", AppointmentTwoSwitch=" + AppointmentTwoSwitch + ", AppointmentTwoTemp=" + AppointmentTwoTemp + ", ErrorCode=" + ErrorCode + ", FilterDayLeft=" + FilterDayLeft + ", FilterEnableSwitch=" + FilterEnableSwitch + ", FilterLifeLeft=" + FilterLifeLeft + ", FilterLifeRest=" + FilterLifeRest + ", FilterLifeWarning=" + FilterLifeWarning + ", HotWaterQuantity=" + HotWaterQuantity + ", Mode=" + Mode + ", OutWaterEnableSwitch=" + OutWaterEnableSwitch + ", Power=" + Power + ", RealTemp=" + RealTemp + ", SetTemp=" + SetTemp + ", Status=" + Status + ", TimeEleConsumption=" + TimeEleConsumption + ", TimeWaterconsumption=" + TimeWaterconsumption + ", UpkeepDayLeft=" + UpkeepDayLeft + ", UpkeepLifeLeft=" + UpkeepLifeLeft + ", UpkeepLifeWarning=" + UpkeepLifeWarning + ", UpkeepRest=" + UpkeepRest + ", Runtime=" + Runtime + ", WifiVersion='" + WifiVersion + '\'' + ", ProductId='" + ProductId + '\'' + ", DeviceId='" + DeviceId + '\'' + ", StatusType='" + StatusType + '\'' + ", ConnectType='" + ConnectType + '\'' + '}';
            }
        }
    }

    /**
     * Static nested holder for the timestamp side of the report. Like StateBean it has a reported
     * part and a desired part, but here desired is typed as DesiredBean, which holds one
     * timestamp, instead of an open Object.
     */
    public static class MetadataBean {

        /**
         * Keyed view of the per-field timestamps; null until setReported runs.
         */
        private ReportedBeanX reported;
        /**
         * A single timestamp for the whole desired side, not one per key as on the reported side.
         */
        private DesiredBean desired;

        public ReportedBeanX getReported() {
            return reported;
        }

        /**
         * Returns the DesiredBean holder or null; its timestamp is reached only through a further
         * getTimestamp call.
         */
        public DesiredBean getDesired() {
            return desired;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        public void setDesired(DesiredBean desired) {
            this.desired = desired;
        }

        @Override
        public String toString() {
            // Nested parts print through their own toString. DesiredBean declares none, so a
            // non-null desired appears in the default form of class name, @ and hexadecimal hash,
            // and its timestamp does not show.
            return "MetadataBean{" + "reported=" + reported + ", desired=" + desired + '}';
        }

        /**
         * Holds one small object per reported key, 33 in all. Each field has its own nested class
         * even though all of those classes have the same single int timestamp, so the compiler
         * rejects, for example, passing a FilterDayLeftBean to setMode.
         */
        public static class ReportedBeanX {

            /**
             * Every entry is null until set, so reading a timestamp means checking each link:
             * getMetadata().getReported().getPower().getTimestamp() needs metadata, reported and
             * the PowerBean all to be non-null.
             */
            private AppointmentOneHourBean AppointmentOneHour;
            private AppointmentOneMinuteBean AppointmentOneMinute;
            private AppointmentOneSwitchBean AppointmentOneSwitch;
            private AppointmentOneTempBean AppointmentOneTemp;
            private AppointmentTwoHourBean AppointmentTwoHour;
            private AppointmentTwoMinuteBean AppointmentTwoMinute;
            private AppointmentTwoSwitchBean AppointmentTwoSwitch;
            private AppointmentTwoTempBean AppointmentTwoTemp;
            /**
             * Typed as a timestamp holder even though the matching reported value is a String; the
             * value types on the two sides do not have to agree.
             */
            private ErrorCodeBean ErrorCode;
            private FilterDayLeftBean FilterDayLeft;
            private FilterEnableSwitchBean FilterEnableSwitch;
            private FilterLifeLeftBean FilterLifeLeft;
            private FilterLifeRestBean FilterLifeRest;
            private FilterLifeWarningBean FilterLifeWarning;
            private HotWaterQuantityBean HotWaterQuantity;
            private ModeBean Mode;
            private OutWaterEnableSwitchBean OutWaterEnableSwitch;
            private PowerBean Power;
            private RealTempBean RealTemp;
            private SetTempBean SetTemp;
            private StatusBean Status;
            private TimeEleConsumptionBean TimeEleConsumption;
            private TimeWaterconsumptionBean TimeWaterconsumption;
            private UpkeepDayLeftBean UpkeepDayLeft;
            private UpkeepLifeLeftBean UpkeepLifeLeft;
            private UpkeepLifeWarningBean UpkeepLifeWarning;
            private UpkeepRestBean UpkeepRest;
            /**
             * This field also obscures java.lang.Runtime within ReportedBeanX, so any use of the
             * library class in this scope must be fully qualified.
             */
            private RuntimeBean Runtime;
            private WifiVersionBean WifiVersion;
            private ProductIdBean ProductId;
            private DeviceIdBean DeviceId;
            private StatusTypeBean StatusType;
            private ConnectTypeBean ConnectType;

            /**
             * Returns the holder object, not the timestamp; a null result means no metadata entry
             * was set for that key.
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

            public ModeBean getMode() {
                return Mode;
            }

            public OutWaterEnableSwitchBean getOutWaterEnableSwitch() {
                return OutWaterEnableSwitch;
            }

            public PowerBean getPower() {
                return Power;
            }

            public RealTempBean getRealTemp() {
                return RealTemp;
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

            public UpkeepDayLeftBean getUpkeepDayLeft() {
                return UpkeepDayLeft;
            }

            public UpkeepLifeLeftBean getUpkeepLifeLeft() {
                return UpkeepLifeLeft;
            }

            public UpkeepLifeWarningBean getUpkeepLifeWarning() {
                return UpkeepLifeWarning;
            }

            public UpkeepRestBean getUpkeepRest() {
                return UpkeepRest;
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

            public StatusTypeBean getStatusType() {
                return StatusType;
            }

            public ConnectTypeBean getConnectType() {
                return ConnectType;
            }

            /**
             * Stores the holder by reference, so changing its timestamp later through another
             * reference also changes what this bean holds.
             */
            public void setAppointmentOneHour(AppointmentOneHourBean AppointmentOneHour) {
                this.AppointmentOneHour = AppointmentOneHour;
            }

            public void setAppointmentOneMinute(AppointmentOneMinuteBean AppointmentOneMinute) {
                this.AppointmentOneMinute = AppointmentOneMinute;
            }

            public void setAppointmentOneSwitch(AppointmentOneSwitchBean AppointmentOneSwitch) {
                this.AppointmentOneSwitch = AppointmentOneSwitch;
            }

            public void setAppointmentOneTemp(AppointmentOneTempBean AppointmentOneTemp) {
                this.AppointmentOneTemp = AppointmentOneTemp;
            }

            public void setAppointmentTwoHour(AppointmentTwoHourBean AppointmentTwoHour) {
                this.AppointmentTwoHour = AppointmentTwoHour;
            }

            public void setAppointmentTwoMinute(AppointmentTwoMinuteBean AppointmentTwoMinute) {
                this.AppointmentTwoMinute = AppointmentTwoMinute;
            }

            public void setAppointmentTwoSwitch(AppointmentTwoSwitchBean AppointmentTwoSwitch) {
                this.AppointmentTwoSwitch = AppointmentTwoSwitch;
            }

            public void setAppointmentTwoTemp(AppointmentTwoTempBean AppointmentTwoTemp) {
                this.AppointmentTwoTemp = AppointmentTwoTemp;
            }

            public void setErrorCode(ErrorCodeBean ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setFilterDayLeft(FilterDayLeftBean FilterDayLeft) {
                this.FilterDayLeft = FilterDayLeft;
            }

            public void setFilterEnableSwitch(FilterEnableSwitchBean FilterEnableSwitch) {
                this.FilterEnableSwitch = FilterEnableSwitch;
            }

            public void setFilterLifeLeft(FilterLifeLeftBean FilterLifeLeft) {
                this.FilterLifeLeft = FilterLifeLeft;
            }

            public void setFilterLifeRest(FilterLifeRestBean FilterLifeRest) {
                this.FilterLifeRest = FilterLifeRest;
            }

            public void setFilterLifeWarning(FilterLifeWarningBean FilterLifeWarning) {
                this.FilterLifeWarning = FilterLifeWarning;
            }

            public void setHotWaterQuantity(HotWaterQuantityBean HotWaterQuantity) {
                this.HotWaterQuantity = HotWaterQuantity;
            }

            public void setMode(ModeBean Mode) {
                this.Mode = Mode;
            }

            public void setOutWaterEnableSwitch(OutWaterEnableSwitchBean OutWaterEnableSwitch) {
                this.OutWaterEnableSwitch = OutWaterEnableSwitch;
            }

            public void setPower(PowerBean Power) {
                this.Power = Power;
            }

            public void setRealTemp(RealTempBean RealTemp) {
                this.RealTemp = RealTemp;
            }

            public void setSetTemp(SetTempBean SetTemp) {
                this.SetTemp = SetTemp;
            }

            public void setStatus(StatusBean Status) {
                this.Status = Status;
            }

            public void setTimeEleConsumption(TimeEleConsumptionBean TimeEleConsumption) {
                this.TimeEleConsumption = TimeEleConsumption;
            }

            public void setTimeWaterconsumption(TimeWaterconsumptionBean TimeWaterconsumption) {
                this.TimeWaterconsumption = TimeWaterconsumption;
            }

            public void setUpkeepDayLeft(UpkeepDayLeftBean UpkeepDayLeft) {
                this.UpkeepDayLeft = UpkeepDayLeft;
            }

            public void setUpkeepLifeLeft(UpkeepLifeLeftBean UpkeepLifeLeft) {
                this.UpkeepLifeLeft = UpkeepLifeLeft;
            }

            public void setUpkeepLifeWarning(UpkeepLifeWarningBean UpkeepLifeWarning) {
                this.UpkeepLifeWarning = UpkeepLifeWarning;
            }

            public void setUpkeepRest(UpkeepRestBean UpkeepRest) {
                this.UpkeepRest = UpkeepRest;
            }

            /**
             * Replacing the holder drops the old one; null is allowed and leaves the key without
             * metadata.
             */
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

            public void setStatusType(StatusTypeBean StatusType) {
                this.StatusType = StatusType;
            }

            public void setConnectType(ConnectTypeBean ConnectType) {
                this.ConnectType = ConnectType;
            }

            @Override
            public String toString() {
                // Each non-null entry is an instance of a nested class that declares no toString,
                // so it prints in the default form. A PowerBean, for instance, shows as
                // com.belderix.mx_device_panel_flash_s.bean.Flash_SMqttBean$MetadataBean$ReportedBeanX$PowerBean
                // followed by @ and a hex hash, so no timestamps appear in the text. Null entries
                // print as null.
                return "ReportedBeanX{" + "AppointmentOneHour=" + AppointmentOneHour + ", AppointmentOneMinute=" + AppointmentOneMinute + ", AppointmentOneSwitch=" + AppointmentOneSwitch + ", AppointmentOneTemp=" + AppointmentOneTemp + ", AppointmentTwoHour=" + AppointmentTwoHour + ", AppointmentTwoMinute=" + AppointmentTwoMinute + ", AppointmentTwoSwitch=" + AppointmentTwoSwitch + ", AppointmentTwoTemp=" + AppointmentTwoTemp + ", ErrorCode=" + ErrorCode + ", FilterDayLeft=" + FilterDayLeft + ", FilterEnableSwitch=" + FilterEnableSwitch + ", FilterLifeLeft=" + FilterLifeLeft + ", FilterLifeRest=" + FilterLifeRest + ", FilterLifeWarning=" + FilterLifeWarning + ", HotWaterQuantity=" + HotWaterQuantity + ", Mode=" + Mode + ", OutWaterEnableSwitch=" + OutWaterEnableSwitch + ", Power=" + Power + ", RealTemp=" + RealTemp + ", SetTemp=" + SetTemp + ", Status=" + Status + ", TimeEleConsumption=" + TimeEleConsumption + ", TimeWaterconsumption=" + TimeWaterconsumption + ", UpkeepDayLeft=" + UpkeepDayLeft + ", UpkeepLifeLeft=" + UpkeepLifeLeft + ", UpkeepLifeWarning=" + UpkeepLifeWarning + ", UpkeepRest=" + UpkeepRest + ", Runtime=" + Runtime + ", WifiVersion=" + WifiVersion + ", ProductId=" + ProductId + ", DeviceId=" + DeviceId + ", StatusType=" + StatusType + ", ConnectType=" + ConnectType + '}';
            }

            /**
             * One timestamp holder per key. This class and the 32 after it have the same shape, so
             * a change to one has to be repeated in each to keep them alike.
             */
            public static class AppointmentOneHourBean {

                /**
                 * Primitive int, so a holder that exists but was never given a timestamp reads as
                 * 0; the same 2147483647 ceiling as the top-level timestamp applies.
                 */
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Has the same shape as AppointmentOneHourBean, but nothing links the two, so their
             * timestamps can differ.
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

            public static class AppointmentOneSwitchBean {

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

            public static class AppointmentTwoHourBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentTwoMinuteBean {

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
             * Timestamp holder for ErrorCode; like its siblings it does not carry the error code
             * value itself.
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

            public static class FilterDayLeftBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterEnableSwitchBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterLifeLeftBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterLifeRestBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterLifeWarningBean {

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

            public static class ModeBean {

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

            public static class PowerBean {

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

            public static class StatusBean {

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

            public static class UpkeepDayLeftBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class UpkeepLifeLeftBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class UpkeepLifeWarningBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class UpkeepRestBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Its field is an int even though the matching reading on the state side is a Long;
             * the holder's type does not follow the reading's type.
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

            /**
             * Timestamp holder for DeviceId; the device id string itself is held only in the state
             * side's ReportedBean.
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
             * The last of the 33 holders, matching the final field of both reported classes.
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
        }

        /**
         * Holder for the metadata desired part: a single int timestamp, unlike StateBean's
         * desired, which is an open Object; no code here links the two.
         */
        public static class DesiredBean {

            /**
             * Defaults to 0 until setTimestamp runs, so an unset timestamp and an explicit 0
             * cannot be told apart.
             */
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
