/*
 * Runs the heartbeat state machine on the handler of a HeartbeatManager. Each message ID triggers
 * a plain heartbeat, a burst of probes or a timeout check, and the manager's shared
 * waitingResponse flag decides which of these steps run. The manager builds the packets, and
 * DataSendTask writes them on the cached thread pool. A status check starts a probe burst, and if
 * waitingResponse is still set when the timeout fires, the owning channel is closed.
 */
package com.branoro;

import android.os.Handler;
import android.os.Message;

/**
 * Handler Callback used by the heartbeat handler to handle messages
 */
public final class HeartbeatHandlerCallback implements Handler.Callback {
    public HeartbeatManager heartbeat;

    public HeartbeatHandlerCallback(HeartbeatManager heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Messages that arrive after the socket disconnects or after the handler is cleared are
        // dropped; true is returned either way, so the Handler does no further processing.
        if (heartbeat.socket.connected && heartbeat.handler != null) {
            byte[] packet;
            switch (msg.what) {
                case HeartbeatManager.HEARTBEAT_SEND_HEARTBEAT:
                    // Plain heartbeats pause while a probe burst waits for a reply;
                    // scheduleHeartbeat then queues the next status check and the next heartbeat.
                    if (!heartbeat.waitingResponse && heartbeat.handler != null) {
                        packet = heartbeat.buildHeartbeatPacket();
                        ThreadPools.getCachedThreadPool().execute(new DataSendTask(heartbeat, packet));
                        heartbeat.scheduleHeartbeat();
                    }
                    break;

                case HeartbeatManager.HEARTBEAT_GET_NEXT_SLKGET:
                    if (heartbeat.waitingResponse) {
                        packet = heartbeat.buildHeartbeatPacket();
                        ThreadPools.getCachedThreadPool().execute(new DataSendTask(heartbeat, packet));

                        if (msg.arg1 == 1) {
                            heartbeat.handler.sendEmptyMessageDelayed(HeartbeatManager.HEARTBEAT_COMMUNICATION_TIMEOUT,
                                    HeartbeatManager.DELAY_COMMUNICATION_TIMEOUT);
                            break;
                        }
                    }
                    break;

                case HeartbeatManager.HEARTBEAT_COMMUNICATION_TIMEOUT:
                    if (null != heartbeat.owner && heartbeat.waitingResponse) {
                        // The owning channel drops its heartbeat manager and closes
                        DeviceConnection channel = (DeviceConnection) heartbeat.owner;
                        HeartbeatManager current = channel.heartbeat;
                        if (null != current) {
                            current.release();
                            channel.heartbeat = null;
                        }
                        DeviceConnection.closeAndNotify(channel);
                        heartbeat.waitingResponse = false;
                    }
                    break;

                case HeartbeatManager.HEARTBEAT_CONNECTION_STATUS_CHECK:
                    if (!heartbeat.waitingResponse) {
                        heartbeat.waitingResponse = true;

                        // Send get next request immediately
                        heartbeat.handler.sendEmptyMessage(HeartbeatManager.HEARTBEAT_GET_NEXT_SLKGET);
                        heartbeat.handler.sendEmptyMessageDelayed(HeartbeatManager.HEARTBEAT_GET_NEXT_SLKGET,
                                HeartbeatManager.DELAY_SST_GET_NEXT);

                        // Example: a status check handled at t=0 sends probes at 0s, 1s and 6s;
                        // only the 6s probe has arg1 == 1, so the timeout fires at 10s unless
                        // waitingResponse was cleared first.
                        Message get = heartbeat.handler.obtainMessage(HeartbeatManager.HEARTBEAT_GET_NEXT_SLKGET, 1, 0);
                        heartbeat.handler.sendMessageDelayed(get,
                                HeartbeatManager.DELAY_GET_NEXT_SLKGET);
                    }
                    break;
            }
        }

        return true;
    }
}
