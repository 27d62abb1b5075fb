/*
 * Provisions a device over Bluetooth LE in four steps: connect, read its serial number, send a
 * config packet, then search for the device over the WAN. onStepStart sends the BLE command for
 * each step, and onBleData parses the replies by message type, either moving to the next step or
 * calling onConfigError. The shared fields wifiInfoSent, wiredRetried, retryCount, searchTask and
 * currentStep decide three things: whether a step sends its full command or only a query, whether
 * a failure reconnects (at most three times), and whether progress reaches the callback. A report
 * that the cable is unplugged rewinds to the send-Wi-Fi step and raises error 4186 with
 * waitForResume set; startConfig, called in the waiting state, posts that step again. The WAN
 * search runs on a thread pool and calls back into this flow through lambdas, while step timeouts
 * and the watchdog run on the inherited handler.
 */
package com.branoro;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public class BleWifiConfigFlow extends BleConfigTask {

    /**
     * Both are assigned inside createSteps, so they stay null until it runs. Retries rewind to
     * bleConnectStep, and cable or pre-config reports rewind to sendWifiStep.
     */
    public ChainedConfigStep bleConnectStep;
    public ChainedConfigStep sendWifiStep;

    /**
     * Holds the WAN search that is running or was last started. It is stopped on release, on an
     * unplugged-cable report and when pre-config is re-entered. While its running flag is set,
     * reportProgress posts nothing.
     */
    public WanDeviceFinder searchTask;
    /**
     * Counts the reconnects made by onConfigError; once it reaches 3, further failures go to the
     * base class.
     */
    public int retryCount;
    /**
     * Set once the type-105 config packet has been sent, and cleared when pre-config is
     * re-entered. While it is set, onStepStart sends only a status query for steps other than BLE
     * connect and the WAN search, and non-retried errors 4084 and 4050 are dropped.
     */
    public boolean wifiInfoSent;
    /**
     * Set by onDeviceStatus to the finder's report type, and to 4168 when login starts before the
     * finder has seen the serial number online.
     */
    public int lastErrorCode = 4054;
    /**
     * Posted 13 s after the WAN step starts by scheduleTimeout, and removed from the handler
     * before an error is passed to the base class.
     */
    public final Runnable timeoutRunnable = new TaskWatchdogRunnable(this);

    /**
     * Error listener for WanDeviceFinder. Type 1321 marks the serial number online, copies the
     * wired status from the scan info and reports progress. Any other type becomes lastErrorCode
     * only while the device is not yet LAN online, which a type-13/99 status report with
     * configState 3 sets, so a later finder report cannot replace the code recorded then.
     */
    private void onDeviceStatus(int type, String sn) {
        if (device == null) {
            device = new MSDevice();
        }
        if (type == 1321) {
            this.lastErrorCode = type;
            device.setSnOnline(true);
            if (bleConfigParams != null && bleConfigParams.getMsBleScanInfo() != null) {
                device.setWiredStatus(bleConfigParams.getMsBleScanInfo().isWiredStatus());
            }
            reportProgress(currentStep);
            return;
        }
        if (!device.isLanOnline()) {
            this.lastErrorCode = type;
        }
    }

    /**
     * In the waiting state this switches back to running. If the device now reports wired and the
     * flow stopped on the send-Wi-Fi step, it also clears wiredRetried, so a later unplugged
     * report can pause the flow again, and posts message 1 with that step to the handler. In any
     * other state it refreshes the wired status from the scan info and reports the current step.
     */
    @Override
    public final void startConfig() {
        //等待状态
        if (connector == ConfigState.STATE_WAITING) {
            SlkLogger.logInfo(tag, "插入网线回来" + currentStep.getStepName().name());
            connector = ConfigState.STATE_RUNNING;
            if (device.isWiredStatus() && currentStep == sendWifiStep) {
                this.wiredRetried = false;
                Message message = handler.obtainMessage(1, currentStep);
                handler.sendMessage(message);
            }
        }else {
            SlkLogger.logInfo(tag, "其他");
            if (bleConfigParams.getMsBleScanInfo() != null) {
                device.setWiredStatus(bleConfigParams.getMsBleScanInfo().isWiredStatus());
            }
            reportProgress(currentStep);
        }
    }

    /**
     * Failures reported through here are retryable, so onConfigError may reconnect and start again
     * from BLE connect.
     */
    @Override
    public final void onConfigFailed(int code, String message) {
        onConfigError(new MSErrorMessage(code, message), false, true);
    }

    /**
     * Builds error 4084 with the step name, for example "BLE_GET_SN timeout". The error is
     * retryable, but it is dropped once wifiInfoSent is set and no retry is left.
     */
    @Override
    public final void onStepTimeout(final ChainedConfigStep currentStep) {
        String message = "%s" + " timeout";
        onConfigError(new MSErrorMessage(4084, String.format(message, currentStep.getStepName().name())), false, true);
    }

    /**
     * Does nothing before a handler exists, and posts only while the state is active, so an idle
     * or finished flow never gets the watchdog.
     */
    public final void scheduleTimeout() {
        Handler timeoutHandler = handler;
        if (timeoutHandler == null) {
            return;
        }
        ConfigState currentState = connector;
        if (currentState.isActive()) {
            timeoutHandler.postDelayed(timeoutRunnable, 13000L);
        }
    }

    /**
     * Updated through updateProgressTime each time the finder delivers a response.
     */
    public long lastProgressTime = 0;
    /**
     * Set only the first time the WAN step starts, so later restarts of the search keep the
     * original start time.
     */
    public long searchStartTime = 0;
    /**
     * Subtracted from the 90 s search budget; for example, 30000 leaves the finder 60000 ms.
     */
    public int searchElapsed = 0;

    /**
     * Restarts using the stored bleConfigParams and then runs startConfig, which decides between
     * resuming a wait and reporting progress.
     */
    @Override
    public final void onPrepare(MSDeviceConfigParams params) {
        restartConfig(bleConfigParams);
        this.startConfig();
    }

    /**
     * Dispatches module replies by type, with value[0] always holding the result byte. Types 0x63
     * (99, the same type as the serial-number query) and 0x0D (13) carry device state. Type 0x69
     * (105) answers the config packet, and 0x67 answers the country-code write. Empty payloads and
     * all other types are ignored.
     */
    @Override
    public final void onBleData(int type, byte[] value) {
        String analysisConfig2;
        if (value == null || value.length == 0) {
            return;
        }
        SlkLogger.logDebug("haha", "type = "+type);
        if (type != 0x63 && type != 0x0D) {
            if (type != 0x69) {
                // For the country-code result, 0 posts ConfigStartRunnable to the handler. Results
                // 1, 2 and 3 map to 4123, 4124 and 4125, and any other byte maps to 4130 with the
                // raw value in the message. None of these errors are retryable.
                if (type == 0x67) {
                    SlkLogger.logInfo("xxxx", "analysisCountryCode:" + CommonUtils.bytesToHex(value));
                    byte result = value[0];
                    if (result == 0x00) {//下发成功
                        SlkLogger.logInfo("xxxx", "analysisCountryCode2:" + CommonUtils.bytesToHex(value));
                        handler.post(new ConfigStartRunnable(this));
                        return;
                    }else {//下发失败
                        MSErrorMessage error = new MSErrorMessage(4130, "writeCountryInfo failed get unknow error：" + result, null);
                        if (result == 0x01) {
                            error = new MSErrorMessage(4123,"writeCountryInfo failed countryCode wrong", null);
                        }else if (result == 0x02) {
                            error = new MSErrorMessage(4124,  " writeCountryInfo failed timezone wrong", null);
                        }else if (result == 0x03) {
                            error = new MSErrorMessage(4125,  " writeCountryInfo failed channelList wrong", null);
                        }
                        SlkLogger.logInfo("xxxx", "analysisCountryCode3:" + CommonUtils.bytesToHex(value));
                        this.onConfigError(error, false, false);
                        return;
                    }
                }
                return;
            }
            // Start from 4053 so that result bytes not listed below, such as 0x04 or 0x10, end the
            // flow with this code.
            MSErrorMessage newError = new MSErrorMessage(4053, "device unkown error");
            byte result = value[0];
            SlkLogger.logInfo(this.tag, "analysisConfig:" + CommonUtils.bytesToHex(value));
            if (result == 0x01) {
                newError = new MSErrorMessage(4097, "params error");
            } else if (result == 0x02) {
                newError = new MSErrorMessage(4096, " authenticate failed");
            } else if (result == 0x03) {
                // Result 0x03 is dropped with no error and no step change.
                return;
            } else if (result == 6) {
                newError = new MSErrorMessage(4145, "haved bind");
            } else if (result == 5) {
                newError = new MSErrorMessage(4144, "not support 5g");
            } else if (result == 0x11) {
                newError = new MSErrorMessage(4123, "module report countrycode error");
            } else if (result == 0x12) {
                newError = new MSErrorMessage(4124, "module report timezone error");
            } else if (result == 0x14) {
                newError = new MSErrorMessage(4125, "module report channellist error");
            } else if (result == 0x13) {
                newError = new MSErrorMessage(4140, "module report domain error");
            } else if (result == 0x15) {
                newError = new MSErrorMessage(4167, "ADS domain length is error");
            } else if (result == 0) {
                analysisConfig2 = CommonUtils.bytesToHex(value);
                SlkLogger.logInfo(this.tag, "analysisConfig2:" + analysisConfig2);
                if (MSConfigStepName.FIND_DEVICE_IN_WAN != currentStep.getStepName()) {
                    SlkLogger.logInfo(this.tag, "启动发现");
                    goToNextStep(null);
                }
                return;
            }
            // Every mapped failure ends the flow without a retry.
            analysisConfig2 = CommonUtils.bytesToHex(value);
            SlkLogger.logDebug(this.tag, "analysisConfig3:" + analysisConfig2);
            onConfigError(newError, false, false);
            return;
        }

        // The wired state defaults to true when a report is too short to contain byte 7.
        boolean isWiredState = true;
        String deviceSN;
        byte typeNum = (byte) type;
        SlkLogger.logInfo(this.tag, "analysisDeviceState:" + CommonUtils.bytesToHex(value));
        byte result = value[0];
        // Result 0 is the serial-number reply. It holds 32 serial-number bytes at 1..32, the
        // version length at 39, the version bytes from 40, and optionally a two-byte subtype at 41
        // + versionLen. For example, with versionLen 2 the version is at 40..41 and the subtype at
        // 43..44, which needs a length of at least 45.
        if (result == 0x00) {
            // A shorter reply is dropped without advancing, so only the step's 60 s timeout moves
            // the flow on.
            if (value.length < 40) {
                return;
            }
            byte[] snArr = new byte[0x20];
            System.arraycopy(value, 1, snArr, 0, snArr.length);
            deviceSN = BleConfigTask.bytesToString(snArr);
            device.setDeviceSN(deviceSN);

            byte versionLen = value[31 + 8];
            // A version length byte above 127 reads as negative and is rejected, as is a payload
            // too short to hold the version.
            if (versionLen < 0 || value.length < 40 + versionLen) {
                return;
            }
            byte[] versionNums = new byte[versionLen];
            System.arraycopy(value, 40, versionNums, 0, versionLen);
            String versionStr = CommonUtils.bytesToHex(versionNums);
            device.setProtocolVersion(versionStr);

            if (value.length >= 2 + versionLen + 41) {
                byte[] subTypeArr = new byte[2];
                System.arraycopy(value, 2 + versionLen + 39, subTypeArr, 0, 2);
                // The subtype is read little-endian: bytes {0x34, 0x12} give 0x1234, which is
                // 4660.
                int subtypeValue = ((subTypeArr[1] << 8) & 0xFF00) | (subTypeArr[0] & 0xFF);
                String subtypeStr = String.valueOf(subtypeValue);
                device.setDeviceSubtype(subtypeStr);
            }
            // The flow advances whether or not the subtype was present.
            goToNextStep(null);
            SlkLogger.logInfo(this.tag, "analysisDeviceState:查询sn" + CommonUtils.bytesToHex(value));
        } else if (result == 0x01) {
            SlkLogger.logInfo(this.tag, "analysisDeviceState:主动上报" + CommonUtils.bytesToHex(value));
            if (value.length < 3) {
                return;
            }
            final byte configState = value[1];
            final byte errorCode = value[2];
            switch (errorCode) {
                case 0:
                    // Config state 0 on type 13 carries the cable state in byte 7, where 1 means
                    // plugged in.
                    if (configState == 0 && typeNum == 13){
                        if (value.length > 7) {
                            isWiredState = value[7] == 1;
                        }
                        SlkLogger.logInfo(this.tag, "configState =" + configState + "errorState ="+errorCode +"网线插入状态 isWiredState = "+ isWiredState);
                        device.setWiredStatus(isWiredState);
                        String name = this.currentStep.getStepName().name();
                        SlkLogger.logInfo(this.tag, "mCurrentStep.getStepName() = " + name + ", mDevice = " + device.toString());
                        // A plugged-in report updates progress. The first unplugged report stops
                        // the WAN search, rewinds to the send-Wi-Fi step and reports error 4186
                        // with waitForResume set. Once wiredRetried is true, further unplugged
                        // reports are ignored.
                        if (isWiredState || this.wiredRetried) {
                            if (isWiredState) {
                                reportProgress(bleConnectStep);
                            }
                        }else{
                            final MSErrorMessage error = new MSErrorMessage(4186, "模组上报设备未插入网线","模组上报设备未插入网线");
                            if (searchTask != null) {
                                searchTask.stop();
                            }
                            this.wiredRetried = true;
                            this.currentStep = sendWifiStep;
                            this.cancelTimeout();
                            onConfigError(error, true, false);
                            return;
                        }

                    }else if (connector == ConfigState.STATE_RUNNING) {
                        SlkLogger.logInfo(tag, "configState=" + configState + "errorState =" + errorCode);
                        switch (configState){
                            case 0:{
                                // Config state 0 on type 99 re-enters pre-config. The search is
                                // stopped and wifiInfoSent is cleared, so posting the send-Wi-Fi
                                // step builds the full packet again instead of a query.
                                if (typeNum == 99) {
                                    SlkLogger.logInfo(tag, "进入预配网");
                                    if (this.searchTask != null) {
                                        this.searchTask.stop();
                                    }
                                    this.currentStep = sendWifiStep;
                                    this.wifiInfoSent = false;
                                    this.connector = ConfigState.STATE_RUNNING;
                                    postStep(1, this.currentStep);
                                    return;
                                }
                            }
                            break;
                            case 1:{
                                SlkLogger.logInfo(tag, "configState=连接路由中");
                            }
                            break;
                            case 2:{
                                SlkLogger.logInfo(tag, "configState=DNS解析中");
                            }
                            break;
                            // While login is in progress the device counts as LAN online. If the
                            // finder has not yet seen the serial number online, 4168 is recorded,
                            // and onDeviceStatus no longer overwrites it.
                            case 3:{
                                SlkLogger.logInfo(tag, "configState=登录服务器中");
                                if (device == null) {
                                    device = new MSDevice();
                                }
                                if (!device.isSnOnline()) {
                                    lastErrorCode = 4168;
                                }
                                device.setLanOnline(true);
                                if (bleConfigParams.getMsBleScanInfo() != null) {
                                    device.setWiredStatus(bleConfigParams.getMsBleScanInfo().isWiredStatus());
                                }
                                reportProgress(currentStep);
                            }
                            break;
                            // Login success completes the flow here only outside inland mode; in
                            // inland mode this report changes nothing.
                            case 4:
                                SlkLogger.logInfo(tag, "configState=登录成功");
                                if (!GlobalConfig.getInstance().isInlandMode()) {
                                    device.setRandomType(FindDeviceRandomType.MSFindDeviceBleChannelRandom);
                                    onConfigComplete();
                                }
                            break;
                        }
                    }
                    break;
                case 1:
                    new MSErrorMessage(4056, "1、请选择2.4GHz WIFI;\n" +
                            "2、请将设备靠近路由器;", "设备找不到WIFI热点");
                    break;
                case 2:
                    break;
                case 3:
                    new MSErrorMessage(4058, "DNS解析失败");
                    break;
                case 4:
                    new MSErrorMessage(4059, "与服务器建立连接超时");
                    break;
                case 5:
                    new MSErrorMessage(4060, "心跳包超时");
                    break;
                case 6:
                    new MSErrorMessage(4061, "SST错误");
                    break;
                case 7:
                    new MSErrorMessage(4062, "模块主动重启");
                    break;
                case 8:
                    new MSErrorMessage(4063, "模块被动重启");
                    break;
                case 9:
                    new MSErrorMessage(4064, "SDK验证失败");
                    break;
                case 10:
                    new MSErrorMessage(4065, "被服务器主动关闭");
                    break;
                case 11:
                    new MSErrorMessage(4066, "发送数据失败");
                    break;
                case 12:
                    new MSErrorMessage(4098, "路由信号弱");
                    break;
                case 13:
                    new MSErrorMessage(4099, "DHCP失败");
                    break;
                case 14:
                    new MSErrorMessage(4100, "路由认证失败");
                    break;
                case 15:
                    new MSErrorMessage(4101, "路由关联失败");
                    break;
                case 16:
                    new MSErrorMessage(4115, "登陆服务器失败");
                    break;
                case 17:
                    new MSErrorMessage(4116, "5g路由扫描失败——1");
                    break;
                case 18:
                    new MSErrorMessage(4117, "5g路由扫描失败——2");
                    break;
                case 19:
                    new MSErrorMessage(4118, "5g路由扫描失败——3");
                    break;
                case 20:
                    new MSErrorMessage(4119, "5g路由扫描失败——4");
                    break;
                case 21:
                    new MSErrorMessage(4120, "5g路由扫描失败——5");
                    break;
                case 22:
                    new MSErrorMessage(4121, "5g路由扫描失败——6");
                    break;
                case 23:
                    new MSErrorMessage(4165, "ADS DNS 解析失败");
                    break;
                case 24:
                    new MSErrorMessage(4166, "ADS TCP 连接失败");
                    break;
                case 25:
                    new MSErrorMessage(4173, "ADS ID error");
                    break;
                case 32:
                    new MSErrorMessage(4173, "ADS ID error");
                    break;
                // Codes 33 and 34 call reportLastError with an empty second argument and leave the
                // flow running.
                case 33:
                    UnusedHolder holder11 = new UnusedHolder();
                    reportLastError(device.getDeviceSN(), "", holder11, device.getMap());
                    break;
                case 34:
                    UnusedHolder holder1 = new UnusedHolder();
                    reportLastError(device.getDeviceSN(), "", holder1, device.getMap());
                    break;
                // Any other code becomes 4082 with the raw code as the sub-error. It is reported
                // with the stored serial number, or a fixed 32-character serial when none has been
                // read, and ends the flow without a retry.
                default:
                    MSErrorMessage errorMessage = new MSErrorMessage(4082, "other error code");
                    errorMessage.setSubErrorCode(errorCode);
                    UnusedHolder holder2 = new UnusedHolder();
                    if (TextUtils.isEmpty(device.getDeviceSN())) {
                        deviceSN = "00000000000000000000000000000001";
                    } else {
                        deviceSN = device.getDeviceSN();
                    }
                    reportLastError(deviceSN, CommonUtils.currentTimestamp(), holder2, device.getMap());
                    onConfigError(errorMessage, false, false);
                    break;
            }
        }
    }

    /**
     * Set by the first unplugged-cable report so that later ones are ignored; startConfig clears
     * it when the flow resumes on a wired device.
     */
    public boolean wiredRetried = false;

    /**
     * Progress reaches the main thread through ProgressUpdateTask only while no WAN search is
     * running; during the search, updates are only logged.
     */
    @Override
    public final void reportProgress(MSDeviceConfigStep currentStep) {
        WanDeviceFinder searchTask = this.searchTask;
        if (searchTask != null && searchTask.running) {
            SlkLogger.logInfo("onProgressUpdate not return " + this.wifiInfoSent);
        } else {
            SlkLogger.logInfo("onProgressUpdate return = " + this.wifiInfoSent);
            mainHandler.post(new ProgressUpdateTask(this, progressCallback, currentStep));
        }
    }

    /**
     * Cancels the previous step's timeout first. Once the packet has been sent, for example after
     * a retry has reconnected, BLE_GET_SN and BLE_SEND_WIFI_INFO send only a 19-byte type-99 query
     * with byte 0 set to 1 and arm no timeout. The module's status reply then decides what happens
     * next.
     */
    @Override
    public final void onStepStart(final ChainedConfigStep currentStep) {
        this.cancelTimeout();
        if (currentStep.getStepName() != MSConfigStepName.BLE_CONNECT && currentStep.getStepName() != MSConfigStepName.FIND_DEVICE_IN_WAN && this.wifiInfoSent) {
            SlkLogger.logInfo("Device ble wired config step " + this.currentStep.getStepName() + wifiInfoSent);
            SlkLogger.logInfo("xxxxjianquan", "jianquan");
            int packLen = 19;
            byte[] pack = new byte[packLen];
            pack[0] = 1;//查询
            sendData((byte) 99, pack);
            return;
        }
        switch (currentStep.getStepName()) {
            case BLE_CONNECT: {
                // Each of the three BLE steps arms a 60 s timeout, which onStepTimeout turns into
                // retryable error 4084.
                postStepTimeout(60000, currentStep);
                this.connectDevice();
                break;
            }
            case BLE_GET_SN: {
                postStepTimeout(60000, currentStep);
                // The serial-number query is 19 zero bytes. Byte 0 being 0 distinguishes it from
                // the status query sent after wifiInfoSent.
                int packLen2 = 19;
                byte[] pack2 = new byte[packLen2];
                sendData((byte) 99, pack2);
                break;
            }

            case BLE_SEND_WIFI_INFO: {
                postStepTimeout(60000, currentStep);
                // In the waiting state the timeout just armed is cancelled again, because
                // startConfig will post this step once the flow resumes.
                if (ConfigState.STATE_WAITING == connector) {
                    SlkLogger.logInfo(tag, "目前正在等待阶段，等resumconfig");
                    this.cancelTimeout();
                } else {
                    MSErrorMessage configParamsError = null;
                    // Devices with the function set enabled must supply a domain, function type,
                    // country code, time zone and a non-empty channel list, and the first missing
                    // item decides the error. Devices without it have these fields cleared.
                    if (bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                        if (TextUtils.isEmpty(bleConfigParams.getModuleServerDomain())) {
                            configParamsError = new MSErrorMessage(4140,"serverdomain is null");
                        }else if (TextUtils.isEmpty(bleConfigParams.getModuleServerDomain())) {
                            configParamsError = new MSErrorMessage(4141,"serverport is null");
                        }else if (bleConfigParams.getFunctionType() == null) {
                            configParamsError = new MSErrorMessage(4143,"functiontype is null");
                        }else if (TextUtils.isEmpty(bleConfigParams.getCountryCode())) {
                            configParamsError = new MSErrorMessage(4123,"country code  is null");
                        }else if (bleConfigParams.getTimeZone() == null) {
                            configParamsError = new MSErrorMessage(4124,"timezone is null");
                        }else if (bleConfigParams.getCountryChannelList() == null || bleConfigParams.getCountryChannelList().length <= 0) {
                            configParamsError = new MSErrorMessage(4125,"channelList is null");
                        }
                    }else{
                        bleConfigParams.setModuleServerDomain(null);
                        bleConfigParams.setModuleServerPort(-1);
                        bleConfigParams.setFunctionType(null);
                        bleConfigParams.setCountryCode(null);
                        bleConfigParams.setTimeZone(null);
                        bleConfigParams.setCountryChannelList(null);
                    }
                    if (configParamsError == null) {
                        // With the region enabled, regionId must be above 0 or error 4142 is
                        // raised; without it, regionId is set to -1.
                        if (bleConfigParams.getMsBleScanInfo().isRegionEnable()) {
                            if (bleConfigParams.getRegionId() <= 0) {
                                configParamsError = new MSErrorMessage(4142,"country code  is null");
                            }
                        }else{
                            bleConfigParams.setRegionId(-1);
                        }
                    }

                    // When both flags are enabled, adsId must be non-negative or error 4164 is
                    // raised.
                    if (configParamsError == null && bleConfigParams.getMsBleScanInfo().isFunctionSetEnable() && bleConfigParams.getMsBleScanInfo().isRegionEnable()) {
                        if (bleConfigParams.getAdsId() < 0 ) {
                            configParamsError = new MSErrorMessage(4164,"adsId  is null");
                        }
                    }
                    if (configParamsError != null) {
                        this.onConfigError(configParamsError, false, false);
                        return;
                    }
                    // A new random code is generated from the current time on every send. Its
                    // string form is copied to the device and later handed to the WAN finder as
                    // the code to match.
                    RandomCodeGenerator generator = RandomCodeGenerator.getInstance();
                    int[] randomArray = generator.createRandomArray(System.currentTimeMillis()+"", "");
                    bleConfigParams.setRandomCodeArray(randomArray);
                    if (!TextUtils.isEmpty(bleConfigParams.getRandomCodeStr()) && device != null) {
                        device.setRandomCode(bleConfigParams.getRandomCodeStr());
                    }
                    try {
                        // 构建字节数组
                        int dataPackLength;
                        // The base packet is 1 type byte, 16 random bytes and 4 region bytes,
                        // giving 21. The function set adds function type 1, country 2, time zone
                        // 1, domain size 1, the domain, and port 2, giving 28 plus the domain
                        // length. Region together with the function set adds 6 more. For the
                        // domain "abc.com" this gives 35 bytes, or 41 with the region.
                        if (bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                            dataPackLength = 28 + bleConfigParams.getModuleServerDomain().length();
                        }else{
                            dataPackLength = 21;
                        }
                        if (bleConfigParams.getMsBleScanInfo().isRegionEnable() && bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                            dataPackLength += 6;
                        }
                        byte[] dataPack = new byte[dataPackLength];

                        // Byte 0 selects the mode: 5 for wired configuration, 4 otherwise.
                        if (bleConfigParams.getBleSecondConfigType() == ConnectStage.AUTH_WIRED_CONNECT) {//配置有线配网
                            dataPack[0] = 5;
                        } else {
                            dataPack[0] = 4;
                        }
                        randomArray = bleConfigParams.getRandomCodeArray();
                        // Only the first 16 random values are copied. A shorter array throws, and
                        // the catch turns that into error 4154.
                        int randomPackLen = 16;
                        byte[] randomByteArray = new byte[randomArray.length];
                        for (int i = 0; i < randomArray.length; i++) {
                            byte b = (byte) randomArray[i];
                            randomByteArray[i] = b;
                        }
                        SlkLogger.logDebug("xxxx", CommonUtils.bytesToHex(randomByteArray));
                        System.arraycopy(randomByteArray, 0, dataPack, 0+1, randomPackLen);
                        int regionIdOffset = randomPackLen+1;
                        // Bytes 17..20 hold 0 when the region is disabled, not the -1 stored in
                        // the params.
                        int regionId = bleConfigParams.getMsBleScanInfo().isRegionEnable()?bleConfigParams.getRegionId():0;
                        byte[] regionIdByteArray = CommonUtils.intToBytes(regionId);
                        System.arraycopy(regionIdByteArray, 0, dataPack, regionIdOffset, 4);

                        if (bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                            int functionTypeOffset = regionIdOffset + 4;
                            byte functionType = bleConfigParams.getFunctionType().value;
                            dataPack[functionTypeOffset] = functionType;

                            // The country code takes its first two bytes at offsets 22 and 23; a
                            // code shorter than two bytes throws into the catch.
                            byte[] countryCode = bleConfigParams.getCountryCode().getBytes();
                            dataPack[22] = countryCode[0];
                            dataPack[23] = countryCode[1];

                            int timeZoneOffset = 24;
                            byte timeZone = bleConfigParams.getTimeZone().value;
                            dataPack[timeZoneOffset] = timeZone;

                            int domainSizeOffset = timeZoneOffset + 1;
                            // For "abc.com", the size byte 7 goes at 25, the domain at 26..32 and
                            // the port at 33..34.
                            byte domainSize = (byte) bleConfigParams.getModuleServerDomain().length();
                            dataPack[domainSizeOffset] = domainSize;

                            int domainOffset = domainSizeOffset + 1;
                            byte[] domain = bleConfigParams.getModuleServerDomain().getBytes();
                            System.arraycopy(domain, 0, dataPack, domainOffset, domain.length);

                            int portOffset = domainOffset + bleConfigParams.getModuleServerDomain().length();

                            short port = (short) bleConfigParams.getModuleServerPort();
                            byte[] portByteArray = CommonUtils.shortToBytes(port);
                            System.arraycopy(portByteArray, 0, dataPack, portOffset, 2);


                            if (bleConfigParams.getMsBleScanInfo().isRegionEnable()) {
                                int portOffset2 = portOffset + 2;
                                int adsID = bleConfigParams.getAdsId();
                                byte[] adsIDByteArray = CommonUtils.intToBytes(adsID);
                                // The ADS ID uses elements 2, 1 and 0 of the intToBytes result in
                                // that order, followed by two reserved zero bytes and one zero
                                // byte. For "abc.com" these fill offsets 35..40, the last byte of
                                // the 41-byte packet.
                                dataPack[portOffset2+0] = adsIDByteArray[2];
                                dataPack[portOffset2+1] = adsIDByteArray[1];
                                dataPack[portOffset2+2] = adsIDByteArray[0];

                                short reserved = 0;
                                byte[] reservedByteArray = CommonUtils.shortToBytes(reserved);
                                System.arraycopy(reservedByteArray, 0, dataPack, portOffset2 + 3, 2);

                                dataPack[portOffset2 + 5] = 0;
                            }
                        }
                        sendData((byte) 105, dataPack);
                        // Set only after sendData returns, so a packet that throws while being
                        // built or sent never switches later steps to query mode.
                        this.wifiInfoSent = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        SlkLogger.logError(tag, e.getMessage());
                        MSErrorMessage newError = new MSErrorMessage(4154, "writeWifiInfo failed");
                        this.onConfigError(newError, false, false);
                    }
                }
                break;
            }
            case FIND_DEVICE_IN_WAN: {
                SlkLogger.logInfo("xxxx", "发现");
                // The finder is given the random code and serial number to match, plus four
                // callbacks: the serial-number filter, the status listener, the response timestamp
                // and FindDeviceWanCallback. running is set before execute, so reportProgress is
                // silenced from this point on.
                WanDeviceFinder finder = new WanDeviceFinder();
                searchTask = finder;
                finder.running = true;
                finder.timeoutMs = 90000 - searchElapsed;
                finder.randomCode = bleConfigParams.getRandomCodeStr();
                finder.deviceSn = this.device.getDeviceSN();
                finder.snFilter = sn -> isTargetDevice(sn);
                finder.errorListener = (type, sn) -> onDeviceStatus(type, sn);
                finder.responseHandler = result -> updateProgressTime(result);
                finder.callback = new FindDeviceWanCallback(this);
                ThreadPools.getFixedThreadPool().execute(searchTask);
                if (searchStartTime <= 0L) {
                    searchStartTime = System.currentTimeMillis();
                }
                // Starts the 13 s watchdog; unlike the BLE steps, this step arms no step timeout
                // here.
                scheduleTimeout();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Synchronized so that retry counting, step rewinds and the base error path cannot interleave
     * between callers.
     */
    @Override
    public final synchronized void onConfigError(MSErrorMessage error, boolean waitForResume, boolean canRetry) {
        ConfigState state = this.connector;
        // Retries only happen while the flow is active, the failure is retryable, Bluetooth
        // is on and fewer than 3 retries have been made. A retry disconnects and restarts from the
        // BLE connect step.
        if (state.isActive() && canRetry && BleConnectionManager.getInstance().isBleEnable() && retryCount < 3) {
            // A retry disconnects, rewinds to BLE connect, posts that step and increments the
            // count without passing the error on. For example, when retryCount is already 3, the
            // next retryable failure falls through to the else branch instead.
            this.disconnectDevice();
            SlkLogger.logInfo("Device ble config step " + this.currentStep.getStepName() + "failed:  to retry");
            currentStep = bleConnectStep;
            postStep(1, this.currentStep);
            this.retryCount++;
        } else {
            // After the packet has been sent, errors 4084 and 4050 that cannot be retried are
            // dropped, and the flow keeps waiting for status reports or the search.
            if (this.wifiInfoSent) {
                if (error.getErrorCode() == 4084) {
                    return;
                }
                if (error.getErrorCode() == 4050) {
                    return;
                }
            }
            // The watchdog is removed before the base class handles the error, so it cannot fire
            // after a failure.
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.timeoutRunnable);
            }
            super.onConfigError(error, waitForResume, canRetry);
        }
    }

    /**
     * The argument is ignored; only the arrival time of the latest finder response is kept.
     */
    private void updateProgressTime(Object yidongdiandinagna) {
        this.lastProgressTime = System.currentTimeMillis();
    }

    /**
     * Compares the serial number the finder saw with the one read in BLE_GET_SN, ignoring case.
     */
    private boolean isTargetDevice(String sn) {
        return device.getDeviceSN().equalsIgnoreCase(sn);
    }

    /**
     * The search is stopped and its reference dropped before the base class releases the rest.
     */
    @Override
    public final void release() {
        WanDeviceFinder searchTask = this.searchTask;
        if (searchTask != null) {
            searchTask.stop();
            this.searchTask = null;
        }
        super.release();
    }

    /**
     * Besides building the four steps, this fills the bleConnectStep and sendWifiStep fields as a
     * side effect of the inline assignments.
     */
    @Override
    public final ChainedConfigStep[] createSteps() {
        return new ChainedConfigStep[]{bleConnectStep = new ChainedConfigStep(MSConfigStepName.BLE_CONNECT), new ChainedConfigStep(MSConfigStepName.BLE_GET_SN), sendWifiStep = new ChainedConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO), new ChainedConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN)};
    }

    /**
     * Starts the flow by advancing from no step to the first one.
     */
    @Override
    public final void onStart() {
        goToNextStep(null);
    }
}
