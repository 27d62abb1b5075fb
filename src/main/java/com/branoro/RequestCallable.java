/*
 * Sends one Request over its DeviceConnection and, when a reply is wanted, blocks the caller until
 * a matching datagram arrives, the channel closes or timeout elapses. It registers as both channel
 * and datagram listener before sending, and onDatagram and onClosed release its latch. The finally
 * block unregisters it and clears request and latch, so an instance serves a single call.
 */
package com.branoro;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RequestCallable implements DeviceConnection.DatagramListener, DeviceConnection.ChannelListener, Callable {
    public WifiDatagram response;
    public Request request;
    public volatile boolean waiting;
    public volatile boolean cancelled;
    /**
     * Milliseconds for latch.await. Left at 0, the await returns false at once unless a reply has
     * already counted the latch down, so the call times out.
     */
    public volatile int timeout;
    public CountDownLatch latch;

    public RequestCallable(Request request) {
        this.request = request;
    }

    @Override
    public Object call() throws ConversionException, IOException, InterruptedException, TimeoutException {
        DeviceConnection channel = null;
        try {
            channel = request.channel;
            if (channel == null || !channel.isConnected()) {
                throw new IOException("Socket closed");
            }
            WifiDatagram datagram = WifiDatagram.create(request.payload, request.subType,
                    request.messageId, request.host, request.needAck, request.encrypted);
            if (datagram == null) {
                throw new IllegalArgumentException("Datagram illegal");
            }

            // 监听消息
            if (request.waitResponse) {
                // Registration happens before the send so a reply arriving immediately is not
                // missed.
                latch = new CountDownLatch(1);
                channel.listeners.add(this);
                channel.datagramListeners.add(this);
                waiting = true;
            }
            int messageID = channel.sendDatagram(datagram);
            // A sessionId of 0 is treated as a failure here as well as -1.
            if (messageID <= 0) {
                throw new IOException("Socket closed");
            }
            if (!request.waitResponse) {
                return buildResult(0, "Success!",
                        null);
            }
            // onDatagram wakes this with response set; onClosed wakes it with the channel gone,
            // which the isConnected test turns into an IOException.
            boolean received = latch.await(timeout, TimeUnit.MILLISECONDS);
            if (!received) {
                throw new TimeoutException();
            } else if (!channel.isConnected()) {
                throw new IOException("Socket disconnected");
            } else {
                return buildResult(0, "Success",
                        response);
            }
        } catch (Exception e) {
            // Once cancelled is set, any failure is reported as CancellationException instead of
            // its own type.
            if (cancelled) {
                throw new CancellationException();
            } else {
                throw e;
            }
        } finally {
            // Shares the monitor with onDatagram, so a late datagram sees either the full request
            // or waiting already false.
            synchronized (this) {
                waiting = false;
                if (channel != null) {
                    channel.listeners.remove(this);
                    channel.datagramListeners.remove(this);
                }
                latch = null;
                request = null;
            }
        }
    }

    /**
     * 返回结果
     *
     * @param status   状态码
     * @param message  描述
     * @param response 返回数据
     */
    public final Result buildResult(int status, String message, WifiDatagram response) throws ConversionException {
        if (response != null) {
            // With a parser class configured, a new parser instance is created per call and its
            // parse output becomes data; any failure, including instantiation, becomes
            // ConversionException. A config with no class leaves data null.
            ResultParserConfig config = request.parserConfig;
            if (config != null) {
                try {
                    Result result = new Result(0, message, response);
                    result.data = config.parserClass != null ?
                            ((DatagramParser) config.parserClass.newInstance())
                                    .parse(response) : null;
                    return result;
                } catch (Exception e) {
                    throw new ConversionException(e);
                }
            }
        }
        // No response or no config: data stays unset.
        return new Result(0, message, response);
    }


    @Override
    public void onConnected(DeviceConnection channel) {

    }

    @Override
    public void onClosed(DeviceConnection channel) {
        // Releases a waiting call when the channel closes; response stays null.
        if (waiting) {
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    @Override
    public void onError(DeviceConnection channel, int errorCode) {
    }

    @Override
    public void onDatagram(WifiDatagram response) {
        synchronized (this) {
            if (waiting && latch != null) {
                if (request == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // Only datagrams whose commandCode equals the request's messageType go further.
                if (response.commandCode != request.messageType) {
                    return;
                }
                if (response.sessionId == request.messageId) {
                    this.response = response;
                    SlkLogger.logInfo("Receive device datagram: [" + CommonUtils.bytesToHex(response.payload) + "] messageID: " + request.messageId);
                    latch.countDown();
                } else if (response.commandCode == -32632) {
                    this.response = response;
                    SlkLogger.logInfo("Receive device datagram: [" + CommonUtils.bytesToHex(response.payload) + "] messageID: " + request.messageId);
                    latch.countDown();
                } else {
                    SlkLogger.logInfo("Receive datagram message ID illegal!");

                }
            }
        }
    }


}
