/*
 * Builds the lock's JSON commands and hands them to an IBle for sending. The key command has type
 * "2", carries the key and is prefixed by one zero byte, while the connection check has type "1"
 * and is sent bare. Both pass the sent payload to responseLinsenter and signal success right after
 * queuing.
 */
package com.belderix.locklib.serviceiml;

import android.util.Log;

import com.belderix.locklib.command.IBleCommand;
import com.belderix.locklib.notification.Callback;
import com.belderix.locklib.service.IBle;
import com.belderix.locklib.utils.Code;

import no.nordicsemi.android.ble.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class BleCommand implements IBleCommand {
    IBle bleImpl;

    public BleCommand(IBle bleImpl) {
        this.bleImpl = bleImpl;
    }

    @Override
    public void sendKeyCommand(String key, Callback<String> responseLinsenter, Callback<Code> success, Callback<Code> error) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "2");
            jsonObject.put("data", key);
            byte[] bytes = jsonObject.toString().getBytes();
            // Prefixes a single 0 byte before the JSON, so a 25-byte JSON body becomes a 26-byte
            // packet.
            byte[] types = {0};
            byte[] data = new byte[bytes.length + 1];
            System.arraycopy(types, 0, data, 0, 1);
            System.arraycopy(bytes, 0, data, 1, bytes.length);
            bleImpl.sendData(new Data(data), (device, sentData) -> {
                // Runs when the write completes and passes on the sent bytes decoded as a string,
                // not a reply from the lock.
                responseLinsenter.call(sentData.getStringValue(0));
            });
            // Called as soon as the write is handed over, before it is known whether it succeeded.
            success.call(Code.STATE_CHECK_CONNECTION);
        } catch (JSONException e) {
            error.call(Code.SEND_KEY_CHECK_FAIL);
        }
    }

    @Override
    public void sendcheckCommand(Callback<String> responseLinsenter, Callback<Code> success, Callback<Code> error) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "1");
            Log.e("=====连接校验====", jsonObject.toString());
            bleImpl.sendData(new Data(jsonObject.toString().getBytes()), (device, data) -> {
                Log.e("=====连接校验发送回调====", data.getStringValue(0));
                responseLinsenter.call(data.getStringValue(0));
            });
            success.call(Code.STATE_CHECK_CONNECTION);
        } catch (JSONException e) {
            error.call(Code.BLE_CONNECT_FAIL);
        }
    }
}
