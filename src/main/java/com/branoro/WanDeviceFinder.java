/*
 * Polls a server endpoint to look up a device by an encrypted serial and a random code, until a
 * device is found, the finder is stopped, or timeoutMs passes. run() loops on the calling thread:
 * it builds and sends the request, parses the reply into an MSDevice, and sleeps retryDelayMs
 * between tries. A one-second handler tick, message 1, shares the running flag with the loop. The
 * tick adjusts retryDelayMs and reports a timeout by clearing running, which ends the loop at its
 * next check. A found device goes to callback.onComplete.
 */
package com.branoro;

import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSErrorCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WanDeviceFinder extends MessageRunnable {
    public boolean forceValidRandomCode = false;
    /**
     * Default serial of 32 zeros; run() also falls back to it when deviceSn is null or all zeros.
     */
    public String deviceSn = "00000000000000000000000000000000";
    /**
     * Overall search limit in ms, measured by the tick from startTime.
     */
    public int timeoutMs;
    public long startTime;
    public volatile boolean running;

    public long retryDelayMs;
    public volatile MSDataCallback<MSDevice> callback;
    /**
     * Called with null after every request, whatever its outcome.
     */
    public volatile ResultCallback<Object> responseHandler;
    /**
     * Receives the server's code and reason phrase when a non-inland reply reports a nonzero code;
     * polling continues afterwards.
     */
    public volatile ResponseErrorListener errorListener;
    /**
     * Optional check on decrypted serials; a rejected entry is skipped and the next one is tried.
     */
    public SnFilter snFilter;
    public String randomCode;

    @Override
    public final boolean onMessage(Message msg) {
        // Ticks are ignored once running is cleared, so stop() or a found device ends the tick
        // chain.
        if (msg.what == 1 && this.running) {
            long elapsed = System.currentTimeMillis() - this.startTime;

            // Example: a tick at 12 s sets 500 ms, so the loop polls faster, while a tick at 9 s
            // or 31 s sets 3000 ms. The change applies at the loop's next sleep.
            if (elapsed >= 10000L && elapsed <= 30000L) {
                this.retryDelayMs = 500L;
            } else {
                this.retryDelayMs = 3000L;

            }

            // On timeout the tick is not re-posted. Clearing running stops the loop after its
            // current request, and the error is reported with code -1 through the callback.
            if (elapsed >= (long) this.timeoutMs) {
                this.running = false;
                MSErrorMessage errorMessage = new MSErrorMessage(-1, "Find wan device timeout!", (JSONObject) null);
                MSErrorCallback errorListener = this.callback;
                if (errorListener != null) {
                    errorListener.onError(errorMessage);
                }

            } else {

                this.handler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
        return true;
    }

    @Override
    public final void run() {
        // running and startTime are set before the first tick is posted, so the tick's running
        // check and elapsed time are valid.
        this.running = true;
        this.startTime = System.currentTimeMillis();

        this.retryDelayMs = 3000L;

        this.handler.sendEmptyMessageDelayed(1, 1000L);
        SlkLogger.logInfo("Start find wan device by randomCode = " + this.randomCode + " device sn:" + deviceSn);

        byte[] aesKey;
        while (this.running) {
            MSDevice msDevice = null;

            ApiClient client = ClientRegistry.INSTANCE
                    .getClient(GlobalConfig.getInstance().workMode, GlobalConfig.getInstance().config.serverHost);
            // INLAND_OPEN and OVERSEAS_OEM use the v2 open path; every other work mode uses the v1
            // path.
            MideaHttpRequest request = client
                    .createRequest(GlobalConfig.getInstance().workMode == MSInterface.WorkMode.INLAND_OPEN ||
                            GlobalConfig.getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM ?
                            "/v2/open/sdk/device/sn/apExists" : "v1/appliance/sn/apExists");
            JsonHolder mideaHttpJsonBody = client.createParams();

            String sn32 = deviceSn;
            // Example: "000" or null becomes the 32-zero serial, while any serial with a nonzero
            // character is sent as is.
            if (null == sn32 || sn32.replaceAll("0", "").equals("")) {
                sn32 = "00000000000000000000000000000000";
            }
            String tokenKey = GlobalConfig.getInstance().tokenKey;
            String tokenIv = GlobalConfig.getInstance().tokenIv;
            GlobalConfig.getInstance();
            // Inland mode encrypts the serial with a key derived from the access token; other
            // modes take the StringCrypto branch below.
            if (GlobalConfig.isInlandMode()) {
                SlkLogger.logInfo("snAES", "BuildConfig.IS_OPEN");

                String appId = GlobalConfig.getInstance().config.getAppId();
                // Every put is guarded by editable, so a body that isn't editable goes out without
                // these fields.
                if (mideaHttpJsonBody.editable) {
                    try {
                        mideaHttpJsonBody.json.put("clientId", appId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String token = GlobalConfig.getInstance().accessToken;
                // The first seven characters of the access token are dropped before hashing.
                tokenKey = TextUtils.isEmpty(token) ? "" : token.substring(7);
                // The AES key is the first 16 bytes of the SHA-256 of the token text, and each
                // request gets a fresh random 16-byte IV.
                byte[] key = CryptoUtil.sha256(tokenKey.getBytes());
                aesKey = new byte[16];
                System.arraycopy(key, 0, aesKey, 0, 16);
                SecureRandom instance = new SecureRandom();
                byte[] mIv = new byte[16];
                instance.nextBytes(mIv);
                String ivStr = AesCore.toHexString(mIv);
                byte[] ba = CryptoUtil.aesEncrypt(sn32.getBytes(), aesKey, mIv);

                String valueEncrypt1 = AesCore.toHexString(ba);
                // The value sent is the IV in hex followed by the ciphertext in hex, so the IV
                // travels with each request.
                String valueEncrypt2 = ivStr + valueEncrypt1;

                if (mideaHttpJsonBody.editable) {
                    try {
                        mideaHttpJsonBody.json.put("sn", valueEncrypt2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Non-inland modes always reach this put, using the configured tokenKey and tokenIv.
            // In inland mode it runs only when sn was not set above, and tokenKey then holds the
            // token-derived value.
            if (mideaHttpJsonBody.getValue("sn") == null) {
                String content = StringCrypto.encryptHex(sn32, tokenKey, tokenIv);
                if (mideaHttpJsonBody.editable) {
                    try {
                        mideaHttpJsonBody.json.put("sn", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // forceValidRandomCode is sent only when set; otherwise the field is left out.
            if (this.forceValidRandomCode && mideaHttpJsonBody.editable) {
                try {
                    mideaHttpJsonBody.json.put("forceValidRandomCode", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The random code is sent lowercased, or as an empty string when absent.
            String codeStr = TextUtils.isEmpty(randomCode) ? "" : randomCode.toLowerCase();

            if (mideaHttpJsonBody.editable) {
                try {
                    mideaHttpJsonBody.json.put("randomCode", codeStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            SlkLogger.logInfo("Start find wan device  mideaHttpJsonBody = " + mideaHttpJsonBody.toString());
            request.requestBody = mideaHttpJsonBody;
            // The call returns the response that this loop inspects directly, so each poll
            // finishes before the next one starts.
            HttpResponse response = request.executeWithCallback(null).execute();
            int responseCode;
            String responseText = null;
            if (response != null) {
                responseCode = response.statusCode;
                Object responseBody;
                // Only a 200 status is parsed. For other statuses an InputStream body is just read
                // and logged.
                if (responseCode == 200) {
                    ApiResponse apiResponse = (ApiResponse) response.body;
                    if (apiResponse != null) {
                        SlkLogger.logInfo("--->COMMAND_APPLIANCE_SN_AP_EXISTS:" + apiResponse.toString());
                        GlobalConfig.getInstance();
                        // Inland replies use the first applianceList entry: its applianceCode
                        // becomes the device ID, and its verificationCode is kept. An empty or
                        // missing list leaves msDevice null, and polling continues.
                        if (GlobalConfig.isInlandMode()) {
                            JSONObject jsonObject = apiResponse.json;
                            SlkLogger.logInfo("--->isopen jsonObject:" + jsonObject);
                            if (jsonObject != null) {
                                try {
                                    if (jsonObject.has("applianceList")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("applianceList");
                                        if (jsonArray.length() > 0) {
                                            String applianceCode = jsonArray.getJSONObject(0).optString("applianceCode");
                                            String verificationCode = jsonArray.getJSONObject(0).optString("verificationCode");
                                            msDevice = new MSDevice();
                                            msDevice.setDeviceID(applianceCode);
                                            msDevice.setVerificationCode(verificationCode);
                                        }
                                    }
                                } catch (Exception e) {
                                    SlkLogger.logError(e.getMessage());
                                }
                            }
                        } else {
                            // Non-inland replies carry a list of encrypted serials; a nonzero code
                            // goes to errorListener instead.
                            if (apiResponse.code == 0) {
                                JSONObject data = apiResponse.json;
                                SlkLogger.logInfo("The data:" + data.toString());
                                try {
                                    JSONArray jsonArray = data.getJSONArray("list");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item2 = jsonArray.getJSONObject(i);
                                        String sn = item2.optString("sn");
                                        SlkLogger.logInfo("The undecode sn:" + sn);
                                        // Each entry decrypts to "SN#info", and the part before #
                                        // becomes the serial.
                                        sn = StringCrypto.decryptHexWithIv(sn, GlobalConfig.getInstance().tokenKey,
                                                GlobalConfig.getInstance().tokenIv);
                                        SlkLogger.logInfo("The decode sn:" + sn);
                                        MSDevice device = new MSDevice();
                                        if (!TextUtils.isEmpty(sn)) {
                                            String[] parts = sn.split("#");
                                            device.setDeviceSN(parts[0]);

                                            // 获取设备的子类型
                                            if (parts.length > 1) {
                                                String t2 = parts[1];
                                                // The type and subtype are read only when the info
                                                // part has the 20 characters that substring(18, 20)
                                                // needs; a shorter value leaves them unset.
                                                if (!TextUtils.isEmpty(t2) && t2.length() >= 20) {
                                                    // Example: info with "3c" at positions 12–13 gives
                                                    // type "0x3c", and "0201" at 16–19 is byte-swapped
                                                    // to "0102" and parsed as hex to subtype 258.
                                                    String deviceType = "0x" + t2.substring(12, 14);

                                                    String sf = t2.substring(18, 20) + t2.substring(16, 18);
                                                    String subType2 = String.valueOf(Integer.parseInt(sf, 16));

                                                    device.setDeviceType(deviceType);
                                                    device.setDeviceSubtype(subType2);

                                                    SlkLogger.logInfo("The device from sn:" + device.toString());
                                                }
                                            }

                                            // The first entry that passes snFilter is taken, or
                                            // the first entry at all when no filter is set;
                                            // entries whose decrypted serial is empty are skipped.
                                            if (this.snFilter != null && !this.snFilter.accept(device.getDeviceSN())) {
                                                continue;
                                            }


                                            msDevice = device;
                                            SlkLogger.logInfo("The accept device from sn:" + device.toString());
                                            break;
                                        }

                                    }
                                } catch (Exception e) {
                                    // A JSON or parse failure abandons the rest of the list for
                                    // this poll; msDevice stays null, so polling continues.
                                    e.printStackTrace();
                                }

                            } else if (this.errorListener != null) {
                                this.errorListener.onFailure(apiResponse.code,
                                        response.reasonPhrase);
                            }
                        }
                    }
                } else {
                    responseBody = response.body;
                    if (responseBody != null && responseBody instanceof InputStream) {
                        InputStream responseStream = (InputStream) responseBody;

                        try {
                            responseText = StreamStringReader.readStream(responseStream);
                            SlkLogger.logInfo("responseCode=" + responseCode + " responseText:"
                                    + responseText);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            if (this.responseHandler != null) {
                this.responseHandler.onResult((Object) null);
            }

            if (msDevice == null) {
                try {
                    // An interrupt during the pause ends the loop without reporting anything.
                    TimeUnit.MILLISECONDS.sleep(this.retryDelayMs);
                    SlkLogger.logInfo("Not found device in server,will continue found!");
                } catch (InterruptedException e) {
                    this.running = false;
                    SlkLogger.logInfo(e.toString());
                }
            } else {

                // Success clears running and removes pending ticks, so no timeout is reported
                // afterwards.
                this.running = false;
                this.handler.removeMessages(1);
                SlkLogger.logInfo("Found device in server：" + msDevice.toString());
                SlkLogger.logDebug("测试要看", "广域网查找成功" + msDevice.toString());
                this.running = false;
                MSDataCallback<MSDevice> callback = this.callback;
                if (callback != null) {
                    callback.onComplete(msDevice);
                }
            }
        }

    }

    /**
     * With callback cleared, a poll still in progress reports no device. The loop ends after its
     * current request or sleep, and a queued tick sees running false and does nothing.
     */
    public final boolean stop() {
        this.running = false;
        this.callback = null;
        return true;
    }

    public interface SnFilter {
        boolean accept(String sn);
    }

    public interface ResponseErrorListener {
        void onFailure(int code, String message);
    }

}
