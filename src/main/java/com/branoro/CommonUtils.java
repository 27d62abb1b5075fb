/*
 * Static helpers that turn bytes into hex, bit strings and little-endian numbers and back, parse
 * MAC and hex strings, build numeric error ids, report Wi-Fi state as JSON, map Wi-Fi frequencies
 * to channels and format timestamps. The methods share no state. Every byte conversion here puts
 * the least significant byte first, so intToBytes output read back by bytesToIntLittleEndian gives
 * the original value.
 */
package com.branoro;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommonUtils {
    /**
     * Returns null, not an empty string, for null or empty input; otherwise two uppercase hex
     * digits per byte, e.g. {0x0A, (byte)0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        int j = bytes.length;
        for (int i = 0; i < j; i++)
            stringBuilder.append(byteToHex(bytes[i]));
        return stringBuilder.toString();
    }

    /**
     * Labels each byte with its index, e.g. {0x01, 0x2A} gives "[0]=01  [1]=2A  " with two spaces
     * after every entry; null or empty input gives null.
     */
    public static String bytesToHexDump(byte[] bytes) {
        if (bytes == null || bytes.length <= 0)
            return null;
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            String str = byteToHex(bytes[i]);
            if (str.length() < 2)
                stringBuilder.append(0);
            stringBuilder.append("[");
            stringBuilder.append(i);
            stringBuilder.append("]=");
            stringBuilder.append(str);
            stringBuilder.append("  ");
        }
        return stringBuilder.toString();
    }

    /**
     * Reads at most the first four bytes, byte i shifted left by 8*i; missing bytes count as zero
     * and extra ones are ignored, e.g. {0x01, 0x02} gives 0x0201 = 513.
     */
    public static int bytesToIntLittleEndian(byte[] bytes) {
        if (bytes == null)
            return 0;
        int j = 0;
        int i = 0;
        while (true) {
            if (i >= 4)
                return j;
            int k = j;
            if (i < bytes.length)
                k = j | (bytes[i] & 0xFF) << (i << 3);
            i++;
            j = k;
        }
    }

    /**
     * Reads exactly bytes[0] and bytes[1], so the array must hold at least two elements; {0x34,
     * 0x12} gives 0x1234.
     */
    public static short bytesToShortLittleEndian(byte[] bytes) {
        short s = 0;
        int i = 0;
        while (true) {
            if (i >= 2)
                return s;
            s |= (short) ((bytes[i] & 0xFF) << (i << 3));
            i++;
        }
    }

    /**
     * Packs module, source and value into one decimal id. While value has at most four digits the
     * layout is fixed, e.g. module 2, source 3, value 45 gives 200000 + 30000 + 45 = 230045.
     */
    public static int buildId(ErrorModule stage, ErrorSource source, int value) {
        if (value / 10000 == 0)
            return stage.value * 100000 + source.value * 10000 + value;
        // Larger values push the module and source digits just past value's own digits: 12345 has
        // five digits, so i is 6 and module 2, source 3 give 2000000 + 300000 + 12345 = 2312345.
        int i = String.valueOf(value).length() + 1;
        return (int)(Math.pow(10.0D, i) * stage.value + Math.pow(10.0D, (i - 1)) * source.value + value);
    }

    /**
     * Masking after the shift keeps the index in 0..15 even for negative bytes, e.g. (byte)0xF0
     * gives "F0".
     */
    public static String byteToHex(byte b) {
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        return String.format("%s%s", new Object[] { Character.valueOf(hexChars[b >> 4 & 0xF]), Character.valueOf(hexChars[b & 0xF]) });
    }

    /**
     * Eight characters, most significant bit first, e.g. 5 gives "00000101".
     */
    public static String bitsOfByte(byte b) {
        return "" + (byte)(b >> 7 & 0x1) + (byte)(b >> 6 & 0x1) + (byte)(b >> 5 & 0x1) + (byte)(b >> 4 & 0x1) + (byte)(b >> 3 & 0x1) + (byte)(b >> 2 & 0x1) + (byte)(b >> 1 & 0x1) + (byte)(b >> 0 & 0x1);
    }

    /**
     * After value is copied into remaining, the parameter is reused as the loop index; 0x0102
     * gives {0x02, 0x01, 0, 0, 0, 0, 0, 0}, and the arithmetic shift fills negative values with
     * 0xFF bytes.
     */
    public static byte[] longToBytes(long value) {
        long remaining = value;
        byte[] result = new byte[8];
        value = 0L;
        while (true) {
            if (value >= 8L)
                return result;
            result[(int)value] = Long.valueOf(0xFF & remaining).byteValue();
            remaining >>= 8L;
            value++;
        }
    }

    /**
     * Four bytes, least significant first; -1 gives four 0xFF bytes because the sign bits are kept
     * by the shift.
     */
    public static byte[] intToBytes(int value) {
        byte b = 0;
        byte[] result = new byte[4];
        while (true) {
            if (b >= 4)
                return result;
            result[b] = Integer.valueOf(value & 0xFF).byteValue();
            value >>= 8;
            b++;
        }
    }

    /**
     * Two bytes, low byte first, e.g. 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] shortToBytes(short value) {
        byte b = 0;
        byte[] result = new byte[2];
        while (true) {
            if (b >= 2)
                return result;
            result[b] = Short.valueOf((short)(value & 0xFF)).byteValue();
            value = (short)(value >> 8);
            b++;
        }
    }

    /**
     * Decodes the hex and reads up to eight bytes as a little-endian long, e.g. "0A00" gives "10";
     * null, empty or unparsable hex gives "0".
     */
    public static String hexToLongString(String hex) {
        byte[] bytes = hexToBytes(hex);
        long value = 0L;
        if (bytes != null)
            for (int i = 0;; i++) {
                if (i >= 8)
                    return String.valueOf(value);
                long next = value;
                if (i < bytes.length)
                    next = value | (bytes[i] & 0xFFL) << (i << 3);
                value = next;
            }
        return String.valueOf(value);
    }

    /**
     * Takes the string two characters at a time, so an odd trailing character is dropped, e.g.
     * "ABC" gives only {(byte)0xAB}. Null or empty input, or any pair that Integer.valueOf cannot
     * parse in base 16, returns null.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex))
            return null;
        try {
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < result.length; i++) {
                int j = i * 2;
                result[i] = Integer.valueOf(hex.substring(j, j + 2), 16).byteValue();
            }
            return result;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only lengths 4 and 8 are accepted, anything else or null gives 0. An eight-character string
     * whose first character is not '0' has 256 taken off, so "11111111" gives -1; characters that
     * parseInt rejects throw NumberFormatException to the caller.
     */
    public static byte binaryStringToByte(String bits) {
        if (bits == null)
            return 0;
        int i = bits.length();
        return (byte)((i == 4 || i == 8) ? ((i == 8 && bits.charAt(0) != '0') ? (Integer.parseInt(bits, 2) - 256) : Integer.parseInt(bits, 2)) : 0);
    }

    /**
     * Each colon-separated part is parsed as hex into a fixed six-byte array; a part that fails to
     * parse becomes 0, fewer than six parts leave trailing zeros, and more than six throw
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] macToBytes(String mac) {
        byte[] result = new byte[6];
        String[] parts = mac.split(":");
        for (int i = 0; i < parts.length; i++) {
            int part;
            try {
                part = Integer.parseInt(parts[i], 16);
            } catch (Exception exception) {
                exception.printStackTrace();
                part = 0;
            }
            result[i] = (byte)part;
        }
        return result;
    }

    /**
     * Reads the current connection and the last scan results through the application context's
     * WifiManager and returns them as a flat JSON object of strings. Connection fields are left
     * out when getConnectionInfo returns null, and any exception yields an empty string.
     */
    public static String wifiInfoJson() {
        try {
            WifiManager wifi = (WifiManager) GlobalConfig.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            List<ScanResult> scanResults = wifi.getScanResults();
            HashMap<String, String> map = new HashMap<>();
            if (info != null) {
                map.put("ssid", info.getSSID());
                map.put("frequency", String.valueOf(info.getFrequency()));
                // getIpAddress returns an int, so this field holds its decimal form rather than
                // dotted notation.
                map.put("ip", String.valueOf(info.getIpAddress()));
                map.put("linkSpeed", String.valueOf(info.getLinkSpeed()));
                map.put("rssi", String.valueOf(info.getRssi()));
            }
            map.put("wifiCount", scanResults == null ? "0" : String.valueOf(scanResults.size()));
            return new JSONObject(map).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps exact 2.4 GHz and 5 GHz centre frequencies in MHz to channel numbers, e.g. 2437 gives 6
     * and 5180 gives 36; any frequency not listed gives 0.
     */
    public static int channelFromFrequency(int frequency) {
        switch (frequency) {
            default:
                return 0;
            case 2412:
                return 1;
            case 2417:
                return 2;
            case 2422:
                return 3;
            case 2427:
                return 4;
            case 2432:
                return 5;
            case 2437:
                return 6;
            case 2442:
                return 7;
            case 2447:
                return 8;
            case 2452:
                return 9;
            case 2457:
                return 10;
            case 2462:
                return 11;
            case 2467:
                return 12;
            case 2472:
                return 13;
            case 2484:
                return 14;
            case 5180:
                return 36;
            case 5200:
                return 40;
            case 5220:
                return 44;
            case 5240:
                return 48;
            case 5260:
                return 52;
            case 5280:
                return 56;
            case 5300:
                return 60;
            case 5320:
                return 64;
            case 5500:
                return 100;
            case 5520:
                return 104;
            case 5540:
                return 108;
            case 5560:
                return 112;
            case 5580:
                return 116;
            case 5600:
                return 120;
            case 5620:
                return 124;
            case 5640:
                return 128;
            case 5660:
                return 132;
            case 5680:
                return 136;
            case 5700:
                return 140;
            case 5720:
                return 144;
            case 5745:
                return 149;
            case 5765:
                return 153;
            case 5785:
                return 157;
            case 5805:
                return 161;
            // 5825 breaks out to the return after the switch, giving channel 165.
            case 5825:
                break;
        }
        return 165;
    }

    /**
     * Builds a new SimpleDateFormat on every call, in the default time zone, with milliseconds
     * after a colon.
     */
    public static String currentTimestamp() {
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")).format(new Date(System.currentTimeMillis()));
    }
}
