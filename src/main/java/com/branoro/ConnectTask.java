/*
 * Runs the blocking TCP connect that DeviceConnection.connect queues, then updates the channel and
 * tells its listeners. The socket is read once and the attempt goes on only while it is still the
 * channel's current socket, both before and after connecting; a socket replaced in between is
 * disconnected. A zero result starts a fresh heartbeat and queues connected notifications, and any
 * other code closes the channel and queues error notifications carrying that code.
 */
package com.branoro;

public final class ConnectTask implements Runnable {
    public DeviceConnection channel;

    public ConnectTask(DeviceConnection channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        // Snapshot compared later to detect that connect or close swapped the socket while this
        // task waited.
        DeviceConnection channel = this.channel;
        DeviceSocket socket = channel.tcpConnection;
        // close and a replacing connect clear this flag, so a task for an abandoned attempt does
        // nothing.
        if (channel.connecting) {
            synchronized (channel.lock) {
                if (channel.tcpConnection != null && socket == channel.tcpConnection && !channel.tcpConnection.connecting) {
                    // Blocks for up to responseTimeout milliseconds; 0 means connected.
                    int errorCode = socket.connect(channel.responseTimeout);
                    if (channel.tcpConnection == null || socket != channel.tcpConnection) {
                        socket.disconnect();
                        return;
                    }

                    // Same monitor as DeviceConnection's synchronized methods, so connect, close
                    // and isConnected cannot interleave with this update.
                    synchronized (channel) {
                        channel.connecting = false;
                        if (errorCode == 0) {
                            if (channel.heartbeat != null) {
                                channel.heartbeat.release();
                                channel.heartbeat = null;
                            }
                            if (channel.autoHeartbeat && channel.isConnected()) {
                                channel.heartbeat = new HeartbeatManager(channel.tcpConnection, channel.deviceId,channel.remoteHost);
                                channel.heartbeat.owner = channel.heartbeatListener;
                                HeartbeatManager heartbeat = channel.heartbeat;
                                // The first heartbeat packet goes out at once on the cached pool,
                                // before scheduleHeartbeat is called.
                                if (heartbeat.handler != null) {
                                    byte[] data = heartbeat.buildHeartbeatPacket();
                                    ThreadPools.getCachedThreadPool().execute(new DataSendTask(heartbeat, data));
                                    heartbeat.scheduleHeartbeat();
                                }
                            }

                            for (DeviceConnection.ChannelListener listener : channel.listeners) {
                                ThreadPools.getFixedThreadPool().execute(new NotifyConnectedTask(channel, listener));
                            }
                        } else {
                            // Closing before queuing the notifications means each onError finds
                            // the channel already closed.
                            channel.close();
                            for (DeviceConnection.ChannelListener listener : channel.listeners) {
                                ThreadPools.getFixedThreadPool().execute(new NotifyConnectErrorTask(channel, listener, errorCode));
                            }
                        }
                    }
                } else {
                    socket.disconnect();
                }
            }
        }
    }
}
