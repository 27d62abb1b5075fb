/*
 * Wraps one incoming lock notification in one of three forms, each filling its own fields: a split
 * raw frame, hex text in dataJson, or the library's Data with a UUID string. Getters for a form's
 * unused fields return null. The dispatcher builds the Data form, passing the service UUID string
 * as uuid.
 */
package com.belderix.locklib.notification;

import android.util.Log;

import com.belderix.locklib.utils.ByteUtil;
import com.belderix.locklib.utils.Code;

import no.nordicsemi.android.ble.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class BleLockNotify {

    private byte[] cmdCode;
    private byte[] flag;
    private byte[] data;

    private String uuid;
    private Data datas;
    private String dataJson;

    protected BleLockNotify(byte[] cmdCode, byte[] flag, byte[] data) {
        this.cmdCode = cmdCode;
        this.flag = flag;
        this.data = data;
    }

    protected BleLockNotify(String json) {
        this.dataJson = json;
    }

    protected BleLockNotify(Data cmdCode, String uuid) {
        this.datas = cmdCode;
        this.uuid = uuid;
    }

    /**
     * Splits the frame into a six-byte command code, a one-byte flag and the rest as data; for a
     * ten-byte value, data gets three bytes. The value must hold at least seven bytes, or the data
     * array length goes negative and the constructor throws.
     */
    public static BleLockNotify fromRandomLengthBytes(byte[] value) {
        int length = value.length;
        length = length - 7;
        byte[] cmdCode = new byte[6];
        byte[] flag = new byte[1];
        byte[] data = new byte[length];
        System.arraycopy(value, 0, cmdCode, 0, 6);
        System.arraycopy(value, 6, flag, 0, 1);
        System.arraycopy(value, 7, data, 0, length);
        return new BleLockNotify(cmdCode, flag, data);
    }

    /**
     * Stores the bytes as hex text in dataJson, so getType on such a notify returns "0" unless
     * that text parses as a JSON object with a string type.
     */
    public static BleLockNotify fromLengthBytes(byte[] value) {
        return new BleLockNotify(ByteUtil.bytesToHexString(value));
    }

    public static BleLockNotify fromLengthBytess(Data value, String uuid) {
        return new BleLockNotify(value, uuid);
    }

    public static BleLockNotify fromLengthString(String json) {
        return new BleLockNotify(json);
    }


    public byte[] getCmdCode() {
        return cmdCode;
    }

    public byte[] getFlag() {
        return flag;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Only notifies made by fromRandomLengthBytes have a flag; for the other forms getFlag returns
     * null and this throws NullPointerException. Any nonzero flag byte maps to
     * LOCK_NOTIFY_OTHER_ERROR.
     */
    public Code getCode() {
        if (getFlag()[0] != 0) {
            return Code.LOCK_NOTIFY_OTHER_ERROR;
        }
        return Code.LOCK_NOTIFY_SUCCESS;
    }

    /**
     * Logs the code's message, then compares numeric codes, so getCode runs twice.
     */
    public boolean isSuccess() {
        Log.e("蓝牙级别code--",getCode().getMessage());
        return getCode().getCode() == Code.LOCK_NOTIFY_SUCCESS.getCode();
    }

    public String getDataJson() {
        return dataJson;
    }

    public Data getByteResult(){
        return datas;
    }

    /**
     * Returns "0" when the text is not JSON or has no string field type.
     */
    public String getType() {
        try {
            JSONObject jsonObject = new JSONObject(getDataJson());
            return jsonObject.getString("type");
        } catch (JSONException e) {
            return "0";
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {

        this.uuid = uuid;
    }
}
