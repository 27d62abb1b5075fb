/*
 * Manages UDP sockets for device discovery: one shared sending socket on a random local port, plus
 * one receiving socket per port registered with addListener. Each socket is drained by a
 * ListenerTask on its own thread that passes every received packet to that task's listeners. Tasks
 * live in listenerTasks keyed by port, and removing the last listener stops the task and closes
 * its socket. getBroadcastAddress separately works out the subnet broadcast address, falling back
 * through several sources down to the limited broadcast address.
 */
package com.branoro;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * 一个设备搜索 或者连接操作 打开一个udp 端口 一直监听 直到该设备操作结束
 */
public final class UdpDatagramManager {

    /**
     * Keys are port numbers: the sending socket is stored under its actual bound port, and
     * addListener under the port it was given, so addListener with 0 stores key 0 and a second
     * call with 0 reuses that task.
     */
    public final Map<Integer, ListenerTask> listenerTasks = new ConcurrentHashMap<>();
    /**
     * Created on the first sendPacket and reused afterwards; replies sent to its port are read by
     * sendListenerTask.
     */
    public DatagramSocket sendSocket;
    public ListenerTask sendListenerTask;
    /**
     * Guards the thread field of tasks between run clearing it and stop interrupting it.
     */
    public Object lock = new Object();

    /**
     * 发送搜索广播 返回是否发送成功
     *
     * @param packet
     */
    public final boolean sendPacket(DatagramPacket packet) {
        boolean sendSuccess = true;
        DatagramSocket datagramSocket = null;
        try {
            // Double-checked: the unlocked test skips locking once the socket exists, and the test
            // under this object's monitor, which addListener and removeListener also use, stops
            // two threads from each creating a socket.
            if (sendSocket == null) {
                SlkLogger.logInfo("udpDatagramManager", "mSendDatagramSocket 是空的");
                synchronized (UdpDatagramManager.this) {
                    if (sendSocket == null) {
                        SlkLogger.logDebug("udpDatagramManager", "mSendDatagramSocket 是空的2");
                        sendSocket = new DatagramSocket();

                        if (sendListenerTask == null) {
                            SlkLogger.logDebug("udpDatagramManager", "mSendPortDataListenerTask 是空的");
                            sendListenerTask = new ListenerTask(sendSocket);
                        }
                        datagramSocket = sendListenerTask.socket = sendSocket;
                        // Registered under its bound port so addListener for that port joins this
                        // task instead of binding the port a second time, which would fail.
                        listenerTasks.put(datagramSocket.getLocalPort(), sendListenerTask);
                        // The socket is already bound, so replies to the first send wait in it
                        // until this thread reaches receive.
                        Thread sendListenerThread = new Thread(sendListenerTask);
                        sendListenerThread.start();
                        SlkLogger.logDebug("udpDatagramManager", "本地随机端口开启了");
                    }
                }
            }
            sendSocket.send(packet);
            SlkLogger.logInfo("Send device scan broadcast success");
        } catch (IOException e) {
            // Only IOException is caught; the failure is logged and reported as false.
            sendSuccess = false;
            SlkLogger.logError("udpDatagramManager", "Send device scan broadcast exception:" + e.getLocalizedMessage());
        }

        return sendSuccess;
    }

    /**
     * 添加监听
     *
     * @param port                   端口
     * @param packetListenerListener 监听回调
     */
    public final synchronized boolean addListener(int port, PacketListener packetListenerListener) {
        ListenerTask task;
        // An existing port only gains a listener; no new socket is opened.
        if (listenerTasks.containsKey(port)) {
            task = listenerTasks.get(port);
            // get can return null only if the entry vanished after containsKey; the call then
            // reports false.
            if (task == null) {
                return false;
            }
            task.listeners.add(packetListenerListener);
            return true;
        }

        DatagramSocket datagramSocket;
        try {
            // A positive port binds that port; 0 or a negative value binds an ephemeral port,
            // while the map key stays as given.
            datagramSocket = port > 0 ? new DatagramSocket(port) : new DatagramSocket();
            task = new ListenerTask(datagramSocket);
            task.listeners.add(packetListenerListener);
            listenerTasks.put(port, task);
            Thread listenerThread = new Thread(task);
            listenerThread.start();
            return true;
        } catch (IOException e) {
            // Binding failures, for example a port already in use, fall through to return false.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 删除监听
     *
     * @param port
     */
    public final synchronized void removeListener(int port, PacketListener listener) {
        if (listenerTasks.containsKey(port)) {
            ListenerTask task = listenerTasks.get(port);
            if (task == null) {
                return;
            }

            task.listeners.remove(listener);
            // Once the last listener is gone the task is removed and stopped, closing its socket;
            // an unknown port or listener changes nothing.
            if (task.listeners.size() <= 0) {
                SlkLogger.logDebug("udpDatagramManager", "删除map 端口=" + port);
                listenerTasks.remove(port);
                task.stop();
            }
        }
    }

    public interface PacketListener {
        void onPacket(DatagramPacket packet);
    }

    public final class ListenerTask implements Runnable {
        /**
         * Copy-on-write so listeners can be added or removed while run iterates.
         */
        public final Set<PacketListener> listeners = new CopyOnWriteArraySet<>();
        /**
         * Set when run starts so stop has a thread to interrupt.
         */
        public volatile Thread thread;
        public volatile boolean closed;
        public DatagramSocket socket;
        public UdpDatagramManager manager = UdpDatagramManager.this;

        public ListenerTask(DatagramSocket socket) {
            super();
            this.socket = socket;
        }

        @Override
        public final void run() {
            this.thread = Thread.currentThread();
            SlkLogger.logInfo("udpDatagramManager", "UDPDataListenTask.run");
            while (!this.closed && !this.thread.isInterrupted()) {
                SlkLogger.logInfo("udpDatagramManager", "UDPDataListenTask.run while:" + socket.getLocalPort());
                try {
                    // A fresh 1024-byte buffer per packet lets listeners keep the packet; longer
                    // datagrams are cut to 1024 bytes by receive.
                    DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                    // Blocks until a datagram arrives; stop closes the socket, which makes this
                    // throw and lets the loop see closed.
                    socket.receive(packet);
                    SlkLogger.logInfo("udpDatagramManager", "UDPDataListenTask.run receive" + packet+"//"+socket.getLocalPort()+"//"+socket.getPort()+"//"+packet.getPort());

                    for (PacketListener listener : this.listeners) {
                        // Listeners run on this thread, so a slow listener delays reading the next
                        // packet.
                        listener.onPacket(packet);
                    }
                } catch (IOException e) {
                    SlkLogger.logInfo("udpDatagramManager", "UDPDataListenTask.run  port:" + (socket == null ? "null" : String.valueOf(socket.getPort())) + " IOException：" + e.getMessage());
                    e.printStackTrace();
                    // On an error while still open, the loop waits one second before retrying
                    // instead of spinning; when closed it exits at once.
                    if (!this.closed) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            if (this.socket != null) {
                socket.close();
            }

            // Cleared under the same lock stop takes before interrupting, so the two steps do not
            // interleave.
            synchronized (this.manager.lock) {
                if (this.thread != null) {
                    this.thread = null;
                }
            }
        }

        public final synchronized void stop() {
            // Only the first call acts: closed is set before the socket closes, so the woken
            // receive loop exits.
            if (!this.closed) {
                this.closed = true;
                if (this.socket != null) {
                    this.socket.close();
                }

                if (this.thread != null) {
                    synchronized (this.manager.lock) {
                        if (this.thread != null) {
                            this.thread.interrupt();
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回子网广播地址
     */
    public static InetAddress getBroadcastAddress(Context c) throws SocketException, UnknownHostException {
        String s_ip = null;
        // First source: DHCP data from the WifiManager held in GlobalState; failures are logged
        // and the value stays null.
        WifiManager localWifiManager = GlobalState.getInstance().apSender.wifiManager;
        DhcpInfo localDhcpInfo = null;
        try {
            if (localWifiManager != null)
                localDhcpInfo = localWifiManager.getDhcpInfo();
        } catch (Exception e) {
            SlkLogger.logError("UDPDatagramManager", e.getMessage());
        }


        if (localDhcpInfo != null) {
            try {
                int ipAddr = localDhcpInfo.ipAddress;
                s_ip = String.format("%d.%d.%d.%d",
                        (Short.valueOf((short) (ipAddr & 0xFF))), (Short.valueOf((short)
                                (ipAddr >> 8 & 0xFF))), (Short.valueOf((short)
                                (ipAddr >> 16 & 0xFF))), (Short.valueOf((short) (ipAddr >> 24 & 0xFF))));
            } catch (Exception e) {
                SlkLogger.logError("UDPDatagramManager", e.getMessage());
            }
        }

        String mIpaddr = null;
        // The labelled block lets a match on the DHCP address break out and skip the fallback scan
        // below.
        found:
        {
            if (s_ip != null) {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (!networkInterface.isLoopback()) {
                        Iterator<InterfaceAddress> it = networkInterface.getInterfaceAddresses().iterator();
                        while (it.hasNext()) {
                            InterfaceAddress interfaceAddress = it.next();
                            if (interfaceAddress.getBroadcast() != null) {
                                SlkLogger.logError("UDPDatagramManager3", interfaceAddress.getBroadcast().toString() + "//" + interfaceAddress.getAddress() + "//" + interfaceAddress.getNetworkPrefixLength() + "//" + networkInterface.getDisplayName());
                            }

                            // InetAddress.toString puts "/" before the literal address, and
                            // substring(1) drops it for comparison with the DHCP string.
                            String sub_ip = interfaceAddress.getAddress().toString().substring(1);
                            if (s_ip.equalsIgnoreCase(sub_ip)) {
                                if (interfaceAddress.getBroadcast() != null) {
                                    SlkLogger.logError("UDPDatagramManager2", interfaceAddress.getBroadcast().toString() + "//" + interfaceAddress.getAddress() + "//" + interfaceAddress.getNetworkPrefixLength() + "//" + networkInterface.getDisplayName());
                                    mIpaddr = interfaceAddress.getBroadcast().toString().substring(1);
                                    break found;
                                } else {
                                    // No broadcast address is reported for the match, so it is
                                    // derived from the prefix length: prefix 24 gives mask
                                    // 0xFFFFFF00.
                                    int ip = localDhcpInfo.ipAddress;
                                    int prefix = interfaceAddress.getNetworkPrefixLength();
                                    int mask = 0xffffffff << (32 - prefix);

                                    byte[] maskBytes = new byte[4];
                                    for (int i = 0; i < maskBytes.length; i++) {//计算子网掩码
                                        // Mask bytes are filled high to low, so prefix 24 yields
                                        // {255, 255, 255, 0}.
                                        maskBytes[maskBytes.length - 1 - i] = (byte) (mask >> (8 * i));
                                    }

                                    byte[] addrBytes = new byte[4];
                                    for (int i = 0; i < addrBytes.length; i++) {//计算广播地址
                                        addrBytes[i] = (byte) (ip >> (8 * i) & maskBytes[i]); //网络地址
                                        addrBytes[i] = (byte) (addrBytes[i] | ~maskBytes[i]);//广播地址
                                    }

                                    //将广播地址转换成ip字符串
                                    StringBuilder broadcastIP = new StringBuilder();
                                    // Masking with 0xff prints each byte unsigned, so a byte of -1
                                    // shows as 255.
                                    broadcastIP.append(addrBytes[0] & 0xff);
                                    for (int i = 1; i < 4; i++) {
                                        broadcastIP.append('.').append(addrBytes[i] & 0xff);
                                    }
                                    mIpaddr = broadcastIP.toString();

                                    SlkLogger.logDebug("UDPDatagramManager 广播地址：", broadcastIP.toString());

                                    break found;
                                }
                            }
                        }
                    }
                }
            }

            // 未匹配到当前IP时，取第一个带广播地址的网卡
            mIpaddr = "";
            // Reached when there was no DHCP address or no interface matched; takes the first
            // non-loopback broadcast address, and mIpaddr stays empty if none is found.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            out:
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isLoopback()) {
                    Iterator<InterfaceAddress> it = networkInterface.getInterfaceAddresses().iterator();
                    while (it.hasNext()) {
                        InterfaceAddress interfaceAddress = it.next();
                        if (interfaceAddress.getBroadcast() != null) {
                            SlkLogger.logError("UDPDatagramManager", interfaceAddress.getBroadcast().toString() + "//" + interfaceAddress.getAddress() + "//" + interfaceAddress.getNetworkPrefixLength() + "//" + networkInterface.getDisplayName());
                            mIpaddr = interfaceAddress.getBroadcast().toString().substring(1);
                            break out;
                        }
                    }
                }
            }
        }
        SlkLogger.logError("UDPDatagramManager", mIpaddr);


        // Third source when the result is empty, the limited broadcast or all zeros: DHCP data
        // from the caller's context.
        if (TextUtils.isEmpty(mIpaddr) || "255.255.255.255".equals(mIpaddr) || "0.0.0.0".equals(mIpaddr)) {
            WifiManager wifiManager = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = null;
            try {
                if (wifiManager != null)
                    dhcpInfo = wifiManager.getDhcpInfo();

            } catch (Exception e) {
                SlkLogger.logError("UDPDatagramManager", e.getMessage());
            }

            if (dhcpInfo == null) {
                return InetAddress.getByName("255.255.255.255");
            } else {
                int ip = dhcpInfo.ipAddress;
                int mask = dhcpInfo.netmask;
                // Both values are low-byte-first: ip 0x0501A8C0 with mask 0x00FFFFFF gives
                // 0xFF01A8C0, written out as 192.168.1.255.
                int broad = ip & mask | (~mask);
                byte[] addrBytes = new byte[4];
                for (int i = 0; i < addrBytes.length; i++) {
                    addrBytes[i] = (byte) (broad >> (8 * i));
                }
                InetAddress broadCastInetAddress = InetAddress.getByAddress(addrBytes);
                // An all-zero result falls back to the limited broadcast address.
                if (broadCastInetAddress.getHostAddress().equals("0.0.0.0")) {
                    return InetAddress.getByName("255.255.255.255");
                } else {
                    SlkLogger.logError("UDPDatagramManager", broadCastInetAddress.getHostAddress());
                    return broadCastInetAddress;
                }
            }
        } else {
            // mIpaddr is a dotted literal here, which getByName parses without a name lookup.
            return InetAddress.getByName(mIpaddr);
        }
    }
}
