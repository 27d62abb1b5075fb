/*
 * Static helpers that read one bit of a byte and reverse a byte array.
 */
package com.branoro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ByteUtils {

    /**
     * 获取byte的某一比特位的值
     * @param p_data    byte数据
     * @param offset    指定比特位
     * @return    是否为1
     */
    public static boolean getBit(byte p_data, int offset) {
        if (offset == 0x00)
            return (p_data & 0x01) > 0;

        // The shift works on the sign-extended byte. For (byte)0x80 with offset 7 it gives -1 & 1
        // = 1, and offsets above 7 return 1 for negative bytes and 0 otherwise.
        return (((p_data >> offset) & 0x01) > 0);
    }

    /**
     * 字节数组反转
     * @param data 字节数组
     * @return 反转后的字节数组
     */
    public static byte[] reverseBytes(byte[] data){
        // Returns a new array and leaves the input unchanged; an empty input gives an empty
        // result.
        byte[] r = new byte[data.length];
        List<Byte> l = new ArrayList<>();
        for(int i=0;i<data.length;i++)
            l.add(data[i]);

        Collections.reverse(l);

        for(int i=0;i<data.length;i++)
            r[i] = l.get(i);

        return r;
    }

    public static int bitAt(byte p_data, int offset) {
        if (offset == 0x00)
            return (p_data & 0x01);

        // Same shift rule as getBit, but returns the bit as 0 or 1.
        return ((p_data >> offset) & 0x01);
    }
}
