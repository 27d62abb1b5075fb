/*
 * Binds a device over BLE in four chained steps. It connects, queries the SN and subtype with
 * message 99, and asks the cloud for a device id using the encrypted SN. It then sends the home
 * group id and device id with message 9 and a fresh random token with message 3. onStepStart arms
 * a 60 s timeout and sends each step's request. onBleData parses the module's replies and calls
 * goToNextStep to advance. The SN, subtype, id and token are stored on the shared device object as
 * they arrive, and later steps read what earlier ones stored. Errors go through onConfigError,
 * which may restart the chain at the connect step.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;

/**
 * BLE config flow with steps: connect, read SN, fetch device id from the cloud, send bind token.
 * Retryable errors restart from the connect step, at most 3 times.
 */
public final class BleBindByDeviceTask extends BleConfigTask {
    /**
     * Incremented on each restart in onConfigError. After three restarts, errors go to the
     * superclass instead.
     */
    public int retryCount;
    /**
     * Kept by createSteps so that a retry can jump back to BLE_CONNECT.
     */
    public ChainedConfigStep firstStep;

    @Override
    public final ChainedConfigStep[] createSteps() {
        ChainedConfigStep connectStep = new ChainedConfigStep(MSConfigStepName.BLE_CONNECT);
        this.firstStep = connectStep;
        // The order here is the run order. NET_GET_DEVICE_ID needs the SN and type read in
        // BLE_GET_SN.
        return new ChainedConfigStep[]{connectStep, new ChainedConfigStep(MSConfigStepName.BLE_GET_SN), new ChainedConfigStep(MSConfigStepName.NET_GET_DEVICE_ID), new ChainedConfigStep(MSConfigStepName.BLE_SENDTOKEN)};
    }

    @Override
    public final void onStart() {
        goToNextStep(null);
    }

    @Override
    public final void onStepTimeout(ChainedConfigStep chainedConfigStep) {
        // Timeouts are reported with code 4084 and are never retried, since the retry flag is
        // false.
        onConfigError(new MSErrorMessage(4084, chainedConfigStep.getStepName().name() + " timeout"), false, false);
    }

    /**
     * Synchronized, so the retry-count check and increment cannot interleave between two error
     * reports. Every error raised in this class passes false for canRetry, so a restart can come
     * only from calls made outside this class.
     */
    @Override
    public final synchronized void onConfigError(MSErrorMessage error, boolean waitForResume, boolean canRetry) {
        // A retry happens only when the second flag is set, the flow is active and fewer than 3
        // retries have been used. Retries disconnect first and then restart at BLE_CONNECT.
        if (this.connector.isActive() && canRetry && this.retryCount < 3) {
            SlkLogger.logInfo("Device ble config step " + this.currentStep.getStepName() + "failed:  to retry");
            disconnectDevice();
            this.currentStep = this.firstStep;
            postStep(1, this.currentStep);
            this.retryCount++;
        } else {
            super.onConfigError(error, waitForResume, canRetry);
        }
    }

    @Override
    public final void onBleData(int msgType, byte[] data) {
        SlkLogger.logInfo("xxxx", "reciverBleData msgType=" + msgType + "  data=" + Arrays.toString(data));
        // A null payload is only logged. No step changes, so the current step keeps waiting.
        if (data != null) {
            // Type 3 is the token write reply. Status byte 0 means success; any other value fails
            // with 4055.
            if (msgType == 3 && data.length > 0) {
                SlkLogger.logInfo("xxx", "analysisBleToken========" + data[0] + ":::");
                if (data[0] != 0) {
                    // Both flags are false, so a rejected token ends the config without a retry.
                    onConfigError(new MSErrorMessage(4055, "写绑定码失败"), false, false);
                } else {
                    // The token is stored on the device only after the module accepts it.
                    this.device.setBleToken(this.bleConfigParams.getToken());
                    goToNextStep(MSConfigStepName.BLE_SENDTOKEN);
                }
            } else if (msgType == 99) {
                SlkLogger.logInfo("xxxx", "analysisDeviceState:" + CommonUtils.bytesToHex(data));
                // A status byte other than 0, or a reply too short for the check below, leaves
                // BLE_GET_SN waiting without an error.
                if (data.length > 0 && data[0] == 0) {
                    // bytes 1..32 hold the SN; byte 39 is a length that offsets the little-endian subtype
                    if (data.length < 40 || data[39] < 0 || data[39] + 43 > data.length) {
                        SlkLogger.logError("xxxx", "analysisDeviceState invalid length=" + data.length);
                        return;
                    }
                    byte[] snBytes = new byte[32];
                    System.arraycopy(data, 1, snBytes, 0, snBytes.length);
                    this.device.setDeviceSN(bytesToString(snBytes));
                    byte versionLength = data[39];
                    byte[] subtypeBytes = new byte[2];
                    // The subtype sits just past the variable-length field. With versionLength 5
                    // it is bytes 46 and 47, which is why the check above needs a length of at
                    // least 5 + 43 = 48.
                    System.arraycopy(data, versionLength + 41, subtypeBytes, 0, 2);
                    // The subtype is two little-endian bytes. For example, 0x34 0x12 gives 0x1234
                    // = 4660.
                    this.device.setDeviceSubtype(String.valueOf((subtypeBytes[0] & 0xff) | ((subtypeBytes[1] << 8) & 0xff00)));
                    goToNextStep(MSConfigStepName.BLE_GET_SN);
                    SlkLogger.logInfo("xxxx", "analysisDeviceState:查询sn" + CommonUtils.bytesToHex(data));
                }
            } else if (msgType == 9 && data.length > 1 && data[0] == 1) {
                if (data[1] == 0) {
                    goToNextStep(null);
                } else {
                    onConfigError(new MSErrorMessage(4172, "module return error code is" + data[1]), false, false);
                }
            }
        } else {
            SlkLogger.logError("xxxx", "analysisReadBuffer bodyDecode == null");
        }
    }

    @Override
    public final void onStepStart(ChainedConfigStep chainedConfigStep) {
        // Any previous step timeout is cancelled so that only the new step's 60 s timeout is
        // active.
        cancelTimeout();
        switch (chainedConfigStep.getStepName()) {
            case BLE_CONNECT:
                postStepTimeout(60000, chainedConfigStep);
                // A home group id is required, because it is later parsed as a long and sent to
                // the module.
                if (TextUtils.isEmpty(this.bleConfigParams.getHomeGroupId())) {
                    onConfigError(new MSErrorMessage(4170, "familyid is null"), false, false);
                    return;
                } else {
                    connectDevice();
                    return;
                }
            case NET_GET_DEVICE_ID: {
                postStepTimeout(60000, chainedConfigStep);
                // The client is chosen by type and by the configured server host, and the request
                // is built for the device-add path.
                ApiClient apiClient = ClientRegistry.INSTANCE.getClient(ClientRegistry.ClientType.Type_MAS, GlobalConfig.getInstance().config.serverHost);
                MideaHttpRequest mideaRequest = apiClient.createRequest("/v1/gateway/ble/sudevice/add");
                JsonHolder apiParams = apiClient.createParams();
                String deviceSN = this.device.getDeviceSN();
                // The configured key and IV are the default inputs to the generic SN encryption.
                // Inland mode replaces the key below.
                String tokenKey = GlobalConfig.getInstance().tokenKey;
                String tokenIv = GlobalConfig.getInstance().tokenIv;
                if (GlobalConfig.getInstance().isInlandMode()) {
                    SlkLogger.logInfo("snAES", "BuildConfig.IS_OPEN");
                    String appId = GlobalConfig.getInstance().config.getAppId();
                    // Every put is skipped when the params are not editable, and a failed put is
                    // only printed, so the request can go out without that field.
                    if (apiParams.editable) {
                        try {
                            apiParams.json.put("clientId", appId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Inland mode keys the SN with the first 16 hex characters of the SHA-256 of
                    // the app id, unless OVERSEAS_OEM applies.
                    String substring = StringCrypto.sha256Hex(GlobalConfig.getInstance().config.getAppId()).substring(0, 16);
                    if (GlobalConfig.getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM) {
                        // sn = hex(random IV) + hex(AES(sn)) keyed by the access token hash
                        tokenKey = GlobalConfig.getInstance().accessToken.substring(7);
                        // The AES key is the first 16 bytes of the SHA-256 of that token text.
                        // With the 16-byte IV in front, the value is 32 hex characters of IV
                        // followed by the ciphertext hex.
                        byte[] sha256 = CryptoUtil.sha256(tokenKey.getBytes());
                        byte[] bArr = new byte[16];
                        System.arraycopy(sha256, 0, bArr, 0, 16);
                        byte[] bArr2 = new byte[16];
                        // A fresh random IV is made for each request and sent as hex in front of
                        // the ciphertext.
                        new SecureRandom().nextBytes(bArr2);
                        String str = AesCore.bytesToHex(bArr2) + AesCore.bytesToHex(CryptoUtil.aesEncrypt(deviceSN.getBytes(), bArr, bArr2));
                        if (apiParams.editable) {
                            try {
                                apiParams.json.put("sn", str);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else {
                        // Outside OVERSEAS_OEM, inland mode keys the generic encryption with the
                        // 16-character hash prefix and the configured IV.
                        tokenKey = substring;
                    }
                }
                // This falls back to the generic encryption only when the OEM branch did not set
                // "sn".
                if (apiParams.getValue("sn") == null) {
                    String encryptHex = StringCrypto.encryptHex(deviceSN, tokenKey, tokenIv);
                    if (apiParams.editable) {
                        try {
                            apiParams.json.put("sn", encryptHex);
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                String deviceType = this.device.getDeviceType();
                if (apiParams.editable) {
                    try {
                        apiParams.json.put("applianceType", deviceType);
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                }
                mideaRequest.requestBody = apiParams;
                // This runs a blocking request on the current thread.
                HttpResponse response = mideaRequest.executeWithCallback(null).execute();
                // A non-200 status, a nonzero code and an empty id all end the same way, with 4171
                // and no retry.
                if (response == null || response.statusCode != 200) {
                    onConfigError(new MSErrorMessage(4171, "get deviceid error"), false, false);
                    return;
                }
                // For example, a body {"code":0,"data":{"id":"123"}} reaches here as a payload
                // {"id":"123"}, so deviceId is "123" and later fills bytes 16-23 of the payload.
                ApiResponse apiResponse = (ApiResponse) response.body;
                if (apiResponse == null || apiResponse.code != 0) {
                    onConfigError(new MSErrorMessage(4171, "get deviceid error"), false, false);
                    return;
                }
                String deviceId = apiResponse.json.optString("id");
                if (TextUtils.isEmpty(deviceId)) {
                    onConfigError(new MSErrorMessage(4171, "get deviceid error"), false, false);
                    return;
                }
                this.device.setDeviceID(deviceId);
                try {
                    // Both ids must parse as longs. A failure ends the config with 4172.
                    long homeGroupId = Long.valueOf(this.bleConfigParams.getHomeGroupId()).longValue();
                    long deviceIdValue = Long.valueOf(this.device.getDeviceID()).longValue();
                    byte[] homeGroupIdBytes = CommonUtils.longToBytes(homeGroupId);
                    byte[] deviceIdBytes = CommonUtils.longToBytes(deviceIdValue);
                    // The payload is 24 bytes: a header at bytes 0-4, the group id at bytes 5-12,
                    // a second header at bytes 13-15 and the device id at bytes 16-23.
                    byte[] payload = new byte[24];
                    payload[0] = 1;
                    payload[1] = 2;
                    payload[2] = 1;
                    payload[3] = 0;
                    payload[4] = 8;
                    System.arraycopy(homeGroupIdBytes, 0, payload, 5, 8);
                    payload[13] = 2;
                    payload[14] = 0;
                    payload[15] = 8;
                    System.arraycopy(deviceIdBytes, 0, payload, 16, 8);
                    // Sent as message type 9. The type-9 branch in onBleData then advances the
                    // chain or fails, and the 60 s timeout armed above runs until the next step
                    // cancels it.
                    sendData((byte) 9, payload);
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    onConfigError(new MSErrorMessage(4172, "cast string to long error"), false, false);
                    return;
                }
            }
            case BLE_GET_SN:
                postStepTimeout(60000, chainedConfigStep);
                // The SN query is type 99 with a 19-byte zero payload. The reply is handled in
                // onBleData.
                sendData((byte) 99, new byte[19]);
                return;
            case BLE_SENDTOKEN: {
                postStepTimeout(60000, chainedConfigStep);
                byte[] tokenBytes;
                try {
                    // The token is the 16 bytes of a random UUID. If building it fails, the UUID
                    // string's bytes are used instead.
                    UUID randomUUID = UUID.randomUUID();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16);
                    DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                    try {
                        // DataOutputStream writes each long big-endian, so the token is 8 + 8 = 16
                        // bytes in UUID bit order.
                        dataOutputStream.writeLong(randomUUID.getMostSignificantBits());
                        dataOutputStream.writeLong(randomUUID.getLeastSignificantBits());
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                    tokenBytes = byteArrayOutputStream.toByteArray();
                } catch (Throwable th) {
                    // The fallback is the 36-character text form, so in that case the token sent
                    // is 36 bytes rather than 16.
                    tokenBytes = UUID.randomUUID().toString().getBytes();
                }
                // The hex token is kept so that onBleData can store it on the device after the
                // module acks.
                this.bleConfigParams.setToken(CommonUtils.bytesToHex(tokenBytes));
                SlkLogger.logInfo("xxxxjianquan", "token generated");
                // Sent as message type 3. The reply's first byte is the status that the type-3
                // branch of onBleData checks.
                sendData((byte) 3, tokenBytes);
                return;
            }
            // Any other step name posts no timeout and sends nothing.
            default:
                return;
        }
    }
}
