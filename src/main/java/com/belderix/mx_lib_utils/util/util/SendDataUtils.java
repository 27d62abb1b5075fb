/*
 * Builds the JSON command strings used for device control. Each overload produces an object with
 * CommandType set to app, EnduserId set to OuterId, and one to three named values. Most overloads
 * build the text by string concatenation, while the HashMap overload serializes through fastjson.
 * Java picks the overload from the argument types, so an int, long, boolean or String value for
 * the same item produces differently shaped text.
 */
package com.belderix.mx_lib_utils.util.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class SendDataUtils {
    //控制一个布尔参数
    public static  String SendData(String item, boolean value, String OuterId)
    {
        // Booleans print as true or false without quotes, so the value becomes a JSON boolean.
        return "{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item+"\":"+value+"}";
    }

    //控制一个整数参数
    public static  String SendDataString(String item, int value, String OuterId)
    {
        String command="{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item+"\":"+value+"}";
        Log.d("====power",command);
        return command;
    }
    //控制两个参数，值原样拼入
    public static  String SendDataStringPre(String item1, String value1,String item2,String value2, String OuterId)
    {
        // Both values are inserted without quotes, so each must already be a valid JSON literal
        // such as 5, true or a quoted string.
        return "{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item1+"\":"+value1+",\""+item2+"\":"+value2+"}";
    }


    //控制一个字符串参数
    public static  String SendDataTime(String item, String value, String OuterId)
    {
        Log.d("sendValue",value);
        // Only this overload wraps the value in quotes, which makes it a JSON string.
        String command="{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item+"\":\""+value+"\"}";

        Log.d("sendValue",command);
        return command;
    }

    //将多个参数转成JSON
    public static  String SendData(HashMap<String, Object> map, String OuterId)
    {
        // The caller's map is changed in place, and these two keys replace any entries of the same
        // name that it held.
        map.put("CommandType","app");
        map.put("EnduserId",OuterId);
        Log.d("sendValue","SendData: JSON.toJSONString(map) = " + JSON.toJSONString(map));

        return JSON.toJSONString(map);
    }

    //控制一个长整数参数
    public static  String SendDataString(String item, long value, String OuterId)
    {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item+"\":"+value+"}";
    }


    //控制一个参数，值原样拼入
    public static  String SendDataString(String item, String value, String OuterId)
    {
        // The value goes in as given, so "5" yields a number while plain text must already carry
        // its own quotes.
        return "{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item+"\":"+value+"}";
    }

    //控制三个参数
    public static  String SendDataString(String item1, int value1,String item2, int value2,String item3, boolean value3, String OuterId)
    {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item1+"\":"+value1+",\""+item2+"\":"+value2+",\""+item3+"\":"+value3+"}";
    }





    //控制两个参数
    public static  String SendDataString(String item1, int value1,String item2, int value2, String OuterId)
    {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item1+"\":"+value1+",\""+item2+"\":"+value2+"}";
    }

    //控制一个整数参数和一个布尔参数
    public static  String SendDataString(String item1, int value,String item2, boolean value1, String OuterId)
    {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \""+ OuterId +"\",\""+item1+"\":"+value+",\""+item2+"\":"+value1+"}";
    }






}
