package com.belderix.mx_module_link.connectnet.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: ssid密钥脱敏工具类
 */
public class DataDesensitizedUtils {

    /**
     * Masks a credential for display. For example "abcd" becomes "axxx", "abcdef" becomes
     * "abxxxxef", and 10 or more characters become the first three, six x's and the last three.
     */
    public static String desensitizedContent(String content){
        if (StringUtils.isBlank(content)){
            return "";
        }
        if (content.length() <= 4){
            return StringUtils.rightPad(StringUtils.left(content, 1),StringUtils.length(content),"x");
        } else if (content.length() > 4 && content.length() < 7){
            return StringUtils.left(content, 2).concat(StringUtils.removeStart(StringUtils.leftPad(StringUtils.right(content, 2),StringUtils.length(content),"x"), "xxxxx"));
        } else {

            String str1 = StringUtils.left(content,3);
            String str2 = StringUtils.right(content,3);

            String join = str1.concat(StringUtils.leftPad(str2,StringUtils.length(content),"x") );

            if (join.length() > 12){
                join = str1 + "xxxxxx" + str2;
            }

            return join;
        }

    }
}
