/*
 * Singleton that runs soft-AP provisioning of a device in two phases over one shared socket. While
 * the phone is on the device's own hotspot, a background thread repeatedly connects over TCP to
 * the device host on port 30123. It waits for a JSON reply with code 100 and hands that reply's
 * "data" field to ICheckSoftApCallback once. startSoftAp then writes the router SSID and password
 * as a "config" message on that still-open socket, closes it, moves the phone to the router
 * network and listens for the device using a timestamp token. Because mSocket and the stop flags
 * are shared, the check must succeed before startSoftAp is called, and onDestory tears both phases
 * down.
 */
package com.belderix.mx_lib_base_link;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.mx_lib_link.config_network.BaseNetWorkConfig;
import com.belderix.mx_lib_link.config_network.interfaces.IDiscoveryDeviceListener;
import com.belderix.mx_lib_link.config_network.utils.BaseUtils;
import com.belderix.mx_lib_link.config_network.utils.LogUtil;
import com.belderix.mx_lib_link.config_network.utils.Units;
import com.belderix.mx_lib_utils.util.DataStoreUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SoftAP_NetWorkConfigManager extends BaseNetWorkConfig {
    /**
     * Both flags start true, meaning idle; each is cleared when its phase starts and set again by
     * the stop methods, by success or by a failure in the check loop.
     */
    private boolean mIsStopCheckSoftAp = true;
    private boolean mIsStopSoftAp = true;
    private static final int STOP_CHECK_SOFTAPST = 0;
    /**
     * Shared by the check thread and startSoftAp; after a successful check the last connected
     * socket is left open for the config write.
     */
    private Socket mSocket;
    /**
     * Created once and acquired on every check, but released only in onDestory.
     */
    private WifiManager.MulticastLock mWifiLock;

    private static final String TAG = SoftAP_NetWorkConfigManager.class.getSimpleName();

    private static volatile SoftAP_NetWorkConfigManager sSoftAP_NetWorkConfigManager;

    private SoftAP_NetWorkConfigManager() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the instance only once it
     * is fully constructed.
     */
    public static SoftAP_NetWorkConfigManager getInstance() {
        if (sSoftAP_NetWorkConfigManager == null) {
            synchronized (SoftAP_NetWorkConfigManager.class) {
                if (sSoftAP_NetWorkConfigManager == null) {
                    sSoftAP_NetWorkConfigManager = new SoftAP_NetWorkConfigManager();
                }
            }
        }
        return sSoftAP_NetWorkConfigManager;
    }

    public boolean isSoftApStopped() {
        return mIsStopSoftAp;
    }

    public boolean isStopCheckSoftAp() {
        return mIsStopCheckSoftAp;
    }

    /**
     * Releases the lock and stops the check loop, then closes the socket so a read blocked in the
     * check thread fails, and finally calls closeSocketListener.
     */
    public void onDestory() {
        if (mWifiLock != null) {
            if (mWifiLock.isHeld())
                mWifiLock.release();
        }
        mIsStopCheckSoftAp = true;
        if(mSocket!=null){
            if(!mSocket.isClosed()){
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mSocket = null;
        }
        closeSocketListener();
    }

    /**
     * 检查设备SoftAp的版本
     */
    public void startCheckSoftApVersion(Context context, ICheckSoftApCallback iCheckSoftApCallback) {

        if (mWifiLock == null)
            mWifiLock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createMulticastLock("acme_localWifi_0");
        mWifiLock.acquire();
        mIsStopCheckSoftAp = false;
        // Single-element arrays so the anonymous thread can change them; isNeedLinkHot ends
        // polling after one good reply, and isSendData makes the callback fire at most once.
        final boolean[] isNeedLinkHot = {true};
        final boolean[] isSendData = {true};
        //这个地方需要判断申明连接软AP的WIFI<用于检查软AP的情况>
        if (isNeedLinkHot[0]&&(getSSID(context).equals("Acme_Water") || getSSID(context).equals("ACME Setup"))) {
            LogUtil.w(TAG, "startCheckSoftApVersion < ----- 发现设备热点  ------>");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isException = true;
                    String recvString = "";
                    // Each pass closes the previous socket, connects a new one with a 2000 ms
                    // timeout, reads a reply and sleeps 500 ms, so the device is polled about
                    // twice a second until stopped.
                    while (isNeedLinkHot[0]&&!mIsStopCheckSoftAp) {
                        try {
                            if (mSocket != null && !mSocket.isClosed()) {
                                mSocket.close();
                            }
                            mSocket = new Socket();
                            // 构建IO 开始连接<用于检查软AP的情况>
                            mSocket.connect(new InetSocketAddress(InetAddress.getByName(DataStoreUtils.INSTANCE.getDeviceApHost()), 30123), 2000);
                            InputStream is = mSocket.getInputStream();
                            byte[] recvByte = new byte[10000];
                            // 每次连接只在收到完整消息前读取
                            isException = true;
                            // Reads again while the decoded text re-encodes to a different byte
                            // count than was read; for example, 40 bytes read that re-encode to 40
                            // bytes end the loop.
                            while (isException) {
                                int recvLenth = is.read(recvByte);
                                recvString = new String(recvByte, 0, recvLenth, "utf-8");
                                int length = recvString.getBytes().length;
                                isException = length != recvLenth;
                            }
                            LogUtil.w(TAG, " startCheckSoftApVersion ===> SoftAP - 接收到设备SoftAp信息 ==> "+ recvString);
                            // Only code 100 counts; it stops the loop but leaves mSocket open for
                            // startSoftAp.
                            if (!BaseUtils.isNullString(recvString)&&BaseUtils.getCode(recvString) == 100) {
                                if(isSendData[0]){
                                    isSendData[0] = false;
                                    isNeedLinkHot[0] = false;
                                    mIsStopCheckSoftAp = true;
                                    LogUtil.w(TAG, " startCheckSoftApVersion ===> SoftAP - examplechip.softap ===> "+ recvString);
                                    if(iCheckSoftApCallback !=null){
                                        JSONObject jsonObject = JSON.parseObject(recvString);
                                        String data = jsonObject.getString("data");
                                        iCheckSoftApCallback.isNewSoftAp(true,data);
                                    }
                                }
                            }
                            Thread.sleep(500);
                        } catch (Exception e) {
                            LogUtil.v(TAG, "Exception ===> " +e.getMessage());
                            e.printStackTrace();
                            mIsStopCheckSoftAp = true;
                            closeSocketListener();
                        }
                    }
                }

            }).start();
        }else {
            if (isNeedLinkHot[0])
                checkWifi(context);
        }

    }

    /**
     * Receives the "data" field of the device's code-100 reply; the flag is always true as called
     * here.
     */
    public interface ICheckSoftApCallback {
        void isNewSoftAp(boolean isNewSoftAp,String data);
    }

    /**
     * 建立socket连接<用于申请SoftAp>
     * SSID：路由器WIFI账号，password：路由器WIFI密码
     */
    public void startSoftAp(Context context, String SSID, String password, IDiscoveryDeviceListener iStopSoftApListener) {
        mIsStopSoftAp = false;
        // The timestamp is sent as ExtraData and later given to listenerDeviceId, so the device's
        // later report can be matched to this request.
        String extraData = Units.getTime();
        JSONObject jsonObject = new JSONObject();
        JSONObject configParams = new JSONObject();
        configParams.put("ssid", SSID);
        configParams.put("password", password);
        configParams.put("ExtraData", extraData);
        jsonObject.put("type", "config");
        jsonObject.put("data", configParams);
        try {
            // Writes on the socket left open by a successful check; the JSON is encoded with the
            // default charset.
            OutputStream os = mSocket.getOutputStream();
            os.write(jsonObject.toString().getBytes());
            os.flush();
            InputStream is = mSocket.getInputStream();
            byte[] recvBuf = new byte[256];
            // A single read of up to 256 bytes; an end-of-stream result of -1 becomes an empty
            // string through Math.max.
            int msglen = is.read(recvBuf);
            String str = new String(recvBuf, 0, Math.max(msglen, 0));
            LogUtil.w(TAG, "SoftAP  ===> startSoftAp - Result===> " + str);
            if(!mSocket.isClosed()){
                mSocket.close();
            }

            // An already saved network for this SSID is enabled; otherwise one is created, with
            // type 0 for an empty password and 1 otherwise.
            WifiConfiguration tempconfigs = isExsits(context, SSID);
            WifiManager manager = getWifiManager(context);
            if (tempconfigs != null) {
                manager.enableNetwork(tempconfigs.networkId, true);
            } else {
                createWifiInfo(manager, SSID, password, BaseUtils.isNullString(password) ? 0 : 1);
            }
            listenerDeviceId(extraData, iStopSoftApListener);


        } catch (IOException e) {
            // An IO failure only prints the trace; mIsStopSoftAp stays false and the listener is
            // not called.
            e.printStackTrace();
        }
    }

    /**
     * 停止检查软AP的线程
     */
    public void stopCheckSoftAP() {
        // Only sets the flag; the thread sees it at its next loop check, so a connect or read
        // already in progress still finishes first.
        mIsStopCheckSoftAp = true;
    }

    /**
     * 停止软AP的线程
     */
    public void stopSoftAp() {
        // Marks provisioning stopped and then calls closeSocketListener.
        mIsStopSoftAp = true;
        closeSocketListener();
    }
}
