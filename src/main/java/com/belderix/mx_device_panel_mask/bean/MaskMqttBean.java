/*
 * Models one device message as two parallel trees of plain beans, with version, timestamp and
 * topic at the top level. A StateBean carries desired, reported and delta values, and a
 * MetadataBean carries, for desired and reported, one timestamp holder per field of the same name.
 * For example, the reported TDS value is read through getState().getReported().getTDS(), and its
 * time through getMetadata().getReported().getTDS().getTimestamp(). Nothing here checks that the
 * two trees agree. Each getter returns what was stored and each setter replaces it, so any branch
 * that is never set stays null and a caller walking a path must check each step.
 */
package com.belderix.mx_device_panel_mask.bean;

public class MaskMqttBean {

    /**
     * state, metadata and topic start as null, while version and timestamp are primitives that
     * start at 0, so a 0 here cannot show whether the value was ever set.
     */
    private StateBean state;
    private MetadataBean metadata;
    private int version;
    /**
     * An int holds at most 2,147,483,647, and every timestamp holder below uses int as well, so a
     * larger time value cannot be stored in any of them.
     */
    private int timestamp;
    private String topic;

    public MetadataBean getMetadata() {
        return metadata;
    }

    public StateBean getState() {
        return state;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTopic() {
        return topic;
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

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The text starts with "MaskBean{" and only topic is quoted. state and metadata go through
     * their own toString, which StateBean and MetadataBean do not override, so they print as class
     * name and hash code rather than their contents.
     */
    @Override
    public String toString() {
        return "MaskBean{" +
                "state=" + state +
                ", metadata=" + metadata +
                ", version=" + version +
                ", timestamp=" + timestamp +
                ", topic='" + topic + '\'' +
                '}';
    }

    /**
     * Groups three independent objects. desired and delta share a four-field shape, while reported
     * carries the wider device fields. Setting one never changes another, so a caller that wants
     * them to match must copy the values across itself.
     */
    public static class StateBean {

        private DesiredBean desired;
        private ReportedBean reported;
        private DeltaBean delta;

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
         * fl and Wash are primitives here, so a missing value reads as false or 0, unlike
         * ReportedBean, whose boxed fields stay null.
         */
        public static class DesiredBean {

            private String CommandType;
            private String EnduserId;
            private boolean fl;
            private int Wash;

            public String getCommandType() {
                return CommandType;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public int getWash() {
                return Wash;
            }

            /**
             * A primitive boolean gets an "is" getter, so a tool that follows getter and setter
             * naming sees this property as fl with isFl and setFl.
             */
            public boolean isFl() {
                return fl;
            }

            /**
             * The assignment leaves out "this." because the parameter differs from the field only
             * in case. If the parameter were renamed to CommandType, the line would assign the
             * parameter to itself and the field would never change; the other setters in this
             * class follow the same pattern.
             */
            public void setCommandType(String commandType) {
                CommandType = commandType;
            }

            public void setEnduserId(String enduserId) {
                EnduserId = enduserId;
            }

            public void setFl(boolean fl) {
                this.fl = fl;
            }

            public void setWash(int wash) {
                Wash = wash;
            }
        }

        /**
         * Every number here is boxed (Integer or Long), so an unset field stays null rather than
         * 0. Unboxing it, as in int tds = getTDS(), throws a NullPointerException when the value
         * is null.
         */
        public static class ReportedBean {

            private String WifiVersion;
            private String DeviceVersion;
            private String ProductId;
            private String ConnectType;
            private Integer LastActive;
            private String DeviceId;
            private Integer TDS;
            private Integer WaterVolume;
            /**
             * Long holds up to 9,223,372,036,854,775,807, much more than the Integer fields beside
             * it. Inside this class the simple name Runtime refers to this field, which hides the
             * type java.lang.Runtime, so any use of that class here must be written out in full.
             */
            private Long Runtime;
            private String ProductType;
            private String modelid;
            private Integer CPFilterTime;
            private Integer ROFilterTime;
            private Integer CPWater;
            private Integer ROWater;
            private Integer CPLife;
            private Integer ROLife;
            private Integer State;
            /**
             * This is an Integer while the desired and delta Wash fields are int. Comparing them
             * unboxes this one, which throws when it is null.
             */
            private Integer Wash;
            private Integer OneTimeWater;
            /**
             * A string, so checks against a given code need equals; comparing with == tests
             * identity, not text.
             */
            private String ErrorCode;
            private Integer CPFilterReset;
            private Integer ROFilterReset;

            public String getWifiVersion() {
                return WifiVersion;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public Integer getLastActive() {
                return LastActive;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public Integer getTDS() {
                return TDS;
            }

            public Integer getWaterVolume() {
                return WaterVolume;
            }

            public Long getRuntime() {
                return Runtime;
            }

            public String getProductType() {
                return ProductType;
            }

            public String getModelid() {
                return modelid;
            }

            public Integer getCPFilterTime() {
                return CPFilterTime;
            }

            public Integer getROFilterTime() {
                return ROFilterTime;
            }

            public Integer getCPWater() {
                return CPWater;
            }

            public Integer getROWater() {
                return ROWater;
            }

            public Integer getCPLife() {
                return CPLife;
            }

            public Integer getROLife() {
                return ROLife;
            }

            public Integer getState() {
                return State;
            }

            public Integer getWash() {
                return Wash;
            }

            public Integer getOneTimeWater() {
                return OneTimeWater;
            }

            public String getErrorCode() {
                return ErrorCode;
            }

            public Integer getCPFilterReset() {
                return CPFilterReset;
            }

            public Integer getROFilterReset() {
                return ROFilterReset;
            }

            public void setWifiVersion(String wifiVersion) {
                WifiVersion = wifiVersion;
            }

            public void setDeviceVersion(String deviceVersion) {
                DeviceVersion = deviceVersion;
            }

            public void setProductId(String productId) {
                ProductId = productId;
            }

            public void setConnectType(String connectType) {
                ConnectType = connectType;
            }

            public void setLastActive(Integer lastActive) {
                LastActive = lastActive;
            }

            public void setDeviceId(String deviceId) {
                DeviceId = deviceId;
            }

            /**
             * Here the parameter has exactly the field's name, so "this." is required; without it
             * the parameter would be assigned to itself and TDS would stay unchanged.
             */
            public void setTDS(Integer TDS) {
                this.TDS = TDS;
            }

            public void setWaterVolume(Integer waterVolume) {
                WaterVolume = waterVolume;
            }

            public void setRuntime(Long runtime) {
                Runtime = runtime;
            }

            public void setProductType(String productType) {
                ProductType = productType;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setCPFilterTime(Integer CPFilterTime) {
                this.CPFilterTime = CPFilterTime;
            }

            public void setROFilterTime(Integer ROFilterTime) {
                this.ROFilterTime = ROFilterTime;
            }

            public void setCPWater(Integer CPWater) {
                this.CPWater = CPWater;
            }

            public void setROWater(Integer ROWater) {
                this.ROWater = ROWater;
            }

            public void setCPLife(Integer CPLife) {
                this.CPLife = CPLife;
            }

            public void setROLife(Integer ROLife) {
                this.ROLife = ROLife;
            }

            public void setState(Integer state) {
                State = state;
            }

            public void setWash(Integer wash) {
                Wash = wash;
            }

            public void setOneTimeWater(Integer oneTimeWater) {
                OneTimeWater = oneTimeWater;
            }

            public void setErrorCode(String errorCode) {
                ErrorCode = errorCode;
            }

            public void setCPFilterReset(Integer CPFilterReset) {
                this.CPFilterReset = CPFilterReset;
            }

            public void setROFilterReset(Integer ROFilterReset) {
                this.ROFilterReset = ROFilterReset;
            }

            @Override
            public String toString() {
                // String fields print in single quotes and numbers bare. A null string prints as
                // 'null', the same as the literal text "null". Fields appear in declaration order,
                // and a new field shows up here only if it is also added to this chain.
                return "ReportedBean{" +
                        "WifiVersion='" + WifiVersion + '\'' +
                        ", DeviceVersion='" + DeviceVersion + '\'' +
                        ", ProductId='" + ProductId + '\'' +
                        ", ConnectType='" + ConnectType + '\'' +
                        ", LastActive=" + LastActive +
                        ", DeviceId='" + DeviceId + '\'' +
                        ", TDS=" + TDS +
                        ", WaterVolume=" + WaterVolume +
                        ", Runtime=" + Runtime +
                        ", ProductType='" + ProductType + '\'' +
                        ", modelid='" + modelid + '\'' +
                        ", CPFilterTime=" + CPFilterTime +
                        ", ROFilterTime=" + ROFilterTime +
                        ", CPWater=" + CPWater +
                        ", ROWater=" + ROWater +
                        ", CPLife=" + CPLife +
                        ", ROLife=" + ROLife +
                        ", State=" + State +
                        ", Wash=" + Wash +
                        ", OneTimeWater=" + OneTimeWater +
                        ", ErrorCode='" + ErrorCode + '\'' +
                        ", CPFilterReset=" + CPFilterReset +
                        ", ROFilterReset=" + ROFilterReset +
                        '}';
            }
        }

        /**
         * Has the same four fields as DesiredBean but is a separate class with no conversion
         * between the two, so moving values across means copying each field by hand.
         */
        public static class DeltaBean {

            private String CommandType;
            private String EnduserId;
            private boolean fl;
            private int Wash;

            public String getCommandType() {
                return CommandType;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public int getWash() {
                return Wash;
            }

            /**
             * The primitive boolean gives false when fl is absent, so false alone does not show
             * whether fl was present.
             */
            public boolean isFl() {
                return fl;
            }

            public void setCommandType(String commandType) {
                CommandType = commandType;
            }

            public void setEnduserId(String enduserId) {
                EnduserId = enduserId;
            }

            public void setFl(boolean fl) {
                this.fl = fl;
            }

            public void setWash(int wash) {
                Wash = wash;
            }
        }
    }

    /**
     * Holds timestamp trees for desired and reported only; delta has no time counterpart here, so
     * no timestamp can be read for a delta field.
     */
    public static class MetadataBean {

        private DesiredBeanX desired;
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
         * Has one holder for each of the four DesiredBean fields, named the same. The X keeps this
         * type apart from StateBean.DesiredBean, which holds the values themselves.
         */
        public static class DesiredBeanX {

            /**
             * The field is a CommandTypeBean, not a String, so the compiler rejects code that
             * mixes up this getter with the one in DesiredBean.
             */
            private CommandTypeBean CommandType;
            private EnduserIdBean EnduserId;
            private FlBean fl;
            private WashBean Wash;

            public CommandTypeBean getCommandType() {
                return CommandType;
            }

            public EnduserIdBean getEnduserId() {
                return EnduserId;
            }

            /**
             * Returns an FlBean holder rather than a boolean, which is why this getter is getFl
             * and not isFl.
             */
            public FlBean getFl() {
                return fl;
            }

            public WashBean getWash() {
                return Wash;
            }

            public void setCommandType(CommandTypeBean commandType) {
                CommandType = commandType;
            }

            public void setEnduserId(EnduserIdBean enduserId) {
                EnduserId = enduserId;
            }

            public void setFl(FlBean fl) {
                this.fl = fl;
            }

            public void setWash(WashBean wash) {
                Wash = wash;
            }

            /**
             * Has a single int timestamp that defaults to 0. Every holder class below has this
             * same shape, but each is its own type, so a CommandTypeBean can never be passed where
             * an EnduserIdBean is expected.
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
             * Holds only the time of EnduserId; the id itself lives in DesiredBean and DeltaBean
             * as a string.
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

            /**
             * Holds a time as an int even though the fl value it sits beside is a boolean; a
             * holder never carries the value's own type.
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
             * Holds only the time of Wash. ReportedBeanX uses its own WashBeanX type for the
             * reported side, so the two cannot be swapped.
             */
            public static class WashBean {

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
         * Has 23 holders, one for each of the 23 ReportedBean fields with the same name. A field
         * added to ReportedBean gets no time until a matching holder class, field, getter and
         * setter are added here.
         */
        public static class ReportedBeanX {

            /**
             * These fields are listed in a different order from ReportedBean, so any code that
             * pairs a value with its time must match them by name, not by position.
             */
            private CPFilterResetBean CPFilterReset;
            private CPFilterTimeBean CPFilterTime;
            private CPLifeBean CPLife;
            private CPWaterBean CPWater;
            private ConnectTypeBean ConnectType;
            private DeviceIdBean DeviceId;
            private DeviceVersionBean DeviceVersion;
            private ErrorCodeBean ErrorCode;
            private LastActiveBean LastActive;
            private ModelidBean modelid;
            private OneTimeWaterBean OneTimeWater;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private ROFilterResetBean ROFilterReset;
            private ROFilterTimeBean ROFilterTime;
            private ROLifeBean ROLife;
            private ROWaterBean ROWater;
            /**
             * As in ReportedBean, the simple name Runtime inside this class means this field, so
             * java.lang.Runtime has to be spelled out in full here.
             */
            private RuntimeBean Runtime;
            /**
             * The X separates this type from the outer StateBean, which groups the desired,
             * reported and delta values.
             */
            private StateBeanX State;
            private TDSBean TDS;
            private WashBeanX Wash;
            private WaterVolumeBean WaterVolume;
            private WifiVersionBean WifiVersion;

            public CPFilterResetBean getCPFilterReset() {
                return CPFilterReset;
            }

            public CPFilterTimeBean getCPFilterTime() {
                return CPFilterTime;
            }

            public CPLifeBean getCPLife() {
                return CPLife;
            }

            public CPWaterBean getCPWater() {
                return CPWater;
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

            public LastActiveBean getLastActive() {
                return LastActive;
            }

            public ModelidBean getModelid() {
                return modelid;
            }

            public OneTimeWaterBean getOneTimeWater() {
                return OneTimeWater;
            }

            public ProductIdBean getProductId() {
                return ProductId;
            }

            public ProductTypeBean getProductType() {
                return ProductType;
            }

            public ROFilterResetBean getROFilterReset() {
                return ROFilterReset;
            }

            public ROFilterTimeBean getROFilterTime() {
                return ROFilterTime;
            }

            public ROLifeBean getROLife() {
                return ROLife;
            }

            public ROWaterBean getROWater() {
                return ROWater;
            }

            public RuntimeBean getRuntime() {
                return Runtime;
            }

            public StateBeanX getState() {
                return State;
            }

            public TDSBean getTDS() {
                return TDS;
            }

            public WashBeanX getWash() {
                return Wash;
            }

            public WaterVolumeBean getWaterVolume() {
                return WaterVolume;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Each setter in this class takes a parameter with exactly the field's name, so every
             * assignment needs "this." to reach the field.
             */
            public void setCPFilterReset(CPFilterResetBean CPFilterReset) {
                this.CPFilterReset = CPFilterReset;
            }

            public void setCPFilterTime(CPFilterTimeBean CPFilterTime) {
                this.CPFilterTime = CPFilterTime;
            }

            public void setCPLife(CPLifeBean CPLife) {
                this.CPLife = CPLife;
            }

            public void setCPWater(CPWaterBean CPWater) {
                this.CPWater = CPWater;
            }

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

            public void setLastActive(LastActiveBean LastActive) {
                this.LastActive = LastActive;
            }

            public void setModelid(ModelidBean modelid) {
                this.modelid = modelid;
            }

            public void setOneTimeWater(OneTimeWaterBean OneTimeWater) {
                this.OneTimeWater = OneTimeWater;
            }

            public void setProductId(ProductIdBean ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(ProductTypeBean ProductType) {
                this.ProductType = ProductType;
            }

            public void setROFilterReset(ROFilterResetBean ROFilterReset) {
                this.ROFilterReset = ROFilterReset;
            }

            public void setROFilterTime(ROFilterTimeBean ROFilterTime) {
                this.ROFilterTime = ROFilterTime;
            }

            public void setROLife(ROLifeBean ROLife) {
                this.ROLife = ROLife;
            }

            public void setROWater(ROWaterBean ROWater) {
                this.ROWater = ROWater;
            }

            public void setRuntime(RuntimeBean Runtime) {
                this.Runtime = Runtime;
            }

            public void setState(StateBeanX State) {
                this.State = State;
            }

            public void setTDS(TDSBean TDS) {
                this.TDS = TDS;
            }

            public void setWash(WashBeanX Wash) {
                this.Wash = Wash;
            }

            public void setWaterVolume(WaterVolumeBean WaterVolume) {
                this.WaterVolume = WaterVolume;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            /**
             * Holds the time of CPFilterReset only, and the reset value stays in ReportedBean. An
             * unset holder is null, while a set holder with no time reads 0.
             */
            public static class CPFilterResetBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time of the CPFilterTime field, which is itself a number in ReportedBean;
             * reading one never updates the other.
             */
            public static class CPFilterTimeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class CPLifeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class CPWaterBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds a time for ConnectType, whose value is a string; the int here does not reflect
             * that type.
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

            public static class DeviceIdBean {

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

            /**
             * Holds an int time while the ErrorCode value is a String; like every holder, it keeps
             * no trace of the value's type.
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
             * Holds the time at which the LastActive field itself was set, kept apart from the
             * LastActive value in ReportedBean.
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
             * Named after the lowercase modelid field, whose lowercase name it follows in
             * ReportedBeanX and ReportedBean.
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

            public static class OneTimeWaterBean {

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

            public static class ProductTypeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ROFilterResetBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ROFilterTimeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ROLifeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ROWaterBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds its time as an int even though the Runtime value it belongs to is a Long, so
             * the time is capped at 2,147,483,647 and the value is not.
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
             * The X keeps this holder apart from the outer StateBean; it holds only the time of
             * ReportedBean's State.
             */
            public static class StateBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time of TDS, whose value is an Integer in ReportedBean; both can be null
             * independently.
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
             * The X separates this from DesiredBeanX.WashBean, so desired and reported Wash times
             * use different types and cannot be passed in each other's place.
             */
            public static class WashBeanX {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class WaterVolumeBean {

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds the time of WifiVersion, the last of the 23 reported holders.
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
}
