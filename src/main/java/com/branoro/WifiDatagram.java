/*
 * Builds and reads a binary datagram made of a 40-byte header, an optional payload and a trailing
 * 16-byte checksum. create fills the header fields, derives the device id from a decimal string
 * and can AES-encrypt the payload with a key digested from the shared secret. It then calls
 * encode, which lays out the bytes and stamps the time and checksum. parse does the reverse on
 * received bytes: it checks magic and length, decrypts when the low nibble is 1, and keeps a
 * trimmed copy of the input.
 */
package com.branoro;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public final class WifiDatagram {

	public short length = 0; // 2字节
	public int sessionId = 0; // 4字节

	public byte[] magic = new byte[] { 0x5a, 0x5a };// 2字节数组
	public byte version = 0x01; // 1字节
	public byte hashFlag; // 第4字节高4位
	public byte encryption; // 第4字节低4位
	public short commandCode;// 2字节

	public byte[] timestamp;// 8字节数组
	public byte[] deviceId; // 6字节数组
	public byte[] reserved; // 2字节数组
	public byte[] sourceId = new byte[6]; // 6字节数组
	public byte[] targetId = new byte[6]; // 6字节数组
	public byte[] payload; // N字节数组
	public byte[] checksum; // 16字节数组
	public byte[] packet;

	public static AtomicInteger sequence = new AtomicInteger(1);

	public WifiDatagram() {}

	public final byte[] encode() {
		// Total size is 40 header bytes plus the payload plus 16 checksum bytes; a 10-byte payload
		// gives 66, with the payload at 40..49 and the checksum at 50..65.
		length = (short) (56 + (null == payload ? 0 : payload.length));
		timestamp = new byte[8];
		Calendar calendar = Calendar.getInstance();
		String yearStr = String.valueOf(calendar.get(Calendar.YEAR));
		// The four-digit year is split into its first two digits at byte 7 and its last two at
		// byte 6; Calendar.MONTH counts from 0.
		timestamp[7] = (byte) Integer.parseInt(yearStr.substring(0, 2));
		timestamp[6] = (byte) Integer.parseInt(yearStr.substring(2, 4));
		timestamp[5] = (byte) calendar.get(Calendar.MONTH);
		timestamp[4] = (byte) calendar.get(Calendar.DATE);
		timestamp[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		timestamp[2] = (byte) calendar.get(Calendar.MINUTE);
		timestamp[1] = (byte) calendar.get(Calendar.SECOND);
		timestamp[0] = (byte) calendar.get(Calendar.MILLISECOND);

		byte[] data = new byte[length];
		System.arraycopy(magic, 0, data, 0, 2);
		data[2] = version;
		// The hash flag fills the high nibble of byte 3 and the encryption flag the low nibble,
		// which parse splits apart again.
		data[3] = (byte) (((hashFlag << 4) | encryption));
		byte[] lengthBytes = CommonUtils.shortToBytes(length);
		System.arraycopy(lengthBytes, 0, data, 4, 2);
		byte[] commandCodeBytes = CommonUtils.shortToBytes(commandCode);
		System.arraycopy(commandCodeBytes, 0, data, 6, 2);
		byte[] sessionIdBytes = CommonUtils.intToBytes(sessionId);
		System.arraycopy(sessionIdBytes, 0, data, 8, 4);
		System.arraycopy(timestamp, 0, data, 12, 8);
		// deviceId and reserved must already be set, as create does, or these copies throw.
		System.arraycopy(deviceId, 0, data, 20, 6);
		System.arraycopy(reserved, 0, data, 26, 2);
		System.arraycopy(sourceId, 0, data, 28, 6);
		System.arraycopy(targetId, 0, data, 34, 6);
		if (payload != null && payload.length > 0) {
			System.arraycopy(payload, 0, data, 40, payload.length);
		}

		// 计算哈希
		checksum = new byte[16];
		// 确定是否有哈希校验
		if (1 == hashFlag) {
			// Hashes every byte before the checksum slot, followed by the shared secret's bytes,
			// and keeps at most the first 16 digest bytes; with the flag off, the checksum stays
			// all zero.
			byte[] digestBytes = Arrays.copyOfRange(data, 0, length - 16);
			byte[] secretBytes = GlobalConfig.getInstance().secret
					.getBytes();
			byte[] concatDigestAndSecret = new byte[digestBytes.length
					+ secretBytes.length];
			System
					.arraycopy(digestBytes, 0, concatDigestAndSecret, 0,
							digestBytes.length);
			System.arraycopy(secretBytes, 0, concatDigestAndSecret,
					digestBytes.length, secretBytes.length);

			byte[] calcHash = CryptoUtil.digest(concatDigestAndSecret);
			int i = calcHash.length < checksum.length ? calcHash.length
					: checksum.length;
			System.arraycopy(calcHash, 0, checksum, 0, i);
		}

		// 复制checksum数组
		if (null != checksum) {
			System.arraycopy(checksum, 0, data, length - 16, 16);
		}

		packet = data;
		return packet;
	}

	public static WifiDatagram create(byte[] payload, short commandCode,
			int sessionId, String deviceIdStr, boolean hashFlag,
			boolean encrypted) {
		if (TextUtils.isEmpty(deviceIdStr)) {
			SlkLogger.logError("MSWifiDatagram", "deviceid is null");
			return null;
		}
		
		try {
			final WifiDatagram datagram = new WifiDatagram();
			datagram.encryption = (encrypted) ? (byte) 1 : (byte) 0;
			datagram.hashFlag = (hashFlag) ? (byte) 1 : (byte) 0;
			datagram.commandCode = commandCode;
			datagram.sessionId = sessionId;
			// Parses the id as a decimal long; non-numeric text throws into the outer catch, so
			// create returns null. Only the first six bytes of the resulting array become
			// deviceId.
			byte[] temp = CommonUtils.hexToBytes(CommonUtils.bytesToHex(CommonUtils.longToBytes(Long.parseLong(deviceIdStr))));
			datagram.deviceId = new byte[6];
			int length2 = (temp.length < 6) ? temp.length : 6;
			System.arraycopy(temp, 0, datagram.deviceId, 0, length2);
			
			datagram.reserved = new byte[2];
			// 设置有效载荷
			if (payload != null && payload.length > 0) {
				byte[] realPayload = Arrays.copyOfRange(payload, 0,
						payload.length);

				// The AES key is the digest of the shared secret; if encryption throws, payload
				// stays null and the encoded packet is the bare 56 bytes.
				if (1 == datagram.encryption) {
					// 加密
					byte[] cipherText = null;
					if (null != realPayload) {
						try {
							byte[] digest = CryptoUtil.digest(GlobalConfig.getInstance()
									.secret.getBytes());
							cipherText = CryptoUtil.aesEncrypt(realPayload,
									digest, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					datagram.payload = cipherText;
				} else {
					// 未加密
					datagram.payload = realPayload;
				}
			}
			
			datagram.encode();
			return datagram;
		} catch (Exception e) {
			SlkLogger.logError("MSWifiDatagram", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 解析一个新的数据包Packet
	 * 
	 * @param packet 收到的数据包
	 * @return 解析失败时为 null
	 */
	public static WifiDatagram parse(byte[] packet) {
		// 数据包长度检查
		if (null == packet || packet.length < 46) {
			// Input under 46 bytes is rejected before any field is read.
			return null;
		}

		// PACKET起始字节检查
		if (90 != packet[0] || 90 != packet[1]) {
			// 90 is the decimal value of 0x5a, the magic byte that encode writes.
			return null;
		}

		try {
			WifiDatagram datagram = new WifiDatagram();

			datagram.magic = new byte[] { packet[0], packet[1] };
			datagram.version = packet[2];
			datagram.hashFlag = (byte) ((packet[3] >> 4) & 0x0F);
			datagram.encryption = (byte) (packet[3] & 0x0F);

			// 获取Length字段
			datagram.length = CommonUtils.bytesToShortLittleEndian(new byte[] {
					packet[4], packet[5] });
			// A length under 16 would place the checksum before the start of the input, and one
			// above the input size would run past its end, so both are rejected.
			if (datagram.length < 16 || datagram.length > packet.length) {
				return null;
			}

			// 获取CmdId字段
			datagram.commandCode = CommonUtils
					.bytesToShortLittleEndian(new byte[] { packet[6], packet[7] });

			datagram.sessionId = CommonUtils.bytesToIntLittleEndian(new byte[] {
					packet[8], packet[9], packet[10], packet[11] });
			datagram.timestamp = Arrays.copyOfRange(packet, 12, 20);
			datagram.deviceId = Arrays.copyOfRange(packet, 20, 26);
			datagram.reserved = new byte[] { packet[26], packet[27] };
			datagram.sourceId = Arrays.copyOfRange(packet, 28, 34);
			datagram.targetId = Arrays.copyOfRange(packet, 34, 40);

			int lengthAdjustment = 56;
			// 设备类型为 "16" 时, 有效载荷长度按数据包实际长度计算
			int deviceType = 256;// 大于255
			// The type is read from the raw, still-encrypted payload bytes; for type 16 the
			// payload runs to the end of the input, less 16 more bytes only when the hash flag is
			// set.
			if ("16".equalsIgnoreCase(extractDeviceType(packet))) {
				deviceType = 16;
				lengthAdjustment = datagram.hashFlag == 0x00 ? 40 : 56;
			}

			// 根据长度字段retrieve有效载荷部分
			int payloadLength;
			if (deviceType == 16) {
				// A 100-byte input of another type with a length field of 100 gives 100 - 56 = 44
				// payload bytes at 40..83; a type 16 input without a hash gives 100 - 40 = 60.
				payloadLength = packet.length - lengthAdjustment;
			} else {
				payloadLength = datagram.length - lengthAdjustment;
			}
			// The upper bound keeps the copy from offset 40 inside the input.
			if (payloadLength < 0 || payloadLength > packet.length - 40) {
				return null;
			}
			final byte[] payload = new byte[payloadLength];
			System.arraycopy(packet, 40, payload, 0, payloadLength);

			// 处理有效载荷
			if (payloadLength > 0) {
				if (1 == datagram.encryption) {
					// 解密ciphertext
					byte[] plainText = null;
					try {
						byte[] digest = CryptoUtil.digest(GlobalConfig.getInstance()
								.secret.getBytes());
						// If decryption throws, payload is left null even though payload bytes
						// were present.
						plainText = CryptoUtil.aesDecrypt(payload, digest, null);
					} catch (Exception e) {
						e.printStackTrace();
					}

					datagram.payload = plainText;
				} else {
					datagram.payload = payload;
				}
			} else {
				datagram.payload = null;
			}

			final byte[] checksum = new byte[16];
			// The checksum is taken from the 16 bytes that end at the length field, not at the end
			// of the input, and is not compared with a recomputed hash here.
			System.arraycopy(packet, datagram.length - checksum.length,
					checksum, 0, checksum.length);
			datagram.checksum = checksum;

			int newPacketLength = datagram.length;
			datagram.packet = new byte[newPacketLength];
			// Bytes past the length field are dropped from the stored packet.
			System.arraycopy(packet, 0, datagram.packet, 0, newPacketLength);
			return datagram;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 从数据包第48~80字节的消息中取出第4~6个字符作为设备类型
	public static String extractDeviceType(byte[] packet) {
		// At least 80 bytes are needed so that bytes 48..79, payload offsets 8..39, exist; they
		// are decoded with the platform default charset, and characters 4 and 5 form the type.
		if (packet.length < 56 + 24) {
			return null;
		}
		final byte[] message = Arrays.copyOfRange(packet, 48, 48 + 32);
		final String messageString = new String(message);

		String deviceTypeString = null;
		if (messageString.length() >= 6) {
			deviceTypeString = messageString.substring(4, 6);
		}
		return deviceTypeString;
	}

	public final byte[] getPacket() {
		// Encoding on demand restamps the current time and recomputes length and checksum.
		if (packet == null || packet.length == 0) {
			packet = encode();
		}
		return packet;
	}
}
