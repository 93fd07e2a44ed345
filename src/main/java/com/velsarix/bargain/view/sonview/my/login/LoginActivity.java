/*
 * Logs a user in by phone number and SMS code. The phone field turns on the get-code control once
 * it holds a valid 11-digit mobile number. Tapping that control requests a code and starts a
 * one-second countdown of about 60 ticks that blocks repeat requests. The confirm button sends the
 * phone, a 4-digit code, and the app channel and device details. On success the returned user
 * token is stored under "userID", an open-app record is sent and the screen closes. Static helpers
 * alongside give network-type labels, the Wi-Fi IPv4 string, open-app statistics, logout, and a
 * version-notes write and read pair.
 */
package com.velsarix.bargain.view.sonview.my.login;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velsarix.bargain.R;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.Loginentity;
import com.velsarix.bargain.entity.Versionentity;
import com.velsarix.bargain.util.OnMultiClickListener;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.main.activity.MainActivity;
import com.velsarix.bargain.view.main.activity.WelcomeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity {
    /**
     * getcode's selected state, set by the phone watcher, both shows it as active and is the gate
     * its click handler checks.
     */
    private TextView getcode;
    private EditText phonenumber,code;
    /**
     * numerphone holds the phone text read at the last tap of getcode or sure.
     */
    private String  numerphone;
    /**
     * Created with the activity on the main thread, so runnables posted from the countdown thread
     * run there.
     */
    private Handler handler=new Handler();
    private Button sure;
    /**
     * counting is true while a countdown runs and blocks a second code request until it ends.
     * seconds holds the seconds left and is reset to 60 when it reaches 0.
     */
    volatile boolean counting;
    volatile int seconds=60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏，内容延伸到状态栏下
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop, only KitKat and later get the translucent status bar flag; older
            // versions keep the default bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.finish();
            }
        });
        phonenumber=findViewById(R.id.phonenumber);
        phonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Eleven or more characters trigger the check: a valid number selects getcode, and
                // any other number shows a toast on each edit. Fewer than eleven deselects it. The
                // click handler checks the number again, so selection alone never sends a request.
                if(editable.length()>=11){
                    if(isChinaMobile(phonenumber.getText().toString())){
                        getcode.setSelected(true);
                    }else{
                        Toast.makeText(LoginActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    getcode.setSelected(false);
                }
            }
        });
        code=findViewById(R.id.code);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("print", this.getClass().getSimpleName() + ">>>>" + "------改变后------->"+ editable );
                // sure is selected only with four or more code characters and a valid phone; its
                // click handler doesn't read this state and validates on its own.
                if(editable.length()>=4){
                  if(isChinaMobile(phonenumber.getText().toString())){
                      sure.setSelected(true);
                  }
                }else{
                    sure.setSelected(false);
                }
            }
        });

        getcode=findViewById(R.id.getcode);
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numerphone=phonenumber.getText().toString();
                // While a countdown runs, taps are ignored without any message.
                if(!counting){
                    if(getcode.isSelected()){
                        if(isChinaMobile(numerphone)){
                            counting=true;
                            code.requestFocus();
                            getcode.setSelected(true);
                            // The code request is sent before the countdown starts, and the
                            // countdown runs even if that request fails.
                            getphonecode(numerphone);
                            // A background thread ticks once a second and posts each label change
                            // through handler, so views are only touched on the main thread.
                            // seconds and counting are written on this thread and read on the main
                            // thread. The first label shown is 59s.
                            Thread thread=new Thread(){
                                @Override
                                public void run() {
                                    while (true){
                                          seconds--;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getcode.setText( seconds+ "s");
                                                }
                                            });
                                        // When seconds reaches 0, 0s is posted and then immediately
                                        // replaced by the get label. The loop ends after about 60
                                        // ticks, which lets a new request go through.
                                        if (seconds == 0) {
                                            seconds = 60;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getcode.setText("获取");
                                                    getcode.setSelected(true);
                                                }
                                            });
                                            counting=false;
                                            break;
                                        }
                                        try {
                                            // The one-second sleep spaces the ticks; an interrupt
                                            // is only printed and the loop goes on.
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            };
                            thread.start();
                        }else{
                            Toast.makeText(LoginActivity.this,"电话号码不正确",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(LoginActivity.this,"请输入11位数电话号码",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        sure=findViewById(R.id.sure);
        sure.setOnClickListener(new OnMultiClickListener() {
            // Checks run in order: phone first, then a non-empty code, then a code of exactly four
            // characters. Example: a valid phone with "123" shows the enter-code toast, and with
            // an empty code it shows the get-code toast.
            @Override
            public void onMultiClick(View view) {
                numerphone=phonenumber.getText().toString();
                String codet=code.getText().toString();
                if (isChinaMobile(numerphone)) {
                    if (!TextUtils.isEmpty(codet)) {
                        if (codet.length() == 4) {
                            putphonecode(numerphone, codet);
                        } else {
                            Toast.makeText(LoginActivity.this, "请输入验证码",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "请获取验证码",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "电话号码不正确",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Accepts only an 11-digit string made of 1, a digit from 3 to 9, then nine digits. Example:
     * "13812345678" matches, while "12812345678" fails on its second digit. A 10-digit string
     * fails the length check before the pattern runs, and null gives false.
     */
    public static boolean isChinaMobile(String string) throws PatternSyntaxException {
        if (string==null) return false;
        if(string.length()!=11) return false;
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(18[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    private void getphonecode(String phone) {
        ApiRetrofit.getInstance().getApiService().getcode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Codeentity>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                Toast.makeText(LoginActivity.this,"网络故障",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNext(Codeentity codeentity) {
                Log.d("print", this.getClass().getSimpleName() + ">>>>" + "------获得短信------->"+ codeentity.toString() );
                // Success is silent; any other code shows the server's message, and the countdown
                // already started keeps running.
                if(codeentity.getCode()!=1){
                    Toast.makeText(LoginActivity.this,codeentity.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void putphonecode(String phone, String codet) {
        // Besides the phone and code, the login sends two combined strings: app store, app name
        // and version name for the channel, and brand, model and pseudo-unique id for the device.
        // Each of those parts is also sent on its own, followed by the joinType resource.
        ApiRetrofit.getInstance().getApiService().login(phone, codet, SharedUtil.getString("appStore")+getString(R.string.app_name)+WelcomeActivity.getPackageInfo(this).versionName,  Build.BRAND+ Build.MODEL + MainActivity.getPseudoUniqueID(),SharedUtil.getString("appStore"), getString(R.string.app_name), WelcomeActivity.getPackageInfo(this).versionName, Build.BRAND, Build.MODEL, MainActivity.getPseudoUniqueID(),getString(R.string.joinType))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Loginentity>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Toast.makeText(LoginActivity.this,"网络故障",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Loginentity loginentity) {
                System.out.println (loginentity);
                if (loginentity.getCode() == 1) {
                    // The token is stored before addOpenAPP runs because addOpenAPP reads "userID"
                    // from SharedUtil, so the open record carries the new token;
                    // MainActivity.getUserInfo is called before the screen closes.
                    SharedUtil.putString("phonenumber", phone);
                    SharedUtil.putString("userID",loginentity.getInfo().getUserToken());
                    LoginActivity.addOpenAPP("APP登录",LoginActivity.this);
                    MainActivity.getUserInfo(getString(R.string.joinType));
                    LoginActivity.this.finish();
                } else {
                    // Code -2 is ignored without a toast; other failure codes show the server's
                    // message.
                    if(loginentity.getCode()!=-2){
                        Toast.makeText(LoginActivity.this,loginentity.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

/**
 * A plain Java entry point that sends the notes for version 10 through setversion; Android does
 * not call it when the activity starts.
 */
public static void main(String[] args) {
    setversion(10);
}
public static String getlocalip(Context context){
    WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
    int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
    if (ipAddress == 0) return null;
    return ((ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "."
            + ((ipAddress >> 16) & 0xff) + "." + (ipAddress >> 24 & 0xff));
}
    /**
     * Labels the active network: no active network gives the offline text, Wi-Fi gives "WIFI",
     * mobile is passed to getMobileNetType, and any other type gives the unknown text.
     */
    public static String getnetwork(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if(netInfo == null ){
            return "断网";
        }
        if(netInfo.getType() == (ConnectivityManager.TYPE_WIFI)){
            return "WIFI";
        }else if(netInfo.getType() == (ConnectivityManager.TYPE_MOBILE)){
            return getMobileNetType(context);
        }
      return "未知";
    }
    /**
     * Reads the current mobile network type from TelephonyManager and converts it to a label with
     * getNetworkClass.
     */
    public static final String getMobileNetType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        //获取到该网络的类型
        int type = telephonyManager.getNetworkType();
        return getNetworkClass(type);
    }

    private static final String getNetworkClass(int networkType) {
        // Maps each listed type to a generation label, some also naming a carrier; LTE gives "4G",
        // and any type not listed falls through to the catch-all label.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "联通2G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "移动2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "联通3G";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "电信2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "电信3G";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
        }
        return "其他";
    }
    /**
     * Sends release notes for version, written as a decimal string, under the fixed id "38". Only
     * after a reply does it read the version back for that same id.
     */
    public static void setversion(int version){
        // Unlike the screen's other requests, no subscribeOn or observeOn is applied, so the
        // callbacks run wherever the service's observable emits.
        ApiRetrofit.getInstance().getApiService().setversion(version+"","本次更新内容：  \n1、解决了一些已知bug。","38").subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                System.out.println("xx");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
            }

            @Override
            public void onNext(String s) {
                System.out.println(s);
                getversion();
            }
        });
    }
    public static void getversion(){
        // As in setversion, no scheduler is applied; the reply is only printed.
        ApiRetrofit.getInstance().getApiService().getversion("38").subscribe(new Subscriber<Versionentity>() {
            @Override
            public void onCompleted() {
                System.out.println("xxx");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
            }

            @Override
            public void onNext(Versionentity versionentity) {
                System.out.println(versionentity.toString());
            }
        });
    }
    /***
     * APP打开统计记录
     */
    public static void addOpenAPP(String status, Context mcontext) {
        // Sends an open-app record: the stored token, the combined channel string, status, app
        // name, joinType and version name. It also sends the Wi-Fi IP (null when getlocalip finds
        // none), brand plus model and the pseudo-unique id. The reply is only printed and logged.
        ApiRetrofit.getInstance().getApiService().addOpenAPP(
                SharedUtil.getString("userID"),
                SharedUtil.getString("appStore")+mcontext.getString(R.string.app_name)+WelcomeActivity.getPackageInfo(mcontext).versionName, status, mcontext.getString(R.string.app_name),
                mcontext.getString(R.string.joinType), WelcomeActivity.getPackageInfo(mcontext).versionName, getlocalip(mcontext), Build.BRAND + Build.MODEL, MainActivity.getPseudoUniqueID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                System.out.println("xx");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
            }

            @Override
            public void onNext(String response) {
                System.out.println(response);
                // Build.SERIAL appears only in this log line, not in the request.
                Log.d("printaddOpenAPP", this.getClass().getSimpleName() + ">>>>" + "------统计状态------->"+ status+Build.SERIAL );
            }
        });
    }

    public static void logout() {
        // Sends the stored token and the pseudo-unique id; the reply is only printed, and no
        // stored value is changed here.
        ApiRetrofit.getInstance().getApiService().logout(SharedUtil.getString("userID"),
                MainActivity.getPseudoUniqueID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                System.out.println("xx");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
            }

            @Override
            public void onNext(String response) {
                System.out.println(response);
            }
        });
    }
}
