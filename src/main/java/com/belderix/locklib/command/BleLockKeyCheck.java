/*
 * Registers a reply handler on the lock's two characteristics, then writes a command payload to
 * the lock in pieces sized by mtuSize, and turns each reply into bleCallback events. The
 * constructor does all of this, so creating an instance, directly or through sendKeycheck, is the
 * whole call; afterwards the instance is reachable only through the observers it handed to the
 * dispatcher. The type given at construction picks one of two handlers. Type 1 reads framed JSON
 * replies, decrypting them with a stored key when needed. Other types read a binary reply that,
 * for type 2, is decrypted with a key built from mac and model and reported by its status byte;
 * partial JSON frames are carried between notifications in jsonResult.
 */
package com.belderix.locklib.command;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pellerel.mylibra.utils.LogUtils;
import com.belderix.locklib.bean.BleData;
import com.belderix.locklib.bean.BleResult;
import com.belderix.locklib.entity.DiscoveredBluetoothDevice;
import com.belderix.locklib.inface.ByteUtilCallBack;
import com.belderix.locklib.notification.BleLockNotify;
import com.belderix.locklib.notification.Callback;
import com.belderix.locklib.service.BleCallback;
import com.belderix.locklib.serviceiml.LockViewModel;
import com.belderix.locklib.utils.AesUtil;
import com.belderix.locklib.utils.BleLockCharacteristics;
import com.belderix.locklib.utils.ByteUtil;
import com.belderix.locklib.utils.BytesUtils;
import com.belderix.locklib.utils.Code;
import com.belderix.locklib.utils.NewBleAesUtil;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.DataStoreUtils;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.ble.callback.DataSentCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a key-check command to the lock and dispatches its replies.
 */
public class BleLockKeyCheck {

    LockViewModel bleLock;

    DiscoveredBluetoothDevice target;

    private final String TAG = "BleLockKeyCheck";

    private AtomicBoolean mUnlockDone = new AtomicBoolean(false);



    BleCallback<String> bleCallback;

    private final int UNLOCK_TIMEOUT = 60000;

    /**
     * Command payload written by sendkeyCheckCommand; nothing in this class changes it after
     * construction.
     */
    private byte [] json;

    /**
     * Passed unchanged to BytesUtils.StringToByte, which decides how the payload is split into
     * writes.
     */
    private int mtuSize;

    /**
     * Chooses the reply handler: 1 selects the framed JSON handler and any other value the binary
     * one; inside the binary handler only 2 leads to a status report beyond the early checks.
     */
    private int type;

    private String mKey;
    /**
     * Collects frame bodies of a multi-frame reply across notifications: replaced by a 0x01
     * header, extended by 0x10 and by any other non-zero header, and decoded at that last step. It
     * is not cleared afterwards, so the next 0x01 frame simply replaces it.
     */
    byte [] jsonResult;

    /**
     * mac is normalized in place on each type 2 reply (colons removed, trimmed, lower-cased);
     * doing it again is harmless because the stored value is already in that form.
     */
    private String mac,model;

    /**
     * Creates a key check and sends its command.
     */
    public static void sendKeycheck(final LockViewModel bleLocl,
                               final DiscoveredBluetoothDevice target,
                               byte [] json,
                               final BleCallback<String> bleCallback, int mtuSize, int type,String mac,String model) {
        // The new instance is not kept here; its constructor has already registered the observers
        // and sent the command.
        new BleLockKeyCheck(bleLocl, target, json, bleCallback,mtuSize,type,mac,model);

    }

    public BleLockKeyCheck(final LockViewModel bleLocl,
                   final DiscoveredBluetoothDevice target,
                   byte [] json,
                            BleCallback<String> bleCallback, int mtuSize, int type,String mac,String model) {
        this.bleLock = bleLocl;
        this.target = target;
        this.bleCallback = bleCallback;
        this.json = json;
        this.mtuSize = mtuSize;
        this.type = type;
        this.mac=mac;
        this.model=model;

        // Runs last so every field the observers read, such as type, mac, model and bleCallback,
        // is set before the first reply can arrive.
        sendkeyCheckCommand();
    }






    /**
     * Handler for types other than 1. It rejects a notice from the listed UUID and any value
     * shorter than four bytes; only for type 2 does it go on to decrypt the value and report a
     * status.
     */
    private Callback<BleLockNotify> mSendKeyCheckNotifyObserver = notify -> {

        LogUtils.INSTANCE.debugInfo("收到数据---" + notify.getByteResult().toString());

        byte[] data = notify.getByteResult().getValue();

        if (notify.getUuid().equals("00000922-0000-1000-8000-00805f9b34fb")) {
            bleCallback.onState(Code.UUID_ERROR,null);
            return;
        }

        // The four-byte minimum also keeps data.length - 4 below from going negative.
        if (data == null || data.length < 4) {
            bleCallback.onState(Code.SEND_KEY_CHECK_FAIL,null);
            return;
        }

        //head
        byte[] head = new byte[2];
        System.arraycopy(data, 0, head, 0, 2);
        // body is the value minus four bytes; in the type 2 branch it is copied from index 3 and
        // only logged, because decryption below works on the whole value.
        byte[] body = new byte[data.length - 4];

        if (type == 2) {

            System.arraycopy(data, 3, body, 0, body.length);

            LogUtil.d( "payload：" +ByteUtil.bytesToHexString(body));

            // 计算密码
            mac=mac.replace(":","").trim().toLowerCase();

            // The key string is the first 16 bytes of the UTF-8 text mac + model. Example: mac
            // "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff" (12 characters), so an ASCII key is those
            // 12 characters followed by the first 4 characters of model.
            byte[] dataResponse = NewBleAesUtil.getInstance().decrypt(data,new String(AesUtil.subByte((mac + model).getBytes(StandardCharsets.UTF_8), 0, 16)));

            // The status byte is read from index 3, so a decrypted reply shorter than four bytes
            // is reported as a failure instead of indexing past its end.
            if (dataResponse == null || dataResponse.length < 4) {
                bleCallback.onState(Code.SEND_KEY_CHECK_FAIL,null);
                return;
            }


            // result, the upper-case hex of the whole decrypted reply, goes with every status
            // below so the caller can read fields beyond the status byte.
            String result = ByteUtil.bytesToHexString(dataResponse).toUpperCase();

           LogUtil.d( "收到蓝牙解密的数据：" + result);
            byte code = dataResponse[3];
           LogUtil.d( "command===" + ByteUtil.byteToHexString(code));
            // Each status byte maps to exactly one Code and the handler returns right after
            // reporting it, so at most one onState call is made per notification; a byte that
            // matches none of the checks ends in NO_COMMAND_ERROR.
            if (code == (byte) 0xc0) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_SUCCESS,result);
                return;
            }
            if (code == (byte) 0xC1) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_BE_IN_PROGRESS,result);
                return;
            }
            if (code == (byte) 0xC2) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_MAC_UNRECORD,result);
                return;
            }
            if (code == (byte) 0xC4) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_FAIL,result);
                return;
            }
            if (code == (byte) 0xD0) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_BIND_SUCCESS,result);
                return;
            }
            if (code == (byte) 0xD1) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_BIND_BE_IN_PROGRESS,result);
                return;
            }
            if (code == (byte) 0xD2) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_BIND_FAIL,result);
                return;
            }
            if (code == (byte) 0xD3) {
                bleCallback.onState(Code.ble_send_cloud_reply_with_bind_fail_code11000,result);
                return;
            }
            if (code == (byte) 0xD4) {
                bleCallback.onState(Code.ble_send_cloud_reply_with_bind_fail_code16003,result);
                return;
            }
            if (code == (byte) 0xD5) {
                bleCallback.onState(Code.ble_send_bind_cloud_return_err,result);
                return;
            }
            if (code == (byte) 0xF0) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTED,result);
                return;
            }
            if (code == (byte) 0xF1) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTING,result);
                return;
            }
            if (code == (byte) 0xF2) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_44,result);
                return;
            }
            if (code == (byte) 0xF3) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_52,result);
                return;
            }
            if (code == (byte) 0xF4) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_42,result);
                return;
            }
            if (code == (byte) 0xF5) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_46,result);
                return;
            }
            if (code == (byte) 0xF6) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_48,result);
                return;
            }
            if (code == (byte) 0xF7) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4A,result);
                return;
            }
            if (code == (byte) 0xF8) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4C,result);
                return;
            }
            if (code == (byte) 0xF9) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4E,result);
                return;
            }
            if (code == (byte) 0xFA) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_50,result);
                return;
            }
            if (code == (byte) 0xFB) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_43,result);
                return;
            }
            if (code == (byte) 0xFC) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_45,result);
                return;
            }
            if (code == (byte) 0xFD) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_47,result);
                return;
            }
            if (code == (byte) 0xFE) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_49,result);
                return;
            }
            //WIFI
            if (code == (byte) 0xA0) {
                bleCallback.onState(Code.BLE_CONNECT_ROUTER_SUCCESS,result);
                return;
            }
            if (code == (byte) 0xA1) {
                bleCallback.onState(Code.BLE_CONNECT_ROUTER_BE_IN_PROGRESS,result);
                return;
            }
            if (code == (byte) 0xA2) {
                bleCallback.onState(Code.BLE_CONNECT_ROUTER_FAIL,result);
                return;
            }

            if (code == (byte) 0xA3) {
                bleCallback.onState(Code.SEND_WIFI_SSID_ERROR,result);
                return;
            }

            if (code == (byte) 0xA4) {
                bleCallback.onState(Code.SEND_WIFI_PWD_ERROR,result);
                return;
            }

            //激活服务
            if (code == (byte) 0xB0) {
                bleCallback.onState(Code.BLE_SEND_ACTIVE_SUCCESS,result);
                return;
            }
            if (code == (byte) 0xB1) {
                bleCallback.onState(Code.BLE_SEND_ACTIVE_BE_IN_PROGRESS,result);
                return;
            }
            if (code == (byte) 0xB2) {
                bleCallback.onState(Code.BLE_SEND_ACTIVE_CLOUD_RETURN_ERR,result);
                return;
            }
            if (code == (byte) 0xB3) {
                bleCallback.onState(Code.BLE_SEND_ACTIVE_RESPONSE_ERR,result);
                return;
            }
            if (code == (byte) 0xB4) {
                bleCallback.onState(Code.BLE_SEND_ACTIVE_FAIL,result);
                return;
            }
            //证书服务
            if (code == (byte) 0xE0) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT,result);
                return;
            }
            if (code == (byte) 0xE1) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOTING,result);
                return;
            }
            if (code == (byte) 0xE2) {
                bleCallback.onState(Code.BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT_ERROR,result);
                return;
            }

            //服务与设备错误

            if (code == (byte) 0xB8) {
                // The 0xB8–0xBB, 0xC8–0xCB, 0xD8–0xDB and 0xE8–0xEB blocks all report the same
                // four Codes, chosen by the low nibble alone: 8, 9, A and B map to the same
                // constant in each block.
                bleCallback.onState(Code.ble_zl_service_error_404, result);
                return;
            }
            if (code == (byte) 0xB9) {
                bleCallback.onState(Code.ble_zl_service_error_502, result);
                return;
            }
            if (code == (byte) 0xBA) {
                bleCallback.onState(Code.ble_zl_device_err_0ffffff, result);
                return;
            }
            if (code == (byte) 0xBB) {
                bleCallback.onState(Code.ble_zl_device_err_4202a420, result);
                return;
            }

            if (code == (byte) 0xC8) {
                bleCallback.onState(Code.ble_zl_service_error_404, result);
                return;
            }
            if (code == (byte) 0xC9) {
                bleCallback.onState(Code.ble_zl_service_error_502, result);
                return;
            }
            if (code == (byte) 0xCA) {
                bleCallback.onState(Code.ble_zl_device_err_0ffffff, result);
                return;
            }
            if (code == (byte) 0xCB) {
                bleCallback.onState(Code.ble_zl_device_err_4202a420, result);
                return;
            }

            if (code == (byte) 0xD8) {
                bleCallback.onState(Code.ble_zl_service_error_404, result);
                return;
            }
            if (code == (byte) 0xD9) {
                bleCallback.onState(Code.ble_zl_service_error_502, result);
                return;
            }
            if (code == (byte) 0xDA) {
                bleCallback.onState(Code.ble_zl_device_err_0ffffff, result);
                return;
            }
            if (code == (byte) 0xDB) {
                bleCallback.onState(Code.ble_zl_device_err_4202a420, result);
                return;
            }

            if (code == (byte) 0xE8) {
                bleCallback.onState(Code.ble_zl_service_error_404, result);
                return;
            }
            if (code == (byte) 0xE9) {
                bleCallback.onState(Code.ble_zl_service_error_502, result);
                return;
            }
            if (code == (byte) 0xEA) {
                bleCallback.onState(Code.ble_zl_device_err_0ffffff, result);
                return;
            }
            if (code == (byte) 0xEB) {
                bleCallback.onState(Code.ble_zl_device_err_4202a420, result);
                return;
            }


            // Unlike the other statuses, this one also attaches an extra message before reporting.
            // Its hex is taken from data, the notification value as received, starting at index 3,
            // not from the decrypted reply.
            if (code == (byte) 0x0F) {
                // msg refers to the object held by Code.Cipher_MAC_FACTOR, so setExtraMessage
                // changes that object and the message stays on it after this call.
                Code msg = Code.Cipher_MAC_FACTOR;
                msg.setExtraMessage(ByteUtil.bytesToHexString(ByteUtil.subByte(data, 3, data.length - 3)));
                bleCallback.onState(msg, result);
                return;
            }

            // The 0x8x block and the 0x7x block below mostly mirror each other by low nibble, a
            // *_REC Code against an *_ERROR Code; for example 0x81 reports WIFI_SSID_REC and 0x71
            // WIFI_SSID_ERROR.
            if (code == (byte) 0x80) {
                bleCallback.onState(Code.CIPHER_MAC_SERIAL_REC, result);
                return;
            }
            if (code == (byte) 0x81) {
                bleCallback.onState(Code.WIFI_SSID_REC, result);
                return;
            }
            if (code == (byte) 0x82) {
                bleCallback.onState(Code.WIFI_PWD_REC, result);
                return;
            }
            if (code == (byte) 0x83) {
                bleCallback.onState(Code.TOKEN_REC, result);
                return;
            }
            if (code == (byte) 0x84) {
                bleCallback.onState( Code.BINDCODE_REC, result);
                return;
            }
            if (code == (byte) 0x85) {
                bleCallback.onState( Code.PRODUCTID_REC, result);
                return;
            }
            if (code == (byte) 0x86) {
                bleCallback.onState( Code.MODELID_REC, result);
                return;
            }

            if (code == (byte) 0x87) {
                bleCallback.onState( Code.CERTIFICATION_URL_REC, result);
                return;
            }

            if (code == (byte) 0x88) {
                bleCallback.onState( Code.ACTIVATION_URL_REC, result);
                return;
            }

            if (code == (byte) 0x89) {
                bleCallback.onState( Code.BIND_URL_REC, result);
                return;
            }

            if (code == (byte) 0x8A) {
                bleCallback.onState( Code.OTA_URL_REC, result);
                return;
            }
            // the device accepted the app's token (command 0x0F): the Wi-Fi and account data follow
            if (code == (byte) 0x8F) {
                bleCallback.onState( Code.START_SEND_CONTENT, result);
                return;
            }

            //error
            if (code == (byte) 0x70) {
                // No check exists for 0x75, so that byte falls through to NO_COMMAND_ERROR.
                bleCallback.onState( Code.VALID_DEVICE_ERROR, result);
                return;
            }

            if (code == (byte) 0x71) {
                bleCallback.onState( Code.WIFI_SSID_ERROR, result);
                return;
            }

            if (code == (byte) 0x72) {
                bleCallback.onState( Code.WIFI_PWD_ERROR, result);
                return;
            }

            if (code == (byte) 0x73) {
                bleCallback.onState( Code.TOKEN_ERROR, result);
                return;
            }

            if (code == (byte) 0x74) {
                bleCallback.onState( Code.BINDCODE_ERROR, result);
                return;
            }

            if (code == (byte) 0x76) {
                bleCallback.onState( Code.MODELID_REC_ERROR, result);
                return;
            }

            if (code == (byte) 0x77) {
                bleCallback.onState( Code.CERTIFICATION_URL_REC_ERROR, result);
                return;
            }

            if (code == (byte) 0x78) {
                bleCallback.onState( Code.ACTIVATION_URL_REC_ERROR, result);
                return;
            }

            if (code == (byte) 0x79) {
                bleCallback.onState( Code.BINDCODE_REC_ERROR, result);
                return;
            }

            if (code == (byte) 0x7A) {
                bleCallback.onState( Code.OTA_URL_REC_ERROR, result);
                return;
            }
            if (code == (byte) 0x7F) {
                bleCallback.onState( Code.VALID_APP_ERROR, result);
                return;
            }

            // no command error
            bleCallback.onState( Code.NO_COMMAND_ERROR, result);


        }
    };

    //受到蓝牙返回信息的回调
    private Callback<BleLockNotify> mSendKeyBeldeRixCheckNotifyObserver = notify -> {

        // Handler for type 1. Each notification value is one frame: the first byte is a header and
        // the rest is body, so a single byte is a valid frame with an empty body.
        LogUtils.INSTANCE.debugInfo("收到数据---" + notify.getByteResult().toString());

        byte[] data = notify.getByteResult().getValue();

        if (notify.getUuid().equals("00000822-0000-1000-8000-00805f9b34fb")) {
            bleCallback.onState( Code.UUID_ERROR,null);
            return;
        }

        if (data == null || data.length < 1) {
            bleCallback.onState( Code.SEND_KEY_CHECK_FAIL,null);
            return;
        }

        //head
        byte[] head = new byte[1];
        System.arraycopy(data, 0, head, 0, 1);

        // Headers are compared as trimmed hex strings, so the literal header bytes below are
        // converted the same way before comparing.
        String headSting = ByteUtil.bytesToHexString(head).trim();

        LogUtils.INSTANCE.debugInfo("headSting===" + headSting);
        String d = ByteUtil.byteToHexString((byte) 0x01).trim();
        // 0x10 marks a middle frame that is appended to jsonResult; any header other than 0x00,
        // 0x01 and 0x10 is treated as the final frame.
        String pwdSuccess = ByteUtil.byteToHexString((byte) 0x10).trim();
        String pwdFailed = ByteUtil.byteToHexString((byte) 0x11).trim();
        //0x00:普通json字符串数据，未加密
        String e = ByteUtil.byteToHexString((byte) 0x00).trim();
        LogUtils.INSTANCE.debugInfo("d===" + e);
        byte[] body = new byte[data.length - 1];
        System.arraycopy(data, 1, body, 0, body.length);

        String json = null;
        // Only a 0x00 frame or a final frame sets json; start and middle frames leave it null, so
        // the early return below waits for more notifications. Example: headers 0x01, 0x10, 0x02
        // with bodies A, B, C give jsonResult = A+B+C, decoded only on the third notification.
        if (headSting.equals(e)) {
            //没有加密的json数据
            json = new String(body);
        } else if (headSting.equals(d)) {
            //加密的json数据帧开始
            jsonResult = body;
        } else if (headSting.equals(pwdSuccess)) {
            //加密的json数据帧中间
            jsonResult = ByteUtil.byteMerger(jsonResult, body);
        } else {
            //加密的json数据帧结束
            jsonResult = ByteUtil.byteMerger(jsonResult, body);
            // new String(byte[]) decodes with the platform default charset.
            json = new String(jsonResult);
        }

        if (json == null) {
            return;
        }

        LogUtils.INSTANCE.debugInfo("mSendKeyCheckNotifyObserver===json数据" + json.toString());

        // Text containing "type" is handled as plain JSON; anything else is treated as ciphertext
        // and decrypted in the else branch.
        if (json.contains("type")) {
            LogUtils.INSTANCE.debugInfo("json===" + json);

            // Gson maps the text onto BleResult; only a cipher_reply whose error_code is 1
            // produces a state here, and other types or codes report nothing in this branch.
            BleResult mBleResult = new Gson().fromJson(json, BleResult.class);

            String type = mBleResult.getType();
            if (type.equals("cipher_reply")) {

                BleData replyData = mBleResult.getData();
                int error_code = replyData.getError_code();
                if (error_code == 1) {
                    bleCallback.onState(Code.CHECK_CONNECTION_FAIL,null);
                }


            }

        } else {
            // The key comes from stored data: the trimmed encrypt key's bytes, cut to the first 16
            // by AesUtil.subByte.
            String ble_key = DataStoreUtils.INSTANCE.getEncryptKey().trim();
            Log.d(TAG, "mSendKeyCheckNotifyObserver: ble_key loaded");
            byte[] keyByte = AesUtil.subByte(ble_key.getBytes(), 0, 16);

            // For a 0x00 frame the ciphertext is body; otherwise it is the accumulated jsonResult.
            // A null result from decryptExt ends the handler before bleCallback.call is reached.
            byte[] raw = AesUtil.decryptExt(keyByte, headSting.equals(e) ? body : jsonResult);
            if (raw == null) {
                return;
            }
            LogUtils.INSTANCE.debugInfo("mSendKeyCheckNotifyObserver解密完后===" + new String(raw));
            String jsonDecrypted = new String(raw);
            JSONObject jsonObject = null;
            try {
                // Decrypted text that is not a JSON object throws JSONException, which is only
                // printed; the handler then still goes on to bleCallback.call.
                jsonObject = new JSONObject(jsonDecrypted);
                if (jsonObject.has("type")) {
                    // Every decrypted object that has a type is passed to onResult as text before
                    // its type is examined, so callers receive wifi_reply and every other type
                    // alike.
                    bleCallback.onResult( jsonObject.toString());
                    String type = jsonObject.getString("type");
                    if (type.equals("wifi_reply")) {
                        if (jsonObject.has("data")) {
                            JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                            // getInt throws JSONException when error_code is missing, and the
                            // catch below absorbs it.
                            int error_code = jsonObject_data.getInt("error_code");
                            // Only error codes 0 to 3 map to a state; any other value reports
                            // nothing.
                            switch (error_code) {
                                case 0:
                                    //连接成功
                                    bleCallback.onState( Code.DEVICE_CONNECT_SUCCESS,null);
                                    break;
                                case 1:
                                    //App未被服务器检索到
                                    bleCallback.onState( Code.APP_NOT_FOUND,null);
                                    break;
                                case 2:
                                    //信号太差
                                    bleCallback.onState( Code.RSSI_TOO_LOW,null);
                                    break;
                                case 3:
                                    //连接失败
                                    bleCallback.onState( Code.FAIL_CONNECTED,null);
                                    break;
                            }

                        }
                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        // call receives json, the text as received and not the decrypted text, after either
        // branch; it is skipped only by the earlier returns.
        if(bleCallback!=null)
        bleCallback.call( json);

    };

    // Write results are not handled
    private DataSentCallback mWriteCommandCallback = (device, data) -> {
    };

    /**
     * Observers are registered before any write so that a reply arriving right after the first
     * piece is not missed. Both characteristics get the same handler, under keys "1" and "2".
     */
    private void sendkeyCheckCommand() {
        if (type == 1) {
            bleLock.getDispatcher().addObserver(BleLockCharacteristics.COMMAND_UUID, "1", mSendKeyBeldeRixCheckNotifyObserver);
            bleLock.getDispatcher().addObserver(BleLockCharacteristics.NOTIFICATION_UUID, "2", mSendKeyBeldeRixCheckNotifyObserver);
        } else {
            bleLock.getDispatcher().addObserver(BleLockCharacteristics.COMMAND_UUID, "1", mSendKeyCheckNotifyObserver);
            bleLock.getDispatcher().addObserver(BleLockCharacteristics.NOTIFICATION_UUID, "2", mSendKeyCheckNotifyObserver);
        }
        // BytesUtils.StringToByte receives the payload and mtuSize and reports byte arrays through
        // onResult; each array is written to the lock as it is reported, and mWriteCommandCallback
        // ignores the outcome.
        BytesUtils.INSTANCE.StringToByte(mtuSize, json, new ByteUtilCallBack() {
            @Override
            public void onResult(@NonNull byte[] bytes, @NonNull String msg) {
                bleLock.write(bytes, mWriteCommandCallback);
            }
        });


    }









    /**
     * 将byte[]数组中的数据转换成string
     * @param offset 要转换的起始位置
     * @param revMsg 收到的byte[]消息
     * @return 转化后的string
     */
    @Nullable
    public String getStringValue(@IntRange(from = 0) final int offset,final byte revMsg[]){
        // An offset equal to the length is allowed and yields an empty string; an offset larger
        // than the length yields null.
        if (revMsg == null||offset>revMsg.length) return null;
        // Example: a 5-byte message with offset 2 copies bytes 2, 3 and 4 into a 3-byte array.
        byte result[] = new byte[revMsg.length - offset];
        for (int i=0;i!=revMsg.length-offset;i++){
            result[i] = revMsg[offset+i];
        }
        // new String(byte[]) decodes with the platform default charset.
        return new String(result);
    }


}
