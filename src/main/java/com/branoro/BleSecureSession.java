/*
 * Runs an encrypted session with a BLE device over a small framed protocol on top of BleDevice.
 * Incoming bytes are appended to readBuffer, and parseReadBuffer splits them into frames made of
 * AA 55, a length byte, a message id, a type, an AES body and a checksum, decrypting each body
 * with getKey. Type-1 frames drive the key exchange: the device's raw public key triggers
 * reconnectGatt, which derives a 16-byte session key by ECDH and sends back its own key with an
 * encrypted token. A success reply then sets closed, so getKey switches from the configured key to
 * that session key, and other frame types go to notifyListeners.
 */
package com.branoro;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.ECPointUtil;
import org.spongycastle.jce.spec.ECNamedCurveSpec;
import org.spongycastle.jce.spec.ECParameterSpec;

public class BleSecureSession extends BleDevice {
    /**
     * Holds the device's 64-byte X||Y public key as copied by handleKeyExchange, which is the
     * layout decodePublicKey expects, without the leading point-format byte.
     */
    public byte[] peerPublicKey = new byte[64];
    /**
     * Reassembly buffer where readLength counts the valid bytes from index 0; consumeBytes keeps
     * that prefix contiguous and zero-fills the rest.
     */
    public byte[] readBuffer = new byte[1024];
    public int readLength;
    /**
     * Id of the last accepted frame, which parseReadBuffer uses to skip frames that are not newer.
     */
    public int recvMsgId;
    public byte msgId;

    /**
     * Local key pair created again on each reconnectGatt call; only the public half is sent, as
     * raw coordinates.
     */
    public ECPublicKey publicKey;
    public ECPrivateKey privateKey;

    public BleSecureSession(String deviceId) {
        super(deviceId);
    }

    /**
     * Rebuilds an EC public key from 64 raw coordinate bytes by prefixing 0x04, the SEC 1
     * uncompressed-point marker, and decoding the point on the named curve. Any failure, including
     * an input shorter than 64 bytes, is logged and yields null.
     */
    public static PublicKey decodePublicKey(byte[] sharedKey) {
        ECPublicKey key = null;
        try {
            ECParameterSpec e = ECNamedCurveTable.getParameterSpec("");
            KeyFactory kf = KeyFactory.getInstance("");
            java.security.spec.ECParameterSpec esspec = new ECNamedCurveSpec("", e.getCurve(), e.getG(), e.getN());
            byte[] bytes = new byte[65];
            bytes[0] = 4;
            System.arraycopy(sharedKey, 0, bytes, 1, 64);
            ECPoint point = ECPointUtil.decodePoint(esspec.getCurve(), bytes);
            ECPublicKeySpec pubKeySpec = new ECPublicKeySpec(point, esspec);
            key = (ECPublicKey) kf.generatePublic(pubKeySpec);
        } catch (Exception ex) {
            SlkLogger.logError(ex.getMessage());
            ex.printStackTrace();
        }

        return key;
    }

    /**
     * Second handshake step, run once the peer key is in peerPublicKey: it creates a new key pair,
     * runs ECDH with the peer key, and uses the first 16 secret bytes as the session key. The
     * outgoing type-1 body is 2, 2, the 64-byte local X||Y, then the encrypted token, so a 16-byte
     * ciphertext gives an 82-byte body.
     */
    public final void reconnectGatt() {
        SlkLogger.logInfo("xxxx", "send publickey" + CommonUtils.bytesToHex(peerPublicKey));
        try {
            KeyPairGenerator ex = KeyPairGenerator.getInstance("");
            ex.initialize(256);
            KeyPair keyPair = ex.generateKeyPair();

            publicKey = (ECPublicKey) keyPair.getPublic();
            privateKey = (ECPrivateKey) keyPair.getPrivate();
        } catch (Exception ex) {
            SlkLogger.logError(ex.getMessage());
            ex.printStackTrace();
        }

        byte[] sharedKey = null;

        try {
            KeyAgreement e = KeyAgreement.getInstance("");
            e.init(privateKey);
            KeyFactory.getInstance("");
            PublicKey pubK = decodePublicKey(peerPublicKey);
            e.doPhase(pubK, true);
            sharedKey = e.generateSecret();
        } catch (Exception ex) {
            SlkLogger.logError(ex.getMessage());
            ex.printStackTrace();
        }

        // A null secret covers every failure above, including decodePublicKey returning null,
        // because doPhase then throws; the handshake stops with error 1002.
        if (sharedKey == null) {
            SlkLogger.logError("xxxx", "final key is null ");
            reportConnectFail(new MSErrorMessage(1002, "create public key fail"));
            return;
        }

        // The session key is stored in the inherited key field before the token is sent, so getKey
        // can return it once the device confirms and closed becomes true.
        System.arraycopy(sharedKey, 0, key, 0, 16);
        byte[] keyBytes = new byte[16];
        System.arraycopy(sharedKey, 0, keyBytes, 0, 16);

        byte[] accessToken = StringDecoder.decode("").getBytes();
        byte[] tokenBytes = CryptoUtil.aesEncrypt(accessToken, keyBytes, null);
        SlkLogger.logInfo(CommonUtils.bytesToHex(tokenBytes));

        MSCallback cb = new PublicKeySendCallback(this);
        // If token encryption returned null, the message still goes out with an empty body.
        if (tokenBytes != null) {
            byte[] src = publicKey.getEncoded();
            byte[] publicKey = new byte[64];
            // raw X and Y coordinates that follow the encoded key header
            System.arraycopy(src, 27, publicKey, 0, 64);
            // 66 is 2 prefix bytes plus 64 key bytes; the token ciphertext starts at that offset.
            byte[] data = new byte[tokenBytes.length + 66];
            data[0] = 2;
            data[1] = 2;
            SlkLogger.logInfo("publicKey = " + CommonUtils.bytesToHex(publicKey));
            System.arraycopy(publicKey, 0, data, 2, publicKey.length);
            System.arraycopy(tokenBytes, 0, data, 66, tokenBytes.length);
            this.send((byte) 1, data, cb);
        } else {
            this.send((byte) 1, new byte[0], cb);
        }
    }

    @Override
    public final void onConnected() {
        SlkLogger.logInfo("xxxx", "send privatekey");
        closed = false;
        MSCallback callback = new PrivateKeySendCallback(this);
        byte[] keyBytes = new byte[10];
        keyBytes[0] = 1;
        this.send((byte) 1, keyBytes, callback);
    }

    @Override
    public synchronized void onDataReceived(String deviceId, byte[] data) {
        if (data != null && data.length != 0) {
            if ("".equalsIgnoreCase(deviceId)) {
                byte[] bodyDecode = CryptoUtil.aesDecrypt(data, getKey(), null);
                // A decrypted message starting with 7 is a restart notice; a nonzero status byte
                // is reported as the failure code, and the key exchange runs again in either case.
                if (bodyDecode != null && bodyDecode.length > 1 && bodyDecode[0] == 7) {
                    SlkLogger.logDebug("", bodyDecode[1] + " onOTARestart bodyDecode[1]");
                    if (bodyDecode[1] != 0) {
                        reportConnectFail(new MSErrorMessage(bodyDecode[1], "restart fail"));
                    }

                    reconnectGatt();
                    return;
                }

                for (Object callback : listeners) {
                }
            } else {
                int outLen = data.length;

                // A chunk is copied only while the total stays below 1024 bytes; otherwise it is
                // not stored, but the buffered bytes are still parsed.
                if (this.readLength + outLen < 1024) {
                    System.arraycopy(data, 0, this.readBuffer, this.readLength, outLen);
                    this.readLength += outLen;
                }
                SlkLogger.logDebug(tag, "mReadLen:" + this.readLength + "len==" + outLen);

                parseReadBuffer(deviceId);
            }
        }
    }

    /**
     * Takes as many complete frames as the buffer holds, recursing after each one, and returns
     * when the buffer is empty or the frame at index 0 is not yet complete. On a bad header or
     * checksum it drops one byte and tries again, sliding forward until a valid AA 55 start lines
     * up.
     */
    public final synchronized void parseReadBuffer(String via) {
        if (readLength <= 0) {
            SlkLogger.logDebug(tag, "analysisReadBuffer mReadLen:" + readLength);
        } else {
            if (readBuffer[0] == -86 && readBuffer[1] == 85) {
                // The length byte counts from itself through the checksum, so a whole frame takes
                // mFrameLen + 2 bytes; for example, length 4 means a 6-byte frame with no body.
                int mFrameLen = readBuffer[2] & 255;
                int msgID = readBuffer[3] & 255;
                byte mFrameType = readBuffer[4];
                SlkLogger.logInfo(tag, "analysisReadBuffer msgId:" + msgID + " mRecMsgID:" + recvMsgId + " type:" + mFrameType);

                if (this.readLength < mFrameLen + 2) {
                    return;
                }

                // Replay filter for frames that are not type 13: an id at or below the last
                // accepted one and fewer than 128 behind it is dropped one byte at a time. With
                // recvMsgId 10, id 9 is skipped, but id 3 against 250 is taken because 250 − 3 is
                // not under 128.
                if (msgID <= recvMsgId && recvMsgId - msgID < 128 && mFrameType != 13 && via.equalsIgnoreCase("")) {
                    this.consumeBytes(1);
                    return;
                }

                if (mFrameType != 13 && via.equalsIgnoreCase("")) {
                    this.recvMsgId = msgID;
                    this.msgId = (byte) msgID;
                }

                // The checksum is the two's-complement negation of the byte sum over indices 2 to
                // length, matching buildPacket; for bytes 04 05 01 the sum is 10 and the expected
                // checksum is 0xF6.
                byte sum = 0;
                int checkLen = readBuffer[2] & 255;

                for (int extractBytes = 2; extractBytes <= checkLen; ++extractBytes) {
                    sum += readBuffer[extractBytes];
                }

                byte sumC = (byte) ((byte) (~sum) + 1);
                byte mFrameDataCrc = readBuffer[checkLen + 1];
                //检查sum
                if (sumC == mFrameDataCrc) {
                    // 通过校验
                    SlkLogger.logInfo(tag, msgID + " mRecMsgID:" + recvMsgId + " type:" + mFrameType);

                    byte[] mFrameEncryData = null;
                    byte[] keyBytes = getKey();
                    // The body is length minus 4 bytes (length, id, type and checksum bytes
                    // excluded), starting at index 5; with no body the payload passed on is null.
                    int dateLen = (this.readBuffer[2] & 255) - 4;
                    if (dateLen > 0) {
                        byte[] bodyDecode = new byte[dateLen];
                        System.arraycopy(this.readBuffer, 5, bodyDecode, 0, dateLen);
                        mFrameEncryData = CryptoUtil.aesDecrypt(bodyDecode, keyBytes, null);
                    }

                    // The frame is removed before dispatch, since its payload is already copied
                    // out; the recursive call below then starts at the next frame.
                    this.consumeBytes(mFrameLen + 2);
                    if ("".equalsIgnoreCase(via)) {
                        // Type-1 frames are handshake replies; every other type goes to the
                        // listeners with the decrypted payload, which may be null.
                        if (mFrameType == 1) {
                            handleKeyExchange(mFrameEncryData);
                        } else {
                            notifyListeners(mFrameType, mFrameEncryData);
                        }
                    } else if ("".equalsIgnoreCase(via)) {
                        for (Object callback : listeners) {
                        }
                    }
                } else {
                    this.consumeBytes(1);
                }
            } else {
                this.consumeBytes(1);
            }

            parseReadBuffer(via);
        }
    }

    /**
     * Handles decrypted handshake replies, where data[0] gives the stage. In stage 1 a status byte
     * of 2 means the device key follows and is copied; any other status reuses the earlier
     * peerPublicKey, and reconnectGatt runs either way. Stage 2 with status 0 at data[2] finishes
     * the session; anything else, including data under 2 bytes, reports a failure.
     */
    public final void handleKeyExchange(byte[] data) {
        if (data == null || data.length < 2) {
            reportConnectFail(new MSErrorMessage(1001, "get public key fail"));
            return;
        }
        SlkLogger.logInfo(tag, "analysisKeyExchange " + CommonUtils.bytesToHex(data));
        byte mFrameType = data[0];
        if (mFrameType == 1) {
            byte data1 = data[1];
            if (data1 == 2) {
                // At most 64 bytes are copied, so a shorter key leaves the tail of peerPublicKey
                // from its earlier contents.
                System.arraycopy(data, 2, peerPublicKey, 0, Math.min(data.length - 2, peerPublicKey.length));
                SlkLogger.logInfo(tag, "" + CommonUtils.bytesToHex(data));
                reconnectGatt();
            } else {
                SlkLogger.logInfo(tag, "" + CommonUtils.bytesToHex(data));
                reconnectGatt();
            }
        } else if (mFrameType == 2) {
            // A missing status byte is treated as -1, so a 2-byte stage-2 reply counts as a
            // failure.
            byte data1 = data.length > 2 ? data[2] : -1;
            if (data1 == 0) {
                // Setting closed switches getKey to the ECDH session key for every later frame.
                closed = true;
                SlkLogger.logInfo(tag, "" + CommonUtils.bytesToHex(data));
                BluetoothGatt tmpGatt = gatt;
                if (infoCallback != null) {
                    SlkLogger.logInfo(tag, "mMSCallback 蓝牙连接成功");
                    infoCallback.connectSuccess(tmpGatt);
                }
            } else {
                SlkLogger.logInfo(tag, "" + CommonUtils.bytesToHex(data));
                reportConnectFail(new MSErrorMessage(1002, "check session key fail"));
            }
        } else {
            reportConnectFail(new MSErrorMessage(1001, "get public key fail"));
        }
    }

    /**
     * Removes the first length bytes by copying the rest to index 0 and zero-filling the buffer
     * behind them; for example, readLength 10 and length 6 leaves 4 bytes at indices 0 to 3. A
     * length of readLength or more empties the buffer.
     */
    public final synchronized void consumeBytes(int length) {
        int mReadLen = readLength;
        if (length < mReadLen) {
            byte[] src = Arrays.copyOfRange(readBuffer, length, mReadLen);
            Arrays.fill(readBuffer, (byte) 0);
            System.arraycopy(src, 0, readBuffer, 0, src.length);
            readLength = src.length;
        } else {
            Arrays.fill(readBuffer, (byte) 0);
            readLength = 0;
        }
    }

    @Override
    public byte[] buildPacket(byte[] k, byte type, byte[] body) {
        byte sum = 0;
        int dataSum = 0;
        byte[] bodyEncode = null;
        if (body != null) {
            bodyEncode = CryptoUtil.aesEncrypt(body, k, null);
        }

        if (bodyEncode != null) {
            dataSum = bodyEncode.length;
        }

        int len = dataSum + 4;
        int sumLength = len + 1;
        byte[] result = new byte[sumLength + 1];
        result[0] = -86;
        result[1] = 85;
        result[2] = (byte) len;
        result[3] = (byte) nextMsgId();
        result[4] = type;
        if (bodyEncode != null) {
            System.arraycopy(bodyEncode, 0, result, 5, bodyEncode.length);
        }

        for (int i = 2; i <= len; ++i) {
            sum += result[i];
        }

        result[sumLength] = (byte) ((byte) (~sum) + 1);
        return result;
    }

    @Override
    public final byte[] getKey() {
        byte[] key = null;
        if (closed) {
            SlkLogger.logInfo("");
            key = this.key;
        } else {
            SlkLogger.logInfo("");
            String strKey = GlobalConfig.getInstance().key;
            key = strKey.getBytes();
        }

        return key;
    }

    @Override
    public byte[] encrypt(byte[] body, byte[] aesKey) {
        return CryptoUtil.aesEncrypt(body, aesKey, null);
    }
}
