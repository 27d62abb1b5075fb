/*
 * Masks an SSID or key by keeping a few leading and trailing characters and filling the middle
 * with x.
 */
package com.belderix.mx_module_link.connectnet.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: ssid密钥脱敏工具类
 */
public class DataDesensitizedUtils {

    public static String desensitizedContent(String content){
        if (StringUtils.isBlank(content)){
            return "";
        }
        if (content.length() <= 4){
            return StringUtils.rightPad(StringUtils.left(content, 1),StringUtils.length(content),"x");
        } else if (content.length() > 4 && content.length() < 7){
            return StringUtils.left(content, 2).concat(StringUtils.removeStart(StringUtils.leftPad(StringUtils.right(content, 2),StringUtils.length(content),"x"), "xxxxx"));
        } else {

            String head = StringUtils.left(content,3);
            String tail = StringUtils.right(content,3);

            // For a length of 7, "abcdefg" gives "abc" + "xxxxefg" = "abcxxxxefg". From a length
            // of 10 on, the join would exceed 12 characters, so the output becomes a fixed 12
            // characters: three kept, six x, three kept.
            String join = head.concat(StringUtils.leftPad(tail,StringUtils.length(content),"x") );

            if (join.length() > 12){
                join = head + "xxxxxx" + tail;
            }

            return join;
        }

    }
}
