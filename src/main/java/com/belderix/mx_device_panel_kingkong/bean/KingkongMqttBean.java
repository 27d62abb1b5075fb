/*
 * Models a device report in two parts. state.reported carries the current values, mostly as boxed
 * types so that a missing entry stays null. metadata.reported pairs many of the same entry names
 * with an object holding only an int timestamp. Both parts are reached through chains of getters
 * such as getState().getReported(), and any level can be null, so callers must check each one. No
 * method here validates, copies or links the two parts; they only store what is set.
 */
package com.belderix.mx_device_panel_kingkong.bean;

import java.util.ArrayList;
import java.util.List;

public class KingkongMqttBean {
    /**
     * Holds per-entry timestamps only and no values, so reading a reported value always goes
     * through state.
     */
    private MetadataBean metadata;
    /**
     * Null until setState runs, so calling getState().getReported() on an unset bean throws
     * NullPointerException.
     */
    private StateBean state;
    /**
     * An int, unlike the Long used for LastActive and Runtime in ReportedBean; it holds at most
     * 2,147,483,647 and reads 0 when never set.
     */
    private int timestamp;
    /**
     * Also primitive, so a version of 0 cannot be told apart from one that was never set.
     */
    private int version;

    public MetadataBean getMetadata() {return metadata;}

    public StateBean getState() {return state;}

    public int getTimestamp() {return timestamp;}

    public int getVersion() {return version;}

    public void setMetadata(MetadataBean metadata) {this.metadata = metadata;}

    public void setState(StateBean state) {this.state = state;}

    public void setTimestamp(int timestamp) {this.timestamp = timestamp;}

    public void setVersion(int version) {this.version = version;}

    /**
     * Wraps a single reported object of timestamps, giving the same getReported() step on both
     * sides of the report.
     */
    public static class MetadataBean {
        private ReportedBeanX reported;

        public ReportedBeanX getReported() {return reported;}

        public void setReported(ReportedBeanX reported) {this.reported = reported;}

        /**
         * The X suffix keeps this class apart from StateBean.ReportedBean. It shares entry names
         * such as DeviceId, Runtime and WifiVersion with that class, but K01 to K15 appear only
         * here, and state fields such as PureTDS or Status have no entry here.
         */
        public static class ReportedBeanX {
            /**
             * Field names start with a capital letter, except modelid; each is paired with a
             * getter and setter of matching name, so a rename must update all three.
             */
            private ConnectTypeBean     ConnectType;
            private DeviceIdBean        DeviceId;
            private DeviceVersionBean   DeviceVersion;
            /**
             * The K entries run K01 to K09, then K0A to K0F, then K10 to K15. Each has its own
             * class although every one holds only an int timestamp, so adding an entry needs a new
             * class, field, getter and setter.
             */
            private K01Bean             K01;
            private K02Bean             K02;
            private K03Bean             K03;
            private K04Bean             K04;
            private K05Bean             K05;
            private K06Bean             K06;
            private K07Bean             K07;
            private K08Bean             K08;
            private K09Bean             K09;
            private K0ABean             K0A;
            private K0BBean             K0B;
            private K0CBean             K0C;
            private K0DBean             K0D;
            private K0EBean             K0E;
            private K0FBean             K0F;
            private K10Bean             K10;
            private K11Bean             K11;
            private K12Bean             K12;
            private K13Bean             K13;
            private K14Bean             K14;
            private K15Bean             K15;
            private LastActiveBean      LastActive;
            private ProductIdBean       ProductId;
            private ProductTypeBean     ProductType;
            private RuntimeBean         Runtime;
            private WifiVersionBean     WifiVersion;
            /**
             * Lower-case, unlike its neighbours; getModelid and setModelid follow that spelling.
             */
            private ModelidBean         modelid;
            /**
             * A list here, while StateBean.ReportedBean holds K81 as an Integer array; it is null
             * until set, and getK81 returns this same list.
             */
            private List<K81Bean> K81;

            public ConnectTypeBean getConnectType() {return ConnectType;}

            public DeviceIdBean getDeviceId() {return DeviceId;}

            public DeviceVersionBean getDeviceVersion() {return DeviceVersion;}

            public K01Bean getK01() {return K01;}

            public K02Bean getK02() {return K02;}

            public K03Bean getK03() {return K03;}

            public K04Bean getK04() {return K04;}

            public K05Bean getK05() {return K05;}

            public K06Bean getK06() {return K06;}

            public K07Bean getK07() {return K07;}

            public K08Bean getK08() {return K08;}

            public K09Bean getK09() {return K09;}

            public K0ABean getK0A() {return K0A;}

            public K0BBean getK0B() {return K0B;}

            public K0CBean getK0C() {return K0C;}

            public K0DBean getK0D() {return K0D;}

            public K0EBean getK0E() {return K0E;}

            public K0FBean getK0F() {return K0F;}

            public K10Bean getK10() {return K10;}

            public K11Bean getK11() {return K11;}

            public K12Bean getK12() {return K12;}

            public K13Bean getK13() {return K13;}

            public K14Bean getK14() {return K14;}

            public K15Bean getK15() {return K15;}

            public LastActiveBean getLastActive() {return LastActive;}

            public ProductIdBean getProductId() {return ProductId;}

            public ProductTypeBean getProductType() {return ProductType;}

            public RuntimeBean getRuntime() {return Runtime;}

            public WifiVersionBean getWifiVersion() {return WifiVersion;}

            public ModelidBean getModelid() {return modelid;}

            public List<K81Bean> getK81() {return K81;}

            public void setConnectType(ConnectTypeBean ConnectType) {this.ConnectType = ConnectType;}

            public void setDeviceId(DeviceIdBean DeviceId) {this.DeviceId = DeviceId;}

            public void setDeviceVersion(DeviceVersionBean DeviceVersion) {this.DeviceVersion = DeviceVersion;}

            public void setK01(K01Bean K01) {this.K01 = K01;}

            public void setK02(K02Bean K02) {this.K02 = K02;}

            public void setK03(K03Bean K03) {this.K03 = K03;}

            public void setK04(K04Bean K04) {this.K04 = K04;}

            public void setK05(K05Bean K05) {this.K05 = K05;}

            public void setK06(K06Bean K06) {this.K06 = K06;}

            public void setK07(K07Bean K07) {this.K07 = K07;}

            public void setK08(K08Bean K08) {this.K08 = K08;}

            public void setK09(K09Bean K09) {this.K09 = K09;}

            public void setK0A(K0ABean K0A) {this.K0A = K0A;}

            public void setK0B(K0BBean K0B) {this.K0B = K0B;}

            public void setK0C(K0CBean K0C) {this.K0C = K0C;}

            public void setK0D(K0DBean K0D) {this.K0D = K0D;}

            public void setK0E(K0EBean K0E) {this.K0E = K0E;}

            public void setK0F(K0FBean K0F) {this.K0F = K0F;}

            public void setK10(K10Bean K10) {this.K10 = K10;}

            public void setK11(K11Bean K11) {this.K11 = K11;}

            public void setK12(K12Bean K12) {this.K12 = K12;}

            public void setK13(K13Bean K13) {this.K13 = K13;}

            public void setK14(K14Bean K14) {this.K14 = K14;}

            public void setK15(K15Bean K15) {this.K15 = K15;}

            public void setLastActive(LastActiveBean LastActive) {this.LastActive = LastActive;}

            public void setProductId(ProductIdBean ProductId) {this.ProductId = ProductId;}

            public void setProductType(ProductTypeBean ProductType) {this.ProductType = ProductType;}

            public void setRuntime(RuntimeBean Runtime) {this.Runtime = Runtime;}

            public void setWifiVersion(WifiVersionBean WifiVersion) {this.WifiVersion = WifiVersion;}

            public void setModelid(ModelidBean modelid) {this.modelid = modelid;}

            public void setK81(List<K81Bean> K81) {this.K81 = K81;}

            /**
             * Every entry class below has this shape: one int timestamp that reads 0 when absent,
             * with no link back to the value it timestamps.
             */
            public static class ConnectTypeBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class DeviceIdBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class DeviceVersionBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K01Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K02Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K03Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K04Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K05Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K06Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K07Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K08Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K09Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K0ABean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K0BBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K0CBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K0DBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K0EBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K0FBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K10Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K11Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K12Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K13Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K14Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class K15Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            /**
             * Its timestamp is an int, while the LastActive value in StateBean.ReportedBean is a
             * Long.
             */
            public static class LastActiveBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class ProductIdBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class ProductTypeBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            /**
             * As with LastActiveBean, an int timestamp sits beside a value that ReportedBean
             * stores as a Long.
             */
            public static class RuntimeBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class WifiVersionBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            public static class ModelidBean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }

            /**
             * One object per element of the K81 list; nothing here ties positions in this list to
             * positions in the state's K81 array.
             */
            public static class K81Bean {
                private int timestamp;

                public int getTimestamp() {return timestamp;}

                public void setTimestamp(int timestamp) {this.timestamp = timestamp;}
            }
        }
    }

    /**
     * Holds only a reported part; getReported() returns null until setReported runs.
     */
    public static class StateBean {
        private ReportedBean reported;

        public ReportedBean getReported() {return reported;}

        public void setReported(ReportedBean reported) {this.reported = reported;}

        /**
         * Nearly every field is a boxed type, so an entry absent from the report stays null.
         * Unboxing such a field, for example int t = getSetTemp(), throws NullPointerException
         * when it is null, so callers must compare against null first.
         */
        public static class ReportedBean {
            /**
             * Spelled with a lower-case c, while the accessors are getConnectType and
             * setConnectType; the setter's parameter, named ConnectType, is assigned to this
             * field.
             */
            private String        connectType;
            private String        DeviceId;
            private String        DeviceVersion;
            /**
             * An Integer array here, while metadata keeps K81 as a list; getK81 returns this same
             * array, so writes through it change the bean.
             */
            private Integer[]     K81;
            /**
             * A String, while Warning below is a list of Integer; the code keeps both exactly as
             * set and relates neither to the other.
             */
            private String        ErrorCode;
            private String        modelid;
            private String        ProductId;
            private String        ProductType;
            private String        WifiVersion;
            /**
             * A Long, so values beyond the int range fit here, although the top-level timestamp
             * and every metadata timestamp are ints.
             */
            private Long          LastActive;
            private Integer       SterilizerState;
            /**
             * The five MAXFilter fields are independent Integers; nothing here checks their ranges
             * or relates one to another.
             */
            private Integer       MAXFilterLife;
            private Integer       MAXFilterRate;
            private Integer       MAXFilterReset;
            private Integer       MAXFilterTime;
            private Integer       MAXFilterWater;
            private Integer       OneTimeOutlet;
            private Integer       OutputTemp;
            /**
             * PureTDS and RawTDS are separate Integers, and no relation between them is enforced.
             */
            private Integer       PureTDS;
            private Integer       RawTDS;
            /**
             * A Long like LastActive, while the matching RuntimeBean timestamp in metadata is an
             * int.
             */
            private Long        Runtime;
            private Integer       SetOutlet;
            private Integer       SetTemp;
            /**
             * The only Boolean field; a missing value stays null, and a test such as if
             * (getSmartMode()) would unbox it and throw.
             */
            private Boolean       SmartMode;
            private Integer       SmartOutletSet;
            private Integer       SmartTempSet;
            private Integer       Status;
            private Integer       TotalOutlet;
            private Integer       WinterMode;
            /**
             * Declared as ArrayList rather than List, so setWarning accepts only an ArrayList;
             * getWarning returns this same list.
             */
            private ArrayList<Integer> Warning;
            private Integer       Flush;
            private Integer       InputTemp;
            private Integer       IntakeState;

            public String getConnectType() {return connectType;}

            public String getDeviceId() {return DeviceId;}

            public String getDeviceVersion() {return DeviceVersion;}

            public String getErrorCode() {return ErrorCode;}

            public Integer getFlush() {return Flush;}

            public Integer getInputTemp() {return InputTemp;}

            public Integer getIntakeState() {return IntakeState;}

            public Integer[] getK81() {return K81;}

            public Long getLastActive() {return LastActive;}

            public Integer getMAXFilterLife() {return MAXFilterLife;}

            public Integer getMAXFilterRate() {return MAXFilterRate;}

            public Integer getMAXFilterReset() {return MAXFilterReset;}

            public Integer getMAXFilterTime() {return MAXFilterTime;}

            public Integer getMAXFilterWater() {return MAXFilterWater;}

            public String getModelid() {return modelid;}

            public Integer getOneTimeOutlet() {return OneTimeOutlet;}

            public Integer getOutputTemp() {return OutputTemp;}

            public String getProductId() {return ProductId;}

            public String getProductType() {return ProductType;}

            public Integer getPureTDS() {return PureTDS;}

            public Integer getRawTDS() {return RawTDS;}

            public Long getRuntime() {return Runtime;}

            public Integer getSetOutlet() {return SetOutlet;}

            public Integer getSetTemp() {return SetTemp;}

            public Boolean getSmartMode() {return SmartMode;}

            public Integer getSmartOutletSet() {return SmartOutletSet;}

            public Integer getSmartTempSet() {return SmartTempSet;}

            public Integer getStatus() {return Status;}

            public Integer getSterilizerState() {return SterilizerState;}

            public Integer getTotalOutlet() {return TotalOutlet;}

            public ArrayList<Integer> getWarning() {return Warning;}

            public String getWifiVersion() {return WifiVersion;}

            public Integer getWinterMode() {return WinterMode;}

            /**
             * Writes the lower-case connectType field, which is the same field getConnectType
             * reads.
             */
            public void setConnectType(String ConnectType) {this.connectType = ConnectType;}

            public void setDeviceId(String DeviceId) {this.DeviceId = DeviceId;}

            public void setDeviceVersion(String DeviceVersion) {this.DeviceVersion = DeviceVersion;}

            public void setErrorCode(String ErrorCode) {this.ErrorCode = ErrorCode;}

            public void setFlush(Integer Flush) {this.Flush = Flush;}

            public void setInputTemp(Integer InputTemp) {this.InputTemp = InputTemp;}

            public void setIntakeState(Integer IntakeState) {this.IntakeState = IntakeState;}

            /**
             * Stores the caller's array itself, so later changes the caller makes to it show
             * through getK81.
             */
            public void setK81(Integer[] K81) {this.K81 = K81;}

            public void setLastActive(Long LastActive) {this.LastActive = LastActive;}

            public void setMAXFilterLife(Integer MAXFilterLife) {this.MAXFilterLife = MAXFilterLife;}

            public void setMAXFilterRate(Integer MAXFilterRate) {this.MAXFilterRate = MAXFilterRate;}

            public void setMAXFilterReset(Integer MAXFilterReset) {this.MAXFilterReset = MAXFilterReset;}

            public void setMAXFilterTime(Integer MAXFilterTime) {this.MAXFilterTime = MAXFilterTime;}

            public void setMAXFilterWater(Integer MAXFilterWater) {this.MAXFilterWater = MAXFilterWater;}

            public void setModelid(String modelid) {this.modelid = modelid;}

            public void setOneTimeOutlet(Integer OneTimeOutlet) {this.OneTimeOutlet = OneTimeOutlet;}

            public void setOutputTemp(Integer OutputTemp) {this.OutputTemp = OutputTemp;}

            public void setProductId(String ProductId) {this.ProductId = ProductId;}

            public void setProductType(String ProductType) {this.ProductType = ProductType;}

            public void setPureTDS(Integer PureTDS) {this.PureTDS = PureTDS;}

            public void setRawTDS(Integer RawTDS) {this.RawTDS = RawTDS;}

            /**
             * Takes a Long like setLastActive; passing null clears the stored runtime.
             */
            public void setRuntime(Long Runtime) {
                this.Runtime = Runtime;
            }

            public void setSetOutlet(Integer SetOutlet) {this.SetOutlet = SetOutlet;}

            public void setSetTemp(Integer SetTemp) {this.SetTemp = SetTemp;}

            public void setSmartMode(Boolean SmartMode) {this.SmartMode = SmartMode;}

            public void setSmartOutletSet(Integer SmartOutletSet) {this.SmartOutletSet = SmartOutletSet;}

            public void setSmartTempSet(Integer SmartTempSet) {this.SmartTempSet = SmartTempSet;}

            public void setStatus(Integer Status) {this.Status = Status;}

            public void setSterilizerState(Integer SterilizerState) {this.SterilizerState = SterilizerState;}

            public void setTotalOutlet(Integer TotalOutlet) {this.TotalOutlet = TotalOutlet;}

            /**
             * Keeps the caller's list rather than a copy, so both sides share later edits.
             */
            public void setWarning(ArrayList<Integer> Warning) {this.Warning = Warning;}

            public void setWifiVersion(String WifiVersion) {this.WifiVersion = WifiVersion;}

            /**
             * An Integer rather than a Boolean like SmartMode, so it can hold any int value;
             * nothing here limits it.
             */
            public void setWinterMode(Integer WinterMode) {this.WinterMode = WinterMode;}
        }
    }
}
