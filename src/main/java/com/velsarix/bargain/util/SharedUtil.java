package com.velsarix.bargain.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsarix.bargain.AppContext;

/**
 * Key-value settings in the app's SharedPreferences. An unset key reads as null: a null "userID"
 * means no one is logged in.
 */
public class SharedUtil {
    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("bargain", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
