/*
 * Converts between dp and px with the display density, rounding to the nearest int, and reads the
 * screen's pixel width and height.
 */
package com.velsarix.bargain.view.sonview.my.login;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {


    /**
     * Example: density 1.5 and 3dp give 3 × 1.5 + 0.5 = 5.0, so 5px. If reading the density
     * throws, the dp value is returned unscaled and truncated.
     */
    public static int dp2px(Context context, float dpValue){
        int px;
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            px = (int) (dpValue * scale + 0.5f);
        }catch (Exception e){
            px = (int) dpValue;
        }
        return px;
    }
    /**
     * Example: density 1.5 and 5px give 5 / 1.5 + 0.5 ≈ 3.83, so 3dp.
     */
    public static int px2dp(Context context, float pxValue){
        int dp;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            dp =  (int) (pxValue / scale + 0.5f);
        }catch (Exception e){
            dp =  (int) pxValue;
        }
        return dp;
    }
    public static int getPhoneWidthPixels(Context context){
        int width = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without a window manager the metrics keep their default zeros, so 0 is returned.
        if (windowManager != null){
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        width = displayMetrics.widthPixels;
        return width;
    }
    public static int getPhoneHeightPixels(Context context){
        int height = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Same zero fallback as the width method.
        if (windowManager != null){
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        height = displayMetrics.heightPixels;
        return height;
    }
}
