/*
 * Runs device setup over BLE as three chained steps: connect, read the serial and protocol data,
 * then send a random bind token. onStepStart sends each step's request and arms a 60 s step
 * timeout. onBleData parses replies by message type and either advances with goToNextStep or
 * raises an error. Errors flagged retryable restart from the connect step, while timeouts and bind
 * failures are raised as not retryable. onConfigComplete logs tracker events and posts the device
 * to the progress callback on the main handler.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigAdapter;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public final class BleDeviceConfigTask extends BleConfigTask {
    /**
     * Set once the device confirms the bind token.
     */
    public boolean tokenSent = false;
    /**
     * Counts the retries made by onConfigError.
     */
    public int retryCount;

    /**
     * Stored by createSteps so that a retry can jump back to BLE_CONNECT.
     */
    public ChainedConfigStep connectStep;

    @Override
    public final synchronized void onConfigError(MSErrorMessage error, boolean waitForResume, boolean canRetry) {
        // Retryable errors are retried from the connect step at most three times while the task
        // is active; other errors go to the base handler.
        if (connector.isActive() && canRetry && retryCount < 3) {
            SlkLogger.logInfo("Device ble config step " + this.currentStep.getStepName() + "failed:  to retry");
            // The device is disconnected and currentStep reset to the stored connect step before
            // postStep queues that step again.
            disconnectDevice();
            currentStep = connectStep;
            postStep(1, connectStep);
            this.retryCount++;
        } else {
            super.onConfigError(error, waitForResume, canRetry);
        }

    }

    @Override
    public final void onBleData(int msgType, byte[] data) {
        String sn;
        SlkLogger.logInfo("xxxx", "reciverBleData msgType=" + msgType + "  data=" + Arrays.toString(data));
        if (data != null) {
            byte[] sbuff2;
            switch (msgType) {

                case 4:
                    SlkLogger.logInfo("xxxx", "analysisDeviceBindState:绑定状态" + CommonUtils.bytesToHex(data));
                    // A bind reply succeeds only with at least four bytes and data[3] equal to 1.
                    // A failure raises error 4055 as not retryable, so it bypasses the retry path.
                    if (data.length < 4 || data[3] != 1) {
                        SlkLogger.logInfo("xxxx", "analysisDeviceBindState:bind device failed.");
                        onConfigError(new MSErrorMessage(4055, "写绑定码失败"), false, false);
                    } else {
                        SlkLogger.logInfo("xxxx", "analysisDeviceBindState:bind device success.");
                        // The token generated in BLE_SENDTOKEN is copied onto the device only
                        // after the device accepts it.
                        device.setBleToken(bleConfigParams.getToken());
                        tokenSent = true;

                        goToNextStep(MSConfigStepName.BLE_SENDTOKEN);
                    }

                    break;
                case 99:
                    SlkLogger.logInfo("xxxx", "analysisDeviceState:" + CommonUtils.bytesToHex(data));
                    // State reply layout: data[0] must be 0, bytes 1..32 hold the serial, and
                    // data[39] gives the version length n. Bytes 40..39+n hold the version, and
                    // two little-endian subtype bytes sit at n+41 and n+42, with byte n+40
                    // skipped. A reply that fails the first check does not advance, so the 60 s
                    // step timeout fires.
                    if (data.length >= 40 && data[0] == 0) {
                        sbuff2 = new byte[32];
                        System.arraycopy(data, 1, sbuff2, 0, 32);
                        sn = bytesToString(sbuff2);

                        device.setDeviceSN(sn);
                        byte len2 = data[39];

                        // A negative length or a short buffer leaves version and subtype unset,
                        // but the step still advances. Example: n = 2 needs 45 bytes, and bytes
                        // 0x05 and 0x01 at 43 and 44 give subtype 0x0105 = 261.
                        if (len2 >= 0 && data.length >= len2 + 43) {
                            byte[] bver = new byte[len2];
                            System.arraycopy(data, 40, bver, 0, len2);
                            String ver = CommonUtils.bytesToHex(bver);
                            device.setProtocolVersion(ver);
                            byte[] localLua = new byte[2];
                            System.arraycopy(data, len2 + 40 + 1, localLua, 0, 2);
                            String subType2 = String.valueOf((localLua[0] & 255) | ((localLua[1] << 8) & '\uff00'));
                            device.setDeviceSubtype(subType2);

                        }


                        goToNextStep(MSConfigStepName.BLE_GET_SN);
                        SlkLogger.logInfo("xxxx", "analysisDeviceState:查询sn" + CommonUtils.bytesToHex(data));
                    }
                    break;

                case 102:
                    SlkLogger.logInfo("xxx", "analysisBleAuth========" + CommonUtils.bytesToHex(data));
                    // Auth replies are only read and logged; they never change the step flow.
                    byte mScrui = data.length > 0 ? data[0] : 0;
                    if (mScrui != 1 && mScrui == 2 && data.length > 2) {
                        byte authResult = data[2];
                    }
                    break;
            }
        } else {
            // A null payload is logged and ignored, leaving the current step to its timeout.
            SlkLogger.logError("xxxx", "analysisReadBuffer bodyDecode == null");
            return;
        }

    }

    @Override
    public final void onStepStart(ChainedConfigStep step) {
        // Each listed step cancels the prior timeout and arms 60 s of its own; other step names do
        // nothing.
        cancelTimeout();

        switch (step.getStepName()) {
            case BLE_CONNECT:
                postStepTimeout(60000, step);
                connectDevice();

                return;
            case BLE_GET_SN:
                postStepTimeout(60000, step);

                // The serial query is message type 99 with a 19-byte zero body; onBleData handles
                // type 99 replies.
                sendData((byte) 99, new byte[19]);
                return;
            case BLE_SENDTOKEN:
                postStepTimeout(60000, step);
                byte[] tName = null;
                try {
                    // The token is 16 random bytes: the UUID's high 64 bits, then its low 64 bits,
                    // big-endian. If that path throws, the first 16 bytes of the UUID's text form
                    // are used instead.
                    UUID uuid = UUID.randomUUID();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(16);
                    DataOutputStream dos = new DataOutputStream(buffer);
                    try {
                        dos.writeLong(uuid.getMostSignificantBits());
                        dos.writeLong(uuid.getLeastSignificantBits());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    tName = buffer.toByteArray();
                } catch (Throwable th) {
                    tName = UUID.randomUUID().toString().getBytes();
                }

                // The bind payload is 19 bytes: 3, 1, a mode byte (2 for BIND_WITHOUT_AUTH,
                // otherwise 1), then the 16 token bytes.
                byte[] nuni = new byte[19];

                nuni[0] = 3;
                nuni[1] = 1;


                if (bleConfigParams.getBindActionType() == BindMode.BIND_WITHOUT_AUTH) {
                    nuni[2] = (byte) 2;
                } else {
                    nuni[2] = (byte) 1;
                }
                System.arraycopy(tName, 0, nuni, 3, 16);

                // The token is stored as hex before sending, so the type-4 success branch can copy
                // it onto the device.
                bleConfigParams.setToken(CommonUtils.bytesToHex(tName));

                SlkLogger.logInfo("xxxxbind", "bind token generated");

                sendData((byte) 4, nuni);
                return;
            default:
                return;
        }
    }


    @Override
    public final void reportDevice(MSDevice device) {

        // The callback is read now and invoked later on mainHandler; a null callback reports
        // nothing.
        MSProgressCallback callback = this.progressCallback;

        mainHandler.post(() -> {
            if (callback != null) {
                // ConfigTaskCallback receivers get onCompleteWithOutRelease instead of onComplete.
                if (callback instanceof MSDeviceConfigAdapter.ConfigTaskCallback) {
                    ((MSDeviceConfigAdapter.ConfigTaskCallback) callback).onCompleteWithOutRelease(device);
                } else {
                    callback.onComplete(device);
                }

            }
        });
    }

    @Override
    public final void onStepTimeout(ChainedConfigStep step) {
        // Timeouts are raised with canRetry false, so the override never retries them and passes
        // them to the base handler.
        onConfigError(new MSErrorMessage(4084, step.getStepName().name() + " timeout"), false, false);
    }

    @Override
    public final synchronized void onConfigComplete() {
        SlkLogger.logInfo(this.tag, "Device ble config step complete ");
        EventDispatcher.INSTANCE.dispatch(new BundleHolder(1001, "LOGTRACKER", new String[]{"transaction", "SLKNETCONFIG", "key", "BleConfigComplete", "value", this.device == null ? "deviceSSIDNull" : this.device.getDeviceSSID()}));
        EventDispatcher.INSTANCE.dispatch(new BundleHolder(1002, "LOGTRACKER", new String[]{"transaction", "SLKNETCONFIG"}));
        // Marking the state complete makes isActive false, so a later onConfigError no longer
        // retries.
        this.connector = ConfigState.STATE_COMPLETE;

        reportDevice(device);
    }

    @Override
    public final ChainedConfigStep[] createSteps() {
        // Array order is the step order, and the first entry is also kept in connectStep.
        return new ChainedConfigStep[]{
                connectStep = new ChainedConfigStep(MSConfigStepName.BLE_CONNECT),
                new ChainedConfigStep(MSConfigStepName.BLE_GET_SN),
                new ChainedConfigStep(MSConfigStepName.BLE_SENDTOKEN)
        };
    }


    @Override
    public final void onStart() {
        goToNextStep(null);
    }
}
