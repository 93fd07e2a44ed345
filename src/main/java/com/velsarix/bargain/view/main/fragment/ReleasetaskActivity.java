/*
 * Builds a form for publishing a task, presets its fields from the "tasktype" intent extra and
 * posts the result to the server. Both radio groups feed onCheckedChanged, which keeps linktype
 * and taobaotype and switches between the text field and the image picker. For the image choice, a
 * tap checks the storage permission and opens Matisse, and onActivityResult uploads the picked
 * picture on a worker thread, storing the returned address in linkeditstr. The submit button
 * checks each field in turn and calls sendReleaseTask, whose RxJava reply opens a success dialog
 * that finishes the activity when dismissed; the duration dialog sets the time and times values
 * sent with the request.
 */
package com.velsarix.bargain.view.main.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.velsarix.bargain.R;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.comm.MyGlideEngine;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.util.PutObjectSamples;
import com.velsarix.bargain.util.SDCardUtil;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.util.Showbuffer;
import com.velsarix.bargain.view.sonview.my.myrelease.RuleActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles both radio groups through one onCheckedChanged and receives EasyPermissions callbacks;
 * request code 1 is used for the storage permission, the gallery result and the return from the
 * settings screen alike.
 */
public class ReleasetaskActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {


    /**
     * Only read access to external storage is asked for; the same array is checked before opening
     * the gallery and again on return from the settings screen.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Raw "tasktype" extra, sent unchanged as the task type; "2", "3" and "4" pick the presets in
     * onCreate, and sendReleaseTask tests it for "3".
     */
    private String tasktype;

    private TextView timetext;

    private RadioGroup radioGroup;

    private RadioGroup tbradioGroup;

    private ImageView qriamge;

    /**
     * 1 is a text command, 2 an invite code, 3 an uploaded image; set by onCheckedChanged and sent
     * to the server as a string such as "3".
     */
    private int linktype = 1;

    /**
     * 1 or 2 from the tbrg group; sendReleaseTask forces it to 0 when tasktype contains no "3".
     */
    private int taobaotype = 1;
    /**
     * Address returned by the image upload; it stays null until onSuccess runs, so the image
     * choice cannot be submitted before an upload has finished.
     */
    String linkeditstr;

    /**
     * Label and length in seconds of the chosen duration; every assignment changes both together,
     * and both go to the server, e.g. "1小时" with 3600.
     */
    private String time = "30分钟";
    private int times = 1800;

    private AlertDialog alertDialog;
    /**
     * Kept so onDestroy can unsubscribe a request that is still pending.
     */
    private Subscription subscription;

    private TextView steptext2, steptext3;

    private ImageView imagestep2, imagestep3;

    private EditText ediname, edilimitexplain, editnumber, linkedit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasetask);
        // Closing discards whatever was typed; nothing is saved.
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView ruletext = findViewById(R.id.ruletext);
        // Characters 10 to 15 of this text are the bracketed rule title, so the span range 10 to
        // 16, end exclusive, covers everything from 《 through 》.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("发布即代表同意并遵守《发布规则》的全部内容");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(ReleasetaskActivity.this, RuleActivity.class));
            }
        };
        builder.setSpan(clickableSpan, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruletext.setText(builder);
        // The color span is added after the first setText, so the setText at the end is the one
        // that shows the text with both the link and the color.
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.colorapptheme)), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps and open RuleActivity.
        ruletext.setMovementMethod(LinkMovementMethod.getInstance());
        ruletext.setText(builder);
        findViewById(R.id.rl3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogselecttime();
            }
        });

        steptext2 = findViewById(R.id.steptext2);
        steptext3 = findViewById(R.id.steptext3);
        imagestep3 = findViewById(R.id.imagestep3);
        imagestep2 = findViewById(R.id.imagestep2);
        linkedit = findViewById(R.id.linkedit);
        qriamge = findViewById(R.id.qriamge);

        qriamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the permission already granted the gallery opens at once with request code
                // 1; otherwise the request uses the same code 1, and onPermissionsGranted opens
                // the gallery once the user allows it.
                if (EasyPermissions.hasPermissions(ReleasetaskActivity.this, mPermissionList)) {
                    callGallery(1);
                } else {
                    EasyPermissions.requestPermissions(ReleasetaskActivity.this, "需要授权才能访问相册", 1, mPermissionList);
                }
            }
        });


        timetext = findViewById(R.id.timetext);
        // Matches the field defaults time "30分钟" and times 1800 until the duration dialog changes
        // them.
        timetext.setText("30分钟");

        ediname = findViewById(R.id.ediname);
        edilimitexplain = findViewById(R.id.edilimitexplain);
        editnumber = findViewById(R.id.editnumber);

        RelativeLayout layout = findViewById(R.id.rl4);
        RelativeLayout layouttaobao = findViewById(R.id.rl5);

        tasktype = getIntent().getStringExtra("tasktype");

        radioGroup = findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(this);
        // Clicking the first child checks it and fires onCheckedChanged, so linktype, the hint and
        // which input is visible follow that button from the start rather than the layout.
        radioGroup.getChildAt(0).performClick();

        tbradioGroup = findViewById(R.id.tbrg);
        tbradioGroup.setOnCheckedChangeListener(this);
        // The same trick sets taobaotype from the first button of the second group.
        tbradioGroup.getChildAt(0).performClick();

        // tasktype comes from the intent extra. A null value makes this String switch throw, and a
        // value other than "2", "3" or "4" keeps the layout defaults and empty preset fields.
        switch (tasktype) {
            case "2":
                //拼夕夕
                steptext2.setText("请打开拼夕夕，截图上传个人中心页面");
                steptext3.setText("完成后截图并上传");
                imagestep2.setImageResource(R.drawable.icon_signalpdd1);
                imagestep3.setImageResource(R.drawable.icon_signalpdd2);

                ediname.setText("拼多多新用户邀请");
                edilimitexplain.setText("限新用户");
                editnumber.setText("10");

                break;
            case "3":
                //陶宝
                steptext2.setText("请打开点陶app，截图上传个人中心页面");
                steptext3.setText("完成后截图并上传");
                imagestep2.setImageResource(R.drawable.icon_signaltb1);
                imagestep3.setImageResource(R.drawable.icon_signaltb2);
                // Only this preset makes rl5 visible; taobaotype is sent as picked only when
                // tasktype contains "3".
                layouttaobao.setVisibility(View.VISIBLE);

                ediname.setText("陶宝扫码助力");
                edilimitexplain.setText("限新用户");
                editnumber.setText("10");

                break;
            case "4":
                //抖音
                steptext2.setText("请打开钭音极速版app，截图上传个人中心页面");
                steptext3.setText("完成后截图并上传");
                imagestep2.setImageResource(R.drawable.icon_signaldy1);
                imagestep3.setImageResource(R.drawable.icon_signaldy2);
                // This preset hides rl4, which the other presets leave as laid out.
                layout.setVisibility(View.GONE);

                ediname.setText("抖音扫码助力");
                edilimitexplain.setText("限新用户");
                editnumber.setText("1");
                break;
            default:
                break;
        }

        findViewById(R.id.releasesend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, explain, number, then the link for the chosen type;
                // the first empty one shows its own toast and nothing is sent.
                String name = ediname.getText().toString();

                if (!TextUtils.isEmpty(name)) {
                    String explain = edilimitexplain.getText().toString();
                    if (!TextUtils.isEmpty(explain)) {

                        String number = editnumber.getText().toString();
                        if (!TextUtils.isEmpty(number)) {
                            // A count of "0" fails here and shows the must-be-above-zero toast,
                            // while "10" passes on to the link check.
                            if (Integer.parseInt(number) > 0) {
                                //如果选中的是口令
                                if (linktype == 1) {
                                    // Types 1 and 2 both read linkedit and differ only in the
                                    // toast shown when it is empty.
                                    String link = linkedit.getText().toString();
                                    if (!TextUtils.isEmpty(link)) {
                                        //提交到后台
                                        sendReleaseTask(name, explain, number, link);
                                    } else {
                                        Toast.makeText(ReleasetaskActivity.this, "请编辑口令", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                //如果选中的是邀请码
                                if (linktype == 2) {
                                    String link = linkedit.getText().toString();
                                    if (!TextUtils.isEmpty(link)) {
                                        //提交到后台
                                        sendReleaseTask(name, explain, number, link);
                                    } else {
                                        Toast.makeText(ReleasetaskActivity.this, "请编辑邀请码", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                //选中的是二维码
                                if (linktype == 3) {
                                    // Type 3 ignores linkedit and uses the uploaded address; a
                                    // null or empty value, for example while an upload is still
                                    // running, gives the toast instead.
                                    if (!TextUtils.isEmpty(linkeditstr)) {
                                        //提交到后台
                                        sendReleaseTask(name, explain, number, linkeditstr);
                                    } else {
                                        Toast.makeText(ReleasetaskActivity.this, "请编辑二维码", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(ReleasetaskActivity.this, "任务数量必须大于0", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReleasetaskActivity.this, "请编辑任务数量", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ReleasetaskActivity.this, "请编辑限制说明", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReleasetaskActivity.this, "请编辑任务名称", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交到后台
     *
     * @param link 口令、邀请码或二维码图片的地址
     */
    public void sendReleaseTask(String name, String explain, String number, String link) {
        // For tasktype "3" the tbrg choice of 1 or 2 is sent; for "2" or "4" the field is set to 0
        // and stays 0 for later sends from this screen.
        if (!tasktype.contains("3")) {
            //非陶宝任务时陶宝类型置0
            taobaotype = 0;
        }
        // Every number goes as a string: a task "4" with an invite code and one day sends
        // taobaotype "0", linktype "2", time "1天" and times "86400", with the user id read from
        // SharedUtil under "userID". The call runs on the io scheduler and the reply is delivered
        // on the main thread, so the callbacks can show toasts and dialogs.
        subscription = ApiRetrofit.getInstance().getApiService().sendReleaseTask(SharedUtil.getString("userID"), tasktype, name, explain, number, taobaotype + "", linktype + "", link, time, times + "", "xx")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request ends here with a generic toast; the form
                        // stays filled, so the user can press send again.
                        System.out.println(e);
                        Toast.makeText(ReleasetaskActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + codeentity.toString());

                        // Code 1 shows the success dialog; any other code shows the server's
                        // message.
                        if (codeentity.getCode() == 1) {
                            showdialogsuccess();
                        } else {
                            Toast.makeText(ReleasetaskActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone shows no dialog.
        if (subscription != null) subscription.unsubscribe();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Ids from both groups are handled in one switch because they do not overlap; an id not
        // listed leaves all state unchanged.
        switch (checkedId) {
            case R.id.gb1:
                linktype = 1;
                linkedit.setHint("请输入您的口令链接");
                linkedit.setVisibility(View.VISIBLE);
                qriamge.setVisibility(View.GONE);
                break;
            case R.id.gb2:
                linktype = 2;
                linkedit.setHint("请输入您的邀请码");
                linkedit.setVisibility(View.VISIBLE);
                qriamge.setVisibility(View.GONE);
                break;
            case R.id.gb3:
                linktype = 3;
                // Image choice: the text field is hidden and the qriamge view becomes the tap
                // target for picking a picture.
                linkedit.setVisibility(View.GONE);
                qriamge.setVisibility(View.VISIBLE);
                break;
            case R.id.tbgb1:
                taobaotype = 1;
                break;
            case R.id.tbgb2:
                taobaotype = 2;
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // pass results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("print", "打印>>>>全部授权------------->");
        // Code 1 is the gallery request made from the qriamge tap, so granting picks up the flow
        // where it stopped.
        switch (requestCode) {
            case 1:
                //相册
                callGallery(1);
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝或者部分授权
        Log.d("print", getClass().getSimpleName() + ">>>>-------拒绝或者部分授权------>" + requestCode);
        // Shows a dialog pointing to the app settings, built with the same request code, so coming
        // back from settings arrives in onActivityResult with code 1 and a non-OK result.
        new AppSettingsDialog.Builder(this)
                .setTitle("温馨提示")
                .setRationale("需要获取读取手机存储，是否打开设置")
                .setPositiveButton("是")
                .setNegativeButton("不行")
                .setRequestCode(requestCode)
                .build()
                .show();
    }

    private void callGallery(int type) {
        // One JPEG, PNG or GIF at a time, with a camera option whose files go through the
        // FileProvider authority packageName + ".provider"; forResult(type) makes type the request
        // code, which is 1 at both call sites.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine())
                .captureStrategy(
                        new CaptureStrategy(true, getApplicationContext().getPackageName() + ".provider"))
                .forResult(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image returns with RESULT_OK and data; anything else, including the return from
        // the settings screen, goes to the else branch.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    //相册
                    List<Uri> mResults = Matisse.obtainResult(data);
                    Log.d("printm", getClass().getSimpleName() + ">>>>------------->" + mResults.get(0));
                    //取出图片的路径
                    String photoPath = SDCardUtil.getphonepath(ReleasetaskActivity.this, mResults.get(0));
                    Log.d("printm", getClass().getSimpleName() + ">>>>----x--------->" + photoPath);
                    //使用glide显示出来
                    Glide.with(ReleasetaskActivity.this).load(photoPath).into(qriamge);

                    //上传图片
                    Showbuffer showbuffer = new Showbuffer().showdialog(ReleasetaskActivity.this);
                    // The upload starts off the main thread; its callbacks write linkeditstr,
                    // which the submit button reads later.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new PutObjectSamples(ReleasetaskActivity.this, "app-76838", "sales/image/", photoPath, new PutObjectSamples.Putimage() {
                                //上传失败和成功
                                @Override
                                public void onSuccess(String str) {
                                    //上传成功
                                    Log.d("print", getClass().getSimpleName() + ">>>>---上传图片成功---------->" + "下载地址" + str);
                                    // A new upload replaces any earlier address, so the last
                                    // successful pick is the one sent.
                                    linkeditstr = str;
                                    showbuffer.closedialog();
                                }

                                @Override
                                public void onFailure() {
                                    //上传失败
                                    Toast.makeText(ReleasetaskActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    showbuffer.closedialog();
                                }
                            }).asyncPutObjectFromLocalFile();
                        }
                    }).start();
                    break;
            }
        } else {
            Log.i("print", "onPermissionsDenied:----1-->自定义设置授权后返回APP" + requestCode + "   " + resultCode);
            switch (requestCode) {
                case 1:
                    Log.i("print", "onPermissionsDenied:---2--->自定义设置授权后返回APP" + requestCode);
                    // If the permission is still missing, a toast says so; if it is now granted,
                    // nothing opens and the user taps the image again.
                    if (!EasyPermissions.hasPermissions(this, mPermissionList)) {
                        Toast.makeText(this, "未授权读取相册权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Created anew on each showDialogselecttime call; the option listeners read this field when
     * clicked, by which time it holds the dialog just shown.
     */
    private Dialog bottomDialog;

    public void showDialogselecttime() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.diolog_selecttime, null);
        // Each option dismisses the dialog and sets label and seconds together: hours times 3600
        // or days times 86400, e.g. 6 hours gives 6 × 3600 = 21600.
        dialogView.findViewById(R.id.tiem1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time = "30分钟";
                times = 1800;
                timetext.setText("30分钟");
            }
        });
        dialogView.findViewById(R.id.tiem2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time = "1小时";
                times = 3600;
                timetext.setText("1小时");
            }
        });
        dialogView.findViewById(R.id.tiem3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time = "6小时";
                times = 21600;
                timetext.setText("6小时");
            }
        });
        dialogView.findViewById(R.id.tiem4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time = "1天";
                times = 86400;
                timetext.setText("1天");
            }
        });
        dialogView.findViewById(R.id.tiem5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time = "2天";
                times = 172800;
                timetext.setText("2天");
            }
        });
        dialogView.findViewById(R.id.tiem6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time = "3天";
                times = 259200;
                timetext.setText("3天");
            }
        });
        // Cancel only closes the dialog, keeping the previous time and times.
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(dialogView);
        // The params are read only after setContentView has attached the view; widening them to
        // the screen width with bottom gravity makes the dialog a full-width sheet at the bottom
        // of the screen.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


    public void showdialogsuccess() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_success, null);
        alertDialog = new AlertDialog.Builder(ReleasetaskActivity.this, R.style.TransparentDialog)
                .setView(view)
                .create();
        // Any dismissal of the success dialog finishes the activity, so the published form closes
        // and the previous screen comes back.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();
    }
}
