/*
 * Runs the phone side of device provisioning while the phone is on the device's hotspot, using two
 * competing TCP paths on port 30123. start launches a client thread that keeps dialling the
 * device's AP host and a server thread that waits for the device to dial in. The server closes the
 * client once a device connects, and the client closes the server once the device reports code
 * 100. On the client path the router SSID, key and bind code are sent, the phone rejoins the
 * router, and a UDP listener on port 8000 waits for a discovery datagram that echoes the bind
 * code. All threads share the PairInfo, listener and WifiHelper, and destroy closes whatever
 * sockets exist.
 */
package com.belderix.mx_module_link.connectnet.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.mx_lib_utils.util.PWUtils;
import com.belderix.mx_lib_utils.util.util.NetWorkUtil;
import com.belderix.mx_module_link.connectnet.bean.PairInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

public class PairService {


    public static final String TAG = "PairService";

    private final String hotspotName;
    private final Context mContext;
    private final PairInfo info;
    private final PairStatusListener statusListener;
    private final WifiHelper wifiHelper;

    public static final int STATUS_SOCKET_CONNECTED = 0;
    public static final int STATUS_PACKET_REV = 1;
    public static final int STATUS_PACKET_SEND = 2;

    /**
     * Shared by the listening server and the outgoing client, so both phases speak to the device
     * on the same port number.
     */
    private final int TCP_PORT = 30123;

    /**
     * Set by start, except udpThread, which exists only after the router network returns on the
     * newer-version path; any of them may still be null when destroy runs.
     */
    private ServerSocketThread serverThread;
    private AppClientSocketThread clientThread;
    private AppUdpThread udpThread;

    /**
     * Closes sockets but never interrupts the threads, so a thread blocked in read, accept or
     * receive ends through the exception that the close causes. The null checks allow a call
     * before start or before the UDP phase.
     */
    public void destroy() {
        if (clientThread != null) {
            clientThread.closeSocket();
        }

        if (udpThread != null) {
            udpThread.closeUdp();
        }

        if (serverThread != null) {
            serverThread.closeSocket();
        }
    }

    /**
     * The client is assigned before the server starts because the server thread calls
     * clientThread.closeSocket right after accept.
     */
    public void start() {
        clientThread = new AppClientSocketThread();
        clientThread.start();

        serverThread = new ServerSocketThread();
        serverThread.start();
    }

    /**
     * Phase two, where the device connects to the phone and sends JSON messages whose code field
     * drives the config exchange and the return to the router.
     */
    class ServerSocketThread extends Thread {

        private ServerSocket server;
        /**
         * Makes sure the config is written once, even if the device sends code 100 again.
         */
        private boolean sendPairInfo = false;
        private Socket socket;
        private InputStream ins;
        private OutputStream ous;
        /**
         * Ends the read loop after a final code, or when closeSocket is called from the client
         * thread.
         */
        private boolean stopThread = false;

        @Override
        public void run() {
            //连接到AP进行配网
            byte[] data = new byte[1024];
            try {
                // The socket is created unbound so setReuseAddress takes effect before bind,
                // letting the port be bound again soon after an earlier attempt closed it.
                server = new ServerSocket();
                server.setReuseAddress(true);
                server.bind(new InetSocketAddress(TCP_PORT));
                // Only one device connection is accepted; the listener is closed and nulled
                // straight away, so closeSocket does not close it again.
                socket = server.accept();
                server.close();
                server = null;
                // Once the device has dialled in, the phase-one client stops retrying.
                clientThread.closeSocket();
                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_SOCKET_CONNECTED, "Phase 2:");
            } catch (Throwable e) {
                statusListener.onPairTwoFail(PWMixProvisionConstant.PHASE_TWO_PROVISION_FAILED);
                log("Phase 2 Server exception: " + e.getMessage());
                return;
            }
            try {
                ins = socket.getInputStream();
                ous = socket.getOutputStream();
                while (!stopThread) {
                    // Each read is parsed as one complete JSON message of at most 1024 bytes; a
                    // return of -1 at end of stream leaves the loop through the else branch.
                    int len = ins.read(data);
                    if (len > 0) {
                        String str = new String(data, 0, len);
                        statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_FETCH_DATA, str);
                        //判断配网信息发送 进行数据的发送
                        int code = Integer.parseInt(JSON.parseObject(str).getString("code"));
                        String msg = JSON.parseObject(str).getString("msg");

                        Log.d("search_device", "ServerSocketThread: run: str = " + str);

                        switch (code) {
                            // The device rejected the config. The phone leaves the hotspot and
                            // starts rejoining the router before the error code is reported, so
                            // the caller receives the code after the switch has begun.
                            case 1002: // data field nonexists.
                            case 1003: // invalid params.
                                stopThread = true;
                                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_DISCONNECT_HOTSPOT, str);
                                wifiHelper.disableConnectAp(hotspotName);
                                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_PHONE_RECONNECT_ROUTER, str);
                                wifiHelper.connectWifi(info.getSsid(), info.getKey());
                                statusListener.onPairTwoFail(code);
                                break;
                            // The device is ready for the configuration; the flag lets only the
                            // first such message trigger a send.
                            case 100:
                                if (!sendPairInfo) {
                                    sendPairInfo = true;
                                    sendPairInfo();
                                }
                                break;
                            // The device accepted the config and the same hotspot-to-router switch
                            // runs. onLinkRouter fires for every code 0, but success with the bind
                            // code is reported only when msg is exactly "config success".
                            case 0:
                                stopThread = true;
                                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_DISCONNECT_HOTSPOT, str);
                                wifiHelper.disableConnectAp(hotspotName);
                                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_PHONE_RECONNECT_ROUTER, str);
                                wifiHelper.connectWifi(info.getSsid(), info.getKey());
                                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_PHONE_CONNECTED_ROUTER, str);
                                statusListener.onLinkRouter();
                                if ("config success".equals(msg)) {
                                    //配网成功
                                    statusListener.onPhaseTwoPairSuccess(info.getBindCode());
                                }
                                break;

                        }
                    } else {
                        break;
                    }
                }
            } catch (IOException | JSONException e) {
                log("Phase 2 Socket: " + e.getMessage());
            } finally {
                try {
                    ins.close();
                    ous.close();
                    socket.close();
                } catch (IOException e) {
                    log("Phase 2 Socket close: " + e.getMessage());
                }
            }
        }

        /**
         * 发送配网信息
         *
         * @throws IOException ioexception
         */
        private void sendPairInfo() throws IOException {
            //创建请求消息信息
            JSONObject o = new JSONObject();
            info.setBindCode(info.getBindCode());

            o.put("type", "config");
            // The PairInfo bean itself goes in as data, so the device receives its properties as
            // the keys of the data object.
            o.put("data", info);
            byte[] bytes = o.toString().getBytes();
            ous.write(bytes);
            ous.flush();

            //进行非敏感信息回调
            String ssid = info.getSsid();
            String key = info.getKey();
            // o holds the same info object, so masking info in place makes the second o.toString
            // below render "***" for SSID and key; the real values are put back straight after the
            // callback.
            info.setKey("***");
            info.setSsid("***");

            statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_TWO_SEND_PROVISION_INFO, o.toString());

            info.setKey(key);
            info.setSsid(ssid);
        }

        /**
         * Called by the client thread once phase one wins. Closing the listener unblocks a pending
         * accept, and closing the socket unblocks a pending read.
         */
        public void closeSocket() {
            if (server != null) {
                try {
                    server.close();
                } catch (IOException e) {
                    log("Phase 2 Server close exception: " + e.getMessage());
                }
            }

            if (socket != null) {
                stopThread = true;
                try {
                    if (ins != null) {
                        ins.close();
                    }
                    if (ous != null) {
                        ous.close();
                    }
                    socket.close();
                } catch (IOException e) {
                    log("Phase 2 Device socket close: " + e.getMessage());
                }
            }
        }
    }


    /**
     * Phase one, where the phone dials the device's AP host, waits for a ready message with
     * meta.code 100, then sends the router credentials.
     */
    class AppClientSocketThread extends Thread {

        private boolean stopClientConnect = false;
        private Socket mSocket;
        private InputStream inputStream;
        private OutputStream outputStream;
        /**
         * Counts attempts across both failed connects and completed sessions, with the loop capped
         * at 20.
         */
        private int count;


        @Override
        public void run() {
            //连接到AP进行配网
            // stays false once a complete message has been read, also across reconnects
            Boolean isFirst = true;
            String msg = null;
            // Each failed attempt costs up to the 1000 ms connect timeout, plus a 1 s sleep for
            // the listed errors, so the retries span roughly 20 to 40 seconds.
            while (!stopClientConnect && count++ < 20) {
                mSocket = new Socket();
                Log.d(TAG, "AppClientSocketThread: wifiSSID: " + NetWorkUtil.getWifiSSID(mContext));
                try {
                    // The device host is read from the stored AP host on every attempt.
                    SocketAddress address = new InetSocketAddress(InetAddress.getByName(DataStoreUtils.INSTANCE.getDeviceApHost()), TCP_PORT);
                    mSocket.connect(address, 1000);
                    statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_SOCKET_CONNECTED, "Phase 1:");
                } catch (IOException e) {
                    String message = e.getMessage();
                    Log.d(TAG, "AppClientSocketThread: Phase 1: " + message);
                    // The sleep is taken only for errors that fail at once, or that carry no
                    // message; a timeout has already waited the 1000 ms connect limit.
                    if (message == null
                            || message.contains("Machine is not on the network")
                            || message.contains("Network is unreachable")
                            || message.contains("Connection refused")) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {

                        }
                    }
                    // count was already incremented in the loop condition, so reconnect status is
                    // reported from the eleventh attempt on.
                    if (count > 10) {
                        statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_SOCKET_RECONNECT_DEVICE, "Phase 1:");
                    }
                    continue;
                }

                try {
                    inputStream = mSocket.getInputStream();
                    outputStream = mSocket.getOutputStream();
                    statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_FETCH_DATA, "Phase 1:");
                    try {
                        byte[] buffer = new byte[256];

                        while (isFirst) {
                            int read = inputStream.read(buffer);
                            if (read < 0) {
                                throw new IOException("Stream closed by device");
                            }
                            msg = new String(buffer, 0, read);
                            // The re-encoded length equals read only when the chunk decodes and
                            // encodes back to the same number of bytes. Otherwise another chunk is
                            // read and replaces msg, not appended to it.
                            if (msg.getBytes().length == read) {
                                isFirst = false;
                            }
                        }

                        statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_DEVICE_READY_RECEIVED, msg);
                        Log.d(TAG, "run:msg =  " + msg);

                        if (msg.length() > 0) {
                            // meta is a JSON object nested under the key "meta", and code is read
                            // from inside it. For any code other than 100, the outer loop makes
                            // another connection attempt.
                            String meta = JSON.parseObject(msg).getString("meta");
                            int code = Integer.parseInt(JSON.parseObject(meta).getString("code"));
                            Log.d(TAG, "run: code = " + code);
                            switch (code) {
                                case 100:
                                    // The stop flag is set before sending, so the retry loop ends
                                    // after this session; the server thread is closed because this
                                    // path has won.
                                    stopClientConnect = true;
                                    sendPairNetInfo();
                                    serverThread.closeSocket();
                                    break;
                            }

                        }

                    } catch (IOException e) {
                        log("Phase 1: " + e.getMessage());
                    }


                } catch (IOException e) {
                    log("Phase 1: " + e.getMessage());
                }
            }

            // Reached only when all 20 attempts ran out without code 100, since closeSocket also
            // sets stopClientConnect. destroy then also stops the server thread before the phone
            // returns to the router.
            if (!stopClientConnect && count >= 20) {
                PairService.this.destroy();
                statusListener.onPairOneFail("socket connect failed");
                wifiHelper.disableConnectAp(hotspotName);
                wifiHelper.connectWifi(info.getSsid(), info.getKey());
            }
        }

        /**
         * Sends the router SSID and password with the bind code as ExtraData and reads one reply
         * for reporting. It then leaves the hotspot and moves toward the router, where UDP
         * discovery matches the same bind code.
         */
        private void sendPairNetInfo() {
            String timeStamp = info.getBindCode();
            JSONObject o = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("ssid", info.getSsid());
            data.put("password", info.getKey());
            data.put("ExtraData", timeStamp);
            o.put("type", "config");
            o.put("data", data);
            try {
                outputStream.write(o.toString().getBytes());
                outputStream.flush();
                //数据脱敏 回调给App

                data.put("ssid", "***");
                data.put("password", "***");

                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_SEND_PROVISION_INFO, o.toJSONString());

                byte[] buffer = new byte[256];
                int read = inputStream.read(buffer);

                // Math.max turns a read of -1 at end of stream into an empty string instead of an
                // invalid length for new String.
                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_READ_CONFIG_RESULT, new String(buffer, 0, Math.max(read, 0)));

                closeSocket();

            } catch (IOException e) {
                log(e.getMessage());
            }
            // Runs even when the write or read above failed, so the phone always leaves the
            // hotspot from here.
            statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_DISCONNECT_HOTSPOT, "<==");
            wifiHelper.disableConnectAp(hotspotName);

            // Q版本
            if (PWUtils.INSTANCE.isPostQVersion()) {

                    Log.d(TAG, "sendPairNetInfo: getSsid = " + info.getSsid() + ", info.getSsid() = " + info.getSsid());
                    Log.d(TAG, "sendPairNetInfo: ssid =  " + NetWorkUtil.getWifiSSID(mContext));

                ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // registerDefaultNetworkCallback also reports the default network current at
                // registration, so onAvailable can fire for whichever network is default at that
                // moment.
                manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                // Unregistering on the first callback ensures only one UDP thread
                                // is created.
                                manager.unregisterNetworkCallback(this);
                                udpThread = new AppUdpThread(timeStamp);
                                udpThread.start();
                                statusListener.onLinkRouter();
                            }

                            @Override
                            public void onUnavailable() {
                                super.onUnavailable();
                            }
                        }
                );
            } else {
                wifiHelper.connectWifi(info.getSsid(), info.getKey());
            }
        }

        /**
         * The stop flag is set first, so the retry loop ends even when no socket has been created
         * yet.
         */
        public void closeSocket() {
            stopClientConnect = true;
            if (mSocket != null) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    mSocket.close();
                } catch (IOException e) {
                    log(e.getMessage());
                }
            }
        }

    }

    /**
     * Udp thread
     *
     * @description UDP thread to search for devices
     */
    class AppUdpThread extends Thread {

        /**
         * Holds the bind code that was sent as ExtraData; only datagrams echoing it are acted on.
         */
        private final String timeStamp;

        AppUdpThread(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        private DatagramSocket datagramSocket;

        public void closeUdp() {
            if (datagramSocket != null) {
                datagramSocket.disconnect();
                datagramSocket.close();
            }
        }

        @Override
        public void run() {
            // Polls up to 10 times, 2 s apart (about 20 s), for the phone's SSID to match the
            // router. The code goes on to listen whether or not it matched.
            int count = 10;
            log("Phase 1 Connecting router: " + info.getSsid());
            while (count-- > 0) {
                if (wifiHelper.getCurrentSsid().equals(info.getSsid())) {
                    log("Phase 1 Connected router: " + info.getSsid());
                    break;
                } else {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ignore) {
                    }
                }
            }

            statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_PHONE_CONNECTED_ROUTER, "<==");
            statusListener.onLinkRouterDataReceived();
            WifiManager wifiManager =
                    (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // Held while listening so Wi-Fi does not filter out multicast datagrams. It is
            // released when a datagram matching the bind code arrives, or when receive fails on a
            // closed socket.
            @SuppressLint("WifiManagerLeak")
            WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock("test wifi");
            multicastLock.acquire();
            boolean listenUDP = true;
            try {
                // Created unbound so address reuse can be set before binding port 8000.
                datagramSocket = new DatagramSocket(null);
                datagramSocket.setReuseAddress(true);
                datagramSocket.bind(new InetSocketAddress(8000));
            } catch (SocketException e) {
                log("Phase 1 UDP " + e.getMessage());
            }
            Log.d(TAG, "AppUdpThread: run: datagramSocket = " + datagramSocket);

            if (datagramSocket != null) {
                byte[] data = new byte[1024];
                DatagramPacket packet = new DatagramPacket(data, data.length);
                Log.d(TAG, "run: datagramSocket = listenUDP = " + listenUDP);
                try {
                    while (listenUDP) {
                        try {
                            // A receive error on a socket that is still open is retried. Once
                            // closeUdp or the discovery reply has closed the socket, the error
                            // ends the loop.
                            datagramSocket.receive(packet);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (datagramSocket.isClosed()) {
                                throw e;
                            }
                            continue;
                        }
                        String str = new String(packet.getData(), 0, packet.getLength());

                        Log.d(TAG, "run: datagramSocket = data = " + str);

                        statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_PHONE_RECEIVED_DEVICE_UDP_DATA, str);

                        final String status;
                        //设备的配网信息
                        final String extraData;
                        // Datagrams that are not JSON objects are skipped, and listening
                        // continues.
                        try {
                            status = JSON.parseObject(str).getString("Status");
                            extraData = JSON.parseObject(str).getString("ExtraData");
                        } catch (RuntimeException e) {
                            continue;
                        }
                        Log.d(TAG, "run: datagramSocket = extraData" + extraData + ", timeStamp = " + timeStamp);
                        // Datagrams carrying another session's ExtraData, or none, are ignored.
                        if (extraData != null && extraData.equals(timeStamp)) {
                            if ("Device_Discovery".equals(status)) {
                                String device_id = JSON.parseObject(str).getString("Device_id");
                                // The reply goes to the sender's address on port 8000 and names
                                // the device_id with status Close_Discovery.
                                String deviceId = "{\"Status\":\"Close_Discovery\",\"Device_id\":\"" + device_id + "\"}";
                                byte[] arr = deviceId.getBytes();
                                packet = new DatagramPacket(arr, arr.length, packet.getAddress(), 8000);
                                datagramSocket.send(packet);
                                // The socket is closed right after the reply, and listenUDP ends
                                // the loop before any further receive.
                                datagramSocket.close();
                                statusListener.onLinkStatus(PWMixProvisionConstant.PHASE_ONE_PHONE_SEND_CLOSE_UDP, str);
                                statusListener.onPhaseOnePairSuccess(device_id, str);
                                listenUDP = false;
                            } else if ("Device_Failed".equals(status)) {
                                statusListener.onPairOneFail("UDP receive info failed");
                                listenUDP = false;
                            }
                            // Runs for every datagram matching the bind code, including a Status
                            // other than the two handled ones, in which case listening continues.
                            multicastLock.release();
                        }
                    }
                } catch (IOException e) {
                    multicastLock.release();
                    log("Phase 1 UDP " + e.getMessage());
                }
            }
        }

    }


    /**
     * hotspotName is the network that the phone disconnects from on every exit path, and info
     * supplies the router credentials used to reconnect.
     */
    public PairService(Context context, String hotspotName, WifiHelper wifiHelper,
                       PairInfo info, PairStatusListener statusListener) {
        this.hotspotName = hotspotName;
        this.mContext = context;
        this.info = info;
        this.statusListener = statusListener;
        this.wifiHelper = wifiHelper;
    }


    private void log(String msg) {
    }


}
