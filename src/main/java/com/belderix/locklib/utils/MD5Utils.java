/*
 * Computes MD5 digests of strings, salted strings, byte arrays and files, and returns lowercase
 * hex text, or raw bytes from encryptMD5. The string versions return an empty string for null or
 * empty input. The file versions return an empty string when reading fails. hashTemplate is the
 * shared byte-level helper, and md5(String, int) chains md5(String) on its own output.
 */
package com.belderix.locklib.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 */

public class MD5Utils {
    /**
     * md5加密
     * @param content 待加密字符串
     * @return 加密之后的内容
     */
    public static String md5(String content){
        String algorithm = "MD5";//加密算法

        // Null or empty content returns "" with no hashing, so it never produces the digest of an
        // empty string.
        if(TextUtils.isEmpty(content)){
            return "";
        }

        // getBytes uses the platform default charset, so the same text can hash differently under
        // a different charset.
        try {
            //加密对象,指定使用MD5方式加密
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            //计算字符串摘要,返回字节数组
            byte[] digest = messageDigest.digest(content.getBytes());
            String hexString = "";//加密之后的content数据
            //遍历字节数组,获取加密之后的值
            for (byte b : digest) {
                int i = b & 0xff;//获取低八位
                String hexStr = Integer.toHexString(i);//转成16进制的字符串
                // Pads to two characters per byte. For example, byte -16 masks to 240 and becomes
                // "f0", while byte 5 becomes "5" and is padded to "05", so the result is always 32
                // characters.
                if (hexStr.length() == 1) {
                    //如果长度为1,要拼接一个0
                    hexStr = "0" + hexStr;
                }
                hexString += hexStr;
            }
            return hexString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when no MD5 provider is available.
        return "";
    }

    public static String md5(File file){
        // Null, directory or missing paths return "" before any stream is opened.
        if(file == null || !file.isFile() || !file.exists()){
            return "";
        }
        FileInputStream in = null;
        // Reads in 8 KB chunks, so memory use stays fixed whatever the file size.
        byte[] buffer = new byte[1024 * 8];
        String result = "";
        try {
            //获取MD5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //创建输入流对象
            in = new FileInputStream(file);
            int len = -1;
            //循环读取输入流中的数据
            while((len = in.read(buffer)) != -1){
                //不停的更新MessageDigest中的数组
                //参数:数组,起始索引,实际加密的有效字节个数
                md.update(buffer,0,len);
            }
            //计算最终摘要
            byte[] digest = md.digest();
            //遍历数组.处理字节数据
            for (byte b : digest) {
                //b & 255 获取加密之后字节的后八位
                int i = b & 255;
                String hexString = Integer.toHexString(i);
                if(hexString.length() == 1){
                    hexString = "0" + hexString;
                }
                result += hexString;
            }
        } catch (Exception e) {
            // Any failure while opening or reading lands here. Hex is appended only after the
            // whole file is digested, so a read failure leaves result as "".
            e.printStackTrace();
        }finally {
            // Runs on both the success and the failure path, so the stream is always closed once
            // it has been opened.
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // md5算法加密两次或者N次
    public static String md5(String content,int times){
        if( TextUtils.isEmpty(content) ){
            return "";
        }
        // Counts passes: one here, times - 1 in the loop, and one after it. So times = 2 gives
        // three MD5 passes, and any times of 1 or less gives two.
        String cryptograph = md5(content);
        for ( int i = 0 ; i < times - 1 ; i++ ) {
            cryptograph = md5(cryptograph);
        }
        cryptograph = md5(cryptograph);
        return cryptograph;
    }

    // md5算法加盐
    public static String md5(String content, String salt){
        String algorithm = "MD5";//加密算法

        if(TextUtils.isEmpty(content)){
            return "";
        }

        // Hashes the plain concatenation content + salt, so a null salt is appended as the text
        // "null".
        try {
            //加密对象,指定使用MD5方式加密
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            //计算加盐字符串摘要,返回字节数组
            byte[] digest = messageDigest.digest((content+salt).getBytes());
            String hexString = "";//加密之后的content数据
            //遍历字节数组,获取加密之后的值
            for (byte b : digest) {
                int i = b & 0xff;//获取低八位
                String hexStr = Integer.toHexString(i);//转成16进制的字符串
                if (hexStr.length() == 1) {
                    //如果长度为1,要拼接一个0
                    hexStr = "0" + hexStr;
                }
                hexString += hexStr;
            }
            return hexString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * MD5加密
     * @param data byte[] 明文
     * @return byte[] 摘要
     */
    public static byte[] encryptMD5(byte[] data)  {
        // Returns the raw 16-byte digest, not hex, and gives null for null or empty input where
        // md5(String) gives "".
        return hashTemplate(data, "MD5");

    }
    /**
     * 提供关于信息摘要算法的实现
     * 比如：SHA（安全散列算法），MD5（消息摘要算法）等
     * @param data 明文byte数组
     * @param algorithm 加密算法名称
     * @return 摘要,数据为空或算法不可用时返回null
     */
    static byte[] hashTemplate(byte[] data, String algorithm) {
        // An empty array returns null, like null input, instead of the digest of zero bytes.
        if (data != null && data.length > 0) {
            try {
                //返回实现指定摘要算法的 MessageDigest 对象
                MessageDigest digest = MessageDigest
                        .getInstance(algorithm);
                digest.update(data);
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取大文件的MD5值(没有byte[]操作没内存的顾虑)
     * @param file  文件
     * @return  MD5值
     */
    public static String md5Nio(File file) {
        FileInputStream in = null;
        String result = "";
        try {
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            // Maps the whole file read-only. A file larger than Integer.MAX_VALUE bytes makes map
            // throw, and that throw, like a null or unreadable file, is caught below and yields
            // "".
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);

            byte[] digest = md.digest();
            //遍历数组.处理字节数据
            for (byte b : digest) {
                //b & 255 获取加密之后字节的后八位
                int i = b & 255;
                String hexString = Integer.toHexString(i);
                if(hexString.length() == 1){
                    hexString = "0" + hexString;
                }
                result += hexString;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Closing the FileInputStream also closes the channel taken from it.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


}
