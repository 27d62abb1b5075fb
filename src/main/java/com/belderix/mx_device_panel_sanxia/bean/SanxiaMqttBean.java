/*
 * Holds one message of reported device values as plain data in two parallel trees. state.reported
 * stores each value directly as an Integer, Long or String, while metadata.reported stores, under
 * the same names, an object whose only content is an int timestamp. Of the 29 reported values, 23
 * have a metadata twin; PC5in1FilterReset, PC5in1FilterTime, PC5in1Life, PC5in1Water, TDS and
 * TapWaterTDS have none. A reader pairs a value with its timestamp by calling the same-named
 * getter on both trees, and must null-check each level because nothing here fills in defaults.
 * version and timestamp sit at the top, beside both trees.
 */
package com.belderix.mx_device_panel_sanxia.bean;

/**
 * Every setter at every level stores the reference it gets, with nothing copied, validated or
 * derived. A nested bean fetched by a getter and changed in place therefore changes this message
 * too.
 */
public class SanxiaMqttBean {
    /**
     * Null until set, so getMetadata().getReported() throws NullPointerException on a message that
     * carried no metadata; check each level before going deeper.
     */
    private MetadataBean metadata;
    /**
     * The reported values live only under this branch; the metadata branch adds at most one
     * timestamp per name and never a value.
     */
    private StateBean state;
    /**
     * Primitive int, so an absent version and an explicit 0 both read as 0 and can't be told
     * apart.
     */
    private int version;
    /**
     * A 32-bit signed int, like every nested timestamp below, so the largest value it holds is
     * 2147483647; a count such as 2147483648 can't be stored in it.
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
     * Wraps the per-name timestamps; its single reported field mirrors StateBean.reported by name
     * but not by type.
     */
    public static class MetadataBean {
        private ReportedBeanX reported;

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * The X suffix only keeps this name apart from StateBean.ReportedBean. Every field here is
         * a one-field timestamp holder, not the reported value itself, and each getter repeats the
         * field's capitalised name, e.g. getCPFilterReset for CPFilterReset.
         */
        public static class ReportedBeanX {
            /**
             * Each of the 23 fields is null unless set. A holder that is present but has no
             * timestamp set reads 0, so null means no holder, while 0 can mean either an unset or
             * a zero timestamp.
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
            private OneTimeWaterBean OneTimeWater;
            private ProductIdBean ProductId;
            private ProductTypeBean ProductType;
            private ROFilterResetBean ROFilterReset;
            private ROFilterTimeBean ROFilterTime;
            private ROLifeBean ROLife;
            private ROWaterBean ROWater;
            /**
             * Inside this class a bare Runtime in an expression means this field, so
             * java.lang.Runtime would have to be written with its full name here.
             */
            private RuntimeBean Runtime;
            /**
             * StateBeanX is a timestamp holder that only shares part of its name with the outer
             * StateBean; the two types are unrelated.
             */
            private StateBeanX State;
            private VerBean Ver;
            private WashBean Wash;
            private WaterVolumeBean WaterVolume;
            private WifiVersionBean WifiVersion;
            /**
             * modelid is the one lowercase name, and the value side uses the same spelling, so
             * both halves of the pair are reached through getModelid.
             */
            private ModelidBean modelid;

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

            public VerBean getVer() {
                return Ver;
            }

            public WashBean getWash() {
                return Wash;
            }

            public WaterVolumeBean getWaterVolume() {
                return WaterVolume;
            }

            public WifiVersionBean getWifiVersion() {
                return WifiVersion;
            }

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

            public void setVer(VerBean Ver) {
                this.Ver = Ver;
            }

            public void setWash(WashBean Wash) {
                this.Wash = Wash;
            }

            public void setWaterVolume(WaterVolumeBean WaterVolume) {
                this.WaterVolume = WaterVolume;
            }

            public void setWifiVersion(WifiVersionBean WifiVersion) {
                this.WifiVersion = WifiVersion;
            }

            /**
             * Each holder class from here to ModelidBean has the same body, one int timestamp with
             * a getter and setter. Because they are distinct types, a holder of one kind can't be
             * assigned to another name's field.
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
             * Pairs with the Integer LastActive on the value side; the two are separate numbers,
             * the reported value there and this holder's timestamp here.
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
             * This timestamp is an int even though the Runtime value it pairs with is a Long, so
             * the two have different ranges.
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
             * Pairs with the Integer State value; holds only a timestamp, with the same
             * 0-when-unset rule as the other holders.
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

            public static class VerBean {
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

            public static class WaterVolumeBean {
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
             * Last holder class. Adding a reported name means adding a holder class, a field and
             * its accessors here, and also the matching field in ReportedBean if the name has a
             * value.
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
     * Wraps the reported values; a message that carries only metadata leaves reported null here.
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
         * Every field is an Integer, Long or String, so a name missing from the message stays
         * null. This differs from the holder timestamps on the metadata side, which fall back to
         * 0.
         */
        public static class ReportedBean {
            /**
             * Assigning getCPFilterReset() to an int unboxes the value and throws
             * NullPointerException when it was absent; the same applies to every Integer and Long
             * getter here.
             */
            private Integer CPFilterReset;
            private Integer CPFilterTime;
            private Integer CPLife;
            private Integer CPWater;
            /**
             * ConnectType, DeviceId, DeviceVersion and ErrorCode are Strings, so any text is
             * stored as given, with no numeric check or conversion.
             */
            private String ConnectType;
            private String DeviceId;
            private String DeviceVersion;
            private String ErrorCode;
            /**
             * The value side of LastActive; its metadata twin holds a separate int timestamp.
             */
            private Integer LastActive;
            private Integer OneTimeWater;
            /**
             * The four PC5in1 fields and TDS and TapWaterTDS have no holder in ReportedBeanX, so
             * the metadata tree gives no timestamp for them.
             */
            private Integer PC5in1FilterReset;
            private Integer PC5in1FilterTime;
            private Integer PC5in1Life;
            private Integer PC5in1Water;
            private String ProductId;
            private String ProductType;
            private Integer ROFilterReset;
            private Integer ROFilterTime;
            private Integer ROLife;
            private Integer ROWater;
            /**
             * Runtime is the only Long, holding up to 9223372036854775807. A value such as
             * 3000000000 fits here but would not fit any Integer field or int timestamp in this
             * message.
             */
            private Long Runtime;
            /**
             * Integer, so an absent State stays null rather than 0.
             */
            private Integer State;
            /**
             * TDS and TapWaterTDS sit side by side as separate Integers; nothing here relates or
             * compares them.
             */
            private Integer TDS;
            private Integer TapWaterTDS;
            /**
             * Ver is kept as text, so version strings are never parsed or ordered here.
             */
            private String Ver;
            private Integer Wash;
            private Integer WaterVolume;
            private String WifiVersion;
            /**
             * Lowercase, unlike its neighbours, and matched by the lowercase metadata field
             * modelid.
             */
            private String modelid;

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

            public Integer getOneTimeWater() {
                return OneTimeWater;
            }

            public Integer getPC5in1FilterReset() {
                return PC5in1FilterReset;
            }

            public Integer getPC5in1FilterTime() {
                return PC5in1FilterTime;
            }

            public Integer getPC5in1Life() {
                return PC5in1Life;
            }

            public Integer getPC5in1Water() {
                return PC5in1Water;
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
             * Returns a Long object, so == between two results compares references; use equals or
             * longValue to compare values outside the cached range -128 to 127.
             */
            public Long getRuntime() {
                return Runtime;
            }

            /**
             * Same rule for Integer: == between two getState() results only matches by value
             * within -128 to 127, so equals is needed above that, e.g. for 200.
             */
            public Integer getState() {
                return State;
            }

            /**
             * Null when the message had no TDS entry; unbox only after checking.
             */
            public Integer getTDS() {
                return TDS;
            }

            public Integer getTapWaterTDS() {
                return TapWaterTDS;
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

            public String getModelid() {
                return modelid;
            }

            /**
             * Setters accept null and store it, so passing null returns a field to the absent
             * state.
             */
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

            public void setOneTimeWater(Integer OneTimeWater) {
                this.OneTimeWater = OneTimeWater;
            }

            public void setPC5in1FilterReset(Integer PC5in1FilterReset) {
                this.PC5in1FilterReset = PC5in1FilterReset;
            }

            public void setPC5in1FilterTime(Integer PC5in1FilterTime) {
                this.PC5in1FilterTime = PC5in1FilterTime;
            }

            public void setPC5in1Life(Integer PC5in1Life) {
                this.PC5in1Life = PC5in1Life;
            }

            public void setPC5in1Water(Integer PC5in1Water) {
                this.PC5in1Water = PC5in1Water;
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

            /**
             * Takes a Long, so an int argument such as 5 is not boxed to Long and won't compile;
             * pass 5L or Long.valueOf(5).
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            /**
             * Takes an Integer, so a plain int is auto-boxed and null clears the value.
             */
            public void setState(Integer State) {
                this.State = State;
            }

            public void setTDS(Integer TDS) {
                this.TDS = TDS;
            }

            public void setTapWaterTDS(Integer TapWaterTDS) {
                this.TapWaterTDS = TapWaterTDS;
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

            /**
             * The parameter shares the field's name, so this. is what makes the assignment reach
             * the field.
             */
            public void setModelid(String modelid) {
                this.modelid = modelid;
            }
        }
    }
}
