/*
 * Collects the fields of a custom task and submits them to the server through ApiRetrofit. The
 * user picks a link type with a radio group, a duration from a bottom sheet, and up to five detail
 * rows, each holding a description and an image. Every picked image goes through a storage
 * permission check, the Matisse picker and onActivityResult. It is then uploaded on a background
 * thread by PutObjectSamples, and the returned URL is kept in a field. The submit button checks
 * the form in a fixed order before it calls sendReleaseTask, which checks the detail rows and
 * sends the request; a success reply opens a dialog whose dismissal closes the screen.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velsarix.bargain.entity.CustomDescripentity;
import com.velsarix.bargain.util.PutObjectSamples;
import com.velsarix.bargain.util.SDCardUtil;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.util.Showbuffer;
import com.velsarix.bargain.view.sonview.my.myrelease.RuleActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleasetaskzdyActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {
    /**
     * The one permission checked before every gallery open; the same array is passed to each
     * permission request and to the check made on return from settings.
     */
    String[] mPermissionList=new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Label sent as the time argument; each option changes it together with times, so the pair
     * stays in step, and both defaults match the first option of the duration sheet.
     */
    private String time = "30分钟";
    private AlertDialog alertDialog;
    private Subscription subscription;
    private Dialog bottomDialog;
    private RadioGroup radioGroup;
    private TextView timetext;
    private EditText linkedit;
    private ImageView qriamge;
    private EditText edilimitexplain,ediname,editnumber;
    private EditText edizdy1,edizdy2,edizdy3,edizdy4,edizdy5;
    /**
     * Sent to the server as text: types 1 and 2 send the typed text, type 3 sends the uploaded QR
     * image URL in linkeditstr. Set by onCheckedChanged.
     */
    private int linktype=1;
    /**
     * Starts at 1 and is set to 0 in sendReleaseTask when tasktype does not contain "3"; nothing
     * here sets it back to 1.
     */
    private int taobaotype=1;
    /**
     * Read from the launching intent's "tasktype" extra; sendReleaseTask calls contains on it and
     * sends it as is.
     */
    private String tasktype;
    /**
     * URL of the uploaded QR image; it stays null until an upload with request code 1 succeeds, so
     * a type 3 submit before then only shows the QR prompt toast.
     */
    String linkeditstr;
    /**
     * Duration in seconds, paired with time; 30*60 = 1800 for the default half hour.
     */
    private int times=30*60;
    /**
     * Uploaded URLs for detail rows 1 to 5, filled by the upload callback for request codes 11 to
     * 15; each counted row needs its URL before sendReleaseTask sends anything.
     */
    String iamgezdyurl1,iamgezdyurl2,iamgezdyurl3,iamgezdyurl4,iamgezdyurl5;
    private ImageView iamgezdy1,iamgezdy2,iamgezdy3,iamgezdy4,iamgezdy5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasetaskzdy);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Characters 10 up to 16 of the sentence, the bracketed rules title, get both a click span
        // and the theme color.
        TextView ruletext=findViewById(R.id.ruletext);
        SpannableStringBuilder s=new SpannableStringBuilder();
        s.append("发布即代表同意并遵守《发布规则》的全部内容");
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(ReleasetaskzdyActivity.this, RuleActivity.class));
            }
        },10,16,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruletext.setText(s);
        s.setSpan(new ForegroundColorSpan(getColor(R.color.colorapptheme)),10,16,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan does not get taps. Its onClick opens the rules page.
        ruletext.setMovementMethod(LinkMovementMethod.getInstance());
        // Set a second time after the color span is added, so the shown text carries the color as
        // well as the click span.
        ruletext.setText(s);

        // The rl3 row opens the duration bottom sheet.
        findViewById(R.id.rl3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogselecttime();
            }
        });
        linkedit=findViewById(R.id.linkedit);
        qriamge=findViewById(R.id.qriamge);
        // Tapping the QR image uses request code 1 for both the permission request and the
        // gallery, so the picked image lands in the code 1 branch of onActivityResult.
        qriamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(ReleasetaskzdyActivity.this, mPermissionList)) {
                    //已获得权限
                    callGallery(1);
                } else {
                    //申请外部存储权限
                    EasyPermissions.requestPermissions(ReleasetaskzdyActivity.this, "需要授权才能访问相册", 1, mPermissionList);
                }
            }
        });
        timetext=findViewById(R.id.timetext); timetext.setText(time);
        ediname=findViewById(R.id.ediname);edilimitexplain=findViewById(R.id.edilimitexplain);
        editnumber=findViewById(R.id.editnumber);
        radioGroup=findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(this);
        // Runs after the listener is set, so this click goes through onCheckedChanged and sets
        // linktype and which input is visible; linkedit and qriamge are already looked up, which
        // that callback needs.
        radioGroup.getChildAt(0).performClick();
        initzdy();
        tasktype= getIntent().getStringExtra("tasktype");
        findViewById(R.id.releasesend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, limit explanation, count, count above zero, then the
                // link for the current type; the first failed check shows its toast and stops.
                // Example: name and explanation filled, count "0" gives the "任务数量必须大于0" toast and
                // nothing is sent.
                String taskname=ediname.getText().toString();
                if (!TextUtils.isEmpty(taskname)) {
                    String taskexplain=edilimitexplain.getText().toString();
                    if (!TextUtils.isEmpty(taskexplain)) {
                        String number=editnumber.getText().toString();
                        if (!TextUtils.isEmpty(number)) {
                            if (Integer.parseInt(number)>0) {
                                // Types 1 and 2 both send the typed text and differ only in their
                                // empty-field prompt; type 3 sends the uploaded URL instead.
                                if (linktype == 1) {
                                    String link = linkedit.getText().toString();
                                    if (!TextUtils.isEmpty(link)) {
                                        sendReleaseTask(taskname, taskexplain, number, link);
                                    } else Toast.makeText(ReleasetaskzdyActivity.this, "请编辑口令", Toast.LENGTH_SHORT).show();
                                }
                                if (linktype == 2) {
                                    String link = linkedit.getText().toString();
                                    if (!TextUtils.isEmpty(link)) {
                                        sendReleaseTask(taskname, taskexplain, number, link);
                                    } else Toast.makeText(ReleasetaskzdyActivity.this, "请编辑邀请码", Toast.LENGTH_SHORT).show();
                                }
                                if (linktype == 3) {
                                    if (!TextUtils.isEmpty(linkeditstr)) {
                                        sendReleaseTask(taskname, taskexplain, number, linkeditstr);
                                    } else Toast.makeText(ReleasetaskzdyActivity.this, "请编辑二维码", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ReleasetaskzdyActivity.this,"任务数量必须大于0",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(ReleasetaskzdyActivity.this,"请编辑任务数量",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ReleasetaskzdyActivity.this,"请编辑限制说明",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ReleasetaskzdyActivity.this,"请编辑任务名称",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the five detail rows with their text fields and image views; each image view starts
     * a pick with its own request code from 11 to 15, which onActivityResult maps back to the same
     * row.
     */
    private void initzdy() {
       final LinearLayout layout=findViewById(R.id.zdyly1);
       final LinearLayout zdyly2=findViewById(R.id.zdyly2);
       final LinearLayout zdyly3=findViewById(R.id.zdyly3);
       final LinearLayout zdyly4=findViewById(R.id.zdyly4);
       final LinearLayout zdyly5=findViewById(R.id.zdyly5);
       edizdy1=findViewById(R.id.edizdy1);
       edizdy2=findViewById(R.id.edizdy2);
       edizdy3=findViewById(R.id.edizdy3);
       edizdy4=findViewById(R.id.edizdy4);
       edizdy5=findViewById(R.id.edizdy5);
       iamgezdy1=findViewById(R.id.iamgezdy1);
        iamgezdy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putimage(11);
            }
        });
        iamgezdy2=findViewById(R.id.iamgezdy2);
        iamgezdy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putimage(12);
            }
        });
        iamgezdy3=findViewById(R.id.iamgezdy3);
        iamgezdy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putimage(13);
            }
        });
        iamgezdy4=findViewById(R.id.iamgezdy4);
        iamgezdy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putimage(14);
            }
        });
        iamgezdy5=findViewById(R.id.iamgezdy5);
        iamgezdy5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putimage(15);
            }
        });

       // stepCount counts the visible detail rows, starting at 1 (row 1 is always shown). Each tap
       // shows the next row up to 5. Later taps still increase stepCount, but nothing checks past
       // 5. Rows are never hidden again.
       findViewById(R.id.addzdy).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               stepCount++;
           if(stepCount==2){
               zdyly2.setVisibility(View.VISIBLE);
           }
           if(stepCount==3){
               zdyly3.setVisibility(View.VISIBLE);
           }
               if(stepCount==4){
                   zdyly4.setVisibility(View.VISIBLE);
               }
               if(stepCount==5){
                   zdyly5.setVisibility(View.VISIBLE);
               }
           }
       });
    }

    /**
     * Opens the gallery at once when read permission is held; otherwise it asks for it with the
     * same code, and onPermissionsGranted opens the gallery with that code after the grant.
     */
    private void putimage(int i) {
        if (EasyPermissions.hasPermissions(ReleasetaskzdyActivity.this, mPermissionList)) {
            //已获得权限
            callGallery(i);
        } else {
            //申请外部存储权限
            EasyPermissions.requestPermissions(ReleasetaskzdyActivity.this, "需要授权才能访问相册", i, mPermissionList);
        }
    }


    /**
     * Read by sendReleaseTask as the number of detail rows that must be complete; starts at 1,
     * matching the row shown from the start.
     */
    int stepCount=1;
    /**
     * @param taskname      任务名、
     * @param taskexplain   限制说明、
     * @param number        数量、
     * @param link          链接
     */
    public void sendReleaseTask(String taskname,String taskexplain,String number,String link) {
        // Runs only after the submit handler's checks pass; taobaotype becomes 0 unless tasktype
        // contains "3".
        if(!tasktype.contains("3")){//不是淘宝返利任务
            taobaotype=0;
        }
        // Rows 1 to stepCount each need a description and an uploaded image URL; rows are checked
        // in order, and the first gap shows a toast and returns before any request. Example:
        // stepCount 3, row 2 text filled but iamgezdyurl2 still null gives "请编辑详情图片" and nothing
        // is sent.
        List<CustomDescripentity> customDescripentityList=new ArrayList<>();
        if (stepCount>=1){
         String description=edizdy1.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                if (!TextUtils.isEmpty(iamgezdyurl1)) {
                    customDescripentityList.add(new CustomDescripentity(description, iamgezdyurl1));
                } else {
                    Toast.makeText(this, "请编辑详情图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                Toast.makeText(this, "请编辑描述", Toast.LENGTH_SHORT).show();
                return;
           }
        }
        if (stepCount>=2){
            String description=edizdy2.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                if (!TextUtils.isEmpty(iamgezdyurl2)) {
                    customDescripentityList.add(new CustomDescripentity(description, iamgezdyurl2));
                } else {
                    Toast.makeText(this, "请编辑详情图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                Toast.makeText(this, "请编辑描述", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stepCount>=3){
            String description=edizdy3.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                if (!TextUtils.isEmpty(iamgezdyurl3)) {
                    customDescripentityList.add(new CustomDescripentity(description, iamgezdyurl3));
                } else {
                    Toast.makeText(this, "请编辑详情图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                Toast.makeText(this, "请编辑描述", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stepCount>=4){
            String description=edizdy4.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                if (!TextUtils.isEmpty(iamgezdyurl4)) {
                    customDescripentityList.add(new CustomDescripentity(description, iamgezdyurl4));
                } else {
                    Toast.makeText(this, "请编辑详情图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                Toast.makeText(this, "请编辑描述", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stepCount>=5){
            String description=edizdy5.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                if (!TextUtils.isEmpty(iamgezdyurl5)) {
                    customDescripentityList.add(new CustomDescripentity(description, iamgezdyurl5));
                } else {
                    Toast.makeText(this, "请编辑详情图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else {
                Toast.makeText(this, "请编辑描述", Toast.LENGTH_SHORT).show();
                return;
           }
        }
        // Sent as the list's toString: square brackets around each element's own text, separated
        // by a comma and a space; the shape of each element comes from CustomDescripentity.
        String customDescription=customDescripentityList.toString();

        Log.d("print", getClass().getSimpleName() + ">>>>--customDescription----------->" +customDescripentityList.toString());
        // User ID comes from SharedUtil, then the form fields; taobaotype, linktype and times are
        // turned into text. The request runs on the io scheduler and its callbacks on the main
        // thread, where the toasts and dialog are shown. The subscription is kept so onDestroy can
        // cancel it.
        subscription = ApiRetrofit.getInstance().getApiService().sendReleaseTask(SharedUtil.getString("userID"), tasktype,
                taskname, taskexplain, number, taobaotype + "",
                linktype + "", link,
                time, times+"", customDescription)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(ReleasetaskzdyActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + codeentity.toString());
                        // A success dialog appears only when the code is 1. Any other code
                        // shows the server's message.
                        if (codeentity.getCode() == 1) {
                            showdialogsuccess();
                        } else {
                            Toast.makeText(ReleasetaskzdyActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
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

    /**
     * Switches the link input: ids gb1 and gb2 show the text field with a matching hint and hide
     * the QR image; gb3 hides the text field and shows the QR image to be tapped. Other ids change
     * nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.gb1:
                linktype=1;
                linkedit.setHint("请输入您的口令链接");
                linkedit.setVisibility(View.VISIBLE);
                qriamge.setVisibility(View.GONE);
                break;
            case R.id.gb2:
                linktype=2;
                linkedit.setHint("请输入您的邀请码");
                linkedit.setVisibility(View.VISIBLE);
                qriamge.setVisibility(View.GONE);
                break;
            case R.id.gb3:
                linktype=3;
                linkedit.setVisibility(View.GONE);
                qriamge.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);

    }

    /**
     * Both branches open the gallery with the request code of the permission request, so code 1
     * leads to the QR pick and 11 to 15 to the matching detail row.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("print", "打印>>>>全部授权------------->");
        if(requestCode==1){
            callGallery(1);
        }else{
            callGallery(requestCode);

        }

    }

    /**
     * Any refusal offers to open the system settings; the request code is carried along, so the
     * return from settings reaches onActivityResult with that code, where the else branch checks
     * the permission again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("print", getClass().getSimpleName() + ">>>>-------拒绝或者部分授权------>" + requestCode);
        new AppSettingsDialog.Builder(this)
                .setTitle("温馨提示")
                .setRationale("需要获取读取手机存储，是否打开设置")
                .setPositiveButton("是")
                .setNegativeButton("不行")
                .setRequestCode(requestCode)
                .build()
                .show();

    }

    /**
     * Matisse picker for one JPEG, PNG or GIF image, with camera capture saved through the
     * provider authority built from the package name; the pick comes back to onActivityResult
     * under requestCode.
     */
    private void callGallery(int requestCode) {
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))//显示JPEG、PNG、GIF图片
                .countable(true)//有序选择图片
                .maxSelectable(1)//最大选择数量为1
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse_Zhihu)//主题
                .imageEngine(new MyGlideEngine())//加载方式
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".provider"))//存储到哪里
                .forResult(requestCode);//请求码
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick with data is handled here; a cancelled pick or a return from
        // settings goes to the else branch.
        if (resultCode == RESULT_OK && data != null) {
                    // Code 1 is the QR image: it is shown at once, and a progress dialog stays up
                    // while a new thread uploads the file to the "sales/image/" path; success
                    // stores the URL in linkeditstr for a type 3 submit.
                    if(requestCode==1){
                        List<Uri> uriList = Matisse.obtainResult(data);
                        Log.d("printm", getClass().getSimpleName() + ">>>>------------->" + uriList.get(0));
                        String pathimage = SDCardUtil.getphonepath(this, uriList.get(0));
                        Log.d("printm", getClass().getSimpleName() + ">>>>----x--------->" + pathimage);
                        Glide.with(this).load(pathimage).into(qriamge);
                        String photoPaths=pathimage;
                        Showbuffer showbuffer= new Showbuffer().showdialog(this);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new PutObjectSamples(ReleasetaskzdyActivity.this,"app-bucket-placeholder","sales/image/",photoPaths, new PutObjectSamples.Putimage() {
                                    @Override
                                    public void onSuccess(String url) {
                                        Log.d("print", getClass().getSimpleName() + ">>>>---上传图片成功---------->下载地址" + url);
                                        linkeditstr = url;
                                        showbuffer.closedialog();
                                    }

                                    @Override
                                    public void onFailure() {
                                        Toast.makeText(ReleasetaskzdyActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        showbuffer.closedialog();
                                    }
                                }).asyncPutObjectFromLocalFile();
                            }
                        }).start();
                    }

            // Codes 11 to 15 take the same path for the detail rows. Example: code 13 loads the
            // picked image into iamgezdy3 and, once uploaded, stores its URL in iamgezdyurl3.
            if (requestCode==11||requestCode==12 ||requestCode==13 ||requestCode==14 ||requestCode==15 ){
                List<Uri> uriList = Matisse.obtainResult(data);
                // Only the first Uri is read; the picker allows a single selection.
                String pathimage = SDCardUtil.getphonepath(this,uriList.get(0));
                switch (requestCode){
                    case 11:
                        Glide.with(this).load(pathimage).into(iamgezdy1); break;
                    case 12:Glide.with(this).load(pathimage).into(iamgezdy2);break;
                    case 13:Glide.with(this).load(pathimage).into(iamgezdy3);break;
                    case 14:Glide.with(this).load(pathimage).into(iamgezdy4);break;
                    case 15:Glide.with(this).load(pathimage).into(iamgezdy5);break;
                }
                String photoPaths=pathimage;
                Showbuffer showbuffer= new Showbuffer().showdialog(this);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog closes on success and on failure; after a failure
                        // the row's URL keeps whatever value it had before.
                        new PutObjectSamples(ReleasetaskzdyActivity.this,"app-bucket-placeholder","sales/image/",photoPaths, new PutObjectSamples.Putimage() {
                            @Override
                            public void onSuccess(String url) {
                                Log.d("print", getClass().getSimpleName() + ">>>>---上传图片成功---------->下载地址" + url);
                                showbuffer.closedialog();
                                switch (requestCode){
                                    case 11:
                                        iamgezdyurl1=url; break;
                                    case 12:iamgezdyurl2=url;break;
                                    case 13:iamgezdyurl3=url;break;
                                    case 14:iamgezdyurl4=url;break;
                                    case 15:iamgezdyurl5=url;break;
                                }
                            }

                            @Override
                            public void onFailure() {
                                Toast.makeText(ReleasetaskzdyActivity.this, "上传失败",Toast.LENGTH_SHORT).show();
                                showbuffer.closedialog();
                            }
                        }).asyncPutObjectFromLocalFile();
                    }
                }).start();

            }
        }else{
            // For the gallery request codes, the permission is checked again, and a toast reports
            // when it is still not granted.
            Log.i("print", "onPermissionsDenied:----1-->自定义设置授权后返回APP" + requestCode+"   "+resultCode);
            if (requestCode == 1||requestCode==11||requestCode==12||requestCode==13||requestCode==14||requestCode==15) {
                Log.i("print", "onPermissionsDenied:------>自定义设置授权后返回APP" + requestCode);
                // 从设置界面返回后，判断是否已授权读取相册权限，未授权则弹出提示
                if (!EasyPermissions.hasPermissions(ReleasetaskzdyActivity.this, mPermissionList)) {
                    Toast.makeText(this, "未授权读取相册权限", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    /**
     * Builds a new bottom sheet on each call and keeps it in bottomDialog, which every option's
     * listener dismisses; each option sets the label and the seconds together and shows the label.
     */
    public void showDialogselecttime(){
        View view = LayoutInflater.from(this).inflate(R.layout.diolog_selecttime, null);
        view.findViewById(R.id.tiem1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time="30分钟";
                 times=30*60;
                timetext.setText(time);
            }
        });
        view.findViewById(R.id.tiem2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time="1小时";
                 times=3600;
                timetext.setText("1小时");
            }
        });
        view.findViewById(R.id.tiem3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // 6*60*60 = 21600 seconds; the day options give 86400, 172800 and 259200.
                times=6*60*60;
                time="6小时";
                 timetext.setText("6小时");
            }
        });
        view.findViewById(R.id.tiem4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time="1天";
                times=24*3600;
                timetext.setText(time);
            }
        });
        view.findViewById(R.id.tiem5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time="2天";
                times=2*24*3600;
                timetext.setText(time);
            }
        });
        view.findViewById(R.id.tiem6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                time="3天";
                 times=3*24*3600;
                timetext.setText(time);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(view);

        // The layout params exist once setContentView has attached the view; widening them to the
        // screen width makes the sheet span the screen, and the gravity places it at the bottom.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        bottomDialog.show();
    }

    /**
     * Shown after a reply with code 1; dismissing it in any way finishes the activity.
     */
    public void showdialogsuccess(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_success, null);
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(view).create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();

    }

}
