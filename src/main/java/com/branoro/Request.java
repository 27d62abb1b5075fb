/*
 * Holds one device message and runs it asynchronously. submit stamps it with the next WifiDatagram
 * sequence number, wraps a RequestCallable in a RequestTask and runs it on a static fixed pool
 * created on first use. When the callable finishes, RequestTask.done turns its value or failure
 * into a Result and passes it to the ResponseCallback. timeout is copied into the callable at
 * submit, so later changes to it do not affect a request already running.
 */
package com.branoro;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;

/**
 * One request/response exchange over a DeviceConnection. Each instance can be submitted only once.
 */
public class Request implements Serializable {
    public short messageType;
    public short subType;
    public int messageId;
    public byte[] payload;
    public String host;
    public int timeout;
    public DeviceConnection channel;
    public boolean needAck;
    public boolean waitResponse;
    public boolean encrypted;
    /**
     * Set once by submit; a second submit on the same instance throws IllegalStateException.
     */
    public volatile boolean submitted;
    public ResponseCallback callback;
    public ResultParserConfig parserConfig;
    /**
     * Shared by every Request instance and null until the first submit.
     */
    public static volatile ExecutorService executor;

    /**
     * All defaults are on here: a 10000 ms timeout, ack, waiting for a response and encryption.
     * The other constructor instead derives waitResponse from the message type.
     */
    public Request() {
        this.timeout = 10000;
        this.needAck = true;
        this.waitResponse = true;
        this.encrypted = true;
    }

    public Request(String host, short subType, short messageType, byte[] payload) {
        this.host = host;
        this.subType = subType;
        this.messageType = messageType;
        this.payload = payload;
        this.timeout = 10000;
        // A response is awaited only when the message type, read as unsigned 16-bit, is above
        // 0x8000. For example, 0x8001 waits, while 0x8000 and 0x0001 do not.
        this.waitResponse = (65535 & messageType) > 32768;
        this.needAck = true;
        this.encrypted = true;
    }

    /**
     * The es parameter is not used. All requests run on a shared pool sized 2 × CPUs + 1, created
     * on the first submit.
     */
    public final void submit(ExecutorService es, ResponseCallback responseCallback) {
        if (this.submitted) {
            throw new IllegalStateException("Request has been submit!");
        } else {
            this.submitted = true;
            // The sequence number becomes the session id that RequestCallable matches against
            // incoming datagrams.
            this.messageId = WifiDatagram.sequence.getAndIncrement();
            this.callback = responseCallback;
            RequestCallable callable = new RequestCallable(this);
            callable.timeout = this.timeout;
            RequestTask future = new RequestTask(callable);
            // 懒加载请求线程池
            Executor pool;
            // Reading and creating the pool under the class lock means concurrent first submits
            // share one pool.
            synchronized (Request.class) {
                if (executor == null) {
                    synchronized (Request.class) {
                        // On a 4-core device the pool gets (4 << 1) + 1 = 9 threads; the inner
                        // lock on the same class is reentrant.
                        executor = Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors() << 1) + 1, new RequestThreadFactory());
                    }
                }
                pool = executor;
            }
            // execute is used rather than submit because RequestTask is already the future, and
            // its done method reports the result.
            pool.execute(future);
        }
    }


    /**
     * Future around the RequestCallable that sets the callable's cancelled flag on cancel and
     * delivers the outcome through done.
     */
    public final class RequestTask extends FutureTask<Result> {
        public final RequestCallable callable;
        public Request request;

        public RequestTask(RequestCallable callable) {
            super(callable);
            this.request = Request.this;
            this.callable = callable;
        }


        @Override
        public final boolean cancel(boolean canceled) {
            if (this.callable != null) {
                this.callable.cancelled = true;
            }

            return super.cancel(true);
        }

        /**
         * Turns the outcome into a Result with a status code: 1 illegal argument, 2 IO, 3 timeout,
         * 4 conversion, 5 cancelled, 6 other. Cancelled requests get no callback.
         */
        @Override
        public final void done() {
            // FutureTask calls done on normal completion, on failure and on cancel alike, on the
            // thread that completed or cancelled the task.
            if (!this.isCancelled() && this.request.callback != null) {
                Result result = null;

                try {
                    // get does not block here because done runs only after completion. A failure
                    // in the callable arrives wrapped in an ExecutionException, and its cause is
                    // inspected below.
                    result = (Result) this.get();
                } catch (Exception e) {
                    e.printStackTrace();
                    Throwable cause = e.getCause();
                    if (cause instanceof IllegalArgumentException) {
                        result = new Result(1, cause.getMessage(), null);
                    } else if (cause instanceof IOException) {
                        result = new Result(2, cause.getMessage(), null);
                    } else if (cause instanceof TimeoutException) {
                        result = new Result(3, cause.getMessage(), null);
                    } else if (cause instanceof ConversionException) {
                        result = new Result(4, cause.getMessage(), null);
                    } else if (cause instanceof CancellationException) {
                        // Status 5 comes only from a CancellationException thrown by the callable
                        // itself, because a cancelled task never reaches this block.
                        result = new Result(5, "Request canceled", null);
                    } else {
                        result = new Result(6, "System error:" + cause.getMessage(), null);
                    }

                    // The original ExecutionException is kept in data for the caller to inspect.
                    result.data = e;
                }

                // result stays null only when get returned null, and then nothing is delivered.
                if (!this.isCancelled() && this.request.callback != null && result != null) {
                    this.request.callback.onResult(result);
                }

            }
        }
    }

}
