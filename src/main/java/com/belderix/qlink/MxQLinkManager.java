/*
 * Runs a SoftAP provisioning flow that hands Wi-Fi credentials to a device over TCP. startLink
 * saves the arguments and either goes straight to the device hotspot or runs a 20-second timer
 * that polls the current SSID, keeps asking the system to join the hotspot and reports progress.
 * Once the phone is on the hotspot, connectDeviceHotspot starts a countdown and a background
 * thread that listens on port 30123 and waits for a JSON message whose code is 100.
 * sendConfigNetInfo then writes a "config" JSON, waits for code 0, answers code 200, closes both
 * sockets and asks the system to join a saved or new network. Every failure path goes through
 * onWifiConnectResult, which retries at most once per window. The timer callbacks, the socket
 * thread and the helper classes all read and write connectStates, linking and readyForRetry.
 */
package com.belderix.qlink;

import network.config.BaseNetworkConfig;
import network.config.ConfigCountdownTimer;
import network.config.HotspotSsidPoller;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.qlink.interfaces.IQLinkListener;
import com.belderix.qlink.log.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Lazily created singleton; context, the Wi-Fi lock and the SSID/IP/MAC helpers it calls come from
 * BaseNetworkConfig.
 */
public class MxQLinkManager extends BaseNetworkConfig {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile MxQLinkManager instance;
    /**
     * Number of timer ticks spent off the hotspot; progress is retryCount * 100 / maxRetryCount.
     */
    public int retryCount = 0;
    /**
     * Overwritten by startLink with the time budget in whole seconds.
     */
    public int maxRetryCount = 50;
    public String ssid;
    public String key;
    public String token;
    public String bindCode;
    public String deviceConfig;
    /**
     * Kept so continueQLink can restart with the same time budget.
     */
    public long linkTotalTime = 0L;
    public boolean manualConnectSuccess = false;
    public boolean configSucceeded = false;
    public boolean autoReconnect = true;
    public CountDownTimer ssidTimer;
    /**
     * Gate for onWifiConnectResult: a retry is handled only while this is true, and the handler
     * sets it back to false.
     */
    public boolean readyForRetry = true;
    public boolean linkStarted = false;
    public boolean linking = false;
    /**
     * Index 0: the hotspot was joined; index 1: the phone left the hotspot after joining; index 2:
     * the device sent its code 100 message over TCP. resetState clears all three.
     */
    public boolean[] connectStates = new boolean[3];
    /**
     * One-shot flag so that on vivo devices at API 31 or later wifiConnect is called only once per
     * startLink.
     */
    public boolean pendingWifiConnect = false;

    public IQLinkListener listener;

    /**
     * Static setter that returns the value it stores, so it can be used inside an expression.
     */
    public static boolean setAutoReconnect(MxQLinkManager manager, boolean autoReconnect) {
        manager.autoReconnect = autoReconnect;
        return autoReconnect;
    }

    public static boolean setManualConnectSuccess(MxQLinkManager manager, boolean manualConnectSuccess) {
        manager.manualConnectSuccess = manualConnectSuccess;
        return manualConnectSuccess;
    }

    public static boolean setLinking(MxQLinkManager manager, boolean linking) {
        manager.linking = linking;
        return linking;
    }

    public static boolean setReadyForRetry(MxQLinkManager manager, boolean readyForRetry) {
        manager.readyForRetry = readyForRetry;
        return readyForRetry;
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static MxQLinkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MxQLinkManager.class) {
                if (instance == null) {
                    instance = new MxQLinkManager(context);
                }
            }
        }
        return instance;
    }

    public MxQLinkManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        // The lock made here is acquired in startLink and released in resetState.
        creatWifiLock();
    }

    public ServerSocket serverSocket;
    public Socket clientSocket;
    public CountDownTimer loopTimer;

    public boolean isLinking() {
        return linking;
    }

    /**
     * Replays startLink with the saved arguments; it throws unless manualConnectSuccess was set to
     * true through setManualConnectSuccess.
     */
    public void continueQLink() {
        if (!manualConnectSuccess) {
            throw new IllegalStateException("continueConfigNet() needs to be called in IQLinkListener's onManualConntectApSuccess()");
        }
        QLog.d("<<<----------- continueQLink ----------->>> ");
        startLink(ssid, key, token, bindCode, deviceConfig, linkTotalTime, listener);
    }

    /**
     * Saves all arguments in fields, because continueQLink and the retry path reuse them. The time
     * budget sets both the progress scale and the length of the socket countdown.
     */
    public void startLink(String ssid, String key, String token, String bindCode, String deviceConfig, long totalTimeLimitMillis, IQLinkListener listener) {
        pendingWifiConnect = true;
        this.listener = listener;
        // reportProgress calls the listener without a null check, so every call to it is guarded
        // like this.
        if (listener != null) {
            reportProgress(0);
        }

        linkStarted = true;
        linkTotalTime = totalTimeLimitMillis;
        this.ssid = ssid;
        this.key = key;
        this.token = token;
        this.bindCode = bindCode;
        this.deviceConfig = deviceConfig;
        this.listener = listener;

        acquireWifiLock();

        readyForRetry = true;

        int mConfigNetCountDownInterval = 1000;

        // For example, 60000 ms gives 60 one-second steps; values below 1000 ms give 0.
        int mLoopTimeTotalCount = (int) (totalTimeLimitMillis / 1000L);

        maxRetryCount = mLoopTimeTotalCount;

        QLog.d("测试日志 --------->>> mLoopTimeTotalCount:: " + mLoopTimeTotalCount + "   mLinkTotalTime: " + linkTotalTime + "   mConfigNetCountDownInterval:" + mConfigNetCountDownInterval);

        // If the phone is already on the target SSID, the polling timer is skipped.
        if (TextUtils.equals(getDeviceHotspotWiFiSSID(), ssid)) {
            connectDeviceHotspot(ssid, key, token, bindCode, deviceConfig);
        } else {
            // Polls 20 times, once per second; onTick also keeps asking the system to switch to
            // the hotspot.
            ssidTimer = new CountDownTimer(20_000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                    QLog.d("正在检测 Wi-Fi SSID 变化 ------>>>   " + millisUntilFinished + "     " + getDeviceHotspotWiFiSSID() + "    " + ssid);

                    // Only the first tick that sees the hotspot starts the socket phase, because
                    // connectStates[0] then stays true.
                    if (TextUtils.equals(getDeviceHotspotWiFiSSID(), ssid)) {
                        if (!connectStates[0]) {
                            String hotspotSsid = getDeviceHotspotWiFiSSID();
                            String ip = getIPAddress(context);
                            String mac = getConnectedWifiMacAddress(context);
                            QLog.w("MxQLinkManager", " ===> SoftAP -  热点连接成功 ------>>>  " + hotspotSsid + "  ip:" + ip + "  mac: " + mac);
                            connectStates[0] = true;
                            connectDeviceHotspot(ssid, key, token, bindCode, deviceConfig);
                        }
                    } else {
                        // Off the hotspot after having joined it means the system switched to
                        // another network.
                        if (connectStates[0]) {
                            connectStates[1] = true;
                            QLog.d("正在检测 Wi-Fi SSID 变化 ------>>>  发生热点跳变 ------>>>   " + millisUntilFinished);
                        } else {
                            // For example, with maxRetryCount 60, the 15th tick off the hotspot
                            // reports 25 percent.
                            retryCount++;
                            if (MxQLinkManager.this.listener != null && !connectStates[0]) {
                                double percent = (Double.parseDouble(String.valueOf(retryCount)) * 100) / Double.parseDouble(String.valueOf(maxRetryCount));
                                int rounded = (int) Math.round(percent);
                                reportProgress(rounded);
                            }
                        }
                    }

                    // 进行网络切换，直到获得正确的配网包才会停止切换
                    QLog.w("正在检测 Wi-Fi SSID 变化 ------>>> 热点变化情况监测 ------>>>  是否连接了 设备热点 :: " + connectStates[0] + "   是否跳变其他热点:: " + connectStates[1] + "  是否接收了Tcp消息:: " + connectStates[2]);

                    // Joined and then left before the device spoke over TCP, so polling stops and
                    // the attempt is reported as code "0".
                    if (connectStates[0] && connectStates[1] && !connectStates[2]) {

                        if (ssidTimer != null) {
                            ssidTimer.cancel();
                            readyForRetry = true;
                        }
                        onWifiConnectResult(ssid, "0");
                    } else {
                        // 尝试连接设备热点
                        if ("vivo".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= 31) {
                            if (pendingWifiConnect) {
                                pendingWifiConnect = false;
                                wifiConnect(ssid, "");
                            }
                        } else {
                            // On other devices, every tick re-enables a saved configuration for
                            // the SSID or creates one; the last argument is always 0 because
                            // isNullString("") is true.
                            WifiConfiguration tempConfig = isExsits(context.getApplicationContext(), ssid);
                            WifiManager wifiManager = getWifiManager(context.getApplicationContext());
                            if (tempConfig != null) {
                                wifiManager.enableNetwork(tempConfig.networkId, true);
                            } else {
                                createWifiInfo(wifiManager, ssid, "", !QLinkUtils.isNullString("") ? 1 : 0);
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // If the hotspot was never joined within the 20 seconds, the attempt is
                    // reported as code "1".
                    if (!connectStates[0]) {
                        onWifiConnectResult(ssid, "1");
                    }
                }
            }.start();
        }
    }

    /**
     * Requires a non-null listener.
     */
    public final void reportProgress(int progress) {
        QLog.w("当前配网进度百分比为 :: " + progress);
        listener.onLinkProgress(progress);
    }

    /**
     * The linking flag makes the body run once until resetState or onWifiConnectResult clears it.
     */
    public final void connectDeviceHotspot(String ssid, String key, String token, String bindCode, String deviceConfig) {
        {
            if (isLinking()) {
                return;
            }
            linking = true;

            final String localTime = QLinkUtils.getTime();

            if (listener != null) {
                // Progress snapshot at the moment the hotspot is reached.
                double percent = (Double.parseDouble(String.valueOf(retryCount)) * 100) / Double.parseDouble(String.valueOf(maxRetryCount));
                int rounded = (int) Math.round(percent);
                reportProgress(rounded);
            }

            QLog.d(String.format(" 配网轮训总次数： %s ", maxRetryCount));

            // Counts down the seconds still left in the budget; for example, maxRetryCount 60 and
            // retryCount 12 give 48000 ms.
            loopTimer = new ConfigCountdownTimer(this, 1_000L * (maxRetryCount - retryCount), 1000L);
            loopTimer.start();

            // A one-element array so the anonymous thread can change the flag.
            final boolean[] serviceRunning = new boolean[]{true};

            QLog.w("MxQLinkManager", " ===> SoftAP -  <-----" + " ip address " + " ------>  ip:" + getIPAddress(context) + "  ssid: " + getDeviceHotspotWiFiSSID());

            if (TextUtils.equals(getDeviceHotspotWiFiSSID(), ssid)) {
                // 搜索发现设备热点 判断设备SoftAP

                QLog.d("MxQLinkManager", " ===> SoftAP -  <-----" + " Discover device hotspots " + " ------>" + getDeviceHotspotWiFiSSID() + "  ip:" + getIPAddress(context) + "  mac: " + getConnectedWifiMacAddress(context));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (serverSocket == null) {
                                // The server socket is reused across attempts while it is open;
                                // the cleanup paths null it, so a fresh one is made next time.
                                serverSocket = new ServerSocket(30123);
                            }

                            QLog.e("info", "Client 连接Server ------>>> " + serverSocket + "   mServerSocket状态 ------>>> " + serverSocket.isClosed());

                            // A closed socket at this point is reported as code "2".
                            if (serverSocket.isClosed()) {
                                QLog.e("info", " <<<------ onWiFiConntectResult ------>>> ");
                                onWifiConnectResult(ssid, "2");
                                return;
                            }

                            // Blocks until the device connects; if resetState closes the server
                            // socket, accept throws and the catch runs with linking already false.
                            clientSocket = serverSocket.accept();

                            InputStream inputStream = clientSocket.getInputStream();

                            QLog.e("info", "发现有Client 连接Server --- Accept Auccess ------>>> ");

                            boolean available = true;
                            // The outer loop keeps reading messages until one carries code 100 or
                            // linking ends.
                            while (serviceRunning[0] && isLinking()) {
                                String clientResponse = "";
                                QLog.d("接收到来自客户端的消息 ------>>> " + clientResponse);
                                byte[] bytes = new byte[1000];
                                int offset = 0;
                                int len = 0;
                                available = true;
                                // Reads a chunk and stops once re-encoding the decoded text gives
                                // exactly len bytes; for example, 20 ASCII bytes give 20 and end
                                // the loop.
                                while (available && isLinking()) {
                                    len = inputStream.read(bytes);
                                    if (len != -1) {
                                        clientResponse = new String(bytes, offset, len, "utf-8");
                                    } else {
                                        // End of stream becomes an exception, which the catch
                                        // reports as code "3".
                                        throw new IOException("Connection closed by device");
                                    }
                                    if (clientResponse.getBytes().length == len) {
                                        available = false;
                                    }
                                    QLog.d("inputStream.available() 收到 code = " + 100 + "之前 ------>>> ");
                                }

                                QLog.w("MxQLinkManager", " ===> SoftAP - " + "接收到设备SoftAp信息 ------>>> " + " IP " + " ------>>> " + getIPAddress(context) + "      \n" + clientResponse);

                                if (!QLinkUtils.isNullString(clientResponse)) {
                                    // The message must be JSON with a numeric "code" field,
                                    // otherwise parsing throws and the catch reports code "3".
                                    int resultCode = Integer.parseInt(JSON.parseObject(clientResponse).getString("code"));

                                    // 收到来自设备端的回执
                                    if (resultCode == 100 && serviceRunning[0]) {
                                        // 发送配网数据给Client
                                        if (ssidTimer != null) {
                                            ssidTimer.cancel();
                                            readyForRetry = true;
                                        }
                                        // Recording the TCP message stops the timer's "joined then
                                        // left" check from reporting code "0".
                                        connectStates[2] = true;
                                        serviceRunning[0] = false;
                                        // 开启socket发送数据到client

                                        QLog.w("MxQLinkManager", " startCheckSoftApVersion ------>>> SoftAP ------>>> " + clientResponse + "");
                                        // Passes the same stream and buffer on, so
                                        // sendConfigNetInfo reads the replies that follow on this
                                        // connection.
                                        sendConfigNetInfo(MxQLinkManager.this, inputStream, bytes, ssid, key, token, bindCode, deviceConfig, localTime);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Errors after stopLink or resetState have cleared linking are not
                            // reported, so closing the sockets on purpose does not start a retry.
                            if (isLinking()) {
                                onWifiConnectResult(ssid, "3");
                            }
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                // 当前未连接设备热点
                checkWifi(context.getApplicationContext(), ssid);
            }
        }
    }

    /**
     * Sends the config JSON, then reads the device's replies on the same socket. The first reply
     * is only logged; the loop then waits for code 0. On success it sets configSucceeded, notifies
     * the listener, acknowledges, closes the sockets and asks the system to join a network named
     * by the ssid parameter. Any exception while linking is reported under hotspotSsid as code
     * "4".
     */
    public static void sendConfigNetInfo(MxQLinkManager manager, InputStream inputStream, byte[] bytes, String hotspotSsid, String ssid, String key, String deviceConfig, String token, String bindCode) {
        QLog.d(" 配网 ----->>>>> sendConfigNetInfoToDevice ::: " + deviceConfig);

        QLinkUtils.getTime();
        JSONObject jsonObject = new JSONObject();

        JSONObject dataJsonObject = new JSONObject();

        dataJsonObject.put("ssid", ssid);
        dataJsonObject.put("key", key);
        dataJsonObject.put("token", token);
        dataJsonObject.put("bindCode", bindCode);
        // The deviceConfig parameter must be a JSON object; it is parsed again for each key, and a
        // missing key is stored as null.
        dataJsonObject.put("certificationUrl", JSON.parseObject(deviceConfig).getString("certification_url"));
        dataJsonObject.put("activationUrl", JSON.parseObject(deviceConfig).getString("activation_url"));
        dataJsonObject.put("bindUrl", JSON.parseObject(deviceConfig).getString("bind_url"));
        dataJsonObject.put("otaUrl", JSON.parseObject(deviceConfig).getString("ota_url"));
        dataJsonObject.put("productId", JSON.parseObject(deviceConfig).getString("productId"));
        dataJsonObject.put("modelId", JSON.parseObject(deviceConfig).getString("modelId"));

        jsonObject.put("type", "config");
        jsonObject.put("data", dataJsonObject);

        QLog.d(" App发送配网数据 ------------>>>>>> " + JSON.toJSONString(jsonObject));

        try {
            QLog.d("inputStream.available() 发送Wi-Fi信息之前 ------>>> " + inputStream.available());
            OutputStream outputStream = manager.clientSocket.getOutputStream();
            // Encoded with the platform default charset, while replies are decoded as UTF-8.
            outputStream.write(jsonObject.toString().getBytes());
            outputStream.flush();

            String clientResponse = "";
            int offset = 0;
            int len = 0;
            // The first reply is read once and only logged.
            len = inputStream.read(bytes);
            if (len != -1) {
                clientResponse = new String(bytes, offset, len, "utf-8");
            }

            QLog.w("MxQLinkManager", " ===> SoftAP - " + "Result " + " ------>>> " + clientResponse);

            QLog.e("接收到来自客户端的消息 ------>>> " + clientResponse);

            String clientResponse2 = "";
            byte[] bytes2 = new byte[1000];
            int offset2 = 0;
            int len2 = 0;

            boolean codeZero = false;

            // Replies with any code other than 0 are read and dropped until code 0 arrives or
            // linking ends.
            while (!codeZero && manager.isLinking()) {
                boolean available2 = true;
                while (available2 && manager.isLinking()) {
                    len2 = inputStream.read(bytes2);
                    if (len2 != -1) {
                        clientResponse2 = new String(bytes2, offset2, len2, "utf-8");
                    } else {
                        throw new IOException("Connection closed by device");
                    }
                    if (clientResponse2.getBytes().length == len2) {
                        available2 = false;
                    }
                    QLog.d("inputStream.available() 收到 code = 0 之前 ------>>> ");
                }

                QLog.w("MxQLinkManager", " ===> SoftAP - " + "===> code = 0 ***************** " + " ===> " + clientResponse2);

                int resultCode = Integer.parseInt(JSON.parseObject(clientResponse2).getString("code"));

                if (!codeZero && (resultCode == 0)) {
                    QLog.w("MxQLinkManager", " ===> SoftAP - " + "===> code = 0 :: 连接 mqtt 等待云端通知消息===> " + clientResponse);
                    // configSucceeded makes onWifiConnectResult skip the retry path from now on.
                    manager.configSucceeded = true;


                    if (manager.listener != null) {
                        manager.listener.onLinkSuccess(bindCode);
                    }
                    // Acknowledges code 0 with code 200 before the sockets are closed.
                    outputStream.write(new String("{\"code\":200}").getBytes());
                    outputStream.flush();
                    codeZero = true;
                    // Nulled after closing so the next connectDeviceHotspot opens a new server
                    // socket.
                    if (manager.clientSocket != null && !manager.clientSocket.isClosed()) {
                        manager.clientSocket.close();
                        manager.clientSocket = null;
                    }
                    if (manager.serverSocket != null && !manager.serverSocket.isClosed()) {
                        manager.serverSocket.close();
                        manager.serverSocket = null;
                    }
                    // Same join logic as the polling timer, but with the key: an open network gets
                    // 0 and a non-empty key gets 1.
                    WifiConfiguration tempConfig = manager.isExsits(manager.context.getApplicationContext(), ssid);
                    WifiManager wifiManager = manager.getWifiManager(manager.context.getApplicationContext());
                    if (null != tempConfig) {
                        QLog.d("测试日志 null != tempConfig ------->>>  ");
                        wifiManager.enableNetwork(tempConfig.networkId, true);
                    } else {
                        QLog.d("测试日志 else ------->>>  ");
                        manager.createWifiInfo(wifiManager, ssid, key, !QLinkUtils.isNullString(key) ? 1 : 0);
                    }
                }
            }
        } catch (Exception e) {
            if (manager.isLinking()) {
                manager.onWifiConnectResult(hotspotSsid, "4");
            }
            e.printStackTrace();
        }
    }

    /**
     * The code string is only logged. With a listener set it resets retryCount, and if
     * provisioning has not succeeded and the gate is open it resets state, calls
     * onAutoConntecDevicetHotspotFail and starts a HotspotSsidPoller thread.
     */
    public final void onWifiConnectResult(String ssid, String code /*Wi-Fi切换结果*/) {

        QLog.d("onWiFiConntectResult ------>>>>>> " + code);

        if (listener != null) {
            retryCount = 0;

            if (!configSucceeded) {
                // linkStarted is false after stopLink, so late reports from closed sockets or
                // timers are ignored.
                if (readyForRetry && linkStarted) {
                    QLog.d("onWiFiConntectResult ...  test 000 ----------------->>>>>> ");
                    resetState();
                    linking = false;
                    if (listener != null) {
                        // 回调给用户二次连接热点信息
                        listener.onAutoConntecDevicetHotspotFail();
                    }
                    autoReconnect = true;
                    HotspotSsidPoller task = new HotspotSsidPoller(this, ssid);
                    new Thread(task).start();
                }
            }
            // Closes the gate, even after resetState reopened it, so a second report gets no
            // second retry until startLink or setReadyForRetry opens it again.
            readyForRetry = false;
        }
    }

    /**
     * Stops both timers, clears the progress count and connectStates, releases the Wi-Fi lock and
     * closes both sockets. Closing them ends a blocked accept or read in the socket thread. It
     * keeps the saved arguments and the listener, so continueQLink can still restart.
     */
    public final void resetState() {
        QLog.d("stopLink ------>>>>>> ");
        linking = false;
        try {
            if (loopTimer != null) {
                loopTimer.cancel();
            }
            if (ssidTimer != null) {
                ssidTimer.cancel();
            }
            readyForRetry = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        retryCount = 0;
        connectStates[0] = false;
        connectStates[1] = false;
        connectStates[2] = false;
        releaseWifiLock();
        try {
            if (clientSocket != null && !clientSocket.isClosed()) {
                clientSocket.close();
                clientSocket = null;
            }
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
                serverSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike resetState, it also clears the saved arguments, listener and flags, so later timer or
     * socket reports are dropped and continueQLink throws until a new startLink.
     */
    public void stopLink() {
        QLog.d("onStopLink ------>>>>>> ");

        linkStarted = false;
        linkTotalTime = 0;
        this.ssid = "";
        this.key = "";
        this.token = "";
        this.bindCode = null;
        this.deviceConfig = "";
        listener = null;

        resetState();
        configSucceeded = false;
        manualConnectSuccess = false;
        autoReconnect = false;
        listener = null;
    }

}
