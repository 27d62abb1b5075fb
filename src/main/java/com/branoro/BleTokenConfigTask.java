/*
 * Runs a three-step BLE provisioning chain: connect, query the device serial with message 0x63,
 * then send a freshly generated 16-byte token with message 3. onStepStart begins each step and
 * arms a 60-second timeout for it. Replies arrive through onBleData and are routed by message type
 * to parsers that record the serial, subtype or token on the device and then call goToNextStep.
 * Errors may restart the chain from the connect step while the connection stays active, up to
 * three times.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public final class BleTokenConfigTask extends BleConfigTask {
    /**
     * Holds the BLE_CONNECT step built in createSteps, so onConfigError can jump back to it when
     * retrying.
     */
    public ChainedConfigStep connectStep;
    /**
     * This class only increments this counter, so the limit of three retries covers the whole life
     * of the task.
     */
    public int retryCount;

    @Override
    public final void onStepStart(ChainedConfigStep step) {
        // Cancelling first stops an earlier step's timer from firing onStepTimeout after the chain
        // has moved on.
        cancelTimeout();
        switch (step.getStepName()) {
            case BLE_CONNECT:
                postStepTimeout(60 * 1000, step);
                connectDevice();
                break;
            case BLE_GET_SN:
                postStepTimeout(60 * 1000, step);
                // The query payload is 19 zero bytes (1 + 1 + 16 + 1); its reply comes back as
                // message type 99, which is 0x63, and goes to analysisDeviceState.
                byte[] queryData = new byte[1 + 1 + 16 + 1];
                sendData((byte) 0x63, queryData);
                break;
            case BLE_SENDTOKEN:
                postStepTimeout(60 * 1000, step);
                byte[] tokenbyte;
                try {
                    UUID uuid = UUID.randomUUID();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(16);
                    DataOutputStream dos = new DataOutputStream(bos);
                    try {
                        // DataOutputStream writes big-endian, so the token is the UUID's high 8
                        // bytes followed by its low 8 bytes.
                        dos.writeLong(uuid.getMostSignificantBits());
                        dos.writeLong(uuid.getLeastSignificantBits());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    tokenbyte = bos.toByteArray();

                } catch (Throwable ex) {
                    // This fallback sends the 36-character text form of a new UUID, so the token
                    // is then 36 bytes rather than 16.
                    tokenbyte = UUID.randomUUID().toString().getBytes();
                }
                // The hex form is kept in the params so analysisBleToken can copy it to the device
                // once the device accepts it.
                bleConfigParams.setToken(CommonUtils.bytesToHex(tokenbyte));
                SlkLogger.logInfo("xxxxjianquan", "token generated");
                sendData((byte) 3, tokenbyte);
                break;
        }
    }

    private void analysisBleToken(byte[] bytes) {
        if (bytes.length < 1) {
            return;
        }
        // The first byte is the device's status for the token write, and zero means accepted.
        final int msg = bytes[0];
        SlkLogger.logInfo("xxx", "analysisBleToken========" + msg + ":::");
        // Any nonzero status fails with 4055 and no retry, since canRetry is false.
        if (msg != 0) {
            onConfigError(new MSErrorMessage(4055,"写绑定码失败"), false, false);
            return;
        }
        device.setBleToken(bleConfigParams.getToken());

        goToNextStep(MSConfigStepName.BLE_SENDTOKEN);
    }

    private void analysisDeviceState(byte[] bytes) {
        SlkLogger.logInfo("xxxx", "analysisDeviceState:" + CommonUtils.bytesToHex(bytes));
        // Short or non-zero-status replies are dropped without advancing, which leaves the step's
        // 60-second timeout to report the failure.
        if (bytes.length < 40 || bytes[0] != 0) {
            return;
        }
        // 设备编码：第1字节起，共32字节
        byte[] deviceBuffer = new byte[32];
        System.arraycopy(bytes, 1, deviceBuffer, 0, deviceBuffer.length);
        String deviceID = bytesToString(deviceBuffer);
        device.setDeviceSN(deviceID);
        // 设备子类型：位于第39字节给出的长度之后，低字节在前
        int ssd_len = bytes[39];
        byte[] sub_bytes = new byte[2];
        // The subtype starts two bytes after the length byte's own offset plus that length: a
        // length of 6 puts it at bytes 47 and 48, so the reply needs at least 49 bytes.
        int subOffset = 41 + ssd_len;
        // Returning here skips goToNextStep even though the serial is already stored.
        if (subOffset < 0 || subOffset + sub_bytes.length > bytes.length) {
            return;
        }
        System.arraycopy(bytes, subOffset, sub_bytes, 0, sub_bytes.length);
        // Masking stops sign extension: bytes 0x34 then 0x12 give 0x1234, stored as "4660".
        int sub_type = ((sub_bytes[1] << 8) & 0xff00) | (sub_bytes[0] & 0xff);
        device.setDeviceSubtype(String.valueOf(sub_type));
        goToNextStep(MSConfigStepName.BLE_GET_SN);
        SlkLogger.logInfo("xxxx", "analysisDeviceState:查询sn" + CommonUtils.bytesToHex(bytes));
    }

    @Override
    public final void onBleData(int msgType, byte[] body) {
        SlkLogger.logInfo("xxxx", "reciverBleData msgType=" + msgType + "  data=" + Arrays.toString(body));
        if (body != null) {
            // Type 3 is the token reply and type 99 the state reply; any other type is logged and
            // ignored.
            if (msgType == 3) {
                analysisBleToken(body);
            } else if (msgType == 99) {
                analysisDeviceState(body);
            }
        } else {
            SlkLogger.logError("xxxx", "analysisReadBuffer bodyDecode == null");
        }
    }

    @Override
    public final void onStart() {
        goToNextStep(null);
    }

    @Override
    public final ChainedConfigStep[] createSteps() {
        // The array order sets the chain order, and connectStep is captured inline so retries can
        // return to it.
        return new ChainedConfigStep[]{
                connectStep = new ChainedConfigStep(MSConfigStepName.BLE_CONNECT),
                new ChainedConfigStep(MSConfigStepName.BLE_GET_SN),
                new ChainedConfigStep(MSConfigStepName.BLE_SENDTOKEN)};
    }

    @Override
    public final void onStepTimeout(ChainedConfigStep step) {
        // Timeouts pass canRetry as false, so they go straight to the base error handling.
        MSErrorMessage errorMessage = new MSErrorMessage(4084, step.getStepName().name() + " timeout");
        onConfigError(errorMessage, false, false);
    }


    @Override
    public final synchronized void onConfigError(MSErrorMessage errorMessage, boolean waitForResume, boolean canRetry) {
        // 连接仍有效时从连接步骤重新开始，最多重试3次
        if (connector.isActive()) {
            // Retries happen only when the caller marks the error retryable, the
            // connection is still active, and fewer than three retries have been made; timeouts
            // never retry.
            if (canRetry && retryCount < 3) {
                SlkLogger.logInfo("Device ble config step " + currentStep.getStepName() + "failed:  to retry");
                // The link is dropped before the connect step is queued again, so the retry opens
                // a fresh connection.
                disconnectDevice();
                currentStep = connectStep;
                postStep(1, currentStep);
                retryCount += 1;
                return;
            }
        }
        // Reached when the connection is inactive, the error is not retryable, or three retries
        // have already been made.
        super.onConfigError(errorMessage, waitForResume, canRetry);
    }

}
