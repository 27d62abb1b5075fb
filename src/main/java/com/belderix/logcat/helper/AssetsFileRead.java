/*
 * Reads a text file from the app's assets into one string, such as JSON content.
 */
package com.belderix.logcat.helper;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsFileRead {
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator and a
                // multi-line file comes back as one line.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException, such as a missing asset, the text read so far is returned; this
            // is empty if opening the asset failed.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
