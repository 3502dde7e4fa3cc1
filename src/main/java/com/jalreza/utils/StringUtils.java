package com.jalreza.utils;

import android.widget.TextView;

import air.com.jalreza.homedraw.toolkit.utils.AppManager;

/**
 * Null-safe text of views, strings and string resources.
 */
public class StringUtils {

    /**
     * The text of a view, "" for none.
     */
    public static String getString(TextView textView) {
        return textView == null ? "" : textView.getText().toString();
    }

    public static String getString(String str, String defaultStr) {
        return str == null || str.isEmpty() ? defaultStr : str;
    }

    /**
     * The text of a string resource.
     */
    public static String getString(int resId) {
        return AppManager.getApplication().getString(resId);
    }
}
