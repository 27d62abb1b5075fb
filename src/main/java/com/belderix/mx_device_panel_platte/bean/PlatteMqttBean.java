/*
 * Holds one nested message that pairs current values with per-key update times, using plain
 * mutable holders with no logic of their own. The root carries two branches plus two ints. The
 * state branch keeps the values themselves, split into delta, desired and reported groups. The
 * metadata branch keeps a matching desired and reported split in which each key maps to a small
 * object holding only an int timestamp. To get both a value and its time, a reader looks up the
 * same key name in state.reported and metadata.reported, or in state.desired and metadata.desired;
 * nothing is checked or filled in, so references stay null until set and ints start at 0.
 */
package com.belderix.mx_device_panel_platte.bean;

public class PlatteMqttBean {
    /**
     * Timing branch: its classes reuse the key names found under StateBean but hold a timestamp
     * holder per key instead of the value.
     */
    private MetadataBean metadata;
    /**
     * Value branch; StateBean describes how its three groups and their field types differ.
     */
    private StateBean state;
    /**
     * Both timestamp and version are primitive ints, so a message lacking them reads 0 rather than
     * null, and neither can exceed 2147483647.
     */
    private int timestamp;
    private int version;

    /**
     * Getters here and in every nested class return the stored object itself, so changing a
     * returned holder changes this message too.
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
     * Setters store the given reference with no null check; passing null simply clears that
     * branch.
     */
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
     * DesiredBeanX and ReportedBeanX are separate types from DesiredBean and ReportedBean under
     * StateBean: those hold values, these hold one timestamp holder per key, so one cannot be
     * passed where the other is expected.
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
         * Each field is an object rather than an int, so a key absent from the message leaves its
         * field null, while a key present without a time gives a holder whose getTimestamp returns
         * 0.
         */
        public static class ReportedBeanX {

            /**
             * Field names are spelled like the matching fields of StateBean.ReportedBean, for
             * example CPFilterReset in both, so the same name pairs a value with its time.
             */
            private CPFilterResetBean CPFilterReset;
            private CPFilterTimeBean CPFilterTime;
            private CPLifeBean CPLife;
            private CPWaterBean CPWater;
            private ConnectTypeBean ConnectType;
            private DeviceIdBeanX DeviceId;
            private DeviceVersionBean DeviceVersion;
            private ErrorCodeBean ErrorCode;
            private GACFilterResetBean GACFilterReset;
            private GACFilterTimeBean GACFilterTime;
            private GACLifeBean GACLife;
            private GACWaterBean GACWater;
            private LastActiveBean LastActive;
            /**
             * Unlike its neighbours this field starts lowercase, and the same lowercase spelling
             * is used for modelid in StateBean.ReportedBean.
             */
            private ModelidBean modelid;
            private OneTimeWaterBean OneTimeWater;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private ROFilterResetBean ROFilterReset;
            private ROFilterTimeBean ROFilterTime;
            private ROLifeBean ROLife;
            private ROWaterBean ROWater;
            /**
             * Inside this class the simple name Runtime in an expression refers to this field, so
             * code here that needs java.lang.Runtime has to write the name fully qualified.
             */
            private RuntimeBean Runtime;
            private StateBeanX State;
            private TDSBean TDS;
            private VerBean Ver;
            private WashBeanX Wash;
            private WaterVolumeBean WaterVolume;
            private WifiVersionBean WifiVersion;

            /**
             * Each getter returns the holder or null, so a caller reading a time must check for
             * null before calling getTimestamp, or an absent key throws NullPointerException.
             */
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

            public DeviceIdBeanX getDeviceId() {
                return DeviceId;
            }

            public DeviceVersionBean getDeviceVersion() {
                return DeviceVersion;
            }

            public ErrorCodeBean getErrorCode() {
                return ErrorCode;
            }

            public GACFilterResetBean getGACFilterReset() {
                return GACFilterReset;
            }

            public GACFilterTimeBean getGACFilterTime() {
                return GACFilterTime;
            }

            public GACLifeBean getGACLife() {
                return GACLife;
            }

            public GACWaterBean getGACWater() {
                return GACWater;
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

            public VerBean getVer() {
                return Ver;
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
             * Setter parameters here are named after types, such as CPFilterResetBean; within each
             * method body that simple name in an expression means the parameter, not the class.
             */
            public void setCPFilterReset(CPFilterResetBean CPFilterResetBean) {
                this.CPFilterReset = CPFilterResetBean;
            }

            public void setCPFilterTime(CPFilterTimeBean CPFilterTimeBean) {
                this.CPFilterTime = CPFilterTimeBean;
            }

            public void setCPLife(CPLifeBean CPLifeBean) {
                this.CPLife = CPLifeBean;
            }

            public void setCPWater(CPWaterBean CPWaterBean) {
                this.CPWater = CPWaterBean;
            }

            public void setConnectType(ConnectTypeBean ConnectTypeBean) {
                this.ConnectType = ConnectTypeBean;
            }

            public void setDeviceId(DeviceIdBeanX DeviceIdBeanX) {
                this.DeviceId = DeviceIdBeanX;
            }

            public void setDeviceVersion(DeviceVersionBean DeviceVersionBean) {
                this.DeviceVersion = DeviceVersionBean;
            }

            /**
             * The parameter shares the field's name, so this.ErrorCode is what reaches the field;
             * without this. the line would assign the parameter to itself and leave the field
             * unchanged.
             */
            public void setErrorCode(ErrorCodeBean ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setGACFilterReset(GACFilterResetBean GACFilterResetBean) {
                this.GACFilterReset = GACFilterResetBean;
            }

            public void setGACFilterTime(GACFilterTimeBean GACFilterTimeBean) {
                this.GACFilterTime = GACFilterTimeBean;
            }

            public void setGACLife(GACLifeBean GACLifeBean) {
                this.GACLife = GACLifeBean;
            }

            public void setGACWater(GACWaterBean GACWaterBean) {
                this.GACWater = GACWaterBean;
            }

            public void setLastActive(LastActiveBean LastActiveBean) {
                this.LastActive = LastActiveBean;
            }

            public void setModelid(ModelidBean modelidBean) {
                this.modelid = modelidBean;
            }

            public void setOneTimeWater(OneTimeWaterBean OneTimeWaterBean) {
                this.OneTimeWater = OneTimeWaterBean;
            }

            public void setProductId(ProductIdBean ProductIdBean) {
                this.ProductId = ProductIdBean;
            }

            public void setProductType(ProductTypeBean ProductTypeBean) {
                this.ProductType = ProductTypeBean;
            }

            public void setROFilterReset(ROFilterResetBean ROFilterResetBean) {
                this.ROFilterReset = ROFilterResetBean;
            }

            public void setROFilterTime(ROFilterTimeBean ROFilterTimeBean) {
                this.ROFilterTime = ROFilterTimeBean;
            }

            public void setROLife(ROLifeBean ROLifeBean) {
                this.ROLife = ROLifeBean;
            }

            public void setROWater(ROWaterBean ROWaterBean) {
                this.ROWater = ROWaterBean;
            }

            public void setRuntime(RuntimeBean RuntimeBean) {
                this.Runtime = RuntimeBean;
            }

            /**
             * The parameter is named StateBean, the same as the outer value class, so inside this
             * method that name in an expression means the parameter.
             */
            public void setState(StateBeanX StateBean) {
                this.State = StateBean;
            }

            public void setTDS(TDSBean TDSBean) {
                this.TDS = TDSBean;
            }

            public void setVer(VerBean VerBean) {
                this.Ver = VerBean;
            }

            public void setWash(WashBeanX WashBean) {
                this.Wash = WashBean;
            }

            public void setWaterVolume(WaterVolumeBean WaterVolumeBean) {
                this.WaterVolume = WaterVolumeBean;
            }

            public void setWifiVersion(WifiVersionBean WifiVersionBean) {
                this.WifiVersion = WifiVersionBean;
            }


            /**
             * Every per-key holder below has the same shape: a single primitive int timestamp that
             * defaults to 0, and no copy of the key's value.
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

            public static class ConnectTypeBean {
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
             * A distinct type from DesiredBeanX.DeviceIdBean even though both hold only an int
             * timestamp, so the reported and desired times for DeviceId cannot be mixed up by
             * assignment.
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

            /**
             * Only the time is held here; the value of the Runtime key is kept as a Long in
             * StateBean.ReportedBean.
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
             * Time for the reported Wash key; the desired Wash key has its own WashBean under
             * DesiredBeanX, so reported and desired times stay separate.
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

            public static class VerBean {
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
             * Holds the time of the reported State key only and has no link to the outer
             * StateBean, which holds values.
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
             * The RO, GAC and CP keys each come as four holders, FilterReset, FilterTime, Life and
             * Water, all of the same single-timestamp shape.
             */
            public static class ROWaterBean {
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


            public static class ROFilterTimeBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }
            /**
             * setTimestamp takes a primitive int, so a time cannot be cleared back to null once a
             * holder exists; only replacing the holder in ReportedBeanX with null removes it.
             */
            public static class ROFilterResetBean {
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

            public static class GACWaterBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class GACLifeBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class GACFilterTimeBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class GACFilterResetBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Holds only the time of ErrorCode, not the code itself, which StateBean.ReportedBean
             * keeps as a String.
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

            public static class CPWaterBean {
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

            public static class CPFilterTimeBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * For a key to carry a time on the reported side it needs a holder class like this one
             * plus a field with getter and setter in ReportedBeanX; its value lives separately in
             * StateBean.ReportedBean.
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
        }

        /**
         * Timing side of the desired keys: one holder for each of CommandType, DeviceId, EnduserId
         * and Wash, the same four names that StateBean.DesiredBean holds as values.
         */
        public static class DesiredBeanX {
            private CommandTypeBean CommandType;
            private DeviceIdBean DeviceId;
            private EnduserIdBean EnduserId;
            private WashBean Wash;

            public CommandTypeBean getCommandType() {
                return CommandType;
            }

            public DeviceIdBean getDeviceId() {
                return DeviceId;
            }

            public EnduserIdBean getEnduserId() {
                return EnduserId;
            }

            public WashBean getWash() {
                return Wash;
            }

            public void setCommandType(CommandTypeBean CommandTypeBean) {
                this.CommandType = CommandTypeBean;
            }

            public void setDeviceId(DeviceIdBean DeviceIdBean) {
                this.DeviceId = DeviceIdBean;
            }

            public void setEnduserId(EnduserIdBean EnduserIdBean) {
                this.EnduserId = EnduserIdBean;
            }

            public void setWash(WashBean WashBean) {
                this.Wash = WashBean;
            }

            /**
             * A missing desired key leaves its field in DesiredBeanX null, while a present holder
             * without a time reads 0, so null and 0 mean different things here.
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

            public static class DeviceIdBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class EnduserIdBean {
                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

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


    }


    /**
     * Delta and desired share CommandType, EnduserId and Wash, DeviceId appears only in desired,
     * and reported carries a much wider key set with boxed numbers and strings.
     */
    public static class StateBean {
        private DeltaBean delta;
        private DesiredBean desired;
        private ReportedBean reported;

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
         * Wash is a primitive int here, so a delta without Wash reads 0 and looks the same as an
         * explicit 0; CommandType and EnduserId are Strings and stay null when absent.
         */
        public static class DeltaBean {
            private String CommandType;
            private String EnduserId;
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

            public void setCommandType(String CommandType) {
                this.CommandType = CommandType;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }

            public void setWash(int Wash) {
                this.Wash = Wash;
            }
        }

        /**
         * Wash follows the same rule as in DeltaBean, defaulting to 0, unlike the Integer Wash in
         * ReportedBean, which stays null when missing; a check for whether a Wash was requested
         * cannot use this field alone.
         */
        public static class DesiredBean {
            private String CommandType;
            private String DeviceId;
            private String EnduserId;
            private int Wash;

            public String getCommandType() {
                return CommandType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getEnduserId() {
                return EnduserId;
            }

            public int getWash() {
                return Wash;
            }

            public void setCommandType(String CommandType) {
                this.CommandType = CommandType;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setEnduserId(String EnduserId) {
                this.EnduserId = EnduserId;
            }

            public void setWash(int Wash) {
                this.Wash = Wash;
            }
        }

        /**
         * Numbers here are boxed, so a key missing from the message stays null; unboxing one, as
         * in int w = getWash(), throws NullPointerException when the field is null.
         */
        public static class ReportedBean {
            private Integer CBFilterReset;
            private Integer CBFilterTime;
            private Integer CBLife;
            private Integer CBWater;
            private Integer CPFilterReset;
            private Integer CPFilterTime;
            private Integer CPLife;
            private Integer CPWater;
            /**
             * ConnectType, DeviceId, DeviceVersion, ErrorCode, modelid, ProductId, ProductType,
             * Ver and WifiVersion are kept as text with no parsing, so any comparison on them is a
             * string comparison.
             */
            private String ConnectType;
            private String DeviceId;
            private String DeviceVersion;
            private String ErrorCode;
            private Integer LastActive;
            private String modelid;
            private Integer OneTimeWater;
            private String ProductId;
            private String ProductType;
            private Integer ROFilterReset;
            private Integer ROFilterTime;
            private Integer ROLife;
            private Integer ROWater;
            /**
             * The only Long in this class, so it can hold values above 2147483647 that the Integer
             * fields cannot; as in ReportedBeanX, the name Runtime in an expression here means
             * this field.
             */
            private Long Runtime;
            private Integer State;
            private Integer TDS;
            private String Ver;
            private Integer Wash;
            private Integer WaterVolume;
            private String WifiVersion;

            public Integer getCBFilterReset() {
                return CBFilterReset;
            }

            public Integer getCBFilterTime() {
                return CBFilterTime;
            }

            public Integer getCBLife() {
                return CBLife;
            }

            public Integer getCBWater() {
                return CBWater;
            }

            public Integer getCPFilterReset() {
                return CPFilterReset;
            }

            public Integer getCPFilterTime() {
                return CPFilterTime;
            }

            public Integer getCPLife() {
                return CPLife;
            }

            public Integer getCPWater() {
                return CPWater;
            }

            public String getConnectType() {
                return ConnectType;
            }

            public String getDeviceId() {
                return DeviceId;
            }

            public String getDeviceVersion() {
                return DeviceVersion;
            }

            public String getErrorCode() {
                return ErrorCode;
            }

            public Integer getLastActive() {
                return LastActive;
            }

            public String getModelid() {
                return modelid;
            }

            public Integer getOneTimeWater() {
                return OneTimeWater;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getProductType() {
                return ProductType;
            }

            public Integer getROFilterReset() {
                return ROFilterReset;
            }

            public Integer getROFilterTime() {
                return ROFilterTime;
            }

            public Integer getROLife() {
                return ROLife;
            }

            public Integer getROWater() {
                return ROWater;
            }

            /**
             * Returns the Long or null; compare it with equals or unbox it after a null check,
             * because == on two Long objects compares references and can be false for equal values
             * outside the small cached range.
             */
            public Long getRuntime() {
                return Runtime;
            }

            public Integer getState() {
                return State;
            }

            public Integer getTDS() {
                return TDS;
            }

            public String getVer() {
                return Ver;
            }

            public Integer getWash() {
                return Wash;
            }

            public Integer getWaterVolume() {
                return WaterVolume;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Every setter in this class names its parameter after the field, so this. is what
             * targets the field; the boxed parameter types let null be stored to clear a key.
             */
            public void setCBFilterReset(Integer CBFilterReset) {
                this.CBFilterReset = CBFilterReset;
            }

            public void setCBFilterTime(Integer CBFilterTime) {
                this.CBFilterTime = CBFilterTime;
            }

            public void setCBLife(Integer CBLife) {
                this.CBLife = CBLife;
            }

            public void setCBWater(Integer CBWater) {
                this.CBWater = CBWater;
            }

            public void setCPFilterReset(Integer CPFilterReset) {
                this.CPFilterReset = CPFilterReset;
            }

            public void setCPFilterTime(Integer CPFilterTime) {
                this.CPFilterTime = CPFilterTime;
            }

            public void setCPLife(Integer CPLife) {
                this.CPLife = CPLife;
            }

            public void setCPWater(Integer CPWater) {
                this.CPWater = CPWater;
            }

            public void setConnectType(String ConnectType) {
                this.ConnectType = ConnectType;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }

            public void setDeviceVersion(String DeviceVersion) {
                this.DeviceVersion = DeviceVersion;
            }

            public void setErrorCode(String ErrorCode) {
                this.ErrorCode = ErrorCode;
            }

            public void setLastActive(Integer LastActive) {
                this.LastActive = LastActive;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setOneTimeWater(Integer OneTimeWater) {
                this.OneTimeWater = OneTimeWater;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }

            public void setROFilterReset(Integer ROFilterReset) {
                this.ROFilterReset = ROFilterReset;
            }

            public void setROFilterTime(Integer ROFilterTime) {
                this.ROFilterTime = ROFilterTime;
            }

            public void setROLife(Integer ROLife) {
                this.ROLife = ROLife;
            }

            public void setROWater(Integer ROWater) {
                this.ROWater = ROWater;
            }

            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public void setState(Integer State) {
                this.State = State;
            }

            public void setTDS(Integer TDS) {
                this.TDS = TDS;
            }

            public void setVer(String Ver) {
                this.Ver = Ver;
            }

            public void setWash(Integer Wash) {
                this.Wash = Wash;
            }

            public void setWaterVolume(Integer WaterVolume) {
                this.WaterVolume = WaterVolume;
            }

            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }
        }
    }
}
