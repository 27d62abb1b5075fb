/*
 * Loads files from the app's assets folder, either as a Drawable built from the asset stream or as
 * text. Both static methods need only a Context to reach its AssetManager, and they print read
 * errors instead of throwing them.
 */
package com.belderix.mx_lib_utils.util.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsFileRead {
    public AssetsFileRead() {

    }
    public static Drawable getDrawable(Context context, String key) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Drawable.createFromStream(is, null);
    }

    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetMngr = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(assetMngr.open(fileName)));
            String line;
            // Lines are appended without their line breaks, so a file with "{" and "}" on two
            // lines yields "{}"; if the file cannot be opened, the result is an empty string.
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
