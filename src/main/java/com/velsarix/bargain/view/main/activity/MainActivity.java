/*
 * Home screen that shows the login state, routes the publish and personal-area buttons, and hosts
 * the task-list fragment. Login state is kept in SharedUtil, where a non-null "userID" means
 * logged in, and each gated button checks it at click time. onResume refreshes the name and button
 * text, so returning from LoginActivity shows the new user. The login button toggles: logged out,
 * it opens LoginActivity; logged in, it logs out and clears the stored id and nickname.
 */
package com.velsarix.bargain.view.main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velsarix.bargain.R;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.UserInfoentity;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.main.fragment.ReleasetaskActivity;
import com.velsarix.bargain.view.main.fragment.ReleasetaskzdyActivity;
import com.velsarix.bargain.view.sonview.home.MaskFrangment;
import com.velsarix.bargain.view.sonview.home.ReportActivity;
import com.velsarix.bargain.view.sonview.my.MessageActivity;
import com.velsarix.bargain.view.sonview.my.login.LoginActivity;
import com.velsarix.bargain.view.sonview.my.myrelease.MyreleaseActivity;
import com.velsarix.bargain.view.sonview.my.mytask.MyTaskActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
主页：登录状态、发布与我的入口，下方为全部任务列表
 */
public class MainActivity extends AppCompatActivity {
    private TextView usertext;
    private Button loginbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        usertext = findViewById(R.id.usertext);
        loginbutton = findViewById(R.id.loginbutton);
        loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on every click rather than cached, because login completes in another
                // activity.
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    // The logout call comes first, while "userID" is still stored. The stored
                    // values are then cleared, and showuser redraws at once because onResume will
                    // not run here.
                    LoginActivity.logout();
                    SharedUtil.putString("userID", null);
                    SharedUtil.putString("nickname", null);
                    showuser();
                }
            }
        });
        // The tasktype extra chooses the publish form: "2", "3" and "4" share ReleasetaskActivity,
        // "1" goes to ReleasetaskzdyActivity, and the account screens get a null extra.
        open(R.id.releasepxx, ReleasetaskActivity.class, "2");
        open(R.id.releasetb, ReleasetaskActivity.class, "3");
        open(R.id.releasedy, ReleasetaskActivity.class, "4");
        open(R.id.releasezdy, ReleasetaskzdyActivity.class, "1");
        open(R.id.mytask, MyTaskActivity.class, null);
        open(R.id.myrelease, MyreleaseActivity.class, null);
        open(R.id.message, MessageActivity.class, null);
        // Feedback needs no login: a guest sends it as 游客.
        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ReportActivity.class));
            }
        });
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // MaskFrangment, and a replace would throw that instance away for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.maskcontainer, MaskFrangment.getInstance("0")).commit();
        }
    }

    /**
     * The account buttons: logged out, they open the login screen instead, as the task list does.
     */
    private void open(int id, Class<?> activity, String tasktype) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged out, the target activity is never started. The user is sent to login
                // with a toast instead.
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(MainActivity.this, activity).putExtra("tasktype", tasktype));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    Toast.makeText(MainActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showuser();
    }

    private void showuser() {
        String nickname = SharedUtil.getString("nickname");
        if (SharedUtil.getString("userID") == null) {
            usertext.setText("未登录");
            loginbutton.setText("登录");
        } else {
            // Falls back to the stored phone number until getUserInfo has saved a nickname.
            usertext.setText(nickname != null ? nickname : SharedUtil.getString("phonenumber"));
            loginbutton.setText("退出");
        }
    }

    /**
     * A device id built from the Build fields.
     */
    public static String getPseudoUniqueID() {
        // Seven Build fields are concatenated and their String hash is turned into hex after "35".
        // That gives 3 to 10 characters, and devices with identical Build values get the same id.
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return "35" + Integer.toHexString(fields.hashCode());
    }

    /**
     * Fetches the logged-in user's info and keeps the nickname.
     */
    public static void getUserInfo(String joinType) {
        // Sends the stored "userID" as the token, so this is only meaningful after login. The
        // request runs on the io scheduler, and results arrive on the main thread.
        ApiRetrofit.getInstance().getApiService().getUserInfo(SharedUtil.getString("userID"), joinType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(UserInfoentity userInfoentity) {
                        // Only code 1 stores the nickname. Other codes leave the stored one
                        // unchanged, and errors are just printed.
                        if (userInfoentity.getCode() == 1) {
                            SharedUtil.putString("nickname", userInfoentity.getInfo().getNickname());
                        }
                    }
                });
    }
}
