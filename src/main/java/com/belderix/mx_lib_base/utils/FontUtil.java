/*
 * Sets a custom typeface loaded from the app's assets by path, either on one view, recursively on
 * a whole view tree, or app-wide. The activity variant starts from the first child of the content
 * frame and reuses the view-tree walk. The app-wide variant overwrites a static Typeface field by
 * reflection.
 */
package com.belderix.mx_lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * 更改App字体
 */
public class FontUtil {

    /**
     * 某个页面某个控件设置字体
     */
    public static void replaceFont(@NonNull View view, String fontPath) {
        // A null view or a null or empty path leaves everything unchanged.
        if (view == null || TextUtils.isEmpty(fontPath)) {
            return;
        }

        if (view instanceof TextView) {
            Typeface oldTf = ((TextView) view).getTypeface();
            // The old style, such as bold, is kept so only the font family changes, falling back
            // to NORMAL when no typeface is set.
            int style = Typeface.NORMAL;
            if (oldTf != null) {
                style = oldTf.getStyle();
            }
            ((TextView) view).setTypeface(createTypeface(view.getContext(), fontPath), style);
            return;
        }

        // Views that are neither text views nor groups are skipped.
        if (view instanceof ViewGroup) {
            ViewGroup viewTree = (ViewGroup) view;
            for (int i = 0; i < viewTree.getChildCount(); i++) {
                replaceFont(viewTree.getChildAt(i), fontPath);
            }
        }
    }

    /**
     * 某个页面设置字体
     */
    public static void replaceFont(@NonNull Activity activity, String fontPath) {
        replaceFont(getRootView(activity), fontPath);
    }

    private static Typeface createTypeface(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontPath);
    }

    public static View getRootView(Activity activity) {
        // If the content frame has no child this returns null, and replaceFont then returns early.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 整个App设置字体
     */
    public static void replaceSystemDefaultFont(@NonNull Context context, @NonNull String fontPath) {
        // Only the MONOSPACE field is replaced, so this reaches only text that uses that typeface.
        replaceTypefaceField("MONOSPACE", createTypeface(context, fontPath));
    }

    private static void replaceTypefaceField(String fieldName, Object value) {
        Field field;
        try {
            field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            // The target is null because the field is static; a failure is only printed, leaving
            // the field as it was.
            field.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
