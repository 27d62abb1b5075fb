/*
 * Runs a phone-side Wi-Fi provisioning flow. It joins a device's access point, talks to the device
 * over a DeviceConnection, hands it router credentials and then finds it again on the router
 * network. launchConfig links twelve ConfigStep objects into a chain and posts the first one. Each
 * step's complete() posts a STEP_UPDATE_DELAY message carrying the next step, and a
 * ConfigMessageHandler on the private ConfigThread looper runs the work for that step name.
 * currentStep, connection, scanResult, device and the connector state are shared by that thread,
 * by connection and scan callbacks and by the public start and stop calls. A retryable failure
 * parks the task in STATE_WAITING until startConfig resumes it; any other failure ends in
 * release(), after which the task cannot run again.
 */
package com.branoro;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ap.MSDeviceApConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Inherits connector, progressCallback, mainHandler and reportLastError from BaseConfigController.
 * Callers use launchConfig first, then stopConfig, startConfig after a retryable error, or
 * restartConfig to swap parameters.
 */
public class MSApConfigTask extends BaseConfigController {
  /**
   * Message code whose obj is the ConfigStep to run next; it is sent by launchConfig and by
   * ConfigStep.complete().
   */
  private static final int STEP_UPDATE_DELAY = 1;
  /**
   * Message code with no payload, sent only by startConfig; it resumes the flow by evaluating
   * currentStep.stepCallback.
   */
  private static final int STEP_COMPLETE_DELAY = 2;
  private static String TAG = "DeviceApConfigTask";
  /**
   * Set by launchConfig or restartConfig. Supplies the device AP and router credentials plus the
   * optional country, region, server and ads values that writeWifiConfig validates and encodes.
   */
  public MSDeviceApConfigParams apConfigParams;
  public Context context;

  /** 下一个要执行的SDK配网步骤. */
  public volatile ConfigStep currentStep;

  /** 连接设备AP的步骤. */
  public volatile ConfigStep firstStep;
  /**
   * Created fresh in launchConfig before the step chain is built, so each ConfigStep captures this
   * instance; onScanError recreates it if it is null.
   */
  public MSDevice device;
  /**
   * Cleared in launchConfig and read after the AP scan step. connectAndWait and connectChannel
   * take the device IP and port from it, and the write handler reads capability flags from it.
   */
  public MSDeviceScanResult scanResult;
  /**
   * Device channel shared by all device steps. Each step reuses it while connected, connectAndWait
   * creates it on demand, and reconnectRouter and release close it.
   */
  public DeviceConnection connection;
  /**
   * Background checker started when rejoining the router fails; release() detaches it by clearing
   * its step.
   */
  public ApExistsChecker reconnectTask;

  /** 设备AP配置结果错误码. */
  public int errorCode = 4013; // 失败原因
  public int errorState = -1;
  public boolean stopped = false;

  public long startTime = 0l;

  /** 开始扫描时间. */
  public long scanStartTime = 0l;
  /**
   * Subtracted from the 90000 ms limit of both router-side scans in findDeviceInRouter; 0 gives
   * each scan the full 90000.
   */
  public int elapsedSeconds = 0;
  /**
   * Taken from GlobalState in the constructor. Used to join the device AP and the router, and
   * restored in release() on Android Q targets.
   */
  public DeviceApConfigSender wifiManager;
  /**
   * The cloud finder, LAN scan and re-entry task below are created in findDeviceInRouter and
   * stopped by release().
   */
  public WanDeviceFinder deviceScanTask;
  public DeviceScanTask lanScanTask;
  public ApConfigTask reEnterTask;
  /**
   * Posted by startTimeout 13000 ms after the router search starts and removed by cancelTimeout. A
   * single instance is kept so removeCallbacks can find it.
   */
  public final Runnable timeoutRunnable = new ApConfigWatchdog(this);
  /**
   * Bound to the ConfigThread looper created in the constructor; every step message runs on that
   * thread until release() quits the looper.
   */
  public Handler handler;

  /**
   * Handles both message codes on ConfigThread and holds the per-step work. Several step methods
   * block that thread while waiting for a device connection or a scan. The subclasses below
   * replace handleMessage and switch on currentStep instead of msg.what.
   */
  public class ConfigMessageHandler implements Handler.Callback {

    /**
     * Fallback for step names the STEP_UPDATE_DELAY switch does not handle; with no target set,
     * those steps throw IllegalStateException.
     */
    public Handler.Callback target;
    /**
     * Three names for the same enclosing task; the subclasses use owner.
     */
    public final MSApConfigTask owner = MSApConfigTask.this, task = MSApConfigTask.this, outer = MSApConfigTask.this;

    @Override
    public boolean handleMessage(Message msg) {
      // When connector.isActive() is false, queued messages are consumed and dropped, so no step
      // work starts.
      if (!connector.isActive()) {
        return true;
      }

      switch (msg.what) {
        // The step in msg.obj becomes currentStep before listeners are told. onStepError and later
        // callbacks therefore always refer to the step now running.
        case STEP_UPDATE_DELAY: {
          // 更新当前步骤
          currentStep = (ConfigStep) msg.obj;
          // 通知状态变化
          notifyStepUpdate(MSApConfigTask.this, currentStep);
          switch (currentStep.getStepName()) {
            case ENABLE_WIFI:
              if (wifiManager.wifiManager.isWifiEnabled()) {
                currentStep.complete();
              } else {
                // WiFi is switched on with a 5000 ms limit, and enableWifi() returning 0 means
                // success. The isActive checks that follow matter because the task may have been
                // stopped while the call ran.
                WifiEnabler enabler = new WifiEnabler(context, false);
                // 超时时间5秒
                enabler.timeoutMs = 5000;
                if (enabler.enableWifi() == 0) {
                  if (connector.isActive()) {
                    currentStep.complete();
                  }
                } else {
                  if (connector.isActive()) {
                    SlkLogger.logInfo(TAG, "Enable WiFi failed");
                    MSErrorMessage error = new MSErrorMessage(4033, "Enable wifi timeout");
                    // On failure the step gets a WifiEnabledCheck, so after startConfig the
                    // STEP_COMPLETE_DELAY path asks its isReady(). The error is retryable, leaving
                    // the task in STATE_WAITING.
                    ConfigStepCallback stepCallback = new WifiEnabledCheck(this);
                    stepCallback.callback = new ErrorReportCallback(this, error);
                    currentStep.stepCallback = stepCallback;
                    onStepError(error, true);
                  }
                }
              }
              break;

            // No router join happens here; the step only touches the GlobalConfig singleton and
            // moves on.
            case CONNECT_ROUTER:
              // 再执行下一步骤
              GlobalConfig.getInstance();
              currentStep.complete();
              break;

            // An SSID ending in "xxxx", or the force-user flag, skips joining in code and raises a
            // retryable 4010 at once. The attached WifiSsidMatcher lets resuming succeed only
            // after the phone is on a network with the device's SSID prefix.
            case CONNECT_DEVICE_AP:
              // 连接到设备AP
              if (apConfigParams.deviceSSID.endsWith("xxxx") || apConfigParams.isForceUserConnect()) {
                SlkLogger.logInfo(TAG, "device ap is endwith xxxx?" + apConfigParams.isForceUserConnect());
                ConfigStepCallback stepCallback = new WifiSsidMatcher();
                stepCallback.callback = new WifiSsidCallback(this);
                currentStep.stepCallback = stepCallback;
                MSErrorMessage error =
                    new MSErrorMessage(
                        4010, "MSDevice ap connect failed " + apConfigParams.isForceUserConnect(), null);
                onStepError(error, true);

              } else {
                SlkLogger.logInfo("xxxx", "bssid = " + apConfigParams.deviceBSSID);
                int connectResult;
                if (wifiManager != null) {
                  // Marks this join as a device-AP join; reconnectRouter clears the flag before
                  // joining the router.
                  wifiManager.connectingDeviceAp = true;
                  connectResult = wifiManager.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceBSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, false, null);
                } else {
                  connectResult = -1;
                }
                // connectWifi results map as follows: 0 completes the step, -3 gives 4008, -2
                // gives 4009, and anything else gives 4010, including -1 when wifiManager is null.
                // Every failure is retryable and attaches a WifiSsidMatcher, so a manual join lets
                // the flow continue on resume.
                if (connector.isActive()) {
                  if (connectResult == 0) {
                    currentStep.complete();
                  } else {
                    ConfigStepCallback stepCallback = new WifiSsidMatcher();
                    stepCallback.callback = new WifiSsidNormalizedCallback(this);
                    MSErrorMessage error;
                    if (-3 == connectResult) {
                      currentStep.stepCallback = stepCallback;
                      error = new MSErrorMessage(4008, "MSDevice ap password wrong", null);
                      onStepError(error, true);

                    } else if (-2 == connectResult) {
                      currentStep.stepCallback = stepCallback;
                      error = new MSErrorMessage(4009, "MSDevice ap connect timeout", null);
                      onStepError(error, true);
                    } else {
                      currentStep.stepCallback = stepCallback;
                      error = new MSErrorMessage(4010, "MSDevice ap connect failed", null);
                      onStepError(error, true);
                    }
                  }
                }
              }
              break;

            // The AP scan runs synchronously on this thread via run(); its results reach
            // ApScanResultCallback.
            case FIND_DEVICE_IN_AP:
              // 扫描AP中的设备
              startDeviceScan();
              break;

            default:
              if (target == null) {
                throw new IllegalStateException();
              }

              return target.handleMessage(msg);
          }
          break;
        }

        // Resume path from startConfig. A step with no callback counts as done and the chain
        // advances. Otherwise isReady() chooses between CompleteNotifyTask and NotifyErrorTask,
        // both posted back to this handler rather than run inline.
        case STEP_COMPLETE_DELAY: {
          if (connector.isActive()) {
            ConfigStep step = currentStep;
            ConfigStepCallback stepCallback = step.stepCallback;
            if (stepCallback == null) {
              step.complete();
            } else if (stepCallback.isReady()) {
              handler.post(new CompleteNotifyTask(stepCallback));
            } else {
              handler.post(new NotifyErrorTask(stepCallback));
            }
          }
          break;
        }
      }
      return true;
    }

    /**
     * Keeps an existing ID that is non-empty and is neither twelve zeros nor "0", completing the
     * step. Otherwise it opens the channel and sends a generated ID. On a connect failure each
     * retry rejoins the device AP and calls this method again, so recursion depth is bounded by
     * the step's retries (2, or 0 on Android Q). The last failure is a non-retryable 4018.
     */
    public final void writeDeviceId() {
      if (!connector.isActive()) {
        return;
      }

      String deviceId = device.getDeviceID();
      if (!TextUtils.isEmpty(deviceId) && !"000000000000".equals(deviceId)
          && !"0".equals(deviceId)) {
        SlkLogger.logInfo(TAG, "No need to write device: " + device.getDeviceID());
        currentStep.complete();
        return;
      } else {
        SlkLogger.logInfo(TAG, "Device id is empty,need write");
      }

      // 如果设备已经连接，无需再连接
      if (connection == null || !connection.isConnected()) {
        // 未连接设备，先连接
        SlkLogger.logInfo(TAG, "Device channel not connected");
        if (!connectAndWait()) {
          if (currentStep.consumeRetry()) {
            SlkLogger.logInfo(TAG, "Write device ID failed ,retry it!");

            // 重新连接至设备AP
            wifiManager.connectWifi(
                apConfigParams.deviceSSID,
                apConfigParams.deviceSecurityParams,
                apConfigParams.devicePassword);

            // 再重试配置过程
            writeDeviceId();
          } else {
            SlkLogger.logInfo(TAG, "Write device ID failed");
            MSErrorMessage error =
                new MSErrorMessage(4018, "Write device id IO Exception", null);
            onStepError(error, false);
          }
          return;
        }
        if (!connector.isActive()) {
          SlkLogger.logInfo(TAG, "Device state not running.");
          return;
        }
      }

      String deviceSN = device.getDeviceSN();
      String newDeviceId = generateDeviceId(deviceSN);
      String deviceIdHex = newDeviceId;
      String oldDeviceId = device.getDeviceID();
      // 38 bytes: serial number in bytes 0-31, new ID in bytes 32-37. The copies take exactly 32
      // serial bytes and 6 decoded ID bytes, so shorter input makes System.arraycopy throw
      // IndexOutOfBoundsException. An empty serial leaves its part zero.
      byte[] payload = new byte[32 + 6];
      if (deviceSN != null && deviceSN.length() > 0) {
        System.arraycopy(deviceSN.getBytes(), 0, payload, 0, 32);
      }
      if (deviceIdHex != null && deviceIdHex.length() > 0) {
        System.arraycopy(CommonUtils.hexToBytes(deviceIdHex), 0, payload, 32, 6);
      }

      Request r = new Request(oldDeviceId, (short) 67,
          (short) -32701, payload);
      r.channel = connection;
      r.encrypted = true;
      r.needAck = true;
      r.waitResponse = true;
      r.timeout = 6000;
      r.parserConfig = new ResultParserConfig(StringResult.class);
      // Sent encrypted, acknowledged and awaiting a reply with a timeout of 6000;
      // WriteDeviceIdResponseHandler receives the outcome.
      r.submit(null, new WriteDeviceIdResponseHandler(this));
    }

    /**
     * Builds the ID from the hex of the serial's hashCode, then a type prefix, then "FF". An empty
     * serial gives twelve zeros, the value writeDeviceId treats as unset. With no device type, the
     * prefix is serial characters 4 and 5, e.g. "AB" from "1234AB…"; a serial shorter than six
     * characters then throws StringIndexOutOfBoundsException.
     */
    private String generateDeviceId(String deviceSN) {
      String deviceId;
      if (TextUtils.isEmpty(deviceSN)) {
        deviceId = "000000000000";
      } else {
        // 生成设备ID
        String prefix = device.getDeviceType();
        if (TextUtils.isEmpty(prefix)) {
          prefix = deviceSN.substring(4, 6);
        }

        // 生成后三组
        byte[] codeBytes = CommonUtils.intToBytes(deviceSN.hashCode());
        String id1 = CommonUtils.bytesToHex(codeBytes);
        prefix = prefix.replace("", "");
        deviceId = id1 + prefix + "FF";
      }
      return deviceId;
    }

    /**
     * Completes at once when the device type is known and the subtype is neither empty nor "0".
     * Otherwise it sends a query frame. Connect failures are handled as in writeDeviceId, but only
     * while the task is active, and the final error is 4041.
     */
    public final void queryBasicInfo() {
      if (!connector.isActive()) {
        return;
      }

      if (device != null && !TextUtils.isEmpty(device.getDeviceType())
          && !TextUtils.isEmpty(device.getDeviceSubtype()) && !"0".equalsIgnoreCase(
          device.getDeviceSubtype())) {
        currentStep.complete();
        return;
      }

      // 如果设备已经连接，无需再连接
      if (connection == null || !connection.isConnected()) {
        // 未连接设备，先连接
        if (!connectAndWait()) {
          if (connector.isActive()) {
            if (currentStep.consumeRetry()) {
              SlkLogger.logInfo(TAG, "Query A0 failed ,retry it!");

              // 重新连接至设备AP
              wifiManager.connectWifi(
                  apConfigParams.deviceSSID,
                  apConfigParams.deviceSecurityParams,
                  apConfigParams.devicePassword);

              // 再重试配置过程
              queryBasicInfo();
            } else {
              SlkLogger.logInfo(TAG, "Get dev basic info failed as connect device failed........");
              MSErrorMessage errorMessage =
                  new MSErrorMessage(4041, "Get device A0 IO Exception", null);
              onStepError(errorMessage, false);
            }
          }
          return;
        }
        if (!connector.isActive()) {
          return;
        }
      }

      // All-zero 19-byte body of the query frame.
      byte[] payload = new byte[19];
      byte deviceType = scanResult.getDeviceType();
      // 1 + nextInt(254) gives a sequence number from 1 to 254.
      byte msgSequence = (byte) (1 + ProtocolFrame.random.nextInt(254));
      Request r = new Request();
      r.host = device.getDeviceID();
      r.subType = 32;
      r.messageType = -32736;
      r.timeout = 10000;
      r.encrypted = true;
      r.needAck = true;
      r.waitResponse = true;

      ProtocolFrame frameA0 = new ProtocolFrame();
      frameA0.header = -0x56;
      // Length counts 10 header bytes plus the body, 29 here. The buffer is one byte longer so the
      // checksum sits at index 29.
      frameA0.length = (byte) (payload.length + 10);
      frameA0.type = deviceType;
      // The check byte is length XOR type; for length 29 and type 16 it is 13.
      frameA0.xorCheck = (byte) (frameA0.length ^ frameA0.type);
      frameA0.sequence = msgSequence;
      frameA0.reserved1 = (byte) 0;
      frameA0.reserved2 = (byte) 0;
      frameA0.flag = -0x60;
      frameA0.payload = payload;
      // The checksum is the two's-complement negation of the sum of every byte after the header,
      // so those bytes plus the checksum total 0 modulo 256. Example: length 29, type 16, xor 13,
      // sequence 5, flag -96 and a zero body sum to -33, so ~(-33)+1 = 33 is stored.
      int value =
          frameA0.length + frameA0.type + frameA0.xorCheck + frameA0.sequence + frameA0.flag;
      for (int i = 0; i < payload.length; i++) {
        value += payload[i];
      }
      frameA0.checksum = (byte) (~value + 1);

      // Layout: header, length, type, xor, two zero bytes, sequence, two reserved bytes, flag,
      // body from index 10, and the checksum last.
      int index = 0;
      byte[] frameBuffer = new byte[frameA0.length + 1];
      frameBuffer[index++] = frameA0.header;
      frameBuffer[index++] = frameA0.length;
      frameBuffer[index++] = frameA0.type;
      frameBuffer[index++] = frameA0.xorCheck;
      frameBuffer[index++] = 0;
      frameBuffer[index++] = 0;
      frameBuffer[index++] = frameA0.sequence;
      frameBuffer[index++] = frameA0.reserved1;
      frameBuffer[index++] = frameA0.reserved2;
      frameBuffer[index++] = frameA0.flag;
      if (frameA0.payload != null) {
        System.arraycopy(frameA0.payload, 0, frameBuffer, index, frameA0.payload.length);
      }
      frameBuffer[frameA0.length] = frameA0.checksum;
      frameA0.frame = frameBuffer;
      r.payload = frameBuffer;
      r.channel = connection;
      // The reply is parsed as SubCommandResult and handled by QueryA0ResponseHandler.
      r.parserConfig = new ResultParserConfig(SubCommandResult.class);
      r.submit(null, new QueryA0ResponseHandler(this));
    }

    public final void startDeviceScan() {
      DeviceScanTask scanTask = new DeviceScanTask();
      scanTask.context = context;
      // 扫描时长为30s
      scanTask.timeoutMs = 30000;
      // Scan limited to 30000 ms, filtered by ScanResultSsidMatcher and run in broadcast mode.
      scanTask.filter = new ScanResultSsidMatcher(this);
      scanTask.broadcastMode = true;
      scanTask.callback = new ApScanResultCallback(this, scanTask);
      scanTask.run();
    }

    public final void connectChannel() {
      // 创建设备连接
      DeviceConnection channel = new DeviceConnection(device.getDeviceSN(), device.getDeviceID());
      // Opens a new channel with heartbeats off to the address found by the AP scan. The outcome
      // reaches DeviceChannelConnectListener; this method does not store the channel in
      // connection.
      channel.autoHeartbeat = false;
      DeviceChannelConnectListener connectListener = new DeviceChannelConnectListener(this);
      channel.listeners.add(connectListener);
      channel.connect(scanResult.getDeviceIP(), scanResult.getDevicePort());
    }

    /**
     * Base router-credential write, which WriteWifiConfigHandler replaces with the extended
     * profile. Connect and retry handling follow writeDeviceId, with 4027 as the final error.
     */
    public void writeWifiConfig() {
      if (!connector.isActive()) {
        return;
      }

      // 如果设备已经连接，无需再连接
      if (connection == null || !connection.isConnected()) {
        // 未连接设备，先连接
        if (!connectAndWait()) {
          if (connector.isActive()) {
            if (currentStep.consumeRetry()) {
              SlkLogger.logInfo(TAG, "Write wifi configuration failed ,retry it!");

              // 重新连接至设备AP
              wifiManager.connectWifi(
                  apConfigParams.deviceSSID,
                  apConfigParams.deviceSecurityParams,
                  apConfigParams.devicePassword);

              // 再重试配置过程
              writeWifiConfig();
            } else {
              MSErrorMessage error =
                  new MSErrorMessage(4027,
                      "Write wifi configuration IO Exception", null);
              onStepError(error, false);
            }
          }

          return;
        }
        if (!connector.isActive()) {
          return;
        }
      }

      // 获取加密类型
      String securityParams = apConfigParams.routerSecurityParams;
      // Picks a security level from 0 to 3 from the upper-cased router security string; a missing
      // string gives 0.
      int security;
      if (!TextUtils.isEmpty(securityParams)) {
        String securityName = securityParams.toUpperCase();
        if (securityName.contains("") || securityName.contains("")) {
          if (securityName.contains("")) {
            security = 3;
          } else {
            security = 2;
          }
        } else if (securityName.contains("")) {
          security = 1;
        } else {
          security = 0;
        }
      } else {
        security = 0;
      }

      // 获取WIFI名称和密码
      String ssid = apConfigParams.routerSSID;
      String password = apConfigParams.routerPassword;
      // Payload is [security, SSID length, password length, SSID, password] in the default
      // charset. SSID "home" and an 8-byte password give 3+4+8 = 15 bytes. Lengths are single
      // bytes, so values above 255 wrap, and a null SSID or password sends a null payload.
      byte[] payload;
      if (ssid != null && password != null) {
        byte[] ssidBytes = ssid.getBytes();
        byte[] passwordBytes = password.getBytes();
        payload = new byte[ssidBytes.length + passwordBytes.length + 3];
        payload[0] = (byte) security;
        payload[1] = (byte) ssidBytes.length;
        payload[2] = (byte) passwordBytes.length;
        System.arraycopy(ssidBytes, 0, payload, 3, ssidBytes.length);
        System.arraycopy(passwordBytes, 0, payload, ssidBytes.length + 3, passwordBytes.length);
      } else {
        payload = null;
      }
      Request r =
          new Request(device.getDeviceID(), (short) 104,
              (short) -32664, payload);
      r.parserConfig = new ResultParserConfig(TwoByteResult.class);
      r.channel = connection;
      r.waitResponse = true;
      r.submit(null, new ResultListener(this));
    }

    /**
     * Sends a one-byte body of 2 asking the device to switch from AP to station mode. Uses the
     * same connect-and-retry pattern with final error 4041; the reply goes to DeviceStateListener.
     */
    public final void switchApToSta() {
      if (!connector.isActive()) {
        return;
      }

      // 如果设备已经连接，无需再连接
      if (connection == null || !connection.isConnected()) {
        // 未连接设备，先连接
        if (!connectAndWait()) {
          // 连接设备失败
          if (connector.isActive()) {
            if (currentStep.consumeRetry()) {
              SlkLogger.logInfo(TAG, "Switch ap to sta failed ,retry it!");

              // 重新连接至设备AP
              wifiManager.connectWifi(
                  apConfigParams.deviceSSID,
                  apConfigParams.deviceSecurityParams,
                  apConfigParams.devicePassword);

              // 再重试配置过程
              switchApToSta();
            } else {
              MSErrorMessage error =
                  new MSErrorMessage(4041, "Switch ap to sta IO Exception", null);
              onStepError(error, false);
            }
          }

          return;
        }
        if (!connector.isActive()) {
          return;
        }
      }

      byte[] payload = new byte[] { 2 /* STA */ };
      Request r = new Request(device.getDeviceID(), (short) 129,
          (short) -32639, payload);
      r.parserConfig = new ResultParserConfig(ProbeResult.class);
      r.channel = connection;
      r.waitResponse = true;
      r.submit(null, new DeviceStateListener(this));
    }

    /**
     * Closes the device channel, then joins the router by one of two paths depending on the
     * Android Q check.
     */
    public final void reconnectRouter() {
      if (connection != null) {
        connection.close();
      }
      SlkLogger.logInfo("handleReconnectRouter params=" + apConfigParams);
      int result;
      // On Android Q targets the router is joined through a NetworkRequestTask with release set,
      // reusing the stored WifiConfigInfo after overwriting its SSID, password and security, or
      // creating one. Other targets call connectWifi with an empty BSSID and connectingDeviceAp
      // cleared.
      if (isAndroidQ()) {
        SlkLogger.logDebug("releasewifi", "");
        WifiConfigInfo configInfo = wifiManager.wifiConfigInfo;
        if (configInfo != null) {
          configInfo.ssid = apConfigParams.routerSSID;
          configInfo.password = apConfigParams.routerPassword;
          configInfo.security = apConfigParams.routerSecurityParams;
        } else {
          wifiManager.wifiConfigInfo =
              new WifiConfigInfo(apConfigParams.routerSSID, apConfigParams.routerSecurityParams,
                  apConfigParams.routerPassword, wifiManager.wifiManager);
        }
        DeviceApConfigSender.NetworkRequestTask requestTask =
            wifiManager.new NetworkRequestTask(wifiManager.wifiConfigInfo);
        requestTask.release = true;
        result = requestTask.connect();
      } else {
        wifiManager.connectingDeviceAp = false;
        result =
            wifiManager.connectWifi(apConfigParams.routerSSID, "", apConfigParams.routerSecurityParams,
                apConfigParams.routerPassword, false, null);
      }
      SlkLogger.logDebug("releasewifi", result + "" + connector.isActive());
      if (!connector.isActive()) {
        //停止后，直接返回，避免走成功收集数据
        return;
      }
      // On success, the BSSID the phone actually joined replaces the configured one when the phone
      // reports it, then the chain advances.
      if (result == 0) {
        SlkLogger.logDebug("releasewifi", result + "" + connector.isActive());
        WifiInfo ssidInfo = wifiManager.getConnectionInfo();
        String bssid = ssidInfo != null ? ssidInfo.getBSSID() : null;
        if (!TextUtils.isEmpty(bssid)) {
          apConfigParams.routerBSSID = bssid;
        }
        // 再执行下一步骤
        currentStep.complete();
      } else {
        // On failure an ApExistsChecker runs on its own thread, with a RetryContext carrying the
        // failed result code.
        reconnectTask = new ApExistsChecker(device.getDeviceSN(), apConfigParams.randomCodeStr,
            !TextUtils.isEmpty(device.getRandomCode()));
        reconnectTask.step = new RetryContext(this, result);
        new Thread(reconnectTask).start();
      }
    }

    /**
     * Starts two parallel searches and arms the 13-second watchdog. The WanDeviceFinder matches by
     * serial and random code; the LAN broadcast scan filters by serial. Each is limited to 90000
     * minus elapsedSeconds.
     */
    public final void findDeviceInRouter() {
      deviceScanTask = new WanDeviceFinder();
      deviceScanTask.deviceSn = device.getDeviceSN();
      deviceScanTask.randomCode = apConfigParams.randomCodeStr;
      // 切换路由器后的扫描倒计时不包含切换时间。
      deviceScanTask.timeoutMs = 90000 - elapsedSeconds;

      deviceScanTask.snFilter = new DeviceSnMatcher(this);

      // Errors from the cloud finder go to onScanError, which records the state code.
      deviceScanTask.errorListener = (state, responseBody) -> onScanError(state, responseBody);

      deviceScanTask.responseHandler = new UpdateTimestampCallback(this);

      deviceScanTask.callback = new FindDeviceInCloudCallback(this);
      // Random-code matching is strict only when the device already carries a random code and the
      // WiFi info was not changed.
      if (TextUtils.isEmpty(device.getRandomCode()) || apConfigParams.isChangeWiFiInfo()) {
        deviceScanTask.forceValidRandomCode = false;
      } else {
        deviceScanTask.forceValidRandomCode = true;
      }

      ThreadPools.getFixedThreadPool().execute(deviceScanTask);
      // Only the first call stamps scanStartTime, so a repeated call keeps the original start.
      if (scanStartTime <= 0L) {
        scanStartTime = System.currentTimeMillis();
      }

      startTimeout(MSApConfigTask.this);

      // 同时通过广播扫描设备
      SlkLogger.logDebug(TAG, "启动局域网发现");
      lanScanTask = new DeviceScanTask();
      lanScanTask.context = context;
      lanScanTask.timeoutMs = 90000 - elapsedSeconds;
      lanScanTask.filter = this::matchesDeviceSn;
      lanScanTask.broadcastMode = true;
      lanScanTask.callback = new LanOnlineCallback(this);

      ThreadPools.getFixedThreadPool().execute(lanScanTask);

      // For devices that support re-entry, one ApConfigTask is created and reused. 40000 ms later
      // it starts scanning for the device AP again while the other searches continue.
      if (scanResult != null && scanResult.isSupportReEnterConfig()) {
        if (reEnterTask == null) {
          reEnterTask = new ApConfigTask(context, apConfigParams.deviceSSID,
              new RediscoverTimeoutListener(this));
        }

        // 40秒后开始重入配网流程
        reEnterTask.handler.postDelayed(new ApScanStarter(reEnterTask), 40000L);
      }
    }

    /**
     * Creates the shared connection once, then blocks the caller until LatchCountDownListener
     * counts the latch down; this await has no time limit. A new listener is added on every call.
     * An interrupt ends the wait early, and the result is whatever isConnected() reports at that
     * point.
     */
    public final boolean connectAndWait() {
      CountDownLatch cdl = new CountDownLatch(1);
      LatchCountDownListener connectListener = new LatchCountDownListener(this, cdl);
      if (connection == null) {
        connection = new DeviceConnection(device.getDeviceSN(), device.getDeviceID());
      }
      connection.listeners.add(connectListener);
      connection.connect(scanResult.getDeviceIP(), scanResult.getDevicePort());
      try {
        cdl.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      return connection.isConnected();
    }

    /**
     * Case-insensitive serial comparison used as the LAN scan filter.
     */
    private boolean matchesDeviceSn(MSDeviceScanResult scanResult) {
      return scanResult.getDeviceSN()
          .equalsIgnoreCase(device.getDeviceSN());
    }

    /**
     * State 1321 marks the device online in the cloud, stores the code and reports the current
     * step again. Any other state is stored only while the device has not been seen on the LAN.
     */
    private void onScanError(int state, String errMsg) {
      if (device == null) {
        device = new MSDevice();
      }

      if (state == 1321) {
        // 云端显示设备在线
        device.setSnOnline(true);
        errorCode = state;
        notifyStepUpdate(MSApConfigTask.this, currentStep);
      } else {
        // 设备未在局域网在线时记录错误码
        if (!device.isLanOnline()) {
          errorCode = state;
        }
      }
    }
  }

  /**
   * Variant whose handleMessage switches on currentStep alone and ignores msg.what. Its
   * writeWifiConfig sends the full profile, with optional country, region, server and ads
   * sections.
   */
  public final class WriteWifiConfigHandler extends ConfigMessageHandler {

    /**
     * Checks the optional parameters against scanResult capability flags before connecting. A
     * required value that is missing ends the flow with a non-retryable error: 4136, 4137, 4139,
     * 4127, 4128, 4129, 4138 or 4160. Values the device cannot take are cleared, so the encoder
     * leaves their sections out.
     */
    @Override
    public final void writeWifiConfig() {
      MSErrorMessage errorMessage = null;
      SlkLogger.logInfo("handleWriteWifiCfg params=" + apConfigParams);
      // 检测数据设置
      if (scanResult.isFunctionSetEnable()) {
        // 扩展的时候 代表必须设置扩展参数
        if (TextUtils.isEmpty(apConfigParams.getModuleServerDomain())) {
          errorMessage = new MSErrorMessage(4136, "serverdomain is null");
          onStepError(errorMessage, false);
          return;
        }

        if (apConfigParams.getModuleServerPort() < 0) {
          errorMessage = new MSErrorMessage(4137, "serverport is null");
          onStepError(errorMessage, false);
          return;
        }

        if (apConfigParams.getFunctionType() == null) {
          errorMessage = new MSErrorMessage(4139, "functiontype is null");
          onStepError(errorMessage, false);
          return;
        }
      } else {
        apConfigParams.setModuleServerDomain(null);
        apConfigParams.setModuleServerPort(-1);
        apConfigParams.setFunctionType(null);
      }

      if (scanResult.isFunctionSetEnable() || scanResult.getUdpVersion() == 3) {
        if (TextUtils.isEmpty(apConfigParams.getCountryCode())) {  //支持扩展参数或UDP版本为3时必须设置
          errorMessage = new MSErrorMessage(4127, "country code  is null");
          onStepError(errorMessage, false);
          return;
        }

        if (apConfigParams.getTimeZone() == null) {
          errorMessage = new MSErrorMessage(4128, "timezone is null");
          onStepError(errorMessage, false);
          return;
        }

        if (apConfigParams.getCountryChannelList() == null
            || apConfigParams.getCountryChannelList().length <= 0) {
          errorMessage = new MSErrorMessage(4129, "channelList is null");
          onStepError(errorMessage, false);
          return;
        }
      } else {
        //不需要时设置为空值
        apConfigParams.setCountryCode(null);
        apConfigParams.setTimeZone(null);
        apConfigParams.setCountryChannelList(null);
      }

      if (scanResult.isRegionIdEnable()) {  //支持RegionId时必须设置
        if (apConfigParams.getRegionId() <= 0) {
          errorMessage = new MSErrorMessage(4138, "regionId code  is null");
          onStepError(errorMessage, false);
          return;
        }
      } else {
        //不支持RegionId时设置为空值
        apConfigParams.setRegionId(-1);
      }

      // Ads values apply only when extension and region are both supported. A negative ads ID is
      // held in errorMessage and reported by the check below, not at once.
      if (scanResult.isFunctionSetEnable() && scanResult.isRegionIdEnable()) {
        if (apConfigParams.getAdsId() < 0) {
          String value = "" + apConfigParams.getAdsId() + ")";
          errorMessage = new MSErrorMessage(4160, value);
        }
      } else {
        //不支持时清空广告参数
        apConfigParams.setAdsDomain(null);
        apConfigParams.setAdsId(-1);
        apConfigParams.setAdsPort(-1);
      }

      if (errorMessage != null) {
        onStepError(errorMessage, false);
        return;
      }

      device.setRandomCode(apConfigParams.randomCodeStr);

      // 如果设备已经连接，无需再连接
      if (connection == null || !connection.isConnected()) {
        // 未连接设备，先连接
        if (!connector.isActive()) {
          return;
        }

        // Retry handling as in writeDeviceId, with an extra isActive check before rejoining the
        // device AP.
        if (!connectAndWait()) {
          if (currentStep.consumeRetry()) {
            if (!connector.isActive()) {
              return;
            }

            SlkLogger.logInfo(TAG, "Write wifi configuration failed ,retry it!");

            // 重新连接至设备AP
            wifiManager.connectWifi(
                apConfigParams.deviceSSID,
                apConfigParams.deviceSecurityParams,
                apConfigParams.devicePassword);

            // 再重试配置过程
            writeWifiConfig();
          } else {
            errorMessage =
                new MSErrorMessage(4027,
                    "Write wifi configuration IO Exception", null);
            onStepError(errorMessage, false);
          }

          return;
        }
      }

      // The router frequency becomes a channel number; it is encoded only when the device reports
      // both extra and extra-channel support.
      int frequencyChannel = CommonUtils.channelFromFrequency(apConfigParams.frequency);
      boolean supportDualFrequency =
          scanResult.isEnableExtra() && scanResult.isSupportExtraChannel();

      SlkLogger.logDebug(TAG, "Ap config,Tcp write wifi configuration,The channel:" + frequencyChannel + " ,The freq:" + apConfigParams.frequency);
      String ssid = apConfigParams.routerSSID;
      String password = apConfigParams.routerPassword;
      String bssid = apConfigParams.routerBSSID;
      // Each random-code int is cut to one byte. The encoder copies the first 16, so the array
      // must hold at least 16.
      int[] temRandomCodeArray = apConfigParams.randomCodeArray;
      byte[] randomCodeArray = new byte[temRandomCodeArray.length];
      for (int i = 0; i < temRandomCodeArray.length; i++) {
        randomCodeArray[i] = (byte) temRandomCodeArray[i];
      }

      boolean weDeviceSupport = apConfigParams.needCheckPassword;

      String countryCode = apConfigParams.countryCode;
      // A missing time zone or function type becomes byte 128, which is -128 as a signed byte; the
      // encoder treats -128 as absent.
      byte timezone =
          apConfigParams.getTimeZone() == null ? (byte) 128 : apConfigParams.getTimeZone().value;
      int channelListCount = apConfigParams.getCountryChannelCount();
      byte[] channelList = apConfigParams.getCountryChannelListBytes();
      String serverdomain = apConfigParams.getModuleServerDomain();
      int serverport = apConfigParams.getModuleServerPort();
      int regionId = apConfigParams.getRegionId();
      byte functionType =
          apConfigParams.getFunctionType() == null ? (byte) 128
              : apConfigParams.getFunctionType().value;

      int adsId = apConfigParams.getAdsId();
      String adsDomain = apConfigParams.getAdsDomain();
      int adsPort = apConfigParams.getAdsPort();
      DeviceProfile profile =
          new DeviceProfile(ssid, password, bssid, randomCodeArray, frequencyChannel,
              supportDualFrequency, weDeviceSupport, countryCode, timezone, channelListCount,
              channelList, serverdomain, serverport, regionId, functionType, adsId, adsDomain,
              adsPort);

      device.setRandomCode(apConfigParams.randomCodeStr);
      String deviceId = device.getDeviceID();

      // 组装配网数据
      byte[] profileBytes;
      // Labelled block so a UTF-8 failure can leave profileBytes null. The total size is computed
      // first, then the buffer is filled in the same order.
      build: {
        int ssidLength;
        byte[] ssidBytes;
        if (!TextUtils.isEmpty(profile.ssid)) {
          try {
            ssidBytes = profile.ssid.getBytes("UTF-8");
            ssidLength = ssidBytes.length;
          } catch (UnsupportedEncodingException e) {
            SlkLogger.logError(DeviceProfile.TAG, e.getMessage());
            profileBytes = null;
            break build;
          }
        } else {
          ssidLength = 0;
          ssidBytes = null;
        }
        byte[] extraBytes;
        int extraLength;
        if (!TextUtils.isEmpty(profile.ssid)) {
          extraBytes = null;
          try {
            extraBytes = profile.ssid.getBytes("");
            extraLength = extraBytes.length;
          } catch (Exception e) {
            SlkLogger.logError(DeviceProfile.TAG, e.getMessage());
            extraLength = 0;
          }
        } else {
          extraLength = 0;
          extraBytes = null;
        }
        int passwordLength;
        if (TextUtils.isEmpty(profile.password)) {
          passwordLength = 0;
        } else {
          passwordLength = profile.password.length();
        }
        int bssidLength;
        if (TextUtils.isEmpty(profile.bssid)) {
          bssidLength = 0;
        } else {
          bssidLength = 6;
        }
        // Example offsets for a 4-byte SSID, an 8-byte password and a BSSID: password length at
        // 21, password from 22, BSSID length at 30, BSSID from 31, extra length at 37, extra from
        // 38.
        int passwordLengthIndex = ssidLength + 17;
        int passwordIndex = ssidLength + 18;
        int bssidLengthIndex = passwordIndex + passwordLength;
        int bssidIndex = bssidLengthIndex + 1;
        int extraLengthIndex = bssidIndex + bssidLength;
        int extraIndex = extraLengthIndex + 1;
        int offset = extraIndex + extraLength;
        // The fixed part ends with an optional channel byte and three flag bytes. Each optional
        // section below adds its tag, length and value bytes to size.
        int size = (profile.supportDualFrequency ? offset + 1 : offset) + 3;
        if (profile.countryCode != null && profile.timezone != -128) {
          int channelCount = profile.channelListCount;
          if (channelCount != 0 && profile.channelList != null) {
            // The country section holds tag, length, two country bytes, time zone, count, then
            // four bytes per channel, hence (count << 2) + 6; three channels reserve 18.
            // channelList must hold four bytes per channel to fit.
            size += (channelCount << 2) + 6;
          }
        }
        if (profile.regionId > 0) {
          size += 6;
        }
        if (!TextUtils.isEmpty(profile.serverDomain) && profile.serverPort > 0
            && profile.functionType != -128) {
          // The server section is tag 4 with the domain, tag 5 with a two-byte port and tag 6 with
          // the function type: 9 bytes plus the domain. The domain's char count is used as its
          // byte count, so it must be single-byte text.
          size += profile.serverDomain.length() + 9;
        }
        if (profile.adsId >= 0) {
          // The ads section takes 5 bytes for tag 7 and a three-byte ID, plus domain bytes + 6 for
          // tags 8 and 9 when a domain and port are given.
          size += 5;
          if (!TextUtils.isEmpty(profile.adsDomain) && profile.adsPort >= 0) {
            size += profile.adsDomain.getBytes().length + 6;
          }
        }
        profileBytes = new byte[size];
        // Bytes 0-15 hold the random code.
        System.arraycopy(profile.randomCode, 0, profileBytes, 0, 16);
        profileBytes[16] = (byte) ssidLength;
        if (ssidLength > 0) {
          System.arraycopy(ssidBytes, 0, profileBytes, 17, ssidLength);
        }
        profileBytes[passwordLengthIndex] = (byte) passwordLength;
        if (passwordLength > 0) {
          System.arraycopy(profile.password.getBytes(), 0, profileBytes, passwordIndex, passwordLength);
        }
        profileBytes[bssidLengthIndex] = (byte) bssidLength;
        if (bssidLength > 0) {
          System.arraycopy(CommonUtils.macToBytes(profile.bssid), 0, profileBytes, bssidIndex, 6);
        }
        profileBytes[extraLengthIndex] = (byte) extraLength;
        if (extraLength > 0) {
          System.arraycopy(extraBytes, 0, profileBytes, extraIndex, extraLength);
        }
        if (profile.supportDualFrequency) {
          profileBytes[offset] = (byte) profile.channel;
          offset++;
        }
        // Two constant 1 bytes, then 1 when the device should check the password.
        profileBytes[offset] = 1;
        profileBytes[offset + 1] = 1;
        profileBytes[offset + 2] = (byte) (profile.weDeviceSupport ? 1 : 0);
        int index = offset + 3;
        // 国家码、时区与信道列表
        if (!TextUtils.isEmpty(profile.countryCode) && profile.timezone != -128) {
          int channelCount = profile.channelListCount;
          if (channelCount != 0 && profile.channelList != null) {
            // Here index equals offset + 3, so offset + 4 is the length byte after tag 2. (count
            // << 2) + 4 covers country, time zone, count and channels, e.g. 16 for three channels.
            profileBytes[index] = 2;
            profileBytes[offset + 4] = (byte) ((channelCount << 2) + 4);
            byte[] countryBytes = profile.countryCode.getBytes();
            profileBytes[offset + 5] = countryBytes[0];
            profileBytes[offset + 6] = countryBytes[1];
            profileBytes[offset + 7] = profile.timezone;
            profileBytes[offset + 8] = (byte) profile.channelListCount;
            int channelIndex = offset + 9;
            byte[] channels = profile.channelList;
            System.arraycopy(channels, 0, profileBytes, channelIndex, channels.length);
            index = profile.channelList.length + channelIndex;
          }
        }
        int regionValue = profile.regionId;
        if (regionValue > 0) {
          // Region section: tag 3, length 4, then the four bytes from intToBytes.
          byte[] regionBytes = CommonUtils.intToBytes(regionValue);
          profileBytes[index] = 3;
          profileBytes[index + 1] = 4;
          System.arraycopy(regionBytes, 0, profileBytes, index + 2, 4);
          index += 6;
        }
        // 模块服务器域名、端口与功能类型
        if (!TextUtils.isEmpty(profile.serverDomain) && profile.serverPort > 0
            && profile.functionType != -128) {
          profileBytes[index] = 4;
          byte[] domainBytes = profile.serverDomain.getBytes();
          profileBytes[index + 1] = (byte) profile.serverDomain.length();
          index += 2;
          System.arraycopy(domainBytes, 0, profileBytes, index, domainBytes.length);
          int portIndex = index + profile.serverDomain.length();
          profileBytes[portIndex] = 5;
          byte[] portBytes = CommonUtils.shortToBytes((short) profile.serverPort);
          profileBytes[portIndex + 1] = 2;
          System.arraycopy(portBytes, 0, profileBytes, portIndex + 2, 2);
          profileBytes[portIndex + 4] = 6;
          profileBytes[portIndex + 5] = 1;
          profileBytes[portIndex + 6] = profile.functionType;
          index = portIndex + 7;
        }
        // 广告参数
        int adsIdValue = profile.adsId;
        if (adsIdValue >= 0) {
          profileBytes[index] = 7;
          profileBytes[index + 1] = 3;
          // Only three ID bytes are sent, taken from intToBytes positions 2, 1 and 0 in that
          // order.
          byte[] adsIdBytes = CommonUtils.intToBytes(adsIdValue);
          profileBytes[index + 2] = adsIdBytes[2];
          profileBytes[index + 3] = adsIdBytes[1];
          profileBytes[index + 4] = adsIdBytes[0];
          int adsDomainIndex = index + 5;
          if (!TextUtils.isEmpty(profile.adsDomain) && profile.adsPort >= 0) {
            profileBytes[adsDomainIndex] = 8;
            byte[] adsDomainBytes = profile.adsDomain.getBytes();
            profileBytes[index + 6] = (byte) adsDomainBytes.length;
            int adsDomainStart = index + 7;
            System.arraycopy(adsDomainBytes, 0, profileBytes, adsDomainStart, adsDomainBytes.length);
            int adsPortIndex = adsDomainStart + adsDomainBytes.length;
            profileBytes[adsPortIndex] = 9;
            profileBytes[adsPortIndex + 1] = 2;
            System.arraycopy(CommonUtils.shortToBytes((short) profile.adsPort), 0, profileBytes,
                adsPortIndex + 2, 2);
          }
        }
      }

      // The reply is parsed as SingleByteResult and goes to the top-level ConfigStepHandler class,
      // not the inner class of the same name.
      Request request =
          new Request(deviceId, (short) 112,
              (short) -32656, profileBytes);
      request.channel = connection;
      request.parserConfig = new ResultParserConfig(SingleByteResult.class);
      request.waitResponse = true;
      request.submit(null, new com.branoro.ConfigStepHandler(this));
    }

    /**
     * A case returning true leaves completion to the work it started; a case that breaks completes
     * the step at once. WRITE_DEVICE_ID and SWITCH_STA are always skipped this way. The info
     * queries are skipped when scanResult lacks the capability, and unlisted steps neither run nor
     * complete.
     */
    @Override
    public final boolean handleMessage(Message msg) {
      switch (currentStep.getStepName()) {
        case CONNECT_DEVICE:
          // 停止扫描
          DeviceScanner.INSTANCE.stopScan();
          // 连接到设备，创建设备连接
          connectChannel();
          return true;

        case WRITE_DEVICE_ID:
        case SWITCH_STA:
          break;

        case GET_DEVICE_BASIC_INFO:
          if (scanResult.isSupportQueryErrorCode()) {
            // 获取设备错误码
            queryErrorCode();
            return true;
          }
          break;

        case GET_DEVICE_COMBINATION_INFO:
          if (scanResult.isCombinationEnable()) {
            // 获取设备组合信息
            queryCombinationInfo();
            return true;
          }
          break;

        case WRITE_WIFI_CONFIGURATION:
          // 写入WIFI配置信息
          writeWifiConfig();
          return true;

        case RECONNECT_ROUTER:
          reconnectRouter();
          return true;

        case FIND_DEVICE_IN_ROUTER: {
          // 切换APP到路由器后，再扫描LAN内设备
          DeviceScanner scanner = DeviceScanner.INSTANCE;
          // The shared scanner is started under its own lock before the cloud and LAN searches
          // begin.
          Context scanContext = context;
          synchronized (scanner) {
            scanner.startScan(scanContext, false);
          }
          // 并且获取与SN对应的设备ID等数据
          findDeviceInRouter();
          return true;
        }

        default:
          return true;
      }
      currentStep.complete();
      return true;
    }

    /**
     * Queries the device error code with an empty body. A retry here only reconnects the channel
     * without rejoining the device AP, and the final failure is 4038.
     */
    public final void queryErrorCode() {
      SlkLogger.logDebug("handleQueryErrorCode params=" + apConfigParams);
      if (connection == null || !connection.isConnected()) {
        // 未连接设备，先连接
        if (!connector.isActive()) {
          return;
        }

        if (!connectAndWait()) {
          if (currentStep.consumeRetry()) {
            SlkLogger.logInfo(TAG, "Query error code failed ,retry it!");

            // 再重试配置过程
            queryErrorCode();
          } else {
            MSErrorMessage errorMessage =
                new MSErrorMessage(4038, "Query error code failed IO Exception", null);
            onStepError(errorMessage, false);
          }
          return;
        }
      }

      Request r = new Request(device.getDeviceID(), (short) 113,
          (short) -32655, new byte[] {});
      r.channel = connection;
      r.parserConfig = new ResultParserConfig(ErrorCodeResult.class);
      r.waitResponse = true;
      r.submit(null, new QueryErrorCodeHandler(this));
    }

    /**
     * Queries combination info with a one-byte zero body. Connect and retry work as in
     * queryErrorCode, also ending in 4038.
     */
    public final void queryCombinationInfo() {
      SlkLogger.logDebug("handleQueryCombinationInfo params=" + apConfigParams);
      if (connection == null || !connection.isConnected()) {
        // 未连接设备，先连接
        if (!connector.isActive()) {
          return;
        }

        if (!connectAndWait()) {
          if (currentStep.consumeRetry()) {
            SlkLogger.logInfo(TAG, "Query combination info failed ,retry it!");

            // 再重试配置过程
            queryCombinationInfo();
          } else {
            MSErrorMessage errorMessage =
                new MSErrorMessage(4038, "Query combination info failed IO Exception", null);
            onStepError(errorMessage, false);
          }
          return;
        }
      }

      byte[] content = new byte[1];
      Request r = new Request(device.getDeviceID(), (short) 116,
          (short) -32652, content);
      r.parserConfig = new ResultParserConfig(DeviceNameResponse.class);
      r.channel = connection;
      r.waitResponse = true;
      r.submit(null, new QueryDeviceListHandler(this));
    }
  }

  /**
   * Variant that maps each step name straight to its ConfigMessageHandler method regardless of
   * msg.what. GET_DEVICE_COMBINATION_INFO completes without a query, and steps before
   * CONNECT_DEVICE are ignored.
   */
  public final class ConfigStepHandler extends ConfigMessageHandler {

    @Override
    public final boolean handleMessage(Message msg) {
      switch (owner.currentStep.getStepName()) {
        case CONNECT_DEVICE:
          connectChannel();
          break;
        case WRITE_DEVICE_ID:
          writeDeviceId();
          break;
        case GET_DEVICE_BASIC_INFO:
          queryBasicInfo();
          break;
        case GET_DEVICE_COMBINATION_INFO:
          owner.currentStep.complete();
          break;
        case WRITE_WIFI_CONFIGURATION:
          writeWifiConfig();
          break;
        case SWITCH_STA:
          switchApToSta();
          break;
        case RECONNECT_ROUTER:
          reconnectRouter();
          break;
        case FIND_DEVICE_IN_ROUTER:
          findDeviceInRouter();
          break;
        default:
          break;
      }
      return true;
    }

    public ConfigStepHandler() {
    }
  }

  /**
   * Starts ConfigThread and binds handler to it with a plain ConfigMessageHandler, leaving the
   * task IDLE for launchConfig.
   */
  public MSApConfigTask() {
    HandlerThread thread = new HandlerThread("ConfigThread");
    thread.start();
    handler = new Handler(thread.getLooper(), new ConfigMessageHandler());
    connector = ConfigState.STATE_IDLE;
    wifiManager = GlobalState.getInstance().getDeviceApConfigSender();
    GlobalState.getInstance().init(context);
  }

  @Override
  public final MSDeviceConfigParams buildParams() {
    return apConfigParams;
  }

  /**
   * Replaces apConfigParams only when the type matches; it starts nothing and leaves state and
   * steps unchanged.
   */
  @Override
  public final void restartConfig(MSDeviceConfigParams params) {
    if (params instanceof MSDeviceApConfigParams) {
      apConfigParams = (MSDeviceApConfigParams) params;
    }
  }

  /**
   * Legal only in STATE_WAITING, which onStepError sets for retryable errors. STEP_COMPLETE_DELAY
   * then lets the current step's callback decide whether to advance or report again.
   */
  @Override
  public final synchronized void startConfig() {
    if (ConfigState.STATE_WAITING != connector) {
      throw new IllegalStateException("MSDevice ap config is not waiting,can not resume it!");
    }
    SlkLogger.logInfo(TAG, "Resume ap configuration!");

    String logValue = "APConfigResume";
    EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", logValue, "value", currentStep == null ? "stepnull" : currentStep.getStepName().toString()));
    connector = ConfigState.STATE_RUNNING;
    handler.sendEmptyMessage(STEP_COMPLETE_DELAY);
  }

  /**
   * Allowed in any state. It sets STOPPED and release() tears down the looper, connection and
   * scans, so the task cannot be launched again.
   */
  @Override
  public final synchronized void stopConfig() {
    SlkLogger.logInfo(TAG, "Stop ap configuration!");

    String logValue = "APConfigStop";
    EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", logValue, "value", currentStep == null ? "stepnull" : currentStep.getStepName().toString()));
    EventDispatcher.INSTANCE.dispatch(new BundleHolder(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
    connector = ConfigState.STATE_STOPPED;
    release();
  }

  /**
   * Valid once, from STATE_IDLE. Takes the application context, builds the random code when a
   * router password is set, creates the device and the step chain, and posts the first step.
   */
  @Override
  public final synchronized void launchConfig(MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
    if (ConfigState.STATE_IDLE != connector) {
      throw new IllegalStateException("Config task has been stopped and destroyed!");
    }

    SlkLogger.logInfo(TAG, "Start ap configuration: " + params.toString());
    context = params.getContext().getApplicationContext();
    if (params instanceof MSDeviceApConfigParams) {
      apConfigParams = (MSDeviceApConfigParams) params;
    }

    String value = "APConfigStartConfig";
    EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", value, "value", apConfigParams == null ? "null" : apConfigParams.deviceSSID));
    if (!TextUtils.isEmpty(apConfigParams.routerPassword)) {
      apConfigParams.setRandomCodeArray(RandomCodeGenerator.getInstance().createRandomArray(apConfigParams.routerBSSID, apConfigParams.routerPassword));
    }
    device = new MSDevice();
    device.setDeviceSSID(apConfigParams.deviceSSID);

    // The callback and reset fields are set before the state turns RUNNING and the first message
    // is posted.
    progressCallback = callback;
    scanResult = null;
    connection = null;
    connector = ConfigState.STATE_RUNNING;

    // 下列步骤是可能执行的
    ConfigStep stepEnableWifi = new ConfigStep(MSConfigStepName.ENABLE_WIFI, 0);
    ConfigStep stepConnectRouter = new ConfigStep(MSConfigStepName.CONNECT_ROUTER, 0);
    ConfigStep stepConnectDeviceAp = new ConfigStep(MSConfigStepName.CONNECT_DEVICE_AP, 0);
    // On Android Q targets every step gets 0 retries. Otherwise the AP scan gets 1, and the
    // connect, write-ID, basic-info, write-WiFi and switch steps get 2 each.
    int findDeviceInAp = isAndroidQ() ? 0 : 1;
    ConfigStep stepFindDeviceInAp = new ConfigStep(MSConfigStepName.FIND_DEVICE_IN_AP, findDeviceInAp);
    // 连接设备最多尝试2次
    ConfigStep stepConnectDevice = new ConfigStep(MSConfigStepName.CONNECT_DEVICE, isAndroidQ() ? 0 : 2);
    // 写入SN最多尝试2次
    ConfigStep stepWriteDeviceId = new ConfigStep(MSConfigStepName.WRITE_DEVICE_ID, isAndroidQ() ? 0 : 2);
    // 获取设备A0信息最多尝试2次
    ConfigStep stepGetDeviceA0 = new ConfigStep(MSConfigStepName.GET_DEVICE_BASIC_INFO, isAndroidQ() ? 0 : 2);
    // 获取设备组合信息
    ConfigStep stepGetDeviceCombinationTask = new ConfigStep(MSConfigStepName.GET_DEVICE_COMBINATION_INFO, 0);
    // 写入WIFI配置最多尝试2次
    ConfigStep stepSetNet = new ConfigStep(MSConfigStepName.WRITE_WIFI_CONFIGURATION, isAndroidQ() ? 0 : 2);
    //android q 不再重试
    ConfigStep stepSwitchAp = new ConfigStep(MSConfigStepName.SWITCH_STA, isAndroidQ() ? 0 : 2);    // 连接重试两次
    ConfigStep stepReConnectRouter = new ConfigStep(MSConfigStepName.RECONNECT_ROUTER, 0);
    ConfigStep stepFindDeviceInRouter = new ConfigStep(MSConfigStepName.FIND_DEVICE_IN_ROUTER, 0);

    // 建立下列步骤的连接
    stepEnableWifi.next = stepConnectRouter;
    stepConnectRouter.next = stepConnectDeviceAp;
    stepConnectDeviceAp.next = stepFindDeviceInAp;
    stepFindDeviceInAp.next = stepConnectDevice;
    stepConnectDevice.next = stepWriteDeviceId;
    stepWriteDeviceId.next = stepGetDeviceA0;
    stepGetDeviceA0.next = stepGetDeviceCombinationTask;
    stepGetDeviceCombinationTask.next = stepSetNet;
    stepSetNet.next = stepSwitchAp;
    stepSwitchAp.next = stepReConnectRouter;
    stepReConnectRouter.next = stepFindDeviceInRouter;

    // The chain starts at ENABLE_WIFI; firstStep points at the device-AP join, the third step.
    currentStep = stepEnableWifi;
    firstStep = stepConnectDeviceAp;

    int index;
    ConfigStep step;
    // 初始化步骤编号
    for (step = currentStep, index = 0; ; ) {
      // Numbers the chain 1 to 12; index ends at 12, the step count.
      step.step = ++index;
      step = step.next;
      if (step == null) {
        break;
      }
    }

    // 必须在初始化步骤编号之后初始化总步骤数
    for (step = currentStep; ; ) {
      // 设置总步骤数
      step.total = index;
      // Second pass sets total = 12 on every step; it needs the finished count from the first
      // pass.
      step = step.next;
      if (step == null) {
        break;
      }
    }

    Message msg = handler.obtainMessage(STEP_UPDATE_DELAY, currentStep);
    handler.sendMessage(msg);
  }

  /**
   * Posts the watchdog 13000 ms ahead, only while the task has a handler and is active.
   */
  public static void startTimeout(MSApConfigTask task) {
    if (task.handler != null && task.connector.isActive()) {
      task.handler.postDelayed(task.timeoutRunnable, 13000L);
    }
  }

  /**
   * Removes a pending watchdog; the same Runnable instance is what startTimeout posted.
   */
  public static void cancelTimeout(MSApConfigTask task) {
    Handler handler = task.handler;
    if (handler != null) {
      handler.removeCallbacks(task.timeoutRunnable);
    }
  }

  /**
   * Logs and tracks the step, then hands it to the progress callback on mainHandler. The callback
   * is read under the task lock, so a later release() that nulls the field does not affect this
   * post.
   */
  public static void notifyStepUpdate(MSApConfigTask task, MSDeviceConfigStep step) {
    synchronized (task) {
      SlkLogger.logInfo(TAG, "Device ap config step update: " + step.getStepName());

      String value = "APConfigStepUpdate";
      EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", value, "value", step.getStepName().toString()));

      MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = task.progressCallback;
      task.mainHandler.post(
          new ProgressUpdateTask(task, callback, step));
    }
  }

  /**
   * Ends a successful flow: tracking events, STATE_COMPLETE, the device posted to the callback on
   * mainHandler, then release(). The posted task captured the callback and device before release()
   * clears the callback.
   */
  public static void notifyComplete(MSApConfigTask task) {
    synchronized (task) {
      SlkLogger.logInfo(TAG, "Device ap config step complete ");
      String value = "APConfigComplete";
      EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", value, "value", task.device == null ? "deviceSSIDNull" : task.device.getDeviceSSID()));

      EventDispatcher.INSTANCE.dispatch(new BundleHolder(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
      task.connector = ConfigState.STATE_COMPLETE;
      MSDevice device = task.device;
      task.mainHandler.post(
          new DeviceReportTask(task, task.getProgressCallback(), device));
      task.release();
    }
  }

  public static MSDevice getDevice(MSApConfigTask task) {
    return task.device;
  }

  /**
   * Reports a step failure to the callback on mainHandler. A retryable error leaves STATE_WAITING,
   * with currentStep and resources intact for startConfig. Any other error sets STATE_ERROR, sends
   * the closing 1002 event also used by stopConfig and notifyComplete, and releases everything.
   */
  public final void onStepError(MSErrorMessage error, boolean canRetry) {
    synchronized (this) {
      SlkLogger.logInfo(TAG, "Device ap config step " +
          currentStep.getStepName() + " failed: " + error.toString());
      String logValue = "APConfigError";
      EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", logValue, "value", currentStep == null ? "stepNull" : Integer.toString(error.getErrorCode())));
      if (!canRetry) {
        EventDispatcher.INSTANCE.dispatch(new BundleHolder(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
      }
      connector = canRetry ? ConfigState.STATE_WAITING :
          ConfigState.STATE_ERROR;

      MSDevice device = this.device;
      mainHandler.post(new SdkErrorReportTask(this, progressCallback, device, error));
      if (!canRetry) {
        release();
      }
    }
  }

  /**
   * Stores the code in errorCode and logs it with the message.
   */
  public final void logErrorCode(int code, String message) {
    errorCode = code;
    SlkLogger.logInfo(TAG, message + " (" + code + ")");
  }

  /**
   * Adds the current WiFi info to the device map and passes it, with the serial, to
   * reportLastError.
   */
  public final void reportError(int type, String error) {
    Map<String, Object> params = device.getMap();
    params.put("wifiinfo", CommonUtils.wifiInfoJson());
    UnusedHolder callback = new UnusedHolder();
    reportLastError(device.getDeviceSN(), "", callback, params);
  }

  /**
   * Sets STOPPED first, so callbacks that check isActive() stop acting. It then restores WiFi on
   * Android Q targets, drops pending step messages, quits the ConfigThread looper, closes the
   * channel, stops the scans, detaches the reconnect checker and clears the callback.
   */
  public final void release() {
    connector = ConfigState.STATE_STOPPED;
    if (isAndroidQ()) {
      wifiManager.restore();
    }
    if (handler != null) {
      handler.removeMessages(STEP_UPDATE_DELAY);
      handler.removeMessages(STEP_COMPLETE_DELAY);
      handler.getLooper().quit();
    }
    if (connection != null) {
      connection.close();
    }
    if (deviceScanTask != null) {
      deviceScanTask.stop();
    }
    if (lanScanTask != null) {
      lanScanTask.stop();
    }
    if (reEnterTask != null) {
      reEnterTask.stop();
      reEnterTask = null;
    }
    if (reconnectTask != null) {
      reconnectTask.step = null;
    }

    progressCallback = null;
  }

  /**
   * Attached to a step on a retryable failure. On resume, isReady() says whether the condition now
   * holds; callback carries the follow-up set by the caller.
   */
  public abstract class ConfigStepCallback {
    public MSCallback callback;

    public abstract boolean isReady();
  }

  /**
   * Ready when the phone's normalized, lower-cased SSID starts with the device SSID up to and
   * including its last underscore. For device SSID "dev_1234" the prefix is "dev_", so "dev_5678"
   * also matches.
   */
  public final class WifiSsidMatcher extends ConfigStepCallback {
    public MSApConfigTask owner = MSApConfigTask.this;

    @Override
    public final boolean isReady() {
      WifiInfo wifiInfo = owner.wifiManager.getConnectionInfo();
      if(wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())){
        return false;
      }
      String connectedSSID = BaseHttpRequest.normalizeSsid(wifiInfo.getSSID()).toLowerCase();
      String deviceSsid = BaseHttpRequest.normalizeSsid(owner.apConfigParams.deviceSSID).toLowerCase();
      int index = deviceSsid.lastIndexOf("_");

      String prefix = deviceSsid.substring(0, index + 1);
      return connectedSSID.startsWith(prefix);
    }

    public WifiSsidMatcher() {
    }
  }

  /**
   * One link of the step chain: next is the following step, retries is the remaining retry budget,
   * and stepCallback is set on retryable failure.
   */
  public final class ConfigStep extends MSDeviceConfigStep {
    public ConfigStepCallback stepCallback;
    public MSApConfigTask owner;
    public ConfigStep next;
    public int retries;

    /**
     * Uses up one retry. Starting from 2 it returns true twice, then false, and the count stays at
     * 0.
     */
    public final boolean consumeRetry() {
      retries--;
      if (retries < 0) {
        retries = 0;
        return false;
      }

      return true;
    }

    /**
     * Advances the chain under the task lock. The last step finishes the flow through
     * notifyComplete; any other posts STEP_UPDATE_DELAY with next, so the next step runs on
     * ConfigThread even when complete() is called from another thread.
     */
    public final void complete() {
      synchronized (owner) {
        SlkLogger.logInfo(TAG, "Ap config step " + getStepName() + " success");
        if (next == null) {
          notifyComplete(owner);
          return;
        }

        // 通知执行下一个步骤
        Message msg = owner.handler.obtainMessage(STEP_UPDATE_DELAY, next);
        owner.handler.sendMessage(msg);
      }
    }

    /**
     * Step number and total start at 0 and are filled in by launchConfig; device is captured from
     * the task here.
     */
    public ConfigStep(MSConfigStepName stepName, int retries) {
      super(0, 0, stepName);
      owner = MSApConfigTask.this;
      this.retries = retries;
      this.device = getDevice(MSApConfigTask.this);
    }

    @Override
    public final String toString() {
      return "ApConfigStep{step=" + this.step + ", total=" + this.total + ", stepName=" + this.stepName + "}";
    }
  }

  /**
   * True only when the platform is API 29 or newer and the app also targets 29 or newer. Retry
   * counts, the router rejoin path and WiFi restore in release() depend on it.
   */
  public static boolean isAndroidQ() {
    return Build.VERSION.SDK_INT >= 29 && GlobalConfig.getInstance().getContext()
        .getApplicationInfo().targetSdkVersion >= 29;
  }
}
