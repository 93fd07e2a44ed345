package com.velsarix.bargain;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for code that has none of its own (SharedUtil, ApiRetrofit).
 */
public class AppContext extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
