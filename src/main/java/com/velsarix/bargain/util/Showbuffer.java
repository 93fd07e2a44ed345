package com.velsarix.bargain.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The progress dialog shown while an image uploads. closedialog may be called from any thread.
 */
public class Showbuffer {
    private ProgressDialog dialog;

    public Showbuffer showdialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("上传中...");
        dialog.setCancelable(false);
        dialog.show();
        return this;
    }

    public void closedialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
