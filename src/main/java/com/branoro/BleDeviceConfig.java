/*
 * Provisions a device onto a Wi-Fi router over Bluetooth LE as a chain of five steps: connect,
 * read the serial number, send a token, send router credentials, then look for the device over the
 * WAN. onStepStart sends each step's command with sendData and arms a step timeout. Replies come
 * back through onBleData, which advances the chain with goToNextStep, jumps back to the Wi-Fi
 * step, or passes failures to onConfigError. onConfigError may restart from the connect step up to
 * three times, or hand the error to the parent. A router password error sends the task back to the
 * Wi-Fi step with waitForResume set, so startConfig or resumeConfig can resend the credentials.
 */
package com.branoro;

import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ble.params.MSBleRouterParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * State here is read and written by BLE callbacks, handler messages and the discovery task's
 * callbacks. onConfigError and onConfigComplete synchronize on this instance, and the configState
 * 4 path takes the same lock before completing.
 */
public final class BleDeviceConfig extends BleConfigTask {
   /**
    * Watchdog that scheduleTimeout posts 13 s after discovery starts. onConfigError removes it, so
    * it cannot fire after a failure.
    */
   public final Runnable timeoutRunnable;
   /**
    * Kept so that a retry in onConfigError can restart from the connect step.
    */
   public ChainedConfigStep connectStep;
   /**
    * Kept so that the password-error path, startConfig and a no-network-info report can return to
    * the Wi-Fi step.
    */
   public ChainedConfigStep wifiInfoStep;
   /**
    * Running discovery for FIND_DEVICE_IN_WAN. It is stopped on release, on a jump back to the
    * Wi-Fi step and on a password error.
    */
   public WanDeviceFinder discoverTask;
   /**
    * Retries made by onConfigError, which stops retrying once this reaches 3.
    */
   public int retryCount;
   /**
    * Set on the first password-error report so that repeats are ignored. startConfig clears it
    * when it resumes a waiting task.
    */
   public boolean routerPasswordError;
   /**
    * Last error code seen from discovery or module state. onDiscoverResult updates it, and so does
    * a server login that happens before the SN is online.
    */
   public int lastErrorCode;
   public long startTime;
   /**
    * Set only on the first entry into FIND_DEVICE_IN_WAN, so later entries keep the original start
    * time.
    */
   public long discoverStartTime;
   public long lastProgressTime;
   /**
    * Milliseconds already spent discovering, subtracted from the 90000 ms discovery budget.
    */
   public int discoverElapsed;
   /**
    * Router-side parameters. They are assigned only when restartConfig or resumeConfig receive an
    * MSBleRouterParams, and launchConfig and several steps read them without a null check.
    */
   public MSBleRouterParams routerParams;

   /**
    * Starts with no router parameters, so a restart method must supply them before launchConfig
    * finishes or a step reads them.
    */
   public BleDeviceConfig() {
      this.lastErrorCode = 4054;
      this.startTime = 0L;
      this.discoverStartTime = 0L;
      this.discoverElapsed = 0;
      this.routerParams = null;
      // The watchdog is built with this instance so that it can act on the task when it fires.
      this.timeoutRunnable = new RouterConfigWatchdog(this);
   }

   /**
    * Returns the five steps in order from connect to WAN discovery, and keeps the connect and
    * Wi-Fi steps in fields as jump targets.
    */
   @Override
   public final ChainedConfigStep[] createSteps() {
      ChainedConfigStep connect = this.connectStep = new ChainedConfigStep(MSConfigStepName.BLE_CONNECT);
      ChainedConfigStep getSn = new ChainedConfigStep(MSConfigStepName.BLE_GET_SN);
      ChainedConfigStep sendToken = new ChainedConfigStep(MSConfigStepName.BLE_SENDTOKEN);
      ChainedConfigStep sendWifiInfo = this.wifiInfoStep = new ChainedConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO);
      ChainedConfigStep findDevice = new ChainedConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN);
      return new ChainedConfigStep[]{connect, getSn, sendToken, sendWifiInfo, findDevice};
   }

   /**
    * Builds code 4084 from the step's name; a connect timeout, for example, gives "BLE_CONNECT
    * timeout".
    */
   @Override
   public final void onStepTimeout(ChainedConfigStep stepName) {
      // Step timeouts pass canRetry as true, so they can retry and are reported once retries run out.
      this.onConfigError(new MSErrorMessage(4084, stepName.getStepName().name() + " timeout"), false, true);
   }

   /**
    * Resumes a task left waiting, for example after the router password error. Only when the
    * stalled step is the Wi-Fi step does it post message 1, so that step runs again with the new
    * credentials. Any other connector only reports progress for the current step.
    */
   @Override
   public final void startConfig() {
      if (ConfigState.STATE_WAITING == this.connector) {
         SlkLogger.logInfo(this.tag, "密码错误回来" + this.currentStep.getStepName().name());
         this.connector = ConfigState.STATE_RUNNING;
         // Cleared so that the next password error from the module is handled again.
         this.routerPasswordError = false;
         if (this.currentStep == this.wifiInfoStep) {
            // Message 1 carries the step to run, which is the same message number the retry path
            // posts through postStep.
            Message message = this.handler.obtainMessage(1, this.currentStep);
            this.handler.sendMessage(message);
         }
      } else {
         SlkLogger.logInfo(this.tag, "其他");
         this.reportProgress((MSDeviceConfigStep)this.currentStep);
      }

   }

   /**
    * Adds the phone's Wi-Fi info JSON to the device map and reports it through reportLastError
    * under the device SN. Module error states 33 and 34 end here, without calling onConfigError.
    */
   public final void sendWifiInfoReport(int errorCode, String errorMessage) {
      Map<String, Object> map = this.device.getMap();
      map.put("wifiinfo", CommonUtils.wifiInfoJson());
      UnusedHolder unused = new UnusedHolder();
      this.reportLastError(this.device.getDeviceSN(), "", unused, map);
   }

   /**
    * Reports a failure with no resume and no retry. Under the rules in onConfigError, codes 4050
    * and 4084 passed through here are dropped.
    */
   @Override
   public final void onConfigFailed(int errorCode, String errorMessage) {
      this.onConfigError(new MSErrorMessage(errorCode, errorMessage), false, false);
   }

   /**
    * Arms the watchdog 13 seconds out, only while a handler exists and the task is active. It is
    * called right after the discovery task is started.
    */
   public final void scheduleTimeout() {
      if (this.handler != null && this.connector.isActive()) {
         this.handler.postDelayed(this.timeoutRunnable, 13000L);
      }

   }

   /**
    * After the parent setup, copies the SN from the router parameters into the device, which lets
    * BLE_GET_SN skip its query and gives discovery an SN to match. routerParams must already be
    * set at this point.
    */
   @Override
   public final void launchConfig(MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
      super.launchConfig(params, callback);
      this.device.setDeviceSN(this.routerParams.getSn());
   }

   /**
    * Lets the parent reset with the new parameters, then keeps them as routerParams when they are
    * BLE router parameters. Any other parameter type leaves the old routerParams in place.
    */
   @Override
   public final void restartConfig(MSDeviceConfigParams params) {
      super.restartConfig(params);
      if (params instanceof MSBleRouterParams) {
         this.routerParams = (MSBleRouterParams)params;
      }

   }

   /**
    * Does the same as restartConfig and then calls startConfig, which reruns the Wi-Fi step when
    * the task was waiting on it.
    */
   public final void resumeConfig(MSDeviceConfigParams params) {
      super.restartConfig(params);
      if (params instanceof MSBleRouterParams) {
         this.routerParams = (MSBleRouterParams)params;
      }
      this.startConfig();
   }

   /**
    * Removing the watchdog first keeps a pending 13 s timeout from firing after this error has
    * been handled.
    */
   @Override
   public final synchronized void onConfigError(MSErrorMessage errorMessage, boolean waitForResume, boolean canRetry) {
      if (this.handler != null) {
         this.handler.removeCallbacks(this.timeoutRunnable);
      }

      // A retry happens only for an active task, with Bluetooth on and fewer than 3 retries made.
      // It also needs canRetry to be true, which most callers here pass as false. A retry
      // reconnects from the first step.
      boolean retryable = this.connector.isActive() && canRetry && BleConnectionManager.getInstance().isBleEnable() && this.retryCount < 3;
      if (retryable) {
         // Drops the BLE link before the connect step is posted again, so the retry starts with a
         // new connection.
         this.disconnectDevice();
         this.currentStep = this.connectStep;
         this.postStep(1, this.currentStep);
         ++this.retryCount;
         SlkLogger.logInfo("Device ble config step " + this.currentStep.getStepName() + "failed:  to retry");
      } else {
         // Code 4050, and 4084 without canRetry, are swallowed when no retry happens. A step
         // timeout (4084 with canRetry) reaches the parent error handling from here.
         if (errorMessage.getErrorCode() != 4050 && (errorMessage.getErrorCode() != 4084 || canRetry)) {
            super.onConfigError(errorMessage, waitForResume, canRetry);
         }

      }
   }

   /**
    * Used as discovery's SN filter. The match ignores case, so "ab12" matches "AB12".
    */
   private boolean isSameSn(String deviceSn) {
      return this.device.getDeviceSN().equalsIgnoreCase(deviceSn);
   }

   /**
    * Error listener for discovery. Code 1321 marks the SN as online and reports progress. Any
    * other code is only recorded, and only while the device is not yet LAN online, so once LAN is
    * online later codes no longer overwrite lastErrorCode.
    */
   private void onDiscoverResult(int errorCode, String errorMessage) {
      if (this.device == null) {
         this.device = new MSDevice();
      }

      if (errorCode == 1321) {
         this.lastErrorCode = errorCode;
         this.device.setSnOnline(true);
         this.reportProgress((MSDeviceConfigStep)this.currentStep);
      } else if (!this.device.isLanOnline()) {
         this.lastErrorCode = errorCode;
      }

   }

   /**
    * Starts the chain through goToNextStep with no named step.
    */
   @Override
   public final void onStart() {
      this.goToNextStep(null);
   }

   /**
    * Stops discovery before the parent release, and clears the field so that a second release does
    * not stop it again.
    */
   @Override
   public final void release() {
      if (this.discoverTask != null) {
         this.discoverTask.stop();
         this.discoverTask = null;
      }

      super.release();
   }

   /**
    * Holds this instance's lock around the parent completion, the same lock that onConfigError and
    * the configState 4 path hold.
    */
   @Override
   public final synchronized void onConfigComplete() {
      super.onConfigComplete();
   }

   /**
    * Runs one step. It clears the previous step's timeout, arms a 60 s timeout where the step
    * waits for a reply, and sends the step's BLE command. Replies to these commands arrive in
    * onBleData, which moves the chain on.
    */
   @Override
   public final void onStepStart(ChainedConfigStep step) {
      this.cancelTimeout();
      switch (step.getStepName()) {
         case BLE_CONNECT:
            this.postStepTimeout(60000, step);
            this.connectDevice();
            break;
         case BLE_GET_SN:
            // An SN already present in the router parameters makes the query unnecessary, so the
            // step passes straight on without sending anything or arming a timeout.
            if (TextUtils.isEmpty(this.routerParams.getSn())) {
               this.postStepTimeout(60000, step);
               // Command 99 goes out with a body of 19 zero bytes, and its reply is parsed under
               // event 99 in onBleData.
               byte[] end = new byte[19];
               this.sendData((byte)99, end);
            } else {
               this.goToNextStep(null);
            }
            break;
         case BLE_SENDTOKEN:
            this.postStepTimeout(60000, step);

            byte[] tokenBytes;
            try {
               // The token is a hex string. If it does not parse, the step fails with 4055 and its
               // timer is dropped.
               tokenBytes = CommonUtils.hexToBytes(this.bleConfigParams.getToken());
            } catch (Throwable e) {
               this.onConfigError(new MSErrorMessage(4055, "send token failed"), false, false);
               cancelTimeout();
               break;
            }
            // The body is three fixed bytes 3, 1, 3 followed by the raw token, so a 16-byte token
            // gives a 19-byte body, sent as command 4.
            byte[] data = new byte[3 + tokenBytes.length];
            data[0] = 3;
            data[1] = 1;
            data[2] = 3;
            System.arraycopy(tokenBytes, 0, data, 3, tokenBytes.length);
            this.sendData((byte)4, data);
            break;
         case BLE_SEND_WIFI_INFO:
            this.postStepTimeout(60000, step);
            MSErrorMessage errMessage;
            // Scan info marked as configured selects the block-based frame sent as command 103.
            // Otherwise the fixed-layout frame sent as command 105 is built.
            if(routerParams.getMsBleScanInfo().isConfiged()) {
               // While waiting for resume, nothing is written and the step timer is dropped;
               // startConfig posts this step again later.
               if (ConfigState.STATE_WAITING == this.connector) {
                  SlkLogger.logInfo(this.tag, "目前正在等待阶段，不写wifi数据，等resumconfig");
                  this.cancelTimeout();
               } else {
                  errMessage = null;
                  // This frame needs the country channel list. If it is missing, the step fails
                  // with 4125 before any bytes are built.
                  if (this.bleConfigParams.getCountryChannelList() == null) {
                     errMessage = new MSErrorMessage(4125, "channelList is null");
                  }

                  if (errMessage != null) {
                     this.onConfigError(errMessage, false, false);
                  } else {
                     SlkLogger.logInfo(this.tag, "writeWifiInfo ssid:" + this.bleConfigParams.getRouterSSID()
                            + " bssid:" + this.bleConfigParams.getRouterBSSID()
                            + " channel:" + this.bleConfigParams.getFrequency());
                     if (TextUtils.isEmpty(this.bleConfigParams.getRouterBSSID())) {
                        this.bleConfigParams.setRouterBSSID(this.bleConfigParams.getMsBleScanInfo().getMac());
                     }
                     // The random code array is derived from the BSSID and the password, which is
                     // why the BSSID is filled from the scan MAC first.
                     this.bleConfigParams.setRandomCodeArray(
                            RandomCodeGenerator.getInstance().createRandomArray(this.bleConfigParams.getRouterBSSID(),
                                    this.bleConfigParams.getRouterPassword()));
                     // In this branch the device keeps the random code only when the router
                     // parameters say random codes are supported.
                     if (!TextUtils.isEmpty(this.bleConfigParams.getRandomCodeStr()) &&
                            this.device != null && routerParams.isSupportRandomCode()) {
                        this.device.setRandomCode(this.bleConfigParams.getRandomCodeStr());
                     }

                     if (TextUtils.isEmpty(this.bleConfigParams.getRouterBSSID())) {
                        this.bleConfigParams.setRouterBSSID(this.bleConfigParams.getMsBleScanInfo().getMac());
                     }

                     // A null password becomes empty, so it encodes as a zero-length block.
                     if (this.bleConfigParams.getRouterPassword() == null) {
                        this.bleConfigParams.setRouterPassword("");
                     }

                     if (this.bleConfigParams.getRouterSSID() == null) {
                        MSErrorMessage ssidError = new MSErrorMessage(4093, "routerSSID is null");
                        this.onConfigError(ssidError, false, false);
                     } else {
                        try {
                           // each field is a block of [type, 2, value length, value...]
                           byte[] value = this.bleConfigParams.getRouterSSID().getBytes("utf-8");
                           // For example, SSID "home" gives the seven bytes [14, 2, 4, 'h', 'o',
                           // 'm', 'e'].
                           byte[] ssid = new byte[3 + value.length];
                           ssid[0] = 14;
                           ssid[1] = 2;
                           ssid[2] = (byte)value.length;
                           System.arraycopy(value, 0, ssid, 3, value.length);
                           value = this.bleConfigParams.getRouterPassword().getBytes("utf-8");
                           byte[] password = new byte[3 + value.length];
                           password[0] = 15;
                           password[1] = 2;
                           password[2] = (byte)value.length;
                           System.arraycopy(value, 0, password, 3, value.length);
                           if (TextUtils.isEmpty(this.bleConfigParams.getRouterBSSID())) {
                              this.bleConfigParams.setRouterBSSID(this.bleConfigParams.getMsBleScanInfo().getMac());
                           }

                           value = CommonUtils.macToBytes(this.bleConfigParams.getRouterBSSID());
                           // The BSSID block is always nine bytes: three header bytes and the six
                           // MAC bytes from macToBytes.
                           byte[] bssid = new byte[9];
                           bssid[0] = 16;
                           bssid[1] = 2;
                           bssid[2] = 6;
                           System.arraycopy(value, 0, bssid, 3, 6);
                           // The channel number is derived from the router frequency and sent as
                           // one byte in a four-byte block.
                           byte frequency = (byte)CommonUtils.channelFromFrequency(this.bleConfigParams.getFrequency());
                           byte[] frequencyData = new byte[4];
                           frequencyData[0] = 17;
                           frequencyData[1] = 2;
                           frequencyData[2] = 1;
                           frequencyData[3] = frequency;
                           byte[] channelListData = new byte[4 + this.bleConfigParams.getCountryChannelListBytes().length];
                           channelListData[0] = 29;
                           channelListData[1] = 2;
                           // The length byte counts the count byte plus four bytes per channel, so
                           // 3 channels give 1 + 12 = 13, followed by the count itself and the
                           // list bytes.
                           channelListData[2] = (byte)(1 + 4 * this.bleConfigParams.getCountryChannelCount());
                           channelListData[3] = (byte)this.bleConfigParams.getCountryChannelCount();
                           SlkLogger.logDebug("信道表个数N：" + this.bleConfigParams.getCountryChannelCount() + " , 4 * N + 1 = " + channelListData[2]);
                           System.arraycopy(this.bleConfigParams.getCountryChannelListBytes(), 0, channelListData,
                                  4, this.bleConfigParams.getCountryChannelListBytes().length);

                           // The random code array, narrowed to bytes, is sent as the block of
                           // type 13.
                           byte[] keyBytes = toByteArray(this.bleConfigParams.getRandomCodeArray());
                           byte[] encryptKeyDatas = new byte[3 + keyBytes.length];
                           encryptKeyDatas[0] = 13;
                           encryptKeyDatas[1] = 2;
                           encryptKeyDatas[2] = (byte)keyBytes.length;
                           System.arraycopy(keyBytes, 0, encryptKeyDatas, 3, keyBytes.length);
                           // The total is the two header bytes plus every block. The copies below
                           // fill the blocks in the same order, with index advancing by each
                           // block's length, so the last copy ends exactly at totalLength.
                           int totalLength = 2 + ssid.length + password.length + bssid.length + frequencyData.length
                                  + channelListData.length + encryptKeyDatas.length;

                           byte[] wifiDatas = new byte[totalLength];
                           wifiDatas[0] = 2;
                           wifiDatas[1] = 6;
                           // ssid
                           System.arraycopy(ssid, 0, wifiDatas, 2, ssid.length);

                           int index = ssid.length + 2;
                           System.arraycopy(password, 0, wifiDatas, index, password.length);
                           index += password.length;
                           System.arraycopy(bssid, 0, wifiDatas, index, bssid.length);
                           index += bssid.length;
                           System.arraycopy(frequencyData, 0, wifiDatas, index, frequencyData.length);
                           index += frequencyData.length;
                           System.arraycopy(channelListData, 0, wifiDatas, index, channelListData.length);
                           index += channelListData.length;
                           System.arraycopy(encryptKeyDatas, 0, wifiDatas, index, encryptKeyDatas.length);
                           // Sent as command 103, and the module's answer arrives under event 103.
                           this.sendData((byte)103, wifiDatas);
                        }
                        catch (UnsupportedEncodingException e) {
                           e.printStackTrace();
                           MSErrorMessage errorMessage = new MSErrorMessage(4154, "writeWifiInfo failed");
                           // This is the only failure here that passes canRetry as true, so it
                           // is eligible for a connect retry.
                           this.onConfigError(errorMessage, false, true);
                        }
                     }
                  }
               }
            }else{
               // Same wait check as the configured branch: nothing is written while the task waits
               // for resume.
               if (ConfigState.STATE_WAITING == this.connector) {
                  SlkLogger.logInfo(this.tag, "目前正在等待阶段，不写wifi数据，等resumconfig");
                  this.cancelTimeout();
               } else {
                  errMessage = null;
                  if (this.bleConfigParams.getCountryChannelList() == null) {
                     errMessage = new MSErrorMessage(4125, "channelList is null");
                  }

                  if (errMessage != null) {
                     this.onConfigError(errMessage, false, false);
                  } else {
                     SlkLogger.logInfo(this.tag, "writeWifiInfo ssid:" + this.bleConfigParams.getRouterSSID() + " bssid:" + this.bleConfigParams.getRouterBSSID() + " channel:" + this.bleConfigParams.getFrequency());
                     if (TextUtils.isEmpty(this.bleConfigParams.getRouterBSSID())) {
                        this.bleConfigParams.setRouterBSSID(this.bleConfigParams.getMsBleScanInfo().getMac());
                     }

                     this.bleConfigParams.setRandomCodeArray(RandomCodeGenerator.getInstance().createRandomArray(this.bleConfigParams.getRouterBSSID(), this.bleConfigParams.getRouterPassword()));
                     // Here the device takes the random code whenever one exists, without the
                     // support check of the configured branch.
                     if (!TextUtils.isEmpty(this.bleConfigParams.getRandomCodeStr()) && this.device != null) {
                        this.device.setRandomCode(this.bleConfigParams.getRandomCodeStr());
                     }

                     if (this.bleConfigParams.getRouterPassword() == null) {
                        this.bleConfigParams.setRouterPassword("");
                     }

                     if (this.bleConfigParams.getRouterSSID() == null) {
                        MSErrorMessage ssidError = new MSErrorMessage(4093, "routerSSID is null");
                        this.onConfigError(ssidError, false, false);
                     } else {
                        // An empty BSSID is sent as six zero bytes, not as the scan MAC.
                        byte[] bssidBytes = new byte[6];
                        if (!TextUtils.isEmpty(this.bleConfigParams.getRouterBSSID())) {
                           bssidBytes = CommonUtils.macToBytes(this.bleConfigParams.getRouterBSSID());
                        }

                        SlkLogger.logInfo(this.tag, "bssidArray = " + CommonUtils.bytesToHex(bssidBytes));

                        try {
                           byte[] ssidBytes = this.bleConfigParams.getRouterSSID().getBytes("utf-8");
                           byte[] passwordBytes = this.bleConfigParams.getRouterPassword().getBytes("utf-8");
                           // The fixed part is 10 header bytes (marker, 6 BSSID bytes, security,
                           // two lengths), then the SSID, the password, 16 random-code bytes and 1
                           // channel byte. The array adds 4 bytes for the region id. For example,
                           // a 4-byte SSID and an 8-byte password give 39, so the array is 43
                           // bytes.
                           int baseLength = 10 + ssidBytes.length + passwordBytes.length + 17;
                           if (this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                              // The function set adds eight fixed bytes (type, two country bytes,
                              // time zone, domain length, two port bytes, channel count), plus the
                              // domain and four bytes per channel.
                              baseLength += (4 + this.bleConfigParams.getCountryChannelCount() * 4) + (4 + this.bleConfigParams.getModuleServerDomain().length());
                           }

                           byte[] wifiDatas = new byte[baseLength + 4];
                           // With both region and function set enabled, the tail holds three ADS
                           // id bytes, followed by either a length-prefixed ADS domain with a
                           // two-byte port or a single zero byte. The two sizes here match those
                           // two cases.
                           if (this.bleConfigParams.getMsBleScanInfo().isRegionEnable() && this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                              if (!TextUtils.isEmpty(this.bleConfigParams.getAdsDomain()) && this.bleConfigParams.getAdsPort() >= 0) {
                                 wifiDatas = new byte[baseLength + 4 + 3 + (this.bleConfigParams.getAdsDomain().getBytes().length + 3)];
                              } else {
                                 wifiDatas = new byte[baseLength + 4 + 4];
                              }
                           }

                           wifiDatas[0] = 1;
                           System.arraycopy(bssidBytes, 0, wifiDatas, 1, 6);
                           // The security type is parsed from the router security parameters into
                           // one byte.
                           wifiDatas[7] = (byte)WifiSecurityParser.parseSecurityType(this.bleConfigParams.getRouterSecurityParams());
                           wifiDatas[8] = (byte)ssidBytes.length;
                           wifiDatas[9] = (byte)passwordBytes.length;
                           System.arraycopy(ssidBytes, 0, wifiDatas, 10, ssidBytes.length);
                           int offset = ssidBytes.length + 10;
                           System.arraycopy(passwordBytes, 0, wifiDatas, offset, passwordBytes.length);
                           offset += passwordBytes.length;
                           byte[] randomCodeBytes = toByteArray(this.bleConfigParams.getRandomCodeArray());
                           // Exactly 16 random-code bytes are copied, matching the 16 counted in
                           // baseLength.
                           System.arraycopy(randomCodeBytes, 0, wifiDatas, offset, 16);
                           offset += 16;
                           byte frequency = (byte)CommonUtils.channelFromFrequency(this.bleConfigParams.getFrequency());
                           wifiDatas[offset] = frequency;
                           ++offset;
                           byte[] regionIdBytes;
                           // A region id is always written; when region is disabled, four zero
                           // bytes are written instead.
                           if (this.bleConfigParams.getMsBleScanInfo().isRegionEnable()) {
                              regionIdBytes = CommonUtils.intToBytes(this.bleConfigParams.getRegionId());
                              System.arraycopy(regionIdBytes, 0, wifiDatas, offset, 4);
                              offset += 4;
                           } else {
                              regionIdBytes = CommonUtils.intToBytes(0);
                              System.arraycopy(regionIdBytes, 0, wifiDatas, offset, 4);
                              offset += 4;
                           }

                           if (this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                              wifiDatas[offset] = this.bleConfigParams.getFunctionType().value;
                              ++offset;
                              // Only the first two bytes of the country code are sent.
                              byte[] countryCodeBytes = this.bleConfigParams.getCountryCode().getBytes();
                              wifiDatas[offset] = countryCodeBytes[0];
                              ++offset;
                              wifiDatas[offset] = countryCodeBytes[1];
                              ++offset;
                              wifiDatas[offset] = this.bleConfigParams.getTimeZone().value;
                              ++offset;
                              // The domain goes as a length byte and its bytes, then the port as
                              // two bytes from shortToBytes.
                              wifiDatas[offset] = (byte)this.bleConfigParams.getModuleServerDomain().length();
                              ++offset;
                              byte[] domainBytes = this.bleConfigParams.getModuleServerDomain().getBytes();
                              System.arraycopy(domainBytes, 0, wifiDatas, offset, domainBytes.length);
                              offset += this.bleConfigParams.getModuleServerDomain().length();
                              byte[] serverPortBytes = CommonUtils.shortToBytes((short)this.bleConfigParams.getModuleServerPort());
                              System.arraycopy(serverPortBytes, 0, wifiDatas, offset, 2);
                              offset += 2;
                              wifiDatas[offset] = (byte)this.bleConfigParams.getCountryChannelCount();
                              ++offset;
                              byte[] channelListBytes = this.bleConfigParams.getCountryChannelListBytes();
                              System.arraycopy(channelListBytes, 0, wifiDatas, offset, channelListBytes.length);
                              offset += this.bleConfigParams.getCountryChannelListBytes().length;
                           }

                           if (this.bleConfigParams.getMsBleScanInfo().isRegionEnable() && this.bleConfigParams.getMsBleScanInfo().isFunctionSetEnable()) {
                              // The ADS id is written as indexes 2, 1 and 0 of the four bytes from
                              // intToBytes, in that order.
                              byte[] adsIdBytes = CommonUtils.intToBytes(this.bleConfigParams.getAdsId());
                              wifiDatas[offset] = adsIdBytes[2];
                              ++offset;
                              wifiDatas[offset] = adsIdBytes[1];
                              ++offset;
                              wifiDatas[offset] = adsIdBytes[0];
                              ++offset;
                              // The ADS domain and port are sent only when a domain is set and the
                              // port is not negative. Otherwise one zero byte is written in their
                              // place.
                              if (!TextUtils.isEmpty(this.bleConfigParams.getAdsDomain()) && this.bleConfigParams.getAdsPort() >= 0) {
                                 byte[] adsDomainBytes = this.bleConfigParams.getAdsDomain().getBytes();
                                 wifiDatas[offset] = ((byte)adsDomainBytes.length);
                                 ++offset;
                                 System.arraycopy(adsDomainBytes, 0, wifiDatas, offset, adsDomainBytes.length);
                                 offset += adsDomainBytes.length;
                                 byte[] adsPortBytes = CommonUtils.shortToBytes((short)this.bleConfigParams.getAdsPort());
                                 System.arraycopy(adsPortBytes, 0, wifiDatas, offset, 2);
                              } else {
                                 wifiDatas[offset] = 0;
                              }
                           }

                           // Sent as command 105, and its reply is handled under event 105.
                           this.sendData((byte)105, wifiDatas);
                        } catch (Exception e) {
                           e.printStackTrace();
                           SlkLogger.logError(this.tag, e.getMessage());
                           MSErrorMessage errorMessage = new MSErrorMessage(4154, "writeWifiInfo failed");
                           this.onConfigError(errorMessage, false, false);
                        }
                     }
                  }
               }
            }
            break;
         case FIND_DEVICE_IN_WAN:
            SlkLogger.logInfo("xxxx", "发现");
            // Discovery runs on the shared fixed pool and reports back through the SN filter,
            // error listener, response handler and callback set below.
            this.discoverTask = new WanDeviceFinder();
            // The random code check is relaxed only when the router lacks random code support and
            // the scan info is configured. Every other case forces a valid code.
            this.discoverTask.forceValidRandomCode = !routerParams.isSupportRandomCode() && routerParams.getMsBleScanInfo().isConfiged() ? false : true;
            // Discovery gets the time left from a 90-second budget; for example, 30000 ms already
            // spent leaves 60000 ms.
            this.discoverTask.timeoutMs = 90000 - this.discoverElapsed;
            this.discoverTask.deviceSn = this.device.getDeviceSN();
            this.discoverTask.randomCode = this.bleConfigParams.getRandomCodeStr();
            this.discoverTask.snFilter = sn -> isSameSn(sn);
            this.discoverTask.errorListener = (errorCode, errorMessage) -> onDiscoverResult(errorCode, errorMessage);
            this.discoverTask.responseHandler = new TimestampListener(this);
            this.discoverTask.callback = new FindDeviceWanSimpleCallback(this);
            ThreadPools.getFixedThreadPool().execute(this.discoverTask);
            if (this.discoverStartTime <= 0L) {
               this.discoverStartTime = System.currentTimeMillis();
            }

            // Unlike the other steps, this one posts no 60 s step timeout; the 13 s watchdog is
            // armed instead.
            this.scheduleTimeout();
            break;
         default:
            break;
      }
   }

   /**
    * Handles decoded BLE replies by event: 4 for the token, 13 and 99 for device state, and 103
    * and 105 for the two Wi-Fi frames. A null or empty body is only logged.
    */
   @Override
   public final void onBleData(int event, byte[] bodyDecode) {
      if (bodyDecode != null && bodyDecode.length > 0) {
         switch (event) {
            case 4:
               SlkLogger.logInfo("xxx", "analysisBleToken========" + bodyDecode[0] + ":::");
               // The token is accepted only when the body has at least 4 bytes and byte 3 equals
               // 1. Anything else fails with 6024 and no retry.
               if (bodyDecode.length < 4 || bodyDecode[3] != 1) {
                  MSErrorMessage tokenError = new MSErrorMessage(6024, "鉴权失败");
                  this.onConfigError(tokenError, false, false);
               } else {
                  this.goToNextStep(null);
               }
               break;
            case 13:
            case 99:
               // The event is kept as a byte so that configState 0 can tell a query reply (99)
               // from an active report (13).
               byte eventType = (byte)event;
               SlkLogger.logInfo(this.tag, "analysisDeviceState:" + CommonUtils.bytesToHex(bodyDecode));
               switch (bodyDecode[0]) {
                  case 0:
                     // Layout: byte 0 is the type, bytes 1 to 32 the SN, byte 39 the version
                     // length v, and the version starts at byte 40. The check rejects a negative v
                     // and any body shorter than 40 + v; for example, v = 2 needs at least 42
                     // bytes.
                     if (bodyDecode.length < 40 || bodyDecode[39] < 0 || bodyDecode.length < 40 + bodyDecode[39]) {
                        SlkLogger.logError(this.tag, "analysisDeviceState: invalid length " + bodyDecode.length);
                        break;
                     }
                     byte[] snBytes = new byte[32];
                     System.arraycopy(bodyDecode, 1, snBytes, 0, 32);
                     String deviceSn = bytesToString(snBytes);
                     this.device.setDeviceSN(deviceSn);
                     int versionLength = bodyDecode[39];
                     byte[] versionBytes = new byte[versionLength];
                     System.arraycopy(bodyDecode, 40, versionBytes, 0, versionLength);
                     String protocolVersion = CommonUtils.bytesToHex(versionBytes);
                     this.device.setProtocolVersion(protocolVersion);
                     // The subtype is read from bytes 41 + v and 42 + v, low byte first, so bytes
                     // 0x34 and 0x12 give 0x1234, that is "4660". The condition requires at least
                     // 44 + v bytes.
                     if (bodyDecode.length > 3 + (versionLength + 40)) {
                        byte[] subtypeData = new byte[2];
                        System.arraycopy(bodyDecode, 41 + versionLength, subtypeData, 0, 2);
                        String deviceSubtype = String.valueOf(subtypeData[0] & 255 | subtypeData[1] << 8 & 0xff00);
                        this.device.setDeviceSubtype(deviceSubtype);
                     }

                     // Passes BLE_GET_SN to goToNextStep once the SN, the version and any subtype
                     // are stored.
                     this.goToNextStep(MSConfigStepName.BLE_GET_SN);
                     SlkLogger.logInfo(this.tag, "analysisDeviceState:查询sn" + CommonUtils.bytesToHex(bodyDecode));
                     break;
                  case 1:
                     SlkLogger.logInfo(this.tag, "analysisDeviceState:主动上报" + CommonUtils.bytesToHex(bodyDecode));
                     if (bodyDecode.length < 3) {
                        SlkLogger.logError(this.tag, "analysisDeviceState: invalid length " + bodyDecode.length);
                        break;
                     }
                     // Byte 1 is the module's config state and byte 2 its error state.
                     // Config-state changes are acted on only while the task is running.
                     byte errorState = bodyDecode[2];
                     if (errorState == 0) {
                        if (this.connector == ConfigState.STATE_RUNNING) {
                           SlkLogger.logInfo(this.tag, "configState=" + bodyDecode[1]);
                           byte configState = bodyDecode[1];
                           switch (configState) {
                              case 0:
                                 SlkLogger.logInfo(this.tag, "configState=未有配网信息");
                                 // Only a query reply (event 99) with no stored network info moves
                                 // back to the Wi-Fi step. The same connector in an active report
                                 // (event 13) is only logged.
                                 if (eventType == 99) {
                                    SlkLogger.logInfo(this.tag, "进入预配网");
                                    // Discovery is stopped because the task goes back to write the
                                    // credentials again.
                                    if (null != this.discoverTask) {
                                       this.discoverTask.stop();
                                    }

                                    this.currentStep = this.wifiInfoStep;
                                    this.connector = ConfigState.STATE_RUNNING;
                                    // Posts the Wi-Fi step at once, so the credentials are written
                                    // again.
                                    this.postStepNow(1, this.currentStep);
                                 }
                                 break;
                              case 1:
                                 SlkLogger.logInfo(this.tag, "configState=连接路由中");
                                 break;
                              case 2:
                                 SlkLogger.logInfo(this.tag, "configState=DNS解析中");
                                 break;
                              case 3:
                                 SlkLogger.logInfo(this.tag, "configState=登录服务器中");
                                 if (this.device == null) {
                                    this.device = new MSDevice();
                                 }

                                 // A server login before the SN has been seen online records 4168
                                 // as the last error.
                                 if (!this.device.isSnOnline()) {
                                    this.lastErrorCode = 4168;
                                 }

                                 // Marking LAN online stops onDiscoverResult from overwriting
                                 // lastErrorCode with codes other than 1321.
                                 this.device.setLanOnline(true);
                                 this.reportProgress((MSDeviceConfigStep)this.currentStep);
                                 break;
                              case 4:
                                 SlkLogger.logInfo(this.tag, "configState=登录成功");
                                 GlobalConfig.getInstance();
                                 // Completion happens here only outside inland mode; in inland
                                 // mode this state only logs.
                                 if (!GlobalConfig.isInlandMode()) {
                                    synchronized(this) {
                                       super.onConfigComplete();
                                    }
                                 }
                                 break;
                              default:
                                 // An unknown config connector returns early and skips the outer
                                 // break. The effect is the same.
                                 return;
                           }
                        }
                     } else {
                        MSErrorMessage errorMessage;
                        // Maps the module's error state to an error code. States 2, 33 and 34
                        // return early; every other state is reported through reportLastError and
                        // then fails with no retry.
                        switch (errorState) {
                           case 1:
                              errorMessage = new MSErrorMessage(4056, "1、请选择2.4GHz WIFI;\n" + "2、请将设备靠近路由器;", "设备找不到WIFI热点");
                              break;
                           case 2:
                              // Only the first password error is acted on until startConfig clears
                              // the flag. It stops discovery, points the task back at the Wi-Fi
                              // step and asks the parent to wait for resume.
                              if (!this.routerPasswordError) {
                                 errorMessage = new MSErrorMessage(4094, "密码错误", "连接路由失败");
                                 if (this.discoverTask != null) {
                                    this.discoverTask.stop();
                                 }

                                 this.currentStep = this.wifiInfoStep;
                                 this.routerPasswordError = true;
                                 this.cancelTimeout();
                                 this.onConfigError(errorMessage, true, false);
                              }

                              return;
                           case 3:
                              errorMessage = new MSErrorMessage(4058, "DNS解析失败");
                              break;
                           case 4:
                              errorMessage = new MSErrorMessage(4059, "与服务器建立连接超时");
                              break;
                           case 5:
                              errorMessage = new MSErrorMessage(4060, "心跳包超时");
                              break;
                           case 6:
                              errorMessage = new MSErrorMessage(4061, "SST错误");
                              break;
                           case 7:
                              errorMessage = new MSErrorMessage(4062, "模块主动重启");
                              break;
                           case 8:
                              errorMessage = new MSErrorMessage(4063, "模块被动重启");
                              break;
                           case 9:
                              errorMessage = new MSErrorMessage(4064, "SDK验证失败");
                              break;
                           case 10:
                              errorMessage = new MSErrorMessage(4065, "被服务器主动关闭");
                              break;
                           case 11:
                              errorMessage = new MSErrorMessage(4066, "发送数据失败");
                              break;
                           case 12:
                              errorMessage = new MSErrorMessage(4098, "路由信号弱");
                              break;
                           case 13:
                              errorMessage = new MSErrorMessage(4099, "DHCP失败");
                              break;
                           case 14:
                              errorMessage = new MSErrorMessage(4100, "路由认证失败");
                              break;
                           case 15:
                              errorMessage = new MSErrorMessage(4101, "路由关联失败");
                              break;
                           case 16:
                              errorMessage = new MSErrorMessage(4115, "登陆服务器失败");
                              break;
                           case 17:
                              errorMessage = new MSErrorMessage(4116, "5g路由扫描失败——1");
                              break;
                           case 18:
                              errorMessage = new MSErrorMessage(4117, "5g路由扫描失败——2");
                              break;
                           case 19:
                              errorMessage = new MSErrorMessage(4118, "5g路由扫描失败——3");
                              break;
                           case 20:
                              errorMessage = new MSErrorMessage(4119, "5g路由扫描失败——4");
                              break;
                           case 21:
                              errorMessage = new MSErrorMessage(4120, "5g路由扫描失败——5");
                              break;
                           case 22:
                              errorMessage = new MSErrorMessage(4121, "5g路由扫描失败——6");
                              break;
                           case 23:
                              errorMessage = new MSErrorMessage(4165, "ADS DNS 解析失败");
                              break;
                           case 24:
                              errorMessage = new MSErrorMessage(4166, "ADS TCP 连接失败");
                              break;
                           case 25:
                              errorMessage = new MSErrorMessage(4173, "ADS ID error");
                              break;
                           case 32:
                              errorMessage = new MSErrorMessage(4174, "接入层域名错误");
                              break;
                           case 33:
                              this.sendWifiInfoReport(4175, "路由信号弱");
                              return;
                           case 34:
                              this.sendWifiInfoReport(4176, "模组登录云端失败");
                              return;
                           default:
                              // An unknown state keeps its raw value as the sub-error code.
                              errorMessage = new MSErrorMessage(4082, "other error code");
                              errorMessage.setSubErrorCode(errorState);
                        }

                        Map<String, Object> map = this.device.getMap();
                        map.put("wifiinfo", CommonUtils.wifiInfoJson());
                        UnusedHolder holder = new UnusedHolder();
                        // A fixed fallback SN is used when the device has no SN yet.
                        String reportSn = !TextUtils.isEmpty(this.device.getDeviceSN()) ? this.device.getDeviceSN() : "00000000000000000000000000000001";
                        this.reportLastError(reportSn, CommonUtils.currentTimestamp(), holder, map);
                        SlkLogger.logDebug(this.tag, "存储错误日志");
                        this.onConfigError(errorMessage, false, false);
                     }
                     break;
                  default:
                     break;
               }
               break;
            case 103:
               SlkLogger.logInfo("xxxx", "analysisCountryCode:" + CommonUtils.bytesToHex(bodyDecode));
               switch (bodyDecode[0]) {
                  case 0:
                     SlkLogger.logInfo("xxxx", "analysisCountryCode2:" + CommonUtils.bytesToHex(bodyDecode));
                     // Once command 103 is accepted, the next action is posted to the handler
                     // instead of running inline.
                     this.handler.post(new RouterConfigStartRunnable(this));
                     return;
                  default:
                     if (bodyDecode[0] == 1) {
                        MSErrorMessage errorMessage = new MSErrorMessage(4097, "params error", null);
                        SlkLogger.logInfo("xxxx", "analysisWifiInfo:" + CommonUtils.bytesToHex(bodyDecode));
                        this.onConfigError(errorMessage, false, false);
                     } else if (bodyDecode[0] == 20) {
                        MSErrorMessage errorMessage = new MSErrorMessage(4125, "module report channellist error", null);
                        SlkLogger.logInfo("xxxx", "analysisWifiInfo:" + CommonUtils.bytesToHex(bodyDecode));
                        this.onConfigError(errorMessage, false, false);
                     } else if (bodyDecode[0] == -1) {
                        MSErrorMessage errorMessage = new MSErrorMessage(4146, " module receive data failed", null);
                        SlkLogger.logInfo("xxxx", "analysisWifiInfo:" + CommonUtils.bytesToHex(bodyDecode));
                        this.onConfigError(errorMessage, false, false);
                     } else {
                        MSErrorMessage errorMessage = new MSErrorMessage(4130, "write wifi info failed get unknow error：" + bodyDecode[0], null);
                        SlkLogger.logInfo("xxxx", "analysisWifiInfo:" + CommonUtils.bytesToHex(bodyDecode));
                        this.onConfigError(errorMessage, false, false);
                     }
               }
               break;
            // The default label sits before case 105, but Java matches case 105 by its value
            // regardless of the order of labels.
            default:
               SlkLogger.logError(this.tag, "unknown type  : " + event);
               break;
            case 105:
               // Result 0 starts discovery. In pre-connect mode, or when discovery is already the
               // current step, only the timer is dropped.
               SlkLogger.logInfo(this.tag, "analysisConfig:" + CommonUtils.bytesToHex(bodyDecode));
               byte result = bodyDecode[0];
               if (result == 0) {
                  SlkLogger.logInfo(this.tag, "analysisConfig2:" + CommonUtils.bytesToHex(bodyDecode));
                  if (this.bleConfigParams.getBleSecondConfigType() != ConnectStage.PRE_CONNECT && MSConfigStepName.FIND_DEVICE_IN_WAN != this.currentStep.getStepName()) {
                     SlkLogger.logInfo(this.tag, "启动发现");
                     this.goToNextStep((MSConfigStepName)null);
                  } else {
                     SlkLogger.logInfo(this.tag, "预连接不做处理");
                     this.cancelTimeout();
                  }
               } else {
                  MSErrorMessage errorMessage = null;
                  if (result == 1) {
                     errorMessage = new MSErrorMessage(4097, "params error");
                  } else if (result == 2) {
                     errorMessage = new MSErrorMessage(4096, " authenticate failed");
                  } else {
                     // Result 3 is ignored, and the step timer keeps running.
                     if (result == 3) {
                        return;
                     }

                     if (result == 5) {
                        errorMessage = new MSErrorMessage(4144, "not support 5g");
                     } else if (result == 6) {
                        errorMessage = new MSErrorMessage(4145, "haved bind");
                     } else if (result == 17) {
                        errorMessage = new MSErrorMessage(4123, "module report countrycode error");
                     } else if (result == 18) {
                        errorMessage = new MSErrorMessage(4124, "module report timezone error");
                     } else if (result == 19) {
                        errorMessage = new MSErrorMessage(4140, "module report domain error");
                     } else if (result == 20) {
                        errorMessage = new MSErrorMessage(4125, "module report channellist error");
                     } else if (result == 21) {
                        errorMessage = new MSErrorMessage(4167, "ADS domain length is error");
                     } else {
                        errorMessage = new MSErrorMessage(4053, "device unkown error");
                     }
                  }

                  SlkLogger.logInfo(this.tag, "analysisConfig3:" + CommonUtils.bytesToHex(bodyDecode));
                  this.onConfigError(errorMessage, false, false);
               }
         }

      } else {
         SlkLogger.logError(this.tag, "analysisReadBuffer bodyDecode == null or empty");
      }
   }

   /**
    * Narrows each int to its low eight bits, so 200 becomes -56 and 256 becomes 0. An empty array
    * gives an empty result.
    */
   public static byte[] toByteArray(int[] bytes) {
      byte[] sessionSecret = new byte[bytes.length];

      for(int keyBytes = 0; keyBytes < bytes.length; ++keyBytes) {
         sessionSecret[keyBytes] = (byte)bytes[keyBytes];
      }

      return sessionSecret;
   }
}
