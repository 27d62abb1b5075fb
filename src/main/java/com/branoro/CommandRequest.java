package com.branoro;

import com.branoro.iot.msmart.MSCallback;

/**
 * Holder for a channel command, its payload and its callback
 */
public final class CommandRequest {
    /**
     * Fields are public and unchecked; the command is a single byte.
     */
    public byte[] payload;
    public byte command;
    public MSCallback callback;

    public CommandRequest() {

    }
}
