/*
 * Provisions a BLE Wi-Fi module by pairing outgoing commands with the replies they produce.
 * onStepStart sends command 99 to query the SN and command 104 to carry the router credentials.
 * onBleData parses the replies to 99, 104 and 103 and advances the chain; a 104 result of 0xE0 is
 * answered by sending country info as command 103. The cloud-find step runs a WanDeviceFinder on a
 * thread pool, with timeoutCheck posted on the handler. Step timeouts, device error reports and
 * finder failures all reach onConfigError, which either restarts at BLE_CONNECT or passes the
 * error up. device, bleConfigParams, errorCode and sentConfigData are read and written across all
 * of these paths.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSCountryChannel;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Drives BLE provisioning as four chained steps: connect, read the SN, send Wi-Fi info, then find
 * the device through the cloud. The fields are public because the helper runnables and callbacks
 * read and write them directly.
 */
public final class BleWifiConfigTask extends BleConfigTask {
    // 错误码
    public int errorCode = 4054; // 查找设备失败时使用的错误码

    // task状态
    public long lastReplyTime = 0; // 云端最后查询任务状态回复的时间
    /**
     * Counts restarts from the connect step. onConfigError allows at most 3, and only before the
     * config data has been sent.
     */
    public int retryCount; // 重做失败的任务次数
    /**
     * Once set, timeouts stop retrying, and cloud-find errors 4050 and 4084 are no longer passed
     * to super.onConfigError.
     */
    public boolean sentConfigData; // 标记配网数据是否已发送

    // 任务列表
    public ChainedConfigStep connectStep; // 存储连接的任务
    /**
     * Kept so release() and the watchdog can stop it.
     */
    public WanDeviceFinder findTask;

    // 任务超时相关
    public long findStartTime = 0;
    /**
     * Milliseconds already spent finding the device before a watchdog restart. It is subtracted
     * from the 90 s budget when the find step starts again.
     */
    public int findElapsedMs = 0;
    /**
     * Created once, so the same instance can be removed from the handler by onConfigError and the
     * find callbacks.
     */
    public final Runnable timeoutCheck = new TaskWatchdog(this);

    /**
     * The order matters: the Wi-Fi step derives the random code that the find step sends, and the
     * find step needs the SN that BLE_GET_SN stores through device.setDeviceSN.
     */
    @Override
    public final ChainedConfigStep[] createSteps() {
        // Kept in a field because a retry in onConfigError jumps straight back to this step.
        connectStep = new ChainedConfigStep(MSConfigStepName.BLE_CONNECT);
        return new ChainedConfigStep[]{
                connectStep,
                new ChainedConfigStep(MSConfigStepName.BLE_GET_SN),
                new ChainedConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO),
                new ChainedConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN)
        };
    }

    @Override
    public final void onStart() {
        // Passing null appears to move from no step to the first step, BLE_CONNECT.
        goToNextStep(null);
    }

    // 停在查询sn步骤时，恢复运行并进入下一步
    @Override
    public final void startConfig() {
        // Only a task paused on BLE_GET_SN is resumed. A call in any other step does nothing.
        MSDeviceConfigStep step = currentStep;
        // currentStep can be null before any step has started, and the null check keeps such an
        // early call from throwing.
        if (step != null && MSConfigStepName.BLE_GET_SN.equals(step.getStepName())) {
            // connector holds the task state that onConfigError, scheduleWatchdog and the
            // device-report handler read through isActive(); it is set to running before the chain
            // moves on.
            connector = ConfigState.STATE_RUNNING;
            goToNextStep(null);
        }
    }

    /**
     * Every case except FIND_DEVICE_IN_WAN arms a 60 s step timeout. The find step is bounded by
     * the finder's own timeoutMs and by timeoutCheck instead.
     */
    @Override
    public final void onStepStart(ChainedConfigStep step) {
        // Clears the previous step's timeout so it cannot fire against this step.
        cancelTimeout();
        switch (step.getStepName()) {
            case BLE_CONNECT: { // 连接蓝牙模块
                // 设置任务超时
                postStepTimeout(60 * 1000, step);

                // This class has no handler for the connect result, so within this class only the
                // 60 s timeout above limits a connect that never finishes.
                connectDevice();
            }
            break;
            case BLE_GET_SN: {
                // 设置任务超时
                postStepTimeout(60 * 1000, step);

                // Command 99 is sent with a 19-byte all-zero body. Its reply is handled in
                // onBleData under case 99.
                byte[] body = new byte[19];
                sendData((byte) 99, body);
            }
            break;
            case BLE_SEND_WIFI_INFO: {
                // 设置任务超时
                postStepTimeout(60 * 1000, step);

                // This log runs before the BSSID fallback below, so an empty BSSID still shows
                // here as empty.
                SlkLogger.logInfo("xxxx", "writeWifiInfo ssid:" + bleConfigParams.getRouterSSID() + " bssid:" + bleConfigParams.getRouterBSSID() + " channel:" + bleConfigParams.getFrequency());
                // Falls back to the scanned module MAC when no router BSSID is given. The random
                // code is then derived from whichever BSSID is in use.
                if (TextUtils.isEmpty(bleConfigParams.getRouterBSSID())) {
                    // After this line getRouterBSSID returns the module MAC, so the later
                    // emptiness check before macToBytes only matters if that MAC is itself empty.
                    bleConfigParams.setRouterBSSID(bleConfigParams.getMsBleScanInfo().getMac());
                }
                // The random code is built before the password null check below, so a null
                // password reaches createRandomArray unchanged.
                bleConfigParams.setRandomCodeArray(RandomCodeGenerator.getInstance().createRandomArray(
                        bleConfigParams.getRouterBSSID(), bleConfigParams.getRouterPassword()));

                // Copied to the device so the cloud find step can match on the same code.
                if (!TextUtils.isEmpty(bleConfigParams.getRandomCodeStr()) && device != null) {
                    device.setRandomCode(bleConfigParams.getRandomCodeStr());
                }
                // A null password is sent as an empty key of length 0.
                if (bleConfigParams.getRouterPassword() == null) {
                    bleConfigParams.setRouterPassword("");
                }
                // This check comes after the random code is built. A null SSID ends the task with
                // error 4154 and canRetry false.
                if (bleConfigParams.getRouterSSID() == null) {
                    onConfigError(new MSErrorMessage(4154, "routerSSID is null"), false, false);
                    return;
                }
                // If the BSSID is empty, six zero bytes are sent in its place.
                byte[] bssidArray = new byte[6];
                if (!TextUtils.isEmpty(bleConfigParams.getRouterBSSID())) {
                    // The copy into the body takes exactly 6 bytes from this array, so it must
                    // hold at least 6 or arraycopy throws.
                    bssidArray = CommonUtils.macToBytes(bleConfigParams.getRouterBSSID());
                }
                SlkLogger.logInfo("xxxx", "bssidArray = " + CommonUtils.bytesToHex(bssidArray));
                byte[] ssidArray = null;
                byte[] keyArray = null;
                try {
                    // Both strings are encoded as UTF-8, so bytes 7 and 8 hold byte lengths, not
                    // character counts.
                    ssidArray = bleConfigParams.getRouterSSID().getBytes("utf-8");
                    keyArray = bleConfigParams.getRouterPassword().getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Java requires every platform to support UTF-8, so this branch should not
                    // run; if it does, canRetry is true.
                    onConfigError(new MSErrorMessage(4154, "writeWifiInfo failed"), false, true);
                    return;
                }
                // Layout: bssid(6) + 1 + ssidLen + keyLen + ssid + key + random(16) + channel(1).
                // That totals 26 + ssid + key. For example, an 8-byte SSID and 10-byte key give 44
                // bytes.
                int bodylen = 20 + ssidArray.length + keyArray.length + 6;
                byte[] body = new byte[bodylen];
                System.arraycopy(bssidArray, 0, body, 0, 6);
                // Byte 6 is always the constant 1, placed between the BSSID and the two length
                // bytes.
                body[6] = 1;
                // Lengths are written as single bytes, so values over 255 wrap.
                body[7] = (byte) ssidArray.length;
                body[8] = (byte) keyArray.length;
                // The SSID starts at offset 9 and the key follows right after it; with an 8-byte
                // SSID, the key starts at offset 17.
                System.arraycopy(ssidArray, 0, body, 9, ssidArray.length);
                System.arraycopy(keyArray, 0, body, 9 + ssidArray.length, keyArray.length);

                int[] randomCode = bleConfigParams.getRandomCodeArray();
                byte[] byterandomCode = new byte[randomCode.length];
                // Each int is narrowed to its low 8 bits.
                for (int i = 0; i < randomCode.length; i++) {
                    byterandomCode[i] = (byte) randomCode[i];
                }

                // Exactly 16 bytes are copied, so the random array must have at least 16 entries.
                System.arraycopy(byterandomCode, 0, body, 9 + ssidArray.length + keyArray.length, 16);
                // The final byte holds the channel number derived from the router frequency. With
                // an 8-byte SSID and a 10-byte key this is index 43, the last slot of the 44-byte
                // body.
                body[9 + ssidArray.length + keyArray.length + 16] = (byte) CommonUtils.channelFromFrequency(bleConfigParams.getFrequency());
                // The device's reply to command 104 is parsed in onBleData under case 104, where a
                // result of 0xE0 leads to writeCountryInfo.
                sendData((byte) 104, body);

                // In overseas OBM mode the next step waits for the device's 104 reply instead.
                // Here it advances after a fixed 3 s, and sentConfigData stops any later retries.
                if (!GlobalConfig.getInstance().isOverseasObmMode()) {
                    sentConfigData = true;
                    SlkLogger.logInfo("call doNext delay 3s");
                    // 延迟3秒执行下一步
                    handler.postDelayed(new ConfigResumeTask(this), 3 * 1000);
                }
            }
            break;
            case FIND_DEVICE_IN_WAN: { // 云端找设备
                SlkLogger.logInfo("xxxx", "发现");
                // Each entry to this step replaces findTask, so release() can stop only the most
                // recent finder.
                findTask = new WanDeviceFinder();
                findTask.forceValidRandomCode = true;
                // Whatever time a watchdog restart already used is taken off the 90 s budget.
                findTask.timeoutMs = 90 * 1000 - findElapsedMs;
                findTask.randomCode = bleConfigParams.getRandomCodeStr();
                // device must be non-null here and should already hold the SN parsed from the 99
                // reply; isSameSn throws if that SN is still null.
                findTask.deviceSn = device.getDeviceSN();
                // Only cloud results whose SN equals the one read over BLE are accepted, ignoring
                // case.
                findTask.snFilter = this::isSameSn;
                // Cloud error codes are routed to applyDeviceState, which updates errorCode and
                // the device's SN-online flag.
                findTask.errorListener = this::applyDeviceState;
                findTask.responseHandler = new DeviceReplyTimeRecorder(this);
                findTask.callback = new WanDeviceFindCallback(this);
                // The find runs on the shared fixed thread pool, not on the handler, so this step
                // returns as soon as the finder is queued.
                ThreadPools.getFixedThreadPool().execute(findTask);
                // The start time is set only on the first run, so restarts keep measuring from the
                // original start.
                if (findStartTime <= 0) {
                    findStartTime = System.currentTimeMillis();
                }
                // Posted after the finder is queued, so the first check comes 13 s into the
                // search.
                scheduleWatchdog();
            }
            break;
        }
    }

    /**
     * Every step timeout is reported as 4084 with the step name, for example "BLE_GET_SN timeout".
     * Once config data has been sent, onConfigError also withholds 4084 from the parent.
     */
    @Override
    public final void onStepTimeout(ChainedConfigStep step) {
        // 已发送配网数据后不再重试
        boolean allowRetry = !sentConfigData;
        onConfigError(new MSErrorMessage(4084,
                step.getStepName().name() + " timeout"), false, allowRetry);
    }

    /**
     * Replies are dispatched by command code. Codes 13 and 99 share the SN and status parser, 104
     * is the Wi-Fi info reply, and 103 is the country info reply; any other code is ignored.
     */
    @Override
    public final void onBleData(int MSCommandCode, byte[] body) {
        // Null and empty bodies are dropped quietly, with no error, so the step's timeout still
        // applies.
        if (body == null) {
            SlkLogger.logError("xxxx", "analysisReadBuffer bodyDecode == null");
            return;
        }
        if (body.length == 0) {
            SlkLogger.logError("xxxx", "analysisReadBuffer bodyDecode is empty");
            return;
        }
        switch (MSCommandCode) {
            case 13:
            case 99: {
                SlkLogger.logInfo("xxxx", "analysisDeviceState:" + CommonUtils.bytesToHex(body));
                // 设备端数据返回的结果
                int resultCode = body[0];
                // 应答包
                if (resultCode == 00) {
                    // An SN reply needs result(1) + SN(32) + 6 bytes + a length byte at index 39 +
                    // that many protocol bytes starting at index 40.
                    if (body.length < 40 || body[39] < 0 || 40 + body[39] > body.length) {
                        SlkLogger.logError("xxxx", "analysisDeviceState body length invalid:" + body.length);
                        return;
                    }
                    // SN bytes 1 to 32 become the string, and bytes 33 to 38 are skipped. For
                    // example, body[39] = 3 takes bytes 40 to 42 as the protocol bytes, so the
                    // body must be at least 43 long.
                    byte[] snarray = new byte[32];
                    System.arraycopy(body, 1, snarray, 0, 32);
                    String snstr = bytesToString(snarray);
                    device.setDeviceSN(snstr);
                    int prodetoclen = body[39];
                    byte[] prodetoc = new byte[prodetoclen];
                    System.arraycopy(body, 40, prodetoc, 0, prodetoclen);
                    // The fast-transition check below reads this hex string as the product ID.
                    String proetocStr = CommonUtils.bytesToHex(prodetoc);

                    device.setProtocolVersion(proetocStr);

                    // For the listed product-ID prefixes, characters 8 to 11 are read as a number.
                    // Below 2213, the device is refused when the router security string contains
                    // "FT".
                    if(bleConfigParams.isNeedCheckRouterFastTransition()&&device.getProtocolVersion()!=null) {
                        String productId = device.getProtocolVersion();
                        // Every list entry is 6 characters long, and a 6-character string without
                        // a comma can only match a whole entry, so contains works here as a list
                        // lookup.
                        boolean checkProductId = productId.length() >= 6
                                && "059006,059010,058701,058703,058705,059007,059016,059023".contains(productId.substring(0, 6));
                        if (checkProductId && productId.length() >= 12) {
                            // For example, if characters 8 to 11 are "2150", the value 2150 is
                            // below 2213, so the router's security string is checked.
                            String currentDate = productId.substring(8, 12);
                            // This throws if those four characters are not all digits.
                            int currentDateInt = Integer.parseInt(currentDate);
                            boolean isOnlyThisDesignated = currentDateInt < 2213;
                            boolean isRouterSupportFastTransition;
                            String security = bleConfigParams.getRouterSecurityParams();
                            if (bleConfigParams.getRouterSecurityParams() == null) {
                                isRouterSupportFastTransition = false;
                            } else {
                                // This is a plain substring test, so any security string that
                                // contains "FT" counts.
                                isRouterSupportFastTransition = security.contains("FT");
                            }
                            if (isOnlyThisDesignated && isRouterSupportFastTransition) {
                                // The error is not raised again if the task is already waiting or
                                // in error. Either way, the step is not completed.
                                if (connector != ConfigState.STATE_WAITING && connector != ConfigState.STATE_ERROR) {
                                    cancelTimeout();
                                    // This is the only error in this class raised with
                                    // waitForResume true, and canRetry is false.
                                    onConfigError(new MSErrorMessage(4182,
                                                    "MSDevice not support Fast Transition"
                                                    , device.getProtocolVersion()),
                                            true,
                                            false);
                                }
                                return;
                            }
                        }
                    }
                    // The SN step is named explicitly so completion applies to that step.
                    goToNextStep(MSConfigStepName.BLE_GET_SN);
                    SlkLogger.logInfo("xxxx", "analysisDeviceState:" + "查询sn" + CommonUtils.bytesToHex(body));
                } else if (resultCode == 01) {
                    // 主动上报
                    SlkLogger.logInfo("xxxx", "analysisDeviceState:" + "主动上报" + CommonUtils.bytesToHex(body));
                    if (body.length < 3) {
                        SlkLogger.logError("xxxx", "analysisDeviceState body length invalid:" + body.length);
                        return;
                    }
                    // Bytes are signed, so values above 127 turn negative. The status then falls
                    // to the default branch, and an error code to 4082.
                    int deviceStatus = body[1];
                    int errorCode2 = body[2];
                    if (errorCode2 == 0) {
                        // Progress reports count only while the task is active and in the
                        // cloud-find step. Reports at other times are ignored.
                        if (!connector.isActive() || currentStep.getStepName() != MSConfigStepName.FIND_DEVICE_IN_WAN) {
                            // The order of the test matters: currentStep is read only when the
                            // task is active.
                            return;
                        }
                        SlkLogger.logInfo("xxxx", "configState=" + deviceStatus);
                        String stateDes = "";
                        // States 0 to 2 only set a log label. Only state 3 changes device flags
                        // and reports progress.
                        switch (deviceStatus) {
                            case 0: {
                                stateDes = "未有配网信息";
                            }
                            break;
                            case 1: {
                                stateDes = "连接路由中";
                            }
                            break;
                            case 2: {
                                stateDes = "DNS解析";
                            }
                            break;
                            case 3: {
                                SlkLogger.logInfo("xxxx", "configState=" + "登录服务器中");
                                if (device == null) {
                                    device = new MSDevice();
                                }
                                // 和云上建立了连接
                                if (!device.isSnOnline()) {
                                    // If the device reaches the server before the cloud has seen
                                    // its SN, a later find failure reports 4168 instead of the
                                    // default.
                                    errorCode = 4168;
                                }
                                // Once LAN online is set, applyDeviceState no longer overwrites
                                // errorCode with any cloud code other than 1321.
                                device.setLanOnline(true);
                                // Given the guard above, the current step here is always
                                // FIND_DEVICE_IN_WAN.
                                reportProgress(currentStep);
                            }
                            // States 3 and 4 return here, so the trailing stateDes log is skipped.
                            return;
                            case 4: {
                                SlkLogger.logInfo("xxxx", "configState=" + "登录服务器成功了");
                            }
                            return;
                            default:
                                return;

                        }
                        SlkLogger.logInfo("xxxx", "configState=" + stateDes);

                    } else {
                        // Any nonzero device error code ends the task with no retry, after the
                        // last error is reported with the SN.
                        MSErrorMessage msErrorMessage = null;
                        // Device codes 1 to 11 map in order to 4056 through 4066; for example,
                        // code 2 (router connection failed) gives 4057.
                        if (errorCode2 == 1) {
                            msErrorMessage = new MSErrorMessage(4056, "1、请选择2.4GHz WIFI;\n2、请将设备靠近路由器;", "设备找不到WIFI热点");
                        } else if (errorCode2 == 2) {
                            msErrorMessage = new MSErrorMessage(4057, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "连接路由失败");
                        } else if (errorCode2 == 3) {
                            msErrorMessage = new MSErrorMessage(4058, "DNS解析失败");
                        } else if (errorCode2 == 4) {
                            msErrorMessage = new MSErrorMessage(4059, "与服务器建立连接超时");
                        } else if (errorCode2 == 5) {
                            msErrorMessage = new MSErrorMessage(4060, "心跳包超时");
                        } else if (errorCode2 == 6) {
                            msErrorMessage = new MSErrorMessage(4061, "SST错误");
                        } else if (errorCode2 == 7) {
                            msErrorMessage = new MSErrorMessage(4062, "模块主动重启");
                        } else if (errorCode2 == 8) {
                            msErrorMessage = new MSErrorMessage(4063, "模块被动重启");
                        } else if (errorCode2 == 9) {
                            msErrorMessage = new MSErrorMessage(4064, "SDK验证失败");
                        } else if (errorCode2 == 10) {
                            msErrorMessage = new MSErrorMessage(4065, "服务器已被关闭");
                        } else if (errorCode2 == 11) {
                            msErrorMessage = new MSErrorMessage(4066, "发送数据失败");
                        } else {
                            msErrorMessage = new MSErrorMessage(4082, "device unkown error");
                        }
                        Map<String, Object> errorInfo = device.getMap();
                        // A wifiinfo entry is added to the device map before the map goes out with
                        // the error report.
                        errorInfo.put("wifiinfo", CommonUtils.wifiInfoJson());
                        UnusedHolder reportLastErrorTask = new UnusedHolder();
                        // A fixed placeholder SN is used when none has been read yet.
                        String deviceSN = TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001" : device.getDeviceSN();
                        // The report is sent before onConfigError, so it goes out even though the
                        // task then ends without a retry.
                        reportLastError(deviceSN, CommonUtils.currentTimestamp(), reportLastErrorTask, errorInfo);
                        SlkLogger.logDebug("xxxx", "存储错误日志");
                        onConfigError(msErrorMessage, false, false); // 不禁用蓝牙/wifi
                    }
                }
            }
            break;
            case 104: {
                SlkLogger.logInfo("xxxx", "analysisConfig:" + CommonUtils.bytesToHex(body));
                // 设备端数据返回的结果
                int resultCode = body[0];
                if (resultCode == 00) {
                    SlkLogger.logInfo("xxxx", "analysisConfig2:" + CommonUtils.bytesToHex(body));
                    // Only overseas OBM mode advances on this reply; otherwise the 3 s delayed
                    // task advances the step.
                    if (GlobalConfig.getInstance().isOverseasObmMode()) {
                        goToNextStep(null);
                    }
                } else {
                    MSErrorMessage error = null;
                    // Results 1 and 2 both map to 4154; only the message differs.
                    if (resultCode == 01) {
                        error = new MSErrorMessage(4154, "params error");
                    } else if (resultCode == 02) {
                        error = new MSErrorMessage(4154, " authenticate failed");
                    } else if (resultCode == (byte) 0xE0) {
                        // The constant is cast to byte, so it is -32 and matches the sign-extended
                        // body[0]; an uncast 224 could never match. This result is answered by
                        // sending country info rather than by failing, and the outcome arrives in
                        // case 103.
                        writeCountryInfo(bleConfigParams);
                        return;
                    } else {
                        error = new MSErrorMessage(4154, "device unkown error");
                    }
                    SlkLogger.logInfo("xxxx", "analysisConfig3:" + CommonUtils.bytesToHex(body));
                    onConfigError(error, false, false); // 不禁用蓝牙/wifi
                }
            }
            break;
            case 103: {
                SlkLogger.logInfo("xxxx", "analysisCountryCode:" + CommonUtils.bytesToHex(body));
                // 设备端数据返回的结果
                int resultCode = body[0];
                if (resultCode == 00) {
                    SlkLogger.logInfo("xxxx", "analysisCountryCode2:" + CommonUtils.bytesToHex(body));
                    // Posted rather than called directly, so the next step runs on the handler
                    // after this callback returns.
                    handler.post(new ConfigStepRetryTask(this));
                } else {
                    MSErrorMessage error = null;
                    // Each country-info failure result gets its own error number, and all of them
                    // end with canRetry false.
                    if (resultCode == 01) {
                        error = new MSErrorMessage(4123, "writeCountryInfo failed countryCode wrong", null);
                    } else if (resultCode == 02) {
                        error = new MSErrorMessage(4124, " writeCountryInfo failed timezone wrong", null);
                    } else if (resultCode == 03) {
                        error = new MSErrorMessage(4125, " writeCountryInfo failed channelList wrong", null);
                    } else if (resultCode == (byte) 0xFF) {
                        // The byte cast makes this -1, the value a sign-extended 0xFF takes.
                        error = new MSErrorMessage(4146, " writeCountryInfo failed receive data error", null);
                    } else {
                        // Unknown results are shown as signed values; for example, 0xF0 appears as
                        // -16.
                        error = new MSErrorMessage(4130, "writeCountryInfo failed get unknow error：" + resultCode, null);
                    }
                    SlkLogger.logInfo("xxxx", "analysisCountryCode3:" + CommonUtils.bytesToHex(body));
                    onConfigError(error, false, false); // 不禁用蓝牙/wifi
                }
            }
            break;
        }
    }

    /**
     * Body layout: 1, two country-code bytes, the time zone, the channel count, 4 bytes per
     * channel, then a 4-byte region ID. That is 9 + 4n bytes; for example, 3 channels give 21
     * bytes.
     */
    private void writeCountryInfo(MSDeviceBleConfigParams params) {
        SlkLogger.logInfo("xxxx", "writeCountryInfo countryCode:" + params.getCountryCode() + " countryChannelsize:" + params.getCountryChannelCount());
        String countryCode = params.getCountryCode();
        byte timeZone;
        if (params.getTimeZone() == null) {
            // -128 marks the time zone as unset. Any negative value fails the check below.
            timeZone = -128;
        } else {
            // A negative zone value fails the same check as an unset zone, so it is reported as
            // "timeZone unset".
            timeZone = params.getTimeZone().value;
        }
        MSCountryChannel[] channelList = params.getCountryChannelList();
        // All three inputs must be present. Otherwise the message built below names each missing
        // one.
        if (countryCode != null && timeZone >= 0 && channelList != null && channelList.length != 0) {
            try {
                // For example, 3 channels take 12 bytes, so the body is 21 bytes long and the
                // region ID starts at offset 17.
                int channelBytesLen = channelList.length * 4;
                byte[] body = new byte[channelBytesLen + 9];
                body[0] = 1;
                // Uses the platform default charset. Only the first two bytes are sent.
                byte[] countryCodeBytes = countryCode.getBytes();
                if (countryCodeBytes.length < 2) {
                    onConfigError(new MSErrorMessage(4130, "writeCountryInfo failed,countrycode error!"), false, true);
                    return;
                }
                body[1] = countryCodeBytes[0];
                body[2] = countryCodeBytes[1];
                body[3] = timeZone;
                body[4] = (byte) channelList.length;
                for (int i = 0; i < channelList.length; i++) {
                    // Channel i occupies bytes 5 + 4i through 8 + 4i; for example, the second
                    // channel fills bytes 9 to 12.
                    int offset = i * 4;
                    MSCountryChannel channel = channelList[i];
                    body[offset + 5] = channel.first_channel;
                    body[offset + 6] = channel.num_of_channel;
                    body[offset + 7] = channel.max_tx_power;
                    body[offset + 8] = (byte) (channel.isDFS ? 1 : 0);
                }
                // The region ID fills the last 4 bytes, right after the channel entries.
                System.arraycopy(CommonUtils.intToBytes(params.getRegionId()), 0, body, channelBytesLen + 5, 4);
                sendData((byte) 103, body);
                // Marks the data as sent so later failures no longer trigger a retry.
                sentConfigData = true;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building or sending the body, such as a null channel entry,
                // fails with 4130 and allows a retry.
                onConfigError(new MSErrorMessage(4130, "writeCountryInfo failed", null), false, true);
                return;
            }
        }
        // Parts for inputs that are present become empty strings, but the separating spaces are
        // still added.
        String errorDes = "writeCountryInfo failed "
                + (countryCode == null ? "countryCode unset" : "") + " "
                + (timeZone < 0 ? "timeZone unset" : "") + " "
                + (channelList == null || channelList.length == 0 ? "countryChannelList empty" : "");
        // canRetry is true, but a retry happens only if sentConfigData is still false and fewer
        // than 3 retries have been used.
        onConfigError(new MSErrorMessage(4130, errorDes), false, true);
    }

    /**
     * Used as the finder's SN filter, compared against the SN parsed from the 99 reply.
     */
    private boolean isSameSn(String sn) {
        // Throws if the device SN is still null.
        return device.getDeviceSN().equalsIgnoreCase(sn);
    }

    /**
     * Receives the finder's error codes. It never ends the task itself; it only records the code
     * and reports progress.
     */
    private void applyDeviceState(final int errorcode, String errorMessage) {
        if (device == null) {
            device = new MSDevice();
        }
        // 1321 means the cloud found the device. Other codes replace errorCode only while the
        // device has not reported being LAN online.
        if (errorcode == 1321) {
            // 表明找到对应设备
            this.errorCode = errorcode;
            // With the SN marked online, a later state-3 report leaves errorCode as it is instead
            // of switching it to 4168.
            device.setSnOnline(true);
            reportProgress((MSDeviceConfigStep) currentStep);
        } else if (!device.isLanOnline()) {
            this.errorCode = errorcode;
        }
    }

    /**
     * The method is synchronized on the task, so error reports arriving from different threads run
     * one at a time and their retryCount updates do not interleave.
     */
    @Override
    public final synchronized void onConfigError(MSErrorMessage error, boolean waitForResume, boolean canRetry) {
        if (handler != null) {
            // timeoutCheck is removed first, so the find-step check stops both on a retry and on a
            // final failure.
            handler.removeCallbacks(timeoutCheck);
        }
        // A retry disconnects and restarts from BLE_CONNECT after a 1 ms post, up to 3 times, and
        // only before config data is sent.
        if (connector.isActive() && !sentConfigData && canRetry && retryCount < 3) {
            SlkLogger.logInfo("Device ble config step " + currentStep.getStepName() + "failed:  to retry");
            // The link is dropped before BLE_CONNECT is re-entered, so the connect step starts
            // from a disconnected module.
            disconnectDevice();
            // The step is set directly and posted after 1 ms, bypassing goToNextStep. For example,
            // a BLE_GET_SN timeout with retryCount 0 restarts the connect step and leaves
            // retryCount at 1.
            currentStep = connectStep;
            postStep(1, currentStep);
            retryCount++;
            return;
        }

        // 已发送配网数据，云端找不到设备/给指定设备配网超时，则不执行onConfigError
        if (!sentConfigData || error.getErrorCode() != 4050 && error.getErrorCode() != 4084) {
            // Because && binds tighter than ||, this passes the error up unless config data was
            // sent and the code is 4050 or 4084.
            super.onConfigError(error, waitForResume, canRetry);
        }
    }

    @Override
    public final void release() {
        // The parent is released first, then any running cloud find is stopped.
        super.release();
        if (findTask != null) {
            findTask.stop();
            // Clearing the field lets a second release() skip the stop.
            findTask = null;
        }
    }
    /**
     * Does nothing when there is no handler or the task is inactive, so a finished task posts no
     * further checks.
     */
    public final void scheduleWatchdog() {
        if (handler != null && connector.isActive()) {
            // Runs again every 13 s while the task is active.
            handler.postDelayed(timeoutCheck, 13000);
        }
    }
}
