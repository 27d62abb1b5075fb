/*
 * Holds one device report as plain mutable objects. A root carries an int timestamp, an int
 * version, a metadata branch and a state branch, and each branch has a reported object beneath it.
 * On the metadata side each key maps to a small holder with one int timestamp. On the state side
 * the reported values themselves sit in int, Integer, Long or String fields. Every method only
 * reads or writes one field, so nothing checks ranges, copies objects or links the two branches.
 * Unset parts read as 0 in primitive fields and as null everywhere else.
 */
package com.belderix.mx_device_panel_tetris.bean;

/**
 * Root of the report, with one field for each top-level key in the sample below. A new instance
 * has null metadata and state and a zero timestamp and version until the setters run.
 */
public class TetrisMqttBean {

    /**
     * metadata : {"reported":{"AppointmentOneHour":{"timestamp":1562296222},"AppointmentOneMinute":{"timestamp":1562297042},"AppointmentOneSwitch":{"timestamp":1562297042},"AppointmentOneTemp":{"timestamp":1562297042},"AppointmentTwoHour":{"timestamp":1562297045},"AppointmentTwoMinute":{"timestamp":1562297045},"AppointmentTwoSwitch":{"timestamp":1562297045},"AppointmentTwoTemp":{"timestamp":1562297045},"ConnectType":{"timestamp":1562296221},"DeviceId":{"timestamp":1562302608},"DeviceVersion":{"timestamp":1562296221},"EnLargeSwitch":{"timestamp":1562297045},"ErrorCode":{"timestamp":1562296221},"FilterDayLeft":{"timestamp":1562302608},"FilterEnableSwitch":{"timestamp":1562297037},"FilterLifeLeft":{"timestamp":1562297037},"FilterLifeRest":{"timestamp":1562302608},"FilterLifeWarning":{"timestamp":1562302608},"HotWaterQuantity":{"timestamp":1562297045},"LastActive":{"timestamp":1562302608},"Mode":{"timestamp":1562297043},"modelid":{"timestamp":1562296222},"Power":{"timestamp":1562297037},"ProductId":{"timestamp":1562296221},"ProductType":{"timestamp":1562296221},"RealTemp":{"timestamp":1562302608},"Runtime":{"timestamp":1562302609},"SetTemp":{"timestamp":1562297032},"Status":{"timestamp":1562302608},"TimeEleConsumption":{"timestamp":1562302608},"TimeWaterconsumption":{"timestamp":1562302608},"WifiVersion":{"timestamp":1562296221}}}
     * state : {"reported":{"AdaptUsePeriod1":19910,"AdaptUsePeriod2":21238,"AdaptUsePeriod3":24407,"AppointmentOneHour":0,"AppointmentOneMinute":31,"AppointmentOneSwitch":1,"AppointmentOneTemp":50,"AppointmentTwoHour":0,"AppointmentTwoMinute":31,"AppointmentTwoSwitch":1,"AppointmentTwoTemp":55,"ConnectType":"WiFi","DeviceId":"","DeviceVersion":"1.0.5","ErrorCode":"1","FilterDayLeft":326,"FilterEnableSwitch":1,"FilterLifeLeft":81,"FilterLifeRest":602,"FilterLifeWarning":22,"HighSterilizationMode":0,"HotWaterQuantity":0,"InstantHeatingMode":0,"LastActive":1562329095,"OutWaterEnableSwitch":0,"SelfAdaptionMode":0,"Mode":0,"SeasonMode":3,"modelid":"tetris 1.0.0","Power":1,"ProductId":"","ProductType":"","RealTemp":38,"Runtime":86426052,"SetTemp":50,"Status":0,"TimeEleConsumption":930,"TimeWaterconsumption":790,"UpkeepDayLeft":34,"UpkeepLifeLeft":null,"UpkeepLifeWarning":30,"UpkeepRest":114,"WaterUseCount":1270,"WaterUsePeriod":29987683,"WifiVersion":"4.3.9.01"}}
     * timestamp : 1562322130
     * version : 24617
     */

    private MetadataBean metadata;
    /**
     * Null until setState runs. A chained read such as getState().getReported().getSetTemp()
     * throws NullPointerException at the first null link, so each level needs its own null check.
     */
    private StateBean state;
    /**
     * A signed 32-bit int, so it tops out at 2147483647. The sample value 1562322130 is below that
     * limit.
     */
    private int timestamp;
    /**
     * Defaults to 0 on a new instance, so a reading of 0 cannot tell an unset version from a
     * reported version of zero.
     */
    private int version;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned object
     * show up through this root as well. Returns null before setMetadata runs.
     */
    public MetadataBean getMetadata() {
        return metadata;
    }

    /**
     * Hands back the stored StateBean reference. Device values are reached through
     * getState().getReported(), and either link may be null.
     */
    public StateBean getState() {
        return state;
    }

    /**
     * A plain int read. Unlike the nested Integer fields it can never be null, so an unset
     * timestamp shows as 0.
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Returns 0 until setVersion runs. No ordering or comparison against other reports happens in
     * this class.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Stores the reference exactly as given, null included. No copy is made, so a caller that
     * changes metadataBean later also changes what getMetadata returns.
     */
    public void setMetadata(MetadataBean metadataBean) {
        this.metadata = metadataBean;
    }

    /**
     * Replaces the whole state branch in one assignment. Code still holding the previous StateBean
     * keeps seeing the previous values, because nothing is copied or merged.
     */
    public void setState(StateBean stateBean) {
        this.state = stateBean;
    }

    /**
     * Stores the value without a check, so zero or negative numbers are kept as they are.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Overwrites the version unconditionally. A lower number than the current one is accepted as
     * well, so any ordering of reports is up to the caller.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Wraps the metadata reported object. Going by the sample above, that object carries only
     * timestamps, one holder per key, and no device values.
     */
    public static class MetadataBean {
        /**
         * reported : {"AppointmentOneHour":{"timestamp":1562296222},"AppointmentOneMinute":{"timestamp":1562297042},"AppointmentOneSwitch":{"timestamp":1562297042},"AppointmentOneTemp":{"timestamp":1562297042},"AppointmentTwoHour":{"timestamp":1562297045},"AppointmentTwoMinute":{"timestamp":1562297045},"AppointmentTwoSwitch":{"timestamp":1562297045},"AppointmentTwoTemp":{"timestamp":1562297045},"ConnectType":{"timestamp":1562296221},"DeviceId":{"timestamp":1562302608},"DeviceVersion":{"timestamp":1562296221},"EnLargeSwitch":{"timestamp":1562297045},"ErrorCode":{"timestamp":1562296221},"FilterDayLeft":{"timestamp":1562302608},"FilterEnableSwitch":{"timestamp":1562297037},"FilterLifeLeft":{"timestamp":1562297037},"FilterLifeRest":{"timestamp":1562302608},"FilterLifeWarning":{"timestamp":1562302608},"HotWaterQuantity":{"timestamp":1562297045},"LastActive":{"timestamp":1562302608},"Mode":{"timestamp":1562297043},"modelid":{"timestamp":1562296222},"Power":{"timestamp":1562297037},"ProductId":{"timestamp":1562296221},"ProductType":{"timestamp":1562296221},"RealTemp":{"timestamp":1562302608},"Runtime":{"timestamp":1562302609},"SetTemp":{"timestamp":1562297032},"Status":{"timestamp":1562302608},"TimeEleConsumption":{"timestamp":1562302608},"TimeWaterconsumption":{"timestamp":1562302608},"WifiVersion":{"timestamp":1562296221}}
         */

        private ReportedBeanX reported;

        /**
         * Null until setReported runs, so a read such as
         * getMetadata().getReported().getPower().getTimestamp() has three links that may each be
         * null.
         */
        public ReportedBeanX getReported() {
            return reported;
        }

        /**
         * Stores the reference as given. Passing null clears every metadata timestamp at once,
         * because they all hang off this one object.
         */
        public void setReported(ReportedBeanX reportedBeanX) {
            this.reported = reportedBeanX;
        }

        /**
         * Groups one timestamp holder per key, 32 in all. Each holder has its own class even
         * though every one holds a single int timestamp field. They are therefore not
         * interchangeable by type: a method that takes an AppointmentOneHourBean will not accept a
         * PowerBean.
         */
        public static class ReportedBeanX {
            /**
             * AppointmentOneHour : {"timestamp":1562296222}
             * AppointmentOneMinute : {"timestamp":1562297042}
             * AppointmentOneSwitch : {"timestamp":1562297042}
             * AppointmentOneTemp : {"timestamp":1562297042}
             * AppointmentTwoHour : {"timestamp":1562297045}
             * AppointmentTwoMinute : {"timestamp":1562297045}
             * AppointmentTwoSwitch : {"timestamp":1562297045}
             * AppointmentTwoTemp : {"timestamp":1562297045}
             * ConnectType : {"timestamp":1562296221}
             * DeviceId : {"timestamp":1562302608}
             * DeviceVersion : {"timestamp":1562296221}
             * EnLargeSwitch : {"timestamp":1562297045}
             * ErrorCode : {"timestamp":1562296221}
             * FilterDayLeft : {"timestamp":1562302608}
             * FilterEnableSwitch : {"timestamp":1562297037}
             * FilterLifeLeft : {"timestamp":1562297037}
             * FilterLifeRest : {"timestamp":1562302608}
             * FilterLifeWarning : {"timestamp":1562302608}
             * HotWaterQuantity : {"timestamp":1562297045}
             * LastActive : {"timestamp":1562302608}
             * Mode : {"timestamp":1562297043}
             * modelid : {"timestamp":1562296222}
             * Power : {"timestamp":1562297037}
             * ProductId : {"timestamp":1562296221}
             * ProductType : {"timestamp":1562296221}
             * RealTemp : {"timestamp":1562302608}
             * Runtime : {"timestamp":1562302609}
             * SetTemp : {"timestamp":1562297032}
             * Status : {"timestamp":1562302608}
             * TimeEleConsumption : {"timestamp":1562302608}
             * TimeWaterconsumption : {"timestamp":1562302608}
             * WifiVersion : {"timestamp":1562296221}
             */

            private AppointmentOneHourBean AppointmentOneHour;
            /**
             * Every field here is an object reference, so a key with no holder reads back as null
             * rather than as a holder with timestamp 0.
             */
            private AppointmentOneMinuteBean AppointmentOneMinute;
            private AppointmentOneSwitchBean AppointmentOneSwitch;
            private AppointmentOneTempBean AppointmentOneTemp;
            private AppointmentTwoHourBean AppointmentTwoHour;
            private AppointmentTwoMinuteBean AppointmentTwoMinute;
            private AppointmentTwoSwitchBean AppointmentTwoSwitch;
            private AppointmentTwoTempBean AppointmentTwoTemp;
            /**
             * Only a timestamp is kept for ConnectType here. The connection value itself is the
             * String field of the same name in StateBean.ReportedBean.
             */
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
            /**
             * Lowercase, matching the lowercase modelid key in the sample, unlike the capitalised
             * names around it. Its accessors are still getModelid and setModelid.
             */
            private ModelidBean modelid;
            private PowerBean Power;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private RealTempBean RealTemp;
            /**
             * Because this field is named Runtime, it obscures java.lang.Runtime in expression
             * contexts inside ReportedBeanX. Code added here must write java.lang.Runtime in full
             * to reach that class.
             */
            private RuntimeBean Runtime;
            private SetTempBean SetTemp;
            private StatusBean Status;
            private TimeEleConsumptionBean TimeEleConsumption;
            private TimeWaterconsumptionBean TimeWaterconsumption;
            private WifiVersionBean WifiVersion;

            /**
             * Returns the holder, not the number. The int comes from
             * getAppointmentOneHour().getTimestamp(), which throws NullPointerException while the
             * holder is null.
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

            /**
             * The second appointment set has its own four holders, separate from the first set's
             * four. A timestamp on one set says nothing about the other.
             */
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

            /**
             * Holds only the DeviceId key's timestamp, 1562302608 in the sample. The identifier
             * text itself lives in StateBean.ReportedBean.getDeviceId.
             */
            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public EnLargeSwitchBean getEnLargeSwitch() {
                return EnLargeSwitch;
            }

            /**
             * Holder for the ErrorCode key's timestamp. The code itself is a String in
             * StateBean.ReportedBean, while this timestamp is an int.
             */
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

            /**
             * The sample's LastActive timestamp here is 1562302608, while the state LastActive
             * value is 1562329095, a difference of 26487. The two live in separate fields and are
             * never compared in this class.
             */
            public LastActiveBean getLastActive() {
                return LastActive;
            }

            /**
             * Returns the Mode holder. Its getTimestamp gives 1562297043 in the sample, one more
             * than the three first-appointment timestamps of 1562297042.
             */
            public ModeBean getMode() {
                return Mode;
            }

            /**
             * Returns the lowercase-keyed holder. Its sample timestamp, 1562296222, equals that of
             * AppointmentOneHour.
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

            /**
             * Returns only the holder of the Runtime key's timestamp, 1562302609 in the sample.
             * The running value is a Long in StateBean.ReportedBean.getRuntime, a separate field
             * with a different type.
             */
            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public SetTempBean getSetTemp() {
                return SetTemp;
            }

            /**
             * Holder for the Status key. Its sample timestamp, 1562302608, equals those of
             * RealTemp, LastActive and the filter day and rest keys, so several keys can share one
             * timestamp.
             */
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
             * Stores the holder reference without copying it. Setting null makes the key read as
             * absent again through getAppointmentOneHour.
             */
            public void setAppointmentOneHour(AppointmentOneHourBean appointmentOneHourBean) {
                this.AppointmentOneHour = appointmentOneHourBean;
            }

            public void setAppointmentOneMinute(AppointmentOneMinuteBean appointmentOneMinuteBean) {
                this.AppointmentOneMinute = appointmentOneMinuteBean;
            }

            public void setAppointmentOneSwitch(AppointmentOneSwitchBean appointmentOneSwitchBean) {
                this.AppointmentOneSwitch = appointmentOneSwitchBean;
            }

            public void setAppointmentOneTemp(AppointmentOneTempBean appointmentOneTempBean) {
                this.AppointmentOneTemp = appointmentOneTempBean;
            }

            public void setAppointmentTwoHour(AppointmentTwoHourBean appointmentTwoHourBean) {
                this.AppointmentTwoHour = appointmentTwoHourBean;
            }

            public void setAppointmentTwoMinute(AppointmentTwoMinuteBean appointmentTwoMinuteBean) {
                this.AppointmentTwoMinute = appointmentTwoMinuteBean;
            }

            public void setAppointmentTwoSwitch(AppointmentTwoSwitchBean appointmentTwoSwitchBean) {
                this.AppointmentTwoSwitch = appointmentTwoSwitchBean;
            }

            public void setAppointmentTwoTemp(AppointmentTwoTempBean appointmentTwoTempBean) {
                this.AppointmentTwoTemp = appointmentTwoTempBean;
            }

            public void setConnectType(ConnectTypeBean connectTypeBean) {
                this.ConnectType = connectTypeBean;
            }

            public void setDeviceId(DeviceIdBean deviceIdBean) {
                this.DeviceId = deviceIdBean;
            }

            public void setDeviceVersion(DeviceVersionBean deviceVersionBean) {
                this.DeviceVersion = deviceVersionBean;
            }

            /**
             * EnLargeSwitch has a timestamp holder here.
             */
            public void setEnLargeSwitch(EnLargeSwitchBean enLargeSwitchBean) {
                this.EnLargeSwitch = enLargeSwitchBean;
            }

            public void setErrorCode(ErrorCodeBean errorCodeBean) {
                this.ErrorCode = errorCodeBean;
            }

            public void setFilterDayLeft(FilterDayLeftBean filterDayLeftBean) {
                this.FilterDayLeft = filterDayLeftBean;
            }

            public void setFilterEnableSwitch(FilterEnableSwitchBean filterEnableSwitchBean) {
                this.FilterEnableSwitch = filterEnableSwitchBean;
            }

            public void setFilterLifeLeft(FilterLifeLeftBean filterLifeLeftBean) {
                this.FilterLifeLeft = filterLifeLeftBean;
            }

            public void setFilterLifeRest(FilterLifeRestBean filterLifeRestBean) {
                this.FilterLifeRest = filterLifeRestBean;
            }

            public void setFilterLifeWarning(FilterLifeWarningBean filterLifeWarningBean) {
                this.FilterLifeWarning = filterLifeWarningBean;
            }

            public void setHotWaterQuantity(HotWaterQuantityBean hotWaterQuantityBean) {
                this.HotWaterQuantity = hotWaterQuantityBean;
            }

            public void setLastActive(LastActiveBean lastActiveBean) {
                this.LastActive = lastActiveBean;
            }

            public void setMode(ModeBean modeBean) {
                this.Mode = modeBean;
            }

            /**
             * Writes the lowercase modelid field. The method name is capitalised as usual, but the
             * field keeps the sample's lowercase spelling.
             */
            public void setModelid(ModelidBean modelidBean) {
                this.modelid = modelidBean;
            }

            public void setPower(PowerBean powerBean) {
                this.Power = powerBean;
            }

            public void setProductId(ProductIdBean productIdBean) {
                this.ProductId = productIdBean;
            }

            public void setProductType(ProductTypeBean productTypeBean) {
                this.ProductType = productTypeBean;
            }

            public void setRealTemp(RealTempBean realTempBean) {
                this.RealTemp = realTempBean;
            }

            /**
             * Replaces the Runtime holder. The Long runtime value in the state branch is untouched
             * by this call.
             */
            public void setRuntime(RuntimeBean runtimeBean) {
                this.Runtime = runtimeBean;
            }

            public void setSetTemp(SetTempBean setTempBean) {
                this.SetTemp = setTempBean;
            }

            public void setStatus(StatusBean statusBean) {
                this.Status = statusBean;
            }

            public void setTimeEleConsumption(TimeEleConsumptionBean timeEleConsumptionBean) {
                this.TimeEleConsumption = timeEleConsumptionBean;
            }

            public void setTimeWaterconsumption(TimeWaterconsumptionBean timeWaterconsumptionBean) {
                this.TimeWaterconsumption = timeWaterconsumptionBean;
            }

            /**
             * The last of the 32 setters. Like the rest, it stores the argument as given, null
             * included, with no validation.
             */
            public void setWifiVersion(WifiVersionBean wifiVersionBean) {
                this.WifiVersion = wifiVersionBean;
            }

            /**
             * Same shape as every holder below it: one int timestamp that stays 0 until
             * setTimestamp runs. The sample here shows 1562296222.
             */
            public static class AppointmentOneHourBean {
                /**
                 * timestamp : 1562296222
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                /**
                 * Accepts any int, including 0 and negatives. Values above 2147483647 cannot be
                 * passed to it.
                 */
                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentOneMinuteBean {
                /**
                 * timestamp : 1562297042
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
             * The sample timestamp 1562297042 equals those of AppointmentOneMinute and
             * AppointmentOneTemp, so keys set together can carry the same number. Nothing here
             * keeps them distinct.
             */
            public static class AppointmentOneSwitchBean {
                /**
                 * timestamp : 1562297042
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentOneTempBean {
                /**
                 * timestamp : 1562297042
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
             * Second-appointment holders start here. All four share the sample timestamp
             * 1562297045, three more than the first set's 1562297042.
             */
            public static class AppointmentTwoHourBean {
                /**
                 * timestamp : 1562297045
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentTwoMinuteBean {
                /**
                 * timestamp : 1562297045
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentTwoSwitchBean {
                /**
                 * timestamp : 1562297045
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class AppointmentTwoTempBean {
                /**
                 * timestamp : 1562297045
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
             * The sample timestamp 1562296221 also appears on DeviceVersion, ErrorCode, ProductId,
             * ProductType and WifiVersion.
             */
            public static class ConnectTypeBean {
                /**
                 * timestamp : 1562296221
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class DeviceIdBean {
                /**
                 * timestamp : 1562302608
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class DeviceVersionBean {
                /**
                 * timestamp : 1562296221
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
             * Same single-timestamp shape as the others. The sample value is 1562297045.
             */
            public static class EnLargeSwitchBean {
                /**
                 * timestamp : 1562297045
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ErrorCodeBean {
                /**
                 * timestamp : 1562296221
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterDayLeftBean {
                /**
                 * timestamp : 1562302608
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterEnableSwitchBean {
                /**
                 * timestamp : 1562297037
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
             * The sample timestamp 1562297037 matches FilterEnableSwitch and Power, while
             * FilterDayLeft, FilterLifeRest and FilterLifeWarning share 1562302608.
             */
            public static class FilterLifeLeftBean {
                /**
                 * timestamp : 1562297037
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterLifeRestBean {
                /**
                 * timestamp : 1562302608
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FilterLifeWarningBean {
                /**
                 * timestamp : 1562302608
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class HotWaterQuantityBean {
                /**
                 * timestamp : 1562297045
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
             * Holds the LastActive key's timestamp only.
             */
            public static class LastActiveBean {
                /**
                 * timestamp : 1562302608
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ModeBean {
                /**
                 * timestamp : 1562297043
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ModelidBean {
                /**
                 * timestamp : 1562296222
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
                /**
                 * timestamp : 1562297037
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ProductIdBean {
                /**
                 * timestamp : 1562296221
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ProductTypeBean {
                /**
                 * timestamp : 1562296221
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class RealTempBean {
                /**
                 * timestamp : 1562302608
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
             * The sample timestamp 1562302609 is the largest among the metadata holders, one above
             * the shared 1562302608.
             */
            public static class RuntimeBean {
                /**
                 * timestamp : 1562302609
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
             * The sample timestamp 1562297032 is the smallest in the 1562297xxx group, five below
             * 1562297037.
             */
            public static class SetTempBean {
                /**
                 * timestamp : 1562297032
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class StatusBean {
                /**
                 * timestamp : 1562302608
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class TimeEleConsumptionBean {
                /**
                 * timestamp : 1562302608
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
             * The class name keeps the sample's lowercase c in consumption, matching its
             * TimeWaterconsumption key. TimeEleConsumption uses a capital C.
             */
            public static class TimeWaterconsumptionBean {
                /**
                 * timestamp : 1562302608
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
             * The last holder. Its sample timestamp, 1562296221, is the same as ConnectType's.
             */
            public static class WifiVersionBean {
                /**
                 * timestamp : 1562296221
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

    /**
     * Wraps the state reported object. Unlike the metadata branch, its fields carry the device's
     * reported values directly rather than timestamps.
     */
    public static class StateBean {
        /**
         * reported : {"AdaptUsePeriod1":19910,"AdaptUsePeriod2":21238,"AdaptUsePeriod3":24407,"AppointmentOneHour":0,"AppointmentOneMinute":31,"AppointmentOneSwitch":1,"AppointmentOneTemp":50,"AppointmentTwoHour":0,"AppointmentTwoMinute":31,"AppointmentTwoSwitch":1,"AppointmentTwoTemp":55,"ConnectType":"WiFi","DeviceId":"","DeviceVersion":"1.0.5","ErrorCode":"1","FilterDayLeft":326,"FilterEnableSwitch":1,"FilterLifeLeft":81,"FilterLifeRest":602,"FilterLifeWarning":22,"HighSterilizationMode":0,"HotWaterQuantity":0,"InstantHeatingMode":0,"LastActive":1562329095,"OutWaterEnableSwitch":0,"SelfAdaptionMode":0,"Mode":0,"SeasonMode":3,"modelid":"tetris 1.0.0","Power":1,"ProductId":"","ProductType":"","RealTemp":38,"Runtime":86426052,"SetTemp":50,"Status":0,"TimeEleConsumption":930,"TimeWaterconsumption":790,"UpkeepDayLeft":34,"UpkeepLifeLeft":null,"UpkeepLifeWarning":30,"UpkeepRest":114,"WaterUseCount":1270,"WaterUsePeriod":29987683,"WifiVersion":"4.3.9.01"}
         */
        private ReportedBean reported;

        /**
         * Null until setReported runs. Every value read below starts from here, so check for null
         * before calling any ReportedBean getter.
         */
        public ReportedBean getReported() {
            return reported;
        }

        /**
         * Swaps in a whole new set of reported values in one assignment. Nothing is merged with
         * the previous set.
         */
        public void setReported(ReportedBean reportedBean) {
            this.reported = reportedBean;
        }

        /**
         * Mixes primitive and boxed fields. The int fields cannot tell an absent value from 0,
         * while Integer, Long and String fields are null when never set. Unboxing an Integer
         * getter into an int, as in int t = getSetTemp(), throws NullPointerException when the
         * value is null.
         */
        public static class ReportedBean {
            /**
             * AdaptUsePeriod1 : 19910
             * AdaptUsePeriod2 : 21238
             * AdaptUsePeriod3 : 24407
             * AppointmentOneHour : 0
             * AppointmentOneMinute : 31
             * AppointmentOneSwitch : 1
             * AppointmentOneTemp : 50
             * AppointmentTwoHour : 0
             * AppointmentTwoMinute : 31
             * AppointmentTwoSwitch : 1
             * AppointmentTwoTemp : 55
             * ConnectType : WiFi
             * DeviceId :
             * DeviceVersion : 1.0.5
             * ErrorCode : 1
             * FilterDayLeft : 326
             * FilterEnableSwitch : 1
             * FilterLifeLeft : 81
             * FilterLifeRest : 602
             * FilterLifeWarning : 22
             * HighSterilizationMode : 0
             * HotWaterQuantity : 0
             * InstantHeatingMode : 0
             * LastActive : 1562329095
             * OutWaterEnableSwitch : 0
             * SelfAdaptionMode : 0
             * SeasonMode : 3
             * modelid : tetris 1.0.0
             * Power : 1
             * ProductId :
             * ProductType :
             * RealTemp : 38
             * Runtime : 86426052
             * SetTemp : 50
             * Status : 0
             * TimeEleConsumption : 930
             * TimeWaterconsumption : 790
             * UpkeepDayLeft : 34
             * UpkeepLifeLeft : null
             * UpkeepLifeWarning : 30
             * UpkeepRest : 114
             * WaterUseCount : 1270
             * WaterUsePeriod : 29987683
             * WifiVersion : 4.3.9.01
             */

            private int AdaptUsePeriod1;
            /**
             * The three AdaptUsePeriod values are separate primitive ints, 19910, 21238 and 24407
             * in the sample. Each reads 0 when unset.
             */
            private int AdaptUsePeriod2;
            private int AdaptUsePeriod3;
            /**
             * The appointment fields form two sets of four: hour, minute, switch and temp. All
             * eight are Integer and may be null. In the sample, set one is 0, 31, 1, 50 and set
             * two is 0, 31, 1, 55. No range check limits the hour or minute.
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
             * Text, so comparisons need equals rather than ==. The sample holds WiFi.
             */
            private String ConnectType;
            private String DeviceId;
            private String DeviceVersion;
            /**
             * Kept as text even though the sample value is the digit 1. A check must compare with
             * the string "1" through equals, or parse it, and Integer.parseInt throws
             * NumberFormatException on non-digits or null.
             */
            private String ErrorCode;
            /**
             * FilterDayLeft, FilterLifeRest and FilterLifeWarning are primitive ints, at 326, 602
             * and 22 in the sample. FilterEnableSwitch and FilterLifeLeft are Integer and may be
             * null.
             */
            private int FilterDayLeft;
            /**
             * Written by two setter overloads, one taking int and one taking Integer. Only the
             * Integer one can leave this field null.
             */
            private Integer FilterEnableSwitch;
            private Integer FilterLifeLeft;
            private int FilterLifeRest;
            private int FilterLifeWarning;
            /**
             * HighSterilizationMode, InstantHeatingMode, OutWaterEnableSwitch, SelfAdaptionMode
             * and SeasonMode are all Integer. A switch or mode that was never set reads as null,
             * not 0.
             */
            private Integer HighSterilizationMode;
            private Integer HotWaterQuantity;
            private Integer InstantHeatingMode;
            /**
             * A primitive int, so LastActive reads 0 when unset. The sample holds 1562329095,
             * below the int limit of 2147483647.
             */
            private int LastActive;
            private Integer OutWaterEnableSwitch;
            private Integer SelfAdaptionMode;
            private Integer SeasonMode;
            /**
             * Lowercase like the key in the sample. Its String value is read through getModelid.
             */
            private String modelid;
            private Integer Power;
            private String ProductId;
            private String ProductType;
            /**
             * RealTemp and SetTemp are both Integer. The sample has 38 and 50, a gap of 12, but
             * nothing in this class relates the two.
             */
            private Integer RealTemp;
            /**
             * The only Long field here. The sample value 86426052 would fit in an int, but Long
             * accepts values past 2147483647. Inside ReportedBean this field name also obscures
             * java.lang.Runtime in expressions.
             */
            private Long Runtime;
            private Integer SetTemp;
            private Integer Status;
            /**
             * TimeEleConsumption and TimeWaterconsumption are ints, 930 and 790 in the sample, and
             * read 0 when unset.
             */
            private int TimeEleConsumption;
            private int TimeWaterconsumption;
            private int UpkeepDayLeft;
            /**
             * Boxed, so it can hold the null shown for this key in the sample. The other three
             * Upkeep fields are int and would read 0 instead.
             */
            private Integer UpkeepLifeLeft;
            private int UpkeepLifeWarning;
            private int UpkeepRest;
            /**
             * WaterUseCount is 1270 in the sample and WaterUsePeriod is 29987683. Both are
             * primitive ints.
             */
            private int WaterUseCount;
            private int WaterUsePeriod;
            private String WifiVersion;

            /**
             * Returns 0 when never set, the same as a reported zero.
             */
            public int getAdaptUsePeriod1() {
                return AdaptUsePeriod1;
            }

            public int getAdaptUsePeriod2() {
                return AdaptUsePeriod2;
            }

            public int getAdaptUsePeriod3() {
                return AdaptUsePeriod3;
            }

            /**
             * May return null. Callers that need an int must check for null before unboxing, or
             * they get a NullPointerException.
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

            public String getConnectType() {
                return ConnectType;
            }

            /**
             * Returns whatever String was stored, null if setDeviceId was never called.
             */
            public String getDeviceId() {
                return DeviceId;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            /**
             * Returns the code as text. A numeric comparison means parsing, which fails on null or
             * on any non-digit characters.
             */
            public String getErrorCode() {
                return ErrorCode;
            }

            /**
             * Returns a primitive, so unlike getFilterLifeLeft it never yields null. An unset
             * value shows up as 0.
             */
            public int getFilterDayLeft() {
                return FilterDayLeft;
            }

            /**
             * Null when the report carries no FilterEnableSwitch.
             */
            public Integer getFilterEnableSwitch() {
                return FilterEnableSwitch;
            }

            /**
             * May return null, unlike the neighbouring int filter getters. The sample value is 81.
             */
            public Integer getFilterLifeLeft() {
                return FilterLifeLeft;
            }

            public int getFilterLifeRest() {
                return FilterLifeRest;
            }

            public int getFilterLifeWarning() {
                return FilterLifeWarning;
            }

            public Integer getHighSterilizationMode() {
                return HighSterilizationMode;
            }

            public Integer getHotWaterQuantity() {
                return HotWaterQuantity;
            }

            public Integer getInstantHeatingMode() {
                return InstantHeatingMode;
            }

            /**
             * A plain int read, 0 if unset. The metadata branch has a separate LastActive holder
             * with its own timestamp.
             */
            public int getLastActive() {
                return LastActive;
            }

            public Integer getOutWaterEnableSwitch() {
                return OutWaterEnableSwitch;
            }

            public Integer getSelfAdaptionMode() {
                return SelfAdaptionMode;
            }

            /**
             * May return null. The sample value is 3. No allowed set of values is enforced here.
             */
            public Integer getSeasonMode() {
                return SeasonMode;
            }

            public String getModelid() {
                return modelid;
            }

            /**
             * Boxed, so three outcomes are possible: null, 0 or 1, with 1 in the sample. A test
             * like getPower() == 1 unboxes and throws NullPointerException when the value is null.
             */
            public Integer getPower() {
                return Power;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getProductType() {
                return ProductType;
            }

            /**
             * May return null. The sample value is 38.
             */
            public Integer getRealTemp() {
                return RealTemp;
            }

            /**
             * Returns a Long that may be null. The code long r = getRuntime() throws
             * NullPointerException in that case.
             */
            public Long getRuntime() {
                return Runtime;
            }

            /**
             * May return null. The sample value is 50, which matches AppointmentOneTemp in the
             * sample.
             */
            public Integer getSetTemp() {
                return SetTemp;
            }

            public Integer getStatus() {
                return Status;
            }

            public int getTimeEleConsumption() {
                return TimeEleConsumption;
            }

            public int getTimeWaterconsumption() {
                return TimeWaterconsumption;
            }

            public int getUpkeepDayLeft() {
                return UpkeepDayLeft;
            }

            /**
             * Returns null in the sample case, so unboxing must be guarded here in particular.
             */
            public Integer getUpkeepLifeLeft() {
                return UpkeepLifeLeft;
            }

            public int getUpkeepLifeWarning() {
                return UpkeepLifeWarning;
            }

            public int getUpkeepRest() {
                return UpkeepRest;
            }

            public int getWaterUseCount() {
                return WaterUseCount;
            }

            /**
             * A primitive int. The sample value 29987683 fits in an int.
             */
            public int getWaterUsePeriod() {
                return WaterUsePeriod;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Stores any int unchecked. There is no way to mark this value as absent, because the
             * field is primitive.
             */
            public void setAdaptUsePeriod1(int adaptUsePeriod1) {
                this.AdaptUsePeriod1 = adaptUsePeriod1;
            }

            public void setAdaptUsePeriod2(int adaptUsePeriod2) {
                this.AdaptUsePeriod2 = adaptUsePeriod2;
            }

            public void setAdaptUsePeriod3(int adaptUsePeriod3) {
                this.AdaptUsePeriod3 = adaptUsePeriod3;
            }

            /**
             * Accepts null, which makes getAppointmentOneHour return null. Out-of-range numbers
             * such as 25 or -1 are stored as given.
             */
            public void setAppointmentOneHour(Integer appointmentOneHour) {
                this.AppointmentOneHour = appointmentOneHour;
            }

            public void setAppointmentOneMinute(Integer appointmentOneMinute) {
                this.AppointmentOneMinute = appointmentOneMinute;
            }

            public void setAppointmentOneSwitch(Integer appointmentOneSwitch) {
                this.AppointmentOneSwitch = appointmentOneSwitch;
            }

            public void setAppointmentOneTemp(Integer appointmentOneTemp) {
                this.AppointmentOneTemp = appointmentOneTemp;
            }

            public void setAppointmentTwoHour(Integer appointmentTwoHour) {
                this.AppointmentTwoHour = appointmentTwoHour;
            }

            public void setAppointmentTwoMinute(Integer appointmentTwoMinute) {
                this.AppointmentTwoMinute = appointmentTwoMinute;
            }

            public void setAppointmentTwoSwitch(Integer appointmentTwoSwitch) {
                this.AppointmentTwoSwitch = appointmentTwoSwitch;
            }

            public void setAppointmentTwoTemp(Integer appointmentTwoTemp) {
                this.AppointmentTwoTemp = appointmentTwoTemp;
            }

            /**
             * Stores the String reference as given, null included.
             */
            public void setConnectType(String connectType) {
                this.ConnectType = connectType;
            }

            public void setDeviceId(String deviceId) {
                this.DeviceId = deviceId;
            }

            public void setDeviceVersion(String deviceVersion) {
                this.DeviceVersion = deviceVersion;
            }

            /**
             * Any text is stored, including null or non-numeric strings.
             */
            public void setErrorCode(String errorCode) {
                this.ErrorCode = errorCode;
            }

            public void setFilterDayLeft(int filterDayLeft) {
                this.FilterDayLeft = filterDayLeft;
            }

            /**
             * Reached with any int expression, such as getFilterLifeRest() or a literal. For a
             * non-null number it stores what the Integer overload would store, so the two
             * overloads differ only in null handling.
             */
            public void setFilterEnableSwitch(int filterEnableSwitch) {
                this.FilterEnableSwitch = filterEnableSwitch;
            }

            public void setFilterLifeLeft(Integer filterLifeLeft) {
                this.FilterLifeLeft = filterLifeLeft;
            }

            public void setFilterLifeRest(int filterLifeRest) {
                this.FilterLifeRest = filterLifeRest;
            }

            public void setFilterLifeWarning(int filterLifeWarning) {
                this.FilterLifeWarning = filterLifeWarning;
            }

            public void setHighSterilizationMode(Integer highSterilizationMode) {
                this.HighSterilizationMode = highSterilizationMode;
            }

            public void setHotWaterQuantity(Integer hotWaterQuantity) {
                this.HotWaterQuantity = hotWaterQuantity;
            }

            public void setInstantHeatingMode(Integer instantHeatingMode) {
                this.InstantHeatingMode = instantHeatingMode;
            }

            /**
             * Stores the int unchecked. Values above 2147483647 cannot be passed in.
             */
            public void setLastActive(int lastActive) {
                this.LastActive = lastActive;
            }

            public void setOutWaterEnableSwitch(Integer outWaterEnableSwitch) {
                this.OutWaterEnableSwitch = outWaterEnableSwitch;
            }

            public void setSelfAdaptionMode(Integer selfAdaptionMode) {
                this.SelfAdaptionMode = selfAdaptionMode;
            }

            public void setSeasonMode(Integer seasonMode) {
                this.SeasonMode = seasonMode;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            /**
             * Accepts null as well as any number. No check limits it to 0 or 1.
             */
            public void setPower(Integer power) {
                this.Power = power;
            }

            public void setProductId(String productId) {
                this.ProductId = productId;
            }

            public void setProductType(String productType) {
                this.ProductType = productType;
            }

            public void setRealTemp(Integer realTemp) {
                this.RealTemp = realTemp;
            }

            /**
             * Takes a Long, so a call with an int literal such as setRuntime(5) does not compile
             * without a cast or an L suffix, because Java does not widen and box in one step.
             */
            public void setRuntime(Long runtime) {
                this.Runtime = runtime;
            }

            public void setSetTemp(Integer setTemp) {
                this.SetTemp = setTemp;
            }

            /**
             * Accepts null or any number. No set of valid statuses is enforced.
             */
            public void setStatus(Integer status) {
                this.Status = status;
            }

            public void setTimeEleConsumption(int timeEleConsumption) {
                this.TimeEleConsumption = timeEleConsumption;
            }

            public void setTimeWaterconsumption(int timeWaterconsumption) {
                this.TimeWaterconsumption = timeWaterconsumption;
            }

            public void setUpkeepDayLeft(int upkeepDayLeft) {
                this.UpkeepDayLeft = upkeepDayLeft;
            }

            /**
             * Accepts null, which the sample shows for this key.
             */
            public void setUpkeepLifeLeft(Integer upkeepLifeLeft) {
                this.UpkeepLifeLeft = upkeepLifeLeft;
            }

            public void setUpkeepLifeWarning(int upkeepLifeWarning) {
                this.UpkeepLifeWarning = upkeepLifeWarning;
            }

            public void setUpkeepRest(int upkeepRest) {
                this.UpkeepRest = upkeepRest;
            }

            public void setWaterUseCount(int waterUseCount) {
                this.WaterUseCount = waterUseCount;
            }

            public void setWaterUsePeriod(int waterUsePeriod) {
                this.WaterUsePeriod = waterUsePeriod;
            }

            /**
             * Stores the version text as given. No format check is made.
             */
            public void setWifiVersion(String wifiVersion) {
                this.WifiVersion = wifiVersion;
            }

            /**
             * This overload sits beside setFilterEnableSwitch(int) above. A primitive argument
             * such as 1 picks the int version and is boxed on assignment. A boxed value or a null
             * picks this one. Only this overload can store null, which getFilterEnableSwitch then
             * returns.
             */
            public void setFilterEnableSwitch(Integer filterEnableSwitch) {
                this.FilterEnableSwitch = filterEnableSwitch;
            }
        }
    }
}
