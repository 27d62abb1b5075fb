/*
 * Holds a device report split into two mirrored trees: state.reported carries the values
 * themselves, while metadata.reported carries, for the same 23 keys, only an int timestamp per
 * key. A value is reached through getState().getReported() and its time through
 * getMetadata().getReported() followed by the matching getter and getTimestamp(). Every class is a
 * plain mutable holder whose setters store what they get and whose getters hand it back. Nested
 * objects therefore stay null until set, and int fields read 0.
 */
package com.belderix.mx_device_panel_ares.bean;

/**
 * The outer timestamp and version sit beside the two trees and are separate from the per-key
 * timestamps inside metadata; nothing here compares them or keeps them in step.
 */
public class AresMqttBean {

    /**
     * Null until setMetadata runs, so any chain through getMetadata() can meet a null at this
     * level before reaching a timestamp.
     */
    private MetadataBean metadata;
    /**
     * Null until setState runs; each level along getState().getReported() can likewise be null.
     */
    private StateBean state;
    /**
     * An int holds at most 2147483647, so a larger number cannot be stored here; the same range
     * applies to every per-key timestamp below.
     */
    private int timestamp;
    /**
     * Stored as given; nothing here increments it or compares it with another report's version.
     */
    private int version;

    /**
     * Returns the stored reference itself, not a copy, so edits through it change this object.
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
     * Accepts null, which puts the metadata tree back in its unset state.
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
     * Adds one reported level, matching the layout of StateBean, so a key sits at the same path
     * under metadata as under state.
     */
    public static class MetadataBean {

        /**
         * Null until setReported runs; getReported() then hands back this same instance each time.
         */
        private ReportedBeanX reported;

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }


        /**
         * ReportedBeanX has one field for each field of StateBean.ReportedBean, with identical
         * names, but each field here is its own small class holding only a timestamp rather than
         * the value. It is distinct from StateBean.ReportedBean despite the similar name.
         */
        public static class ReportedBeanX {

            /**
             * Each of these starts as null, so a chain such as getCPFilterReset().getTimestamp()
             * throws NullPointerException when that key's holder was never set.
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
            /**
             * Named in lowercase, as is the matching field in StateBean.ReportedBean; keeping both
             * spellings aligned keeps the two trees symmetrical.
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
             * RuntimeBean stores an int timestamp, while the Runtime value it pairs with in
             * ReportedBean is a Long.
             */
            private RuntimeBean Runtime;
            /**
             * StateBeanX is the timestamp holder for the State key and is unrelated to
             * AresMqttBean.StateBean, which holds the whole value tree.
             */
            private StateBeanX State;
            private VerBean Ver;
            private WashBean Wash;
            private WaterVolumeBean WaterVolume;
            private WifiVersionBean WifiVersion;

            /**
             * Every getter here returns the stored holder itself, so setting a timestamp on a
             * returned object changes this tree directly.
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

            /**
             * Getter and setter follow the field's lowercase spelling, giving getModelid and
             * setModelid.
             */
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

            /**
             * Returns the StateBeanX holder, not an int; the int State value is read from
             * StateBean.ReportedBean.getState instead.
             */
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

            /**
             * Every setter here accepts null, which clears that key's timestamp holder.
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
             * This class and the 22 that follow share one shape: a single int timestamp with a
             * getter and setter. A holder created without a timestamp reads 0, the same as one
             * given 0.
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

            /**
             * DeviceIdBean keeps only the time of the DeviceId key; the id itself is a String in
             * StateBean.ReportedBean.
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
             * ErrorCodeBean keeps only the time of the ErrorCode key; the code itself is a String
             * in the value tree.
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
             * ModelidBean follows the lowercase field modelid but uses a capital M in its class
             * name, like the other holders.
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
             * Same int-only shape as the others, even though the matching Runtime value is a boxed
             * Long.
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
             * StateBeanX's timestamp pairs with the int State field in StateBean.ReportedBean.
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

            /**
             * WifiVersionBean is the last holder and pairs with the String WifiVersion value.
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
     * Holds the value tree; getReported returns null until setReported runs.
     */
    public static class StateBean {

        /**
         * The one child of StateBean; every reported value lives below it.
         */
        private ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * ReportedBean mixes primitive int, String and one boxed Long. Int fields read 0 when
         * never set, String fields read null, and Runtime reads null.
         */
        public static class ReportedBean {
            /**
             * Kept as int, so values range from -2147483648 to 2147483647, and an unset field
             * reads 0, the same as a reported 0.
             */
            private int CPFilterReset;
            private int CPFilterTime;
            private int CPLife;
            private int CPWater;
            /**
             * These four are text, so nothing here checks or converts their content.
             */
            private String ConnectType;
            private String DeviceId;
            private String DeviceVersion;
            private String ErrorCode;
            /**
             * An int value here, while its metadata counterpart is a LastActiveBean holding only a
             * timestamp.
             */
            private int LastActive;
            private String modelid;
            private int OneTimeWater;
            private String ProductId;
            private String ProductType;
            private int ROFilterReset;
            private int ROFilterTime;
            private int ROLife;
            private int ROWater;
            /**
             * The only boxed field: it can hold values beyond the int range and can be null.
             * Unboxing a null from getRuntime into a long throws NullPointerException.
             */
            private Long Runtime;
            /**
             * State is an int here, while ReportedBeanX keeps its time in a StateBeanX.
             */
            private int State;
            private String Ver;
            private int Wash;
            private int WaterVolume;
            private String WifiVersion;

            /**
             * Primitive getters never return null, so a caller cannot tell from them alone whether
             * a key was ever set.
             */
            public int getCPFilterReset() {
                return CPFilterReset;
            }

            public int getCPFilterTime() {
                return CPFilterTime;
            }

            public int getCPLife() {
                return CPLife;
            }

            public int getCPWater() {
                return CPWater;
            }

            /**
             * String getters return null for any key never set, unlike the int getters, which
             * return 0.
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

            public String getErrorCode() {
                return ErrorCode;
            }

            public int getLastActive() {
                return LastActive;
            }

            public String getModelid() {
                return modelid;
            }

            public int getOneTimeWater() {
                return OneTimeWater;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getProductType() {
                return ProductType;
            }

            public int getROFilterReset() {
                return ROFilterReset;
            }

            public int getROFilterTime() {
                return ROFilterTime;
            }

            public int getROLife() {
                return ROLife;
            }

            public int getROWater() {
                return ROWater;
            }

            /**
             * Returns the boxed value as stored, including null.
             */
            public Long getRuntime() {
                return Runtime;
            }

            /**
             * Same name as AresMqttBean.getState and ReportedBeanX.getState, but this one returns
             * the int value itself.
             */
            public int getState() {
                return State;
            }

            public String getVer() {
                return Ver;
            }

            public int getWash() {
                return Wash;
            }

            public int getWaterVolume() {
                return WaterVolume;
            }

            public String getWifiVersion() {
                return WifiVersion;
            }

            /**
             * Int setters store the value unchanged, with no range check.
             */
            public void setCPFilterReset(int CPFilterReset) {
                this.CPFilterReset = CPFilterReset;
            }

            public void setCPFilterTime(int CPFilterTime) {
                this.CPFilterTime = CPFilterTime;
            }

            public void setCPLife(int CPLife) {
                this.CPLife = CPLife;
            }

            public void setCPWater(int CPWater) {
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

            public void setLastActive(int LastActive) {
                this.LastActive = LastActive;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setOneTimeWater(int OneTimeWater) {
                this.OneTimeWater = OneTimeWater;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductType(String ProductType) {
                this.ProductType = ProductType;
            }

            public void setROFilterReset(int ROFilterReset) {
                this.ROFilterReset = ROFilterReset;
            }

            public void setROFilterTime(int ROFilterTime) {
                this.ROFilterTime = ROFilterTime;
            }

            public void setROLife(int ROLife) {
                this.ROLife = ROLife;
            }

            public void setROWater(int ROWater) {
                this.ROWater = ROWater;
            }

            /**
             * Accepts null, which puts Runtime back in its unset state.
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            /**
             * setState here takes an int, whereas ReportedBeanX.setState takes a StateBeanX and
             * AresMqttBean.setState takes a StateBean; the three share a name but not a type.
             */
            public void setState(int State) {
                this.State = State;
            }

            public void setVer(String Ver) {
                this.Ver = Ver;
            }

            public void setWash(int Wash) {
                this.Wash = Wash;
            }

            public void setWaterVolume(int WaterVolume) {
                this.WaterVolume = WaterVolume;
            }

            /**
             * Stores the text unchanged, as every String setter in this class does.
             */
            public void setWifiVersion(String WifiVersion) {
                this.WifiVersion = WifiVersion;
            }
        }
    }
}
