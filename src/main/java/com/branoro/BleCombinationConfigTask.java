/*
 * Runs a step-by-step BLE Wi-Fi provisioning flow for a device that may report attached
 * combination devices. createSteps fixes the step order; onStepStart sends each step's BLE
 * request, and onBleData parses the replies by command type, fills the shared device object, and
 * either advances, rewinds to the Wi-Fi step or raises an error. onConfigError chooses between a
 * reconnect retry from the connect step and a reported failure, and startConfig resumes a paused
 * or pre-connected flow. The fields currentStep, connector, wifiWritten, waitingAck, fallbackDone
 * and configTask carry state between these callbacks and the WAN search worker.
 */
package com.branoro;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * Specialises BleConfigTask with combination-device discovery, a pre-connect mode that writes
 * Wi-Fi data and then parks, a single automatic fallback to the Wi-Fi step, and up to three
 * reconnect retries.
 */
public final class BleCombinationConfigTask extends BleConfigTask {
    /**
     * Set only from a device expand-info reply, and only when the reported count is positive;
     * while it stays 0, the GET_DEVICE_COMBINATION_INFO step is skipped without sending anything.
     */
    public int combinationCount;
    /**
     * Starts at 4054; onSnResult overwrites it with the search result code, and the DNS-resolving
     * state report sets 4168 when the SN has not been seen online.
     */
    public int errorCode;
    /**
     * Subtracted from 90000 to give the WAN search timeout, so with its initial 0 the search gets
     * 90000.
     */
    public int elapsedSeconds;
    /**
     * Makes the errorType 2 fallback to the Wi-Fi step happen once; startConfig clears it when
     * resuming from the waiting state so the fallback can fire again.
     */
    public boolean fallbackDone;
    /**
     * True only after the Wi-Fi packet was written in PRE_CONNECT mode; it makes onConfigFailed
     * non-retryable, lets startConfig restart the Wi-Fi step, and is cleared on every error,
     * completion and release.
     */
    public boolean waitingAck;
    /**
     * Stamped with the current wall-clock millis each time the WAN search worker delivers a
     * response.
     */
    public long lastUpdateTime;
    /**
     * Counts reconnect retries in onConfigError, capped at 3; this class only ever increments it.
     */
    public int retryCount;
    /**
     * Set on the first FIND_DEVICE_IN_WAN start only, because the <= 0 check keeps the earlier
     * value when the step runs again after a rewind.
     */
    public long startTime;
    /**
     * Current WAN search worker; it is stopped whenever the flow jumps back to the Wi-Fi step and
     * on release, and its running flag suppresses progress reports.
     */
    public WanDeviceFinder configTask;
    /**
     * Kept so onConfigError can rewind to the connect step on retry.
     */
    public ChainedConfigStep connectStep;
    /**
     * Kept so the flow can jump back to the Wi-Fi step from state reports, fallbacks and resumes.
     */
    public ChainedConfigStep wifiStep;
    /**
     * Set once the Wi-Fi packet is sent and cleared on every rewind to the Wi-Fi step; while set,
     * most step starts turn into a state query, and onConfigError hides 4050 and 4084 errors
     * unless waitingAck is also set.
     */
    public boolean wifiWritten;

    /**
     * Watchdog posted 13000 ms after the WAN search starts, and removed in onConfigError before a
     * failure is passed to the base class.
     */
    public final Runnable timeoutTask;

    /**
     * Seeds errorCode with 4054 and zeroes the timers and the combination count; the watchdog
     * runnable is created once and reused for every post and removal.
     */
    public BleCombinationConfigTask() {
        this.errorCode = 4054;
        this.lastUpdateTime = 0L;
        this.startTime = 0L;
        this.elapsedSeconds = 0;
        this.combinationCount = 0;
        this.timeoutTask = new CombinationConfigWatchdog(this);
    }

    /**
     * A failure is retryable only when not waiting for a pre-connect ack, so a failure after a
     * pre-connect write goes straight to reporting instead of reconnecting.
     */
    @Override
    public final void onConfigFailed(int code, String message) {
        this.onConfigError(new MSErrorMessage(code, message), false, !this.waitingAck);
    }

    /**
     * Adds the current Wi-Fi info JSON to the device map and stores it through reportLastError
     * with the device SN and an empty time value; it never calls onConfigError, so the flow
     * continues after it.
     */
    public final void reportWifiError(int code, String message) {
        Map<String, Object> map = this.device.getMap();
        map.put("wifiinfo", CommonUtils.wifiInfoJson());
        UnusedHolder holder = new UnusedHolder();
        this.reportLastError(this.device.getDeviceSN(), "", holder, map);
    }

    /**
     * Reinitialises the task from the new params before starting, so startConfig sees fresh state.
     */
    @Override
    public final void onPrepare(MSDeviceConfigParams params) {
        this.restartConfig(params);
        this.startConfig();
    }

    /**
     * Reports 4084 with the step name and allows a retry, so a timed-out step reconnects up to
     * three times; once Wi-Fi is written (and not waitingAck), onConfigError does not report 4084.
     */
    @Override
    public final void onStepTimeout(ChainedConfigStep step) {
        this.onConfigError(new MSErrorMessage(4084, step.getStepName().name() + " timeout"), false, true);
    }

    /**
     * Arms the watchdog only when a handler exists and the connector state is active, so a stopped
     * or released task never schedules it.
     */
    public final void startTimeout() {
        if (this.handler != null && this.connector.isActive()) {
            this.handler.postDelayed(this.timeoutTask, 13000L);
        }
    }

    /**
     * Resume entry with three cases: a pre-connected flow, a flow paused in STATE_WAITING, and
     * anything else, which only re-reports progress.
     */
    @Override
    public final void startConfig() {
        // In the pre-connect wait, resuming with a second config type other than PRE_CONNECT
        // rewrites Wi-Fi from scratch; if the type is still PRE_CONNECT nothing happens and the
        // flow stays parked.
        if (this.waitingAck) {
            if (this.bleConfigParams.getBleSecondConfigType() != ConnectStage.PRE_CONNECT) {
                SlkLogger.logInfo(this.tag, "");
                // The WAN search is stopped before rewinding, so its callbacks do not race the
                // rewritten Wi-Fi step.
                WanDeviceFinder finder = this.configTask;
                if (finder != null) {
                    finder.stop();
                }

                this.currentStep = this.wifiStep;
                // Clearing wifiWritten is required, otherwise onStepStart would send a state query
                // instead of the Wi-Fi packet.
                this.wifiWritten = false;
                this.connector = ConfigState.STATE_RUNNING;
                // Message what 1 carries the step object to the handler, the same form used for
                // every step dispatch in this flow.
                Message message = this.handler.obtainMessage(1, this.currentStep);
                this.handler.sendMessage(message);
                return;
            }
        } else if (ConfigState.STATE_WAITING == this.connector) {
            MSDeviceConfigStep current = this.currentStep;
            // A pause on BLE_GET_SN resumes by just moving to the next step, since the SN was
            // already asked for.
            if (current != null && MSConfigStepName.BLE_GET_SN.equals(current.getStepName())) {
                this.connector = ConfigState.STATE_RUNNING;
                this.goToNextStep(null);
                return;
            }

            SlkLogger.logInfo(this.tag, "密码错误回来" + this.currentStep.getStepName().name());
            this.connector = ConfigState.STATE_RUNNING;
            // Re-enables the one-time errorType 2 fallback for this resumed attempt.
            this.fallbackDone = false;
            ChainedConfigStep step = this.currentStep;
            // Only a pause on the Wi-Fi step re-sends its step; on any other step the state just
            // returns to running and nothing is dispatched.
            if (step == this.wifiStep) {
                Message message = this.handler.obtainMessage(1, step);
                this.handler.sendMessage(message);
                return;
            }
        } else {
            // Not waiting and not paused, so it only re-posts progress for the current step.
            SlkLogger.logInfo(this.tag, "");
            this.reportProgress(this.currentStep);
        }
    }

    /**
     * Dispatches BLE replies by command type: 99 and 13 are device state replies handled in the
     * else branch, 105 acknowledges the Wi-Fi write, 103 acknowledges country info, and 64 carries
     * the combination list; any other type is ignored.
     */
    @Override
    public final void onBleData(int type, byte[] body) {
        // Empty or null bodies are only logged; every handler below reads body[0] without further
        // checks.
        if (body != null && body.length > 0) {
            if (type != 99 && type != 13) {
                if (type == 105) {
                    SlkLogger.logInfo(this.tag, "analysisConfig:" + CommonUtils.bytesToHex(body));
                    // The first byte is the result; 0 means the Wi-Fi write was accepted.
                    byte result = body[0];
                    if (result == 0) {
                        SlkLogger.logInfo(this.tag, "analysisConfig2:" + CommonUtils.bytesToHex(body));
                        // In pre-connect mode, or once the WAN search is already running, a
                        // success ack only cancels the step timeout and leaves the flow where it
                        // is; the pre-connect case waits for startConfig.
                        if (this.bleConfigParams.getBleSecondConfigType() == ConnectStage.PRE_CONNECT
                                || MSConfigStepName.FIND_DEVICE_IN_WAN == this.currentStep.getStepName()) {
                            SlkLogger.logInfo(this.tag, "预连接不做处理");
                            this.cancelTimeout();
                            return;
                        }
                        SlkLogger.logInfo(this.tag, "");
                        // For a normal write the ack moves the flow on to the WAN search step.
                        this.goToNextStep(null);
                    } else {
                        MSErrorMessage message;
                        if (result == 1) {
                            message = new MSErrorMessage(4097, "params error");
                        } else if (result == 2) {
                            message = new MSErrorMessage(4096, " authenticate failed");
                        } else {
                            if (result == 3) {
                                // Result 3 is dropped with no error and no advance, so the flow
                                // waits for the step timeout or a later report.
                                return;
                            }
                            if (result == 5) {
                                message = new MSErrorMessage(4144, "not support 5g");
                            } else if (result == 6) {
                                message = new MSErrorMessage(4145, "haved bind");
                            } else if (result == 17) {
                                message = new MSErrorMessage(4123, "module report countrycode error");
                            } else if (result == 18) {
                                message = new MSErrorMessage(4124, "module report timezone error");
                            } else if (result == 19) {
                                message = new MSErrorMessage(4140, "module report domain error");
                            } else if (result == 20) {
                                message = new MSErrorMessage(4125, "module report channellist error");
                            } else if (result == 21) {
                                message = new MSErrorMessage(4167, "ADS domain length is error");
                            } else {
                                // Any result not listed, including 4 and values from 7 to 16, maps
                                // to 4053.
                                message = new MSErrorMessage(4053, "device unkown error");
                            }
                        }
                        SlkLogger.logInfo(this.tag, "analysisConfig3:" + CommonUtils.bytesToHex(body));
                        // Write-ack errors are reported without retry and without waiting for a
                        // resume.
                        this.onConfigError(message, false, false);
                    }
                    return;
                }

                if (type == 103) {
                    SlkLogger.logInfo("xxxx", "analysisCountryCode:" + CommonUtils.bytesToHex(body));
                    byte result = body[0];
                    // Results 1 to 3 name the faulty field; any other non-zero value gives 4130
                    // with the raw byte, shown signed, so 0xFF appears as -1.
                    if (result != 0) {
                        MSErrorMessage message;
                        if (result == 1) {
                            message = new MSErrorMessage(4123, "writeCountryInfo failed countryCode wrong", null);
                        } else if (result == 2) {
                            message = new MSErrorMessage(4124, " writeCountryInfo failed timezone wrong", null);
                        } else if (result == 3) {
                            message = new MSErrorMessage(4125, " writeCountryInfo failed channelList wrong", null);
                        } else {
                            message = new MSErrorMessage(4130, "writeCountryInfo failed get unknow error：" + (int) result, null);
                        }
                        SlkLogger.logInfo("xxxx", "analysisCountryCode3:" + CommonUtils.bytesToHex(body));
                        this.onConfigError(message, false, false);
                        return;
                    }

                    SlkLogger.logInfo("xxxx", "analysisCountryCode2:" + CommonUtils.bytesToHex(body));
                    // Success starts configuration through a ConfigStarter posted to the handler,
                    // so it runs after this callback returns.
                    this.handler.post(new ConfigStarter(this));
                } else if (type == 64) {
                    ArrayList<CombinationInfo> devices = new ArrayList<>();
                    ArrayList<String> snList = new ArrayList<>();
                    // The list is parsed only when byte 0 is 1 and at least six bytes exist; byte
                    // 5 is the entry count and entries start at offset 6. Otherwise no extra
                    // devices are set, but the flow still advances.
                    if (body.length > 5 && body[0] == 1) {
                        // The count is a signed byte, so a value above 127 is negative and the
                        // loop runs zero times.
                        byte count = body[5];
                        int offset = 6;
                        String sn = null;

                        parse:
                        for (int index = 0; index < count; index++) {
                            CombinationInfo info = new CombinationInfo();
                            // Each entry holds two fields, each laid out as a two-byte type, a
                            // one-byte length and the value; type 6 with high byte 0 is the SN and
                            // type 7 with high byte 0 is the subtype.
                            for (int field = 0; field < 2; field++) {
                                // A truncated header stops the whole parse; entries already added
                                // are still stored and the flow still advances.
                                if (offset + 3 > body.length) {
                                    SlkLogger.logError(this.tag, "combination info length error");
                                    break parse;
                                }
                                byte fieldType = body[offset];
                                byte fieldTypeHigh = body[offset + 1];
                                if (fieldType == 6 && fieldTypeHigh == 0 || fieldType == 7 && fieldTypeHigh == 0) {
                                    byte length = body[offset + 2];
                                    // A negative length, a value running past the body, or a
                                    // subtype shorter than two bytes stops the parse.
                                    if (length < 0 || offset + 3 + length > body.length || (fieldType == 7 && length < 2)) {
                                        SlkLogger.logError(this.tag, "combination info length error");
                                        break parse;
                                    }
                                    byte[] value = new byte[length];
                                    offset += 3;
                                    System.arraycopy(body, offset, value, 0, length);
                                    offset += length;
                                    if (fieldType == 6) {
                                        sn = BleConfigTask.bytesToString(value);
                                        info.sn = sn;
                                    } else {
                                        // The subtype is little-endian: value {0x34, 0x12} gives
                                        // 0x34 | 0x1200 = 0x1234, stored as "4660".
                                        info.subType = String.valueOf(value[0] & 0xff | value[1] << 8 & 0xff00);
                                    }
                                }
                            }

                            snList.add(sn);
                            devices.add(info);
                        }

                        SlkLogger.logDebug("SLK combiantion devices:", devices.toString());
                        // Stores whatever entries were parsed, possibly an empty list when the
                        // count is 0.
                        this.device.setExtraDevices(devices);
                    }

                    this.goToNextStep(null);
                    return;
                }
            } else {
                // The command is kept as a byte so the state-0 branch can react only to replies to
                // command 99.
                byte command = (byte) type;
                SlkLogger.logInfo(this.tag, "analysisDeviceState:" + CommonUtils.bytesToHex(body) + " mState:" + this.connector);
                // Byte 0 selects the reply kind: 0 is the SN and version reply handled after this
                // block, 1 is a state report, 3 is expand info; other non-zero kinds return
                // without action.
                byte kind = body[0];
                if (kind != 0) {
                    if (kind == 1) {
                        SlkLogger.logInfo(this.tag, "analysisDeviceState:主动上报" + CommonUtils.bytesToHex(body));
                        // A state report needs kind, config state and error type, so anything
                        // shorter than 3 bytes is dropped.
                        if (body.length < 3) {
                            SlkLogger.logError(this.tag, "analysisDeviceState length error");
                            return;
                        }
                        byte configState = body[1];
                        byte errorType = body[2];
                        // A non-zero error type ends the attempt, except for types 2, 33 and 34,
                        // which are handled without a final failure.
                        if (errorType != 0) {
                            MSErrorMessage message;
                            if (errorType == 1) {
                                message = new MSErrorMessage(4056, "", "设备找不到WIFI热点");
                            } else if (errorType == 2) {
                                // The first errorType 2 rewinds to the Wi-Fi step, stops the WAN
                                // search, cancels the timeout and reports 4094 with waitForResume
                                // set; repeats are ignored until startConfig clears fallbackDone.
                                if (!this.fallbackDone) {
                                    MSErrorMessage fallbackMessage = new MSErrorMessage(4094, "", "");
                                    WanDeviceFinder finder = this.configTask;
                                    if (finder != null) {
                                        finder.stop();
                                    }

                                    this.currentStep = this.wifiStep;
                                    this.wifiWritten = false;
                                    this.fallbackDone = true;
                                    this.cancelTimeout();
                                    this.onConfigError(fallbackMessage, true, false);
                                }
                                return;
                            } else if (errorType == 3) {
                                message = new MSErrorMessage(4058, "");
                            } else if (errorType == 4) {
                                message = new MSErrorMessage(4059, "");
                            } else if (errorType == 5) {
                                message = new MSErrorMessage(4060, "");
                            } else if (errorType == 6) {
                                message = new MSErrorMessage(4061, "");
                            } else if (errorType == 7) {
                                message = new MSErrorMessage(4062, "模块主动重启");
                            } else if (errorType == 8) {
                                message = new MSErrorMessage(4063, "模块被动重启");
                            } else if (errorType == 9) {
                                message = new MSErrorMessage(4064, "");
                            } else if (errorType == 10) {
                                message = new MSErrorMessage(4065, "被服务器主动关闭");
                            } else if (errorType == 11) {
                                message = new MSErrorMessage(4066, "发送数据失败");
                            } else if (errorType == 12) {
                                message = new MSErrorMessage(4098, "");
                            } else if (errorType == 13) {
                                message = new MSErrorMessage(4099, "");
                            } else if (errorType == 14) {
                                message = new MSErrorMessage(4100, "");
                            } else if (errorType == 15) {
                                message = new MSErrorMessage(4101, "");
                            } else if (errorType == 16) {
                                message = new MSErrorMessage(4115, "");
                            } else if (errorType == 17) {
                                message = new MSErrorMessage(4116, "");
                            } else if (errorType == 18) {
                                message = new MSErrorMessage(4117, "");
                            } else if (errorType == 19) {
                                message = new MSErrorMessage(4118, "");
                            } else if (errorType == 20) {
                                message = new MSErrorMessage(4119, "");
                            } else if (errorType == 21) {
                                message = new MSErrorMessage(4120, "");
                            } else if (errorType == 22) {
                                message = new MSErrorMessage(4121, "");
                            } else if (errorType == 23) {
                                message = new MSErrorMessage(4165, "");
                            } else if (errorType == 24) {
                                message = new MSErrorMessage(4166, "");
                            } else if (errorType == 25) {
                                message = new MSErrorMessage(4173, "ADS ID error");
                            } else if (errorType != 32) {
                                if (errorType == 33) {
                                    this.reportWifiError(4175, "");
                                    return;
                                }
                                if (errorType == 34) {
                                    this.reportWifiError(4176, "");
                                    return;
                                }
                                message = new MSErrorMessage(4082, "other error code");
                                message.setSubErrorCode(errorType);
                            } else {
                                message = new MSErrorMessage(4174, "");
                            }

                            // Before the failure is raised, the current Wi-Fi info and timestamp
                            // are stored with the SN, or "" when the SN is empty.
                            Map<String, Object> map = this.device.getMap();
                            map.put("wifiinfo", CommonUtils.wifiInfoJson());
                            UnusedHolder holder = new UnusedHolder();
                            this.reportLastError(TextUtils.isEmpty(this.device.getDeviceSN()) ? "" : this.device.getDeviceSN(),
                                    CommonUtils.currentTimestamp(), holder, map);
                            SlkLogger.logDebug(this.tag, "存储错误日志");
                            this.onConfigError(message, false, false);
                            return;
                        }

                        // Config-state progress is acted on only while running, so reports that
                        // arrive during a pause or after an error do nothing.
                        if (this.connector != ConfigState.STATE_RUNNING) {
                            return;
                        }

                        SlkLogger.logInfo(this.tag, "configState=" + (int) configState);
                        if (configState == 0) {
                            SlkLogger.logInfo(this.tag, "configState=未有配网信息");
                            // State 0 restarts the Wi-Fi write only for replies to command 99; for
                            // command 13 it is just logged.
                            if (command != 99) {
                                return;
                            }

                            SlkLogger.logInfo(this.tag, "");
                            WanDeviceFinder finder = this.configTask;
                            if (finder != null) {
                                finder.stop();
                            }

                            this.currentStep = this.wifiStep;
                            this.wifiWritten = false;
                            this.connector = ConfigState.STATE_RUNNING;
                            // postStepNow dispatches the Wi-Fi step at once instead of waiting for
                            // another report.
                            this.postStepNow(1, this.currentStep);
                        } else if (configState == 1) {
                            SlkLogger.logInfo(this.tag, "");
                        } else if (configState == 2) {
                            SlkLogger.logInfo(this.tag, "configState=DNS解析中");
                            // Creates the device if missing, so the lan-online flag below always
                            // has an object to land on.
                            if (this.device == null) {
                                this.device = new MSDevice();
                            }

                            // When the WAN search has not yet seen the SN online, errorCode
                            // becomes 4168, and the lan-online flag then keeps onSnResult from
                            // overwriting it.
                            if (!this.device.isSnOnline()) {
                                this.errorCode = 4168;
                            }

                            this.device.setLanOnline(true);
                            this.reportProgress(this.currentStep);
                        } else if (configState == 3) {
                            SlkLogger.logInfo(this.tag, "configState=登录服务器中");
                        } else if (configState == 4) {
                            SlkLogger.logInfo(this.tag, "");
                            // getInstance is called for its side effect before the static mode
                            // check.
                            GlobalConfig.getInstance();
                            // State 4 completes the flow with the BLE-channel random type only
                            // outside inland mode; in inland mode this report does nothing.
                            if (!GlobalConfig.isInlandMode()) {
                                this.device.setRandomType(FindDeviceRandomType.MSFindDeviceBleChannelRandom);
                                this.onConfigComplete();
                            }
                        }
                    } else if (kind == 3) {
                        SlkLogger.logDebug("device expand info:" + CommonUtils.bytesToHex(body));
                        // Expand info is parsed only when byte 1 is positive; the entries start at
                        // byte 2, so the payload is the body minus its first two bytes.
                        if (body.length > 1 && body[1] > 0) {
                            int length = body.length - 2;
                            byte[] payload = new byte[length];
                            System.arraycopy(body, 2, payload, 0, body.length - 2);
                            byte[] expectedType = {};
                            int offset = 0;
                            byte[] value = null;
                            // entries are laid out as type (2 bytes), length (1 byte), value
                            while (offset + 3 <= length) {
                                int valueLength = payload[offset + 2];
                                // A negative or overrunning length ends the scan with no value
                                // found.
                                if (valueLength < 0 || offset + 3 + valueLength > length) {
                                    break;
                                }
                                if (payload[offset] != expectedType[0] || payload[offset + 1] != expectedType[1]) {
                                    // Entries with another type are skipped by their full size,
                                    // the 3 header bytes plus the value.
                                    offset += valueLength + 3;
                                    continue;
                                }
                                value = new byte[valueLength];
                                System.arraycopy(payload, offset + 3, value, 0, valueLength);
                                break;
                            }

                            // Byte 1 of the found value is the combination count; only a positive
                            // count is stored, so the combination step is skipped otherwise.
                            if (value != null && value.length > 1) {
                                byte count = value[1];
                                if (count > 0) {
                                    this.combinationCount = count;
                                    SlkLogger.logDebug("combination number is :" + this.combinationCount);
                                }
                            }
                        }

                        // Kind 3 always advances, whether or not a count was found.
                        this.goToNextStep(null);
                    }
                    return;
                }

                // Kind 0 layout: SN in bytes 1 to 32, version length at byte 39, version from byte
                // 40, then the subtype two bytes after a one-byte gap; 40 bytes is the minimum for
                // an empty version.
                if (body.length < 40) {
                    SlkLogger.logError(this.tag, "analysisDeviceState length error");
                    return;
                }

                byte[] snBytes = new byte[32];
                System.arraycopy(body, 1, snBytes, 0, 32);
                String sn = BleConfigTask.bytesToString(snBytes);
                this.device.setDeviceSN(sn);
                // A version length of 6 needs 46 bytes; a negative length from a signed byte is
                // rejected.
                int versionLength = body[39];
                if (versionLength < 0 || body.length < versionLength + 40) {
                    SlkLogger.logError(this.tag, "analysisDeviceState version length error");
                    return;
                }
                byte[] versionBytes = new byte[versionLength];
                System.arraycopy(body, 40, versionBytes, 0, versionLength);
                // The protocol version is kept as a hex string, so later checks compare hex digits
                // rather than raw bytes.
                String version = CommonUtils.bytesToHex(versionBytes);
                this.device.setProtocolVersion(version);
                // With a version length of 6, the subtype sits at bytes 47 and 48, which needs 49
                // = 6 + 43 bytes; shorter bodies leave the subtype unset.
                if (body.length >= versionLength + 43) {
                    byte[] subtypeBytes = new byte[2];
                    System.arraycopy(body, versionLength + 41, subtypeBytes, 0, 2);
                    // Same little-endian decoding as the combination subtype, so bytes {0x01,
                    // 0x00} give "1".
                    String subtype = String.valueOf(subtypeBytes[0] & 0xff | subtypeBytes[1] << 8 & 0xff00);
                    this.device.setDeviceSubtype(subtype);
                }

                // Runs only when the params request the router fast-transition check and a version
                // is known; when the version conditions hold, the flow stops with 4182 and does
                // not advance.
                if (this.bleConfigParams.isNeedCheckRouterFastTransition() && this.device.getProtocolVersion() != null) {
                    String protocolVersion = this.device.getProtocolVersion();
                    if (protocolVersion.length() >= 12 && "".contains(protocolVersion.substring(0, 6))
                            && Integer.parseInt(protocolVersion.substring(8, 12)) < 2213
                            && this.bleConfigParams.getRouterSecurityParams() != null
                            && this.bleConfigParams.getRouterSecurityParams().contains("")) {
                        // Error 4182 is raised only while not already waiting or failed, so
                        // repeated SN replies do not raise it twice; either way it returns without
                        // advancing.
                        if (this.connector != ConfigState.STATE_WAITING && this.connector != ConfigState.STATE_ERROR) {
                            this.cancelTimeout();
                            this.onConfigError(new MSErrorMessage(4182, "MSDevice not support Fast Transition", this.device.getProtocolVersion()), true, false);
                        }
                        return;
                    }
                }

                // A valid SN reply moves the flow on past BLE_GET_SN.
                this.goToNextStep(MSConfigStepName.BLE_GET_SN);
                SlkLogger.logInfo(this.tag, "analysisDeviceState:查询sn" + CommonUtils.bytesToHex(body));
            }
        } else {
            SlkLogger.logError(this.tag, "analysisReadBuffer bodyDecode == null");
        }
    }

    /**
     * While the WAN search worker is running, progress updates are dropped; otherwise the callback
     * is invoked on the main handler, not on the BLE callback thread.
     */
    @Override
    public final void reportProgress(MSDeviceConfigStep step) {
        WanDeviceFinder finder = this.configTask;
        if (finder != null && finder.running) {
            SlkLogger.logInfo("onProgressUpdate not return " + this.wifiWritten);
            return;
        }

        SlkLogger.logInfo("onProgressUpdate return = " + this.wifiWritten);
        MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = this.progressCallback;
        this.mainHandler.post(new ProgressUpdateTask(this, callback, step));
    }

    /**
     * Starts each step by sending its BLE request and arming a 60000 step timeout; the previous
     * step's timeout is cancelled first so it cannot fire for the new step.
     */
    @Override
    public final void onStepStart(ChainedConfigStep step) {
        this.cancelTimeout();
        // Once Wi-Fi is written, any step other than connect or WAN search sends a 19-byte state
        // query with first byte 1 on command 99 instead of its own request; its reply comes back
        // through the state branch of onBleData.
        if (step.getStepName() != MSConfigStepName.BLE_CONNECT
                && step.getStepName() != MSConfigStepName.FIND_DEVICE_IN_WAN && this.wifiWritten) {
            SlkLogger.logInfo("Device ble config step " + this.currentStep.getStepName() + this.wifiWritten);
            SlkLogger.logInfo("", "jianquan");
            byte[] data = new byte[19];
            data[0] = 1;
            this.sendData((byte) 99, data);
            return;
        }

        MSErrorMessage message = null;
        switch (step.getStepName()) {
            case BLE_CONNECT:
                this.postStepTimeout(60000, step);
                this.connectDevice();
                return;
            // Expand info is requested only when the scan info advertises the feature, with a
            // 19-byte payload whose first byte is 3; otherwise the step passes straight through.
            case GET_DEVICE_EXPAND_INFO:
                if (this.bleConfigParams.getMsBleScanInfo().isExpandFeature()) {
                    this.postStepTimeout(60000, step);
                    byte[] data = new byte[19];
                    data[0] = 3;
                    this.sendData((byte) 99, data);
                    return;
                }
                this.goToNextStep(null);
                return;
            case GET_DEVICE_COMBINATION_INFO:
                // Asks for the combination list with command 64 and payload {1} only when expand
                // info reported a positive count.
                if (this.combinationCount > 0) {
                    this.postStepTimeout(60000, step);
                    this.sendData((byte) 64, new byte[]{1});
                    return;
                }
                this.goToNextStep(null);
                return;
            case BLE_GET_SN:
                // The SN query is 19 zero bytes on command 99; the reply is the kind 0 layout
                // parsed in onBleData.
                this.postStepTimeout(60000, step);
                this.sendData((byte) 99, new byte[19]);
                return;
            case BLE_SEND_WIFI_INFO: {
                this.postStepTimeout(60000, step);
                // In the waiting state the Wi-Fi packet is not written; the just-armed timeout is
                // cancelled and the flow waits for startConfig.
                if (ConfigState.STATE_WAITING == this.connector) {
                    SlkLogger.logInfo(this.tag, "目前正在等待阶段，不写wifi数据，等resumconfig");
                    this.cancelTimeout();
                    break;
                }

                // Labeled block: the first failing parameter check sets message and jumps out, so
                // only one error is reported.
                checkParams:
                {
                    if (this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                        if (TextUtils.isEmpty(this.bleConfigParams.getModuleServerDomain())) {
                            message = new MSErrorMessage(4140, "serverdomain is null");
                            break checkParams;
                        }

                        // A negative port counts as missing; 0 is accepted.
                        if (this.bleConfigParams.getModuleServerPort() < 0) {
                            message = new MSErrorMessage(4141, "serverport is null");
                            break checkParams;
                        }

                        if (this.bleConfigParams.getFunctionType() == null) {
                            message = new MSErrorMessage(4143, "functiontype is null");
                            break checkParams;
                        }

                        if (TextUtils.isEmpty(this.bleConfigParams.getCountryCode())) {
                            message = new MSErrorMessage(4123, "country code  is null");
                            break checkParams;
                        }

                        if (this.bleConfigParams.getTimeZone() == null) {
                            message = new MSErrorMessage(4124, "timezone is null");
                            break checkParams;
                        }

                        if (this.bleConfigParams.getCountryChannelList() == null || this.bleConfigParams.getCountryChannelList().length <= 0) {
                            message = new MSErrorMessage(4125, "channelList is null");
                            break checkParams;
                        }
                    } else {
                        // Without function-set support these fields are cleared, so a stale value
                        // cannot be read when the packet is built.
                        this.bleConfigParams.setModuleServerDomain(null);
                        this.bleConfigParams.setModuleServerPort(-1);
                        this.bleConfigParams.setFunctionType(null);
                        this.bleConfigParams.setCountryCode(null);
                        this.bleConfigParams.setTimeZone(null);
                        this.bleConfigParams.setCountryChannelList(null);
                    }

                    if (this.bleConfigParams.getMsBleScanInfo().isRegionEnable()) {
                        // A region id of 0 or below is rejected when region support is on; without
                        // it the id becomes -1 and 0 is written into the packet.
                        if (this.bleConfigParams.getRegionId() <= 0) {
                            message = new MSErrorMessage(4142, "country code  is null");
                            break checkParams;
                        }
                    } else {
                        this.bleConfigParams.setRegionId(-1);
                    }

                    // An ADS id is required only when both function set and region are enabled.
                    if (this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()
                            && this.bleConfigParams.getMsBleScanInfo().isRegionEnable()
                            && this.bleConfigParams.getAdsId() < 0) {
                        message = new MSErrorMessage(4164, "");
                    }
                }

                if (message != null) {
                    this.onConfigError(message, false, false);
                    break;
                }

                SlkLogger.logInfo(this.tag, "writeWifiInfo ssid:" + this.bleConfigParams.getRouterSSID()
                        + " bssid:" + this.bleConfigParams.getRouterBSSID()
                        + " channel:" + this.bleConfigParams.getFrequency());
                // Without a router BSSID, the scanned device MAC is used, which also feeds the
                // random code below.
                if (TextUtils.isEmpty(this.bleConfigParams.getRouterBSSID())) {
                    this.bleConfigParams.setRouterBSSID(this.bleConfigParams.getMsBleScanInfo().getMac());
                }

                // The random code array is derived from the BSSID and password; its first 16
                // entries go into the packet after the password.
                this.bleConfigParams.setRandomCodeArray(
                        RandomCodeGenerator.getInstance().createRandomArray(this.bleConfigParams.getRouterBSSID(), this.bleConfigParams.getRouterPassword())
                );
                if (!TextUtils.isEmpty(this.bleConfigParams.getRandomCodeStr())) {
                    MSDevice current = this.device;
                    if (current != null) {
                        current.setRandomCode(this.bleConfigParams.getRandomCodeStr());
                    }
                }

                // A null password becomes "", which encodes as a zero-length password field.
                if (this.bleConfigParams.getRouterPassword() == null) {
                    this.bleConfigParams.setRouterPassword("");
                }

                if (this.bleConfigParams.getRouterSSID() == null) {
                    this.onConfigError(new MSErrorMessage(4093, "routerSSID is null"), false, false);
                    break;
                }

                // Six zero bytes are sent when no BSSID is available.
                byte[] bssidBytes = new byte[6];
                if (!TextUtils.isEmpty(this.bleConfigParams.getRouterBSSID())) {
                    bssidBytes = CommonUtils.macToBytes(this.bleConfigParams.getRouterBSSID());
                }

                SlkLogger.logInfo(this.tag, "bssidArray = " + CommonUtils.bytesToHex(bssidBytes));

                try {
                    byte[] ssidBytes = this.bleConfigParams.getRouterSSID().getBytes("utf-8");
                    byte[] passwordBytes = this.bleConfigParams.getRouterPassword().getBytes("utf-8");
                    // The base size is the 10-byte header, SSID, password, and 17 bytes for the
                    // random code and channel; with a 4-byte SSID and an 8-byte password that is
                    // 39, and the 4 region bytes make 43.
                    int length = ssidBytes.length + 10 + passwordBytes.length + 17;
                    if (this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                        // Function-set fields add 4 bytes per channel plus 4, and the domain plus
                        // 4; with 2 channels and a 10-character domain that adds 12 + 14 = 26,
                        // covering type, country, zone, domain length, domain, port, channel count
                        // and list.
                        length = length + ((this.bleConfigParams.getCountryChannelCount() << 2) + 4)
                                + (this.bleConfigParams.getModuleServerDomain().length() + 4);
                    }

                    int packetLength = length + 4;
                    if (this.bleConfigParams.getMsBleScanInfo().isRegionEnable()
                            && this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                        if (!TextUtils.isEmpty(this.bleConfigParams.getAdsDomain()) && this.bleConfigParams.getAdsPort() >= 0) {
                            // With both features on, the tail holds the 4 region bytes, 3 ADS id
                            // bytes, 1 length byte, the ADS domain and a 2-byte port; without an
                            // ADS domain and port it is region, id and a zero length, 8 bytes.
                            packetLength = length + 7 + (this.bleConfigParams.getAdsDomain().getBytes().length + 3);
                        } else {
                            packetLength = length + 8;
                        }
                    }

                    byte[] packet = new byte[packetLength];
                    // Mode byte: 0 for PRE_CONNECT, 2 for AUTH_CONNECT or a configured SN of at
                    // least 28 characters that prefixes the device SN ignoring case, and 1
                    // otherwise.
                    if (this.bleConfigParams.getBleSecondConfigType() == ConnectStage.PRE_CONNECT) {
                        packet[0] = 0;
                    } else if (this.bleConfigParams.getBleSecondConfigType() != ConnectStage.AUTH_CONNECT
                            && (this.bleConfigParams.getSn() == null
                            || this.device.getDeviceSN() == null
                            || this.bleConfigParams.getSn().length() < 28
                            || !this.device.getDeviceSN().toLowerCase().startsWith(this.bleConfigParams.getSn().toLowerCase()))) {
                        packet[0] = 1;
                    } else {
                        packet[0] = 2;
                    }

                    // header: mode, bssid, security type, ssid length, password length
                    System.arraycopy(bssidBytes, 0, packet, 1, 6);
                    // The security type byte comes from the router security params and is written
                    // right after the BSSID.
                    packet[7] = (byte) WifiSecurityParser.parseSecurityType(this.bleConfigParams.getRouterSecurityParams());
                    packet[8] = (byte) ssidBytes.length;
                    packet[9] = (byte) passwordBytes.length;
                    System.arraycopy(ssidBytes, 0, packet, 10, ssidBytes.length);
                    int passwordOffset = ssidBytes.length + 10;
                    System.arraycopy(passwordBytes, 0, packet, passwordOffset, passwordBytes.length);
                    // offset now points just past the password; with a 4-byte SSID and an 8-byte
                    // password it is 22, so the random code fills bytes 22 to 37.
                    int offset = passwordOffset + passwordBytes.length;
                    int[] randomCodeArray = this.bleConfigParams.getRandomCodeArray();
                    byte[] randomCode = new byte[randomCodeArray.length];
                    for (int index = 0; index < randomCodeArray.length; index++) {
                        randomCode[index] = (byte) randomCodeArray[index];
                    }

                    System.arraycopy(randomCode, 0, packet, offset, 16);
                    // The channel number derived from the frequency follows the random code, at
                    // byte 38 in that example.
                    packet[offset + 16] = (byte) CommonUtils.channelFromFrequency(this.bleConfigParams.getFrequency());
                    // Region id as 4 bytes after the channel, or 0 when region support is off.
                    System.arraycopy(CommonUtils.intToBytes(this.bleConfigParams.getMsBleScanInfo().isRegionEnable() ? this.bleConfigParams.getRegionId() : 0),
                            0, packet, offset + 17, 4);
                    int position = offset + 21;
                    if (this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                        packet[position] = this.bleConfigParams.getFunctionType().value;
                        byte[] countryCode = this.bleConfigParams.getCountryCode().getBytes();
                        // Only the first two bytes of the country code are written.
                        packet[offset + 22] = countryCode[0];
                        packet[offset + 23] = countryCode[1];
                        packet[offset + 24] = this.bleConfigParams.getTimeZone().value;
                        packet[offset + 25] = (byte) this.bleConfigParams.getModuleServerDomain().length();
                        // The domain starts 26 bytes past the password end, after type, country,
                        // zone and domain length.
                        offset += 26;
                        byte[] domainBytes = this.bleConfigParams.getModuleServerDomain().getBytes();
                        System.arraycopy(domainBytes, 0, packet, offset, domainBytes.length);
                        int portOffset = offset + this.bleConfigParams.getModuleServerDomain().length();
                        System.arraycopy(CommonUtils.shortToBytes((short) this.bleConfigParams.getModuleServerPort()), 0, packet, portOffset, 2);
                        // The port is followed by the channel count and the raw channel list;
                        // position ends just after the list.
                        packet[portOffset + 2] = (byte) this.bleConfigParams.getCountryChannelCount();
                        int channelOffset = portOffset + 3;
                        System.arraycopy(this.bleConfigParams.getCountryChannelListBytes(), 0, packet, channelOffset,
                                this.bleConfigParams.getCountryChannelListBytes().length);
                        position = this.bleConfigParams.getCountryChannelListBytes().length + channelOffset;
                    }

                    if (this.bleConfigParams.getMsBleScanInfo().isRegionEnable()
                            && this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                        // The ADS id goes in as three bytes taken from intToBytes indexes 2, 1 and
                        // 0, in that order.
                        byte[] adsId = CommonUtils.intToBytes(this.bleConfigParams.getAdsId());
                        packet[position] = adsId[2];
                        packet[position + 1] = adsId[1];
                        packet[position + 2] = adsId[0];
                        int lengthOffset = position + 3;
                        if (!TextUtils.isEmpty(this.bleConfigParams.getAdsDomain()) && this.bleConfigParams.getAdsPort() >= 0) {
                            byte[] adsDomain = this.bleConfigParams.getAdsDomain().getBytes();
                            packet[lengthOffset] = (byte) adsDomain.length;
                            int domainOffset = position + 4;
                            System.arraycopy(adsDomain, 0, packet, domainOffset, adsDomain.length);
                            int adsPortOffset = domainOffset + adsDomain.length;
                            System.arraycopy(CommonUtils.shortToBytes((short) this.bleConfigParams.getAdsPort()), 0, packet, adsPortOffset, 2);
                        } else {
                            // A zero length byte marks that no ADS domain or port follows.
                            packet[lengthOffset] = 0;
                        }
                    }

                    // Sends the packet on command 105; its ack returns through the type 105 branch
                    // of onBleData.
                    this.sendData((byte) 105, packet);
                    this.wifiWritten = true;
                    // Only a pre-connect write waits for a later startConfig, so waitingAck
                    // records which mode this write used.
                    if (this.bleConfigParams.getBleSecondConfigType() == ConnectStage.PRE_CONNECT) {
                        this.waitingAck = true;
                    } else {
                        this.waitingAck = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SlkLogger.logError(this.tag, e.getMessage());
                    this.onConfigError(new MSErrorMessage(4154, "writeWifiInfo failed"), false, false);
                }
                return;
            }
            case FIND_DEVICE_IN_WAN: {
                SlkLogger.logInfo("xxxx", "");
                // A new worker replaces the previous one, with a timeout of 90000 minus
                // elapsedSeconds, the device random code and SN, and callbacks bound to this task.
                WanDeviceFinder finder = new WanDeviceFinder();
                this.configTask = finder;
                finder.running = true;
                finder.timeoutMs = 90000 - this.elapsedSeconds;
                finder.randomCode = this.bleConfigParams.getRandomCodeStr();
                finder.deviceSn = this.device.getDeviceSN();
                finder.snFilter = sn -> this.isSameDevice(sn);
                finder.errorListener = (code, result) -> this.onSnResult(code, result);
                finder.responseHandler = update -> this.recordLastUpdate(update);
                finder.callback = new FindDeviceCallback(this);
                // The search runs on the shared fixed thread pool, so its callbacks reach this
                // task from a worker thread.
                ThreadPools.getFixedThreadPool().execute(this.configTask);
                if (this.startTime <= 0L) {
                    this.startTime = System.currentTimeMillis();
                }
                // The 13000 ms watchdog is armed only after the search has been handed off to the
                // pool.
                this.startTimeout();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Synchronized because errors arrive from BLE callbacks, handler timeouts and the WAN worker.
     */
    @Override
    public final synchronized void onConfigError(MSErrorMessage message, boolean waitForResume, boolean canRetry) {
        // A retryable error while active, with Bluetooth on and fewer than 3 retries, disconnects
        // and restarts from the connect step; the fourth such error is reported normally.
        if (this.connector.isActive() && canRetry && BleConnectionManager.getInstance().isBleEnable() && this.retryCount < 3) {
            this.disconnectDevice();
            SlkLogger.logInfo("Device ble config step " + this.currentStep.getStepName() + "failed:  to retry");
            this.postStep(1, this.currentStep = this.connectStep);
            this.retryCount++;
            this.waitingAck = false;
            return;
        }

        // Errors are reported unless Wi-Fi is already written without a pending pre-connect ack
        // and the code is 4050 or 4084; those two codes then only clear waitingAck.
        if (!this.wifiWritten || message.getErrorCode() != 4050 && message.getErrorCode() != 4084 || this.waitingAck) {
            Handler current = this.handler;
            if (current != null) {
                // The watchdog is removed before the base class handles the error, so it cannot
                // fire afterwards.
                current.removeCallbacks(this.timeoutTask);
            }

            super.onConfigError(message, waitForResume, canRetry);
        }

        this.waitingAck = false;
    }

    /**
     * Passed to the WAN search as its response handler.
     */
    private void recordLastUpdate(Object update) {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Used as the WAN search SN filter; it compares with the device SN ignoring case.
     */
    private boolean isSameDevice(String sn) {
        return this.device.getDeviceSN().equalsIgnoreCase(sn);
    }

    /**
     * Called by the WAN search with a result code; code 1321 marks the SN online and re-reports
     * progress, and any other code is kept only while the device is not yet seen on the LAN.
     */
    private void onSnResult(int code, String result) {
        if (this.device == null) {
            this.device = new MSDevice();
        }

        if (code == 1321) {
            this.errorCode = code;
            this.device.setSnOnline(true);
            this.reportProgress(this.currentStep);
            return;
        }

        if (!this.device.isLanOnline()) {
            this.errorCode = code;
        }
    }

    /**
     * Stops and drops the WAN search before the base release, so no search callback reaches a
     * released task.
     */
    @Override
    public final void release() {
        this.waitingAck = false;
        WanDeviceFinder finder = this.configTask;
        if (finder != null) {
            finder.stop();
            this.configTask = null;
        }

        super.release();
    }

    /**
     * Clears the pre-connect wait before the base completion runs.
     */
    @Override
    public final synchronized void onConfigComplete() {
        this.waitingAck = false;
        super.onConfigComplete();
    }

    /**
     * Fixed step order: connect, expand info, combination info, SN query, Wi-Fi write, WAN search;
     * the connect and Wi-Fi step objects are also kept as rewind targets.
     */
    @Override
    public final ChainedConfigStep[] createSteps() {
        this.connectStep = new ChainedConfigStep(MSConfigStepName.BLE_CONNECT);
        this.wifiStep = new ChainedConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO);
        return new ChainedConfigStep[]{
                this.connectStep, new ChainedConfigStep(MSConfigStepName.GET_DEVICE_EXPAND_INFO),
                new ChainedConfigStep(MSConfigStepName.GET_DEVICE_COMBINATION_INFO),
                new ChainedConfigStep(MSConfigStepName.BLE_GET_SN), this.wifiStep,
                new ChainedConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN)
        };
    }

    /**
     * Starting moves from no step to the first step in createSteps.
     */
    @Override
    public final void onStart() {
        this.goToNextStep(null);
    }
}
