/*
 * Launch screen that immediately starts MainActivity and finishes, so Back from the main screen
 * does not return here. getPackageInfo reads this app's own PackageInfo and rethrows the checked
 * NameNotFoundException as an IllegalStateException, so callers need no try block.
 */
package com.velsarix.bargain.view.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/*
启动页
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * This app's own package info (versionName is sent with logins and statistics).
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
