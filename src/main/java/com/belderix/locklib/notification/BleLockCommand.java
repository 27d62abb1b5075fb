/*
 * Builds an outgoing lock command as raw bytes: a six-byte code block whose first byte is the
 * command, then a payload parsed from hex text, joined by getBytes.
 */
package com.belderix.locklib.notification;

import com.belderix.locklib.utils.ByteUtil;

public class BleLockCommand {
    private byte[] cmdCode;
    private byte[] data;


    /**
     * The constructor calls the overridable setters, so a subclass override runs before that
     * subclass's own fields are initialised.
     */
    public BleLockCommand(byte command, String data) {
        setOrderCode(command);
        setData(data);
    }

    protected void onCreateCommand() {

    }

    /**
     * Only the first byte is set, so the other five bytes of the code block stay zero.
     */
    protected void setOrderCode(byte orderCode) {
        this.cmdCode = new byte[6];
        this.cmdCode[0] = orderCode;
    }

    protected void setData(String data) {
        this.data = ByteUtil.hexStringToBytes(data);
    }

    @Override
    public String toString() {
        return "BleLockCommand{" +
                ", cmdCode = " + ByteUtil.bytesToHexString(cmdCode) +
                ", data = " + ByteUtil.bytesToHexString(data) +
                '}';
    }

    /**
     * Command 0x03 with data "0A0B" yields 03 00 00 00 00 00 0A 0B, eight bytes.
     */
    public byte[] getBytes() {
        byte[] result = new byte[cmdCode.length + data.length];

        // 复制cmdCode到result
        System.arraycopy(cmdCode, 0, result, 0, cmdCode.length);

        // 复制data到result
        System.arraycopy(data, 0, result, cmdCode.length, data.length);
        return result;
    }

    /**
     * Does nothing beyond the constructor.
     */
    public static BleLockCommand newCheckConnectionCommand(byte command, String data) {
        BleLockCommand cmd = new BleLockCommand(command, data);
        return cmd;
    }
}
