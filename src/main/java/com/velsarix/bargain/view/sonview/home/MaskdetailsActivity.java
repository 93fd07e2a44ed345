/*
 * Shows one task's details, lets the user claim it, and collects and submits up to five proof
 * images, one per task step. The task id comes from the launching intent, and gettaskDetails fills
 * the views and sets stepCount and receiveID. receiveID is the shared switch: while it is empty,
 * the action button claims the task through help() and the image slots refuse to open the gallery.
 * Once it is set, the button submits. Each slot click goes through a storage-permission check,
 * then the Matisse picker, then an upload whose callback stores that slot's URL. userSubmitTask
 * then requires a URL for every step the details reported.
 */
package com.velsarix.bargain.view.sonview.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.velsarix.bargain.R;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.comm.MyGlideEngine;
import com.velsarix.bargain.entity.Clickonorderentity;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.CustomDescripentity;
import com.velsarix.bargain.entity.Taskdetailsentity;
import com.velsarix.bargain.util.PutObjectSamples;
import com.velsarix.bargain.util.SDCardUtil;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.util.Showbuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
任务详情
 */
public class MaskdetailsActivity extends AppCompatActivity  implements EasyPermissions.PermissionCallbacks {
    private ImageView pttypeimage;
    private ImageView imagemyheard;
    private TextView nametext;
    private TextView typename;
    private TextView tasknumber;
    private TextView tasktime;
    private TextView explain;
    private TextView linktext;
    private TextView saveimage;
    private ImageView qriamge;
    private TextView steptext1;
    private TextView helptext;
    /**
     * Read from the intent extra "taskID" in onCreate and sent with the details, claim and submit
     * requests, so all three calls depend on it being set first.
     */
    private String taskID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below must follow setContentView, because findViewById returns null
        // before the layout is inflated.
        setContentView(R.layout.activity_maskdetails);

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.doubtimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MaskdetailsActivity.this,TaskruleActivity.class));
            }
        });
        pttypeimage = findViewById(R.id.pttypeimage);
        imagemyheard = findViewById(R.id.imagemyheard);
        nametext = findViewById(R.id.nametext);
        typename = findViewById(R.id.typename);
        tasknumber = findViewById(R.id.tasknumber);
        tasktime = findViewById(R.id.tasktime);
        explain = findViewById(R.id.explain);
        steptext1 = findViewById(R.id.steptext1);
        linktext = findViewById(R.id.linktext);
        // copytext and linktext are shown only for link types 1 and 2, so in practice the copy
        // button exists only when linkurl holds text to copy.
        copytext = findViewById(R.id.copytext);
        copytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(MaskdetailsActivity.this,linkurl);
                Toast.makeText(MaskdetailsActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        qriamge = findViewById(R.id.qriamge);
        saveimage = findViewById(R.id.saveimage);
        // Saves whatever the QR ImageView currently draws, not the downloaded file, so the saved
        // image matches what is on screen, including any scaling.
        saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = getViewBitmap(qriamge);
                if (bitmap != null) {
                    // Writes the bitmap through SDCardUtil and gets back the path used for the
                    // media scan, the MediaStore insert and the broadcast below. Those three steps
                    // each register the file so it appears in the device gallery.
                    String savePath =  SDCardUtil.savePhotoToSD(bitmap,MaskdetailsActivity.this);
                    MediaScannerConnection.scanFile(MaskdetailsActivity.this, new String[]{savePath},
                            null, null);
                    Toast.makeText(MaskdetailsActivity.this, "二维码保存至" + savePath, Toast.LENGTH_SHORT).show();
                    File file = new File(savePath);
                    // Re-decodes the just-written file from disk rather than reusing bitmap, so
                    // the MediaStore entry is built from the saved file's contents.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName(), null);
                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                }else {
                    Toast.makeText(MaskdetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Slot views and their click listeners are bound before the details request starts, so the
        // response can fill them.
        initzdy();
        // taskID must be read before gettaskDetails runs, because the request sends it as a
        // parameter.
        taskID = getIntent().getStringExtra("taskID");
        gettaskDetails();
        // helptext is assigned after gettaskDetails is called, which is still in time:
        // observeOn(mainThread) posts onNext to the main looper, so the response cannot be handled
        // until onCreate has returned.
        helptext = findViewById(R.id.helptext);
        helptext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // receiveID is set either by the details response or by a successful claim in
                // help(). Its presence turns this button from "claim" into "submit".
                if (!TextUtils.isEmpty(receiveID)) {
                    userSubmitTask();

                } else {
                    help();

                }

            }
        });
//        举报
        findViewById(R.id.reporttext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MaskdetailsActivity.this, ReportActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     *    提交任务
     */
    public void userSubmitTask() {
        // Builds the submit payload from the per-slot upload URLs in slot order and sends it with
        // the user id, taskID and receiveID.
        Log.d("print", getClass().getSimpleName() + ">>>>---上传图片---------->");
        List<CustomDescripentity> imageurllst = new ArrayList<>();
        // stepCount is the number of steps from the task details, capped in effect at 5 slots. Each
        // required slot must have an uploaded URL; the first missing one stops the submit. With
        // stepCount 0 nothing is required and an empty list is sent.
        if (stepCount >= 1) {
            if (!TextUtils.isEmpty(iamgezdyurl1)) {
                imageurllst.add(new CustomDescripentity("1",iamgezdyurl1));
            } else {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stepCount >= 2) {
            if (!TextUtils.isEmpty(iamgezdyurl2)) {
                imageurllst.add(new CustomDescripentity("1",iamgezdyurl2));
            } else {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stepCount >= 3) {
            if (!TextUtils.isEmpty(iamgezdyurl3)) {
                imageurllst.add(new CustomDescripentity("1",iamgezdyurl3));
            } else {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stepCount >= 4) {
            if (!TextUtils.isEmpty(iamgezdyurl4)) {
                imageurllst.add(new CustomDescripentity("1",iamgezdyurl4));
            } else {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stepCount >= 5) {
            if (!TextUtils.isEmpty(iamgezdyurl5)) {
                imageurllst.add(new CustomDescripentity("1",iamgezdyurl5));
            } else {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The server receives the list's string form, so the wire format depends on
        // ArrayList.toString wrapping each CustomDescripentity.toString in brackets and separating
        // entries with commas.
        String customDescription = imageurllst.toString();

        Log.d("print", getClass().getSimpleName() + ">>>>--customDescription----------->" + imageurllst.toString());

        ApiRetrofit.getInstance().getApiService().userSubmitTask(SharedUtil.getString("userID"),
                taskID,
                receiveID,
                customDescription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(MaskdetailsActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + codeentity.toString());

                        // Code 1 means success. finish() only schedules the activity's
                        // destruction, so the toast after it still shows. Any other code keeps the
                        // screen open and shows the server message.
                        if (codeentity.getCode() == 1) {
                            finish();
                            Toast.makeText(MaskdetailsActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MaskdetailsActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    private TextView copytext;
    /**
     * Set from the task details. It is the text copied to the clipboard and, for link type 3, the
     * QR image address.
     */
    private String linkurl;
    private LinearLayout zdyly1;
    private TextView edizdy1;
    private ImageView iamgezdy1;
    private LinearLayout zdyly2;
    private TextView edizdy2;
    private ImageView iamgezdy2;
    private LinearLayout zdyly3;
    private TextView edizdy3;
    private ImageView iamgezdy3;
    private LinearLayout zdyly4;
    private TextView edizdy4;
    private ImageView iamgezdy4;
    private ImageView imagestep4;
    private LinearLayout zdyly5;
    private TextView edizdy5;
    private ImageView iamgezdy5;
    private ImageView imagestep1;
    private ImageView imagestep2;
    private ImageView imagestep3;
    private ImageView imagestep5;
    /**
     * Number of step entries in the task details. It decides both how many slots are shown and how
     * many uploads userSubmitTask demands.
     */
    private int stepCount;
    /**
     * Empty until the task is claimed or the details report a claim. callGallery and the action
     * button both branch on it.
     */
    private String receiveID;

    /**
     * Binds the five step rows. Each upload ImageView passes request code 10 + slot number (11 to
     * 15). The same code goes through the permission request, the picker result and the upload
     * callback, so the code alone identifies the slot at every stage.
     */
    private void initzdy() {
        zdyly1 = findViewById(R.id.zdyly1);
        zdyly2 = findViewById(R.id.zdyly2);
        zdyly3 = findViewById(R.id.zdyly3);
        zdyly4 = findViewById(R.id.zdyly4);
        zdyly5 = findViewById(R.id.zdyly5);

        edizdy1 = findViewById(R.id.edizdy1);
        edizdy2 = findViewById(R.id.edizdy2);
        edizdy3 = findViewById(R.id.edizdy3);
        edizdy4 = findViewById(R.id.edizdy4);
        edizdy5 = findViewById(R.id.edizdy5);
        iamgezdy1 = findViewById(R.id.iamgezdy1);
        iamgezdy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putimage(11);

            }
        });
        iamgezdy2 = findViewById(R.id.iamgezdy2);
        iamgezdy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putimage(12);
            }
        });
        iamgezdy3 = findViewById(R.id.iamgezdy3);
        iamgezdy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putimage(13);
            }
        });
        iamgezdy4 = findViewById(R.id.iamgezdy4);
        iamgezdy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putimage(14);
            }
        });
        iamgezdy5 = findViewById(R.id.iamgezdy5);
        iamgezdy5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putimage(15);
            }
        });
        imagestep1 = findViewById(R.id.imagestep1);
        imagestep2 = findViewById(R.id.imagestep2);
        imagestep3 = findViewById(R.id.imagestep3);
        imagestep4 = findViewById(R.id.imagestep4);
        imagestep5 = findViewById(R.id.imagestep5);
    }

    /**
     * Fetches the task for the current user and, when code is 1, fills the header, link area, step
     * rows and action button. Any other code leaves the screen as the layout defines it, with
     * stepCount 0 and receiveID null.
     */
    public void gettaskDetails() {
        ApiRetrofit.getInstance().getApiService().gettaskDetails(SharedUtil.getString("userID"), taskID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Taskdetailsentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(MaskdetailsActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Taskdetailsentity taskdetailsentity) {
                        System.out.println(taskdetailsentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>-------1------>" + taskdetailsentity.toString());
                        if (taskdetailsentity.getCode() == 1) {
                            nametext.setText(taskdetailsentity.getInfo().getTaskName());
                            typename.setText(taskdetailsentity.getInfo().getTaskTypeName());
                            tasktime.setText(taskdetailsentity.getInfo().getValidTime());
                            // Renders remaining over total, for example 3 remaining of 10 shows
                            // "数量3/10".
                            tasknumber.setText("数量" + taskdetailsentity.getInfo().getResidueNum() + "/" + taskdetailsentity.getInfo().getTaskNum());
                            explain.setText(taskdetailsentity.getInfo().getLimitExplain());

                            Glide.with(MaskdetailsActivity.this).load(taskdetailsentity.getInfo().getHeadTmg()).into(imagemyheard);
                            linkurl = taskdetailsentity.getInfo().getLinkUrl();
                            // Each of the three link types sets the visibility of the link text,
                            // copy button, QR image and save button together. A link type outside
                            // 1 to 3 leaves them as the layout has them.
                            switch (taskdetailsentity.getInfo().getLinkType()) {
//                                1口令,2网址，3二维码
                                case "1":
                                    steptext1.setText("复制下方口令，打开拼夕夕");
                                    linktext.setText(linkurl);
                                    linktext.setVisibility(View.VISIBLE);
                                    copytext.setVisibility(View.VISIBLE);
                                    qriamge.setVisibility(View.GONE);
                                    saveimage.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    steptext1.setText("复制下方地址 ，到浏览器打开");
                                    linktext.setText(linkurl);
                                    linktext.setVisibility(View.VISIBLE);
                                    copytext.setVisibility(View.VISIBLE);
                                    qriamge.setVisibility(View.GONE);
                                    saveimage.setVisibility(View.GONE);
                                    break;
                                case "3":
                                    steptext1.setText("保存下方截图，用浏览器扫描二维码");
                                    Glide.with(MaskdetailsActivity.this).load(taskdetailsentity.getInfo().getLinkUrl()).into(qriamge);
                                    linktext.setVisibility(View.GONE);
                                    copytext.setVisibility(View.GONE);
                                    qriamge.setVisibility(View.VISIBLE);
                                    saveimage.setVisibility(View.VISIBLE);
                                    break;
                            }
                            // Types 1 and 4 share the same icon. Any other type keeps the layout's
                            // default image.
                            switch (taskdetailsentity.getInfo().getTaskType()) {
                                case "1":
                                    pttypeimage.setImageResource(R.drawable.icon_pttype3);
                                    break;
                                case "2":
                                    pttypeimage.setImageResource(R.drawable.icon_pttype1);
                                    break;
                                case "3":
                                    pttypeimage.setImageResource(R.drawable.icon_pttype2);
                                    break;
                                case "4":
                                    pttypeimage.setImageResource(R.drawable.icon_pttype3);
                                    break;
                            }
                            // A task with no steps leaves the first slot empty; zdyly1 is never
                            // toggled here and relies on the layout for its visibility.
                            stepCount = taskdetailsentity.getInfo().getCustomDescription().size();

                            // Each slot i is filled only when stepCount is at least i. For
                            // example, stepCount 3 shows rows 2 and 3 and leaves rows 4 and 5 as
                            // the layout sets them. Entries past the fifth have no slot and are
                            // ignored.
                            if (stepCount >= 1) {
                                edizdy1.setText(taskdetailsentity.getInfo().getCustomDescription().get(0).getDescripte());
                                Glide.with(MaskdetailsActivity.this).load(taskdetailsentity.getInfo().getCustomDescription().get(0).getStepsImages()).into(imagestep1);
                            }
                            if (stepCount >= 2) {
                                zdyly2.setVisibility(View.VISIBLE);
                                edizdy2.setText(taskdetailsentity.getInfo().getCustomDescription().get(1).getDescripte());
                                Glide.with(MaskdetailsActivity.this).load(taskdetailsentity.getInfo().getCustomDescription().get(1).getStepsImages()).into(imagestep2);


                            }
                            if (stepCount >= 3) {
                                zdyly3.setVisibility(View.VISIBLE);
                                edizdy3.setText(taskdetailsentity.getInfo().getCustomDescription().get(2).getDescripte());
                                Glide.with(MaskdetailsActivity.this).load(taskdetailsentity.getInfo().getCustomDescription().get(2).getStepsImages()).into(imagestep3);

                            }
                            if (stepCount >= 4) {
                                zdyly4.setVisibility(View.VISIBLE);
                                edizdy4.setText(taskdetailsentity.getInfo().getCustomDescription().get(3).getDescripte());
                                Glide.with(MaskdetailsActivity.this).load(taskdetailsentity.getInfo().getCustomDescription().get(3).getStepsImages()).into(imagestep4);

                            }
                            if (stepCount >= 5) {
                                zdyly5.setVisibility(View.VISIBLE);
                                edizdy5.setText(taskdetailsentity.getInfo().getCustomDescription().get(4).getDescripte());
                                Glide.with(MaskdetailsActivity.this).load(taskdetailsentity.getInfo().getCustomDescription().get(4).getStepsImages()).into(imagestep5);
                            }
                            // The same non-empty test as the click handler decides the button
                            // label, so the label and the action taken on click stay in step.
                            receiveID = taskdetailsentity.getInfo().getReceiveID();
                            if (!TextUtils.isEmpty(receiveID)) {
                                helptext.setText("提交任务");

                            } else {
                                helptext.setText("立即帮忙");
                            }
                        }
                    }
                });
    }

    //    动态获取权限
String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * 上传图片
     */
    private void putimage(int  requesetcode) {
        // The slot's request code doubles as the permission request code. That lets
        // onPermissionsGranted reopen the picker for the same slot the user tapped.
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            //权限已经通过
            callGallery(requesetcode);
        } else {
            //注册权限
//            第一个参数是被授权的上下文，第二个参数是一个字符串数组，里面是你需要申请的权限
            // 第三个参数是请求码，只要你能够保持全局唯一性就可以
            EasyPermissions.requestPermissions(this, "需要授权才能访问相册", requesetcode, mPermissionList);
        }
    }


    //    以下是回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity with the same request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The permission request carried the slot code, so opening the gallery with requestCode
        // targets the slot that triggered the request.
        Log.d("print", "打印>>>>全部授权------------->");
//        权限成功
        callGallery(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Opens the app-settings dialog with the same slot code. When the user comes back from
        // settings, onActivityResult receives that code with a non-OK result and checks the
        // permission again.
        Log.d("print", getClass().getSimpleName() + ">>>>-------拒绝或者部分授权------>" + requestCode);
//        权限失败
        new AppSettingsDialog.Builder(this).setTitle("温馨提示").setRationale("需要获取读取手机存储，是否打开设置")//这里写一个对话框的提示语
                .setPositiveButton("是").setNegativeButton("不行").
                        setRequestCode(requestCode).build().show();
    }


    //打开相册和相机
    private void callGallery(int  requesetcode) {
        // Picking images is allowed only after the task is claimed. Without receiveID there would
        // be nothing to attach the uploaded proofs to at submit time.
        if (TextUtils.isEmpty(receiveID)){
            Toast.makeText(this, "请点击立即帮忙", Toast.LENGTH_SHORT).show();

            return;
        }
        // Single selection of JPEG, PNG or GIF, returned to onActivityResult under the slot's
        // request code. The capture strategy uses the authority packageName + ".provider", so
        // camera capture needs a FileProvider declared with that authority.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .countable(true)//是否显示选中图片的数字
                .maxSelectable(1)//可以选择的图片数目
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine())
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".provider"))
                .forResult(requesetcode);
    }

    /**
     * Upload result URL per slot, package-visible and null until that slot's upload succeeds.
     * userSubmitTask treats null or empty as "not uploaded".
     */
    String iamgezdyurl1, iamgezdyurl2, iamgezdyurl3, iamgezdyurl4, iamgezdyurl5;

    /**
     * 从相机或相册获取图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick arrives with RESULT_OK and data. Cancelling the picker, or coming back
        // from the settings dialog, falls to the else branch.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 11 || requestCode == 12 || requestCode == 13 || requestCode == 14 || requestCode == 15) {

                // The picker allows one selection, so only the first URI is read and turned into a
                // local file path.
                List<Uri> uris = Matisse.obtainResult(data);
                String photoPaths = SDCardUtil.getphonepath(this, uris.get(0));


                // The preview loads from the local path straight away. The slot's URL is set only
                // later, in the upload callback, so a visible preview does not mean the slot is
                // ready for submit.
                switch (requestCode) {
                    case 11:

                        Glide.with(MaskdetailsActivity.this).load(photoPaths).into(iamgezdy1);
                        break;
                    case 12:
                        Glide.with(MaskdetailsActivity.this).load(photoPaths).into(iamgezdy2);

                        break;
                    case 13:
                        Glide.with(MaskdetailsActivity.this).load(photoPaths).into(iamgezdy3);

                        break;
                    case 14:
                        Glide.with(MaskdetailsActivity.this).load(photoPaths).into(iamgezdy4);

                        break;
                    case 15:
                        Glide.with(MaskdetailsActivity.this).load(photoPaths).into(iamgezdy5);
                        break;
                }
                // The progress dialog opened here is closed in both the success and failure
                // callbacks.
                Showbuffer showbuffer = new Showbuffer().showdialog(this);

                // The upload is started from a new thread. requestCode and photoPaths are captured
                // by the anonymous classes, which is allowed because neither variable is
                // reassigned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Uploads the picked file under the "sales/image/" prefix and reports
                        // either a URL string or a failure through the Putimage callback.
                        new PutObjectSamples(MaskdetailsActivity.this, "app-76838",
                                "sales/image/", photoPaths, new PutObjectSamples.Putimage() {
                            @Override
                            public void onSuccess(String requesetcodeurl) {
                                Log.d("print", getClass().getSimpleName() + ">>>>---上传图片成功---------->下载地址" + requesetcodeurl);
                                showbuffer.closedialog();
                                // Routes the returned URL to the slot that started the upload,
                                // using the same 11 to 15 mapping as the preview switch above.
                                switch (requestCode) {
                                    case 11:
                                        iamgezdyurl1 = requesetcodeurl;

                                        break;
                                    case 12:
                                        iamgezdyurl2 = requesetcodeurl;

                                        break;
                                    case 13:
                                        iamgezdyurl3 = requesetcodeurl;

                                        break;
                                    case 14:
                                        iamgezdyurl4 = requesetcodeurl;

                                        break;
                                    case 15:
                                        iamgezdyurl5 = requesetcodeurl;

                                        break;
                                }

                            }

                            @Override
                            public void onFailure() {
                                // On failure the slot's previous URL, if any, is left as it was,
                                // so submit still accepts an earlier successful upload for that
                                // slot.
                                Toast.makeText(MaskdetailsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                showbuffer.closedialog();
                            }
                        }).asyncPutObjectFromLocalFile();


                    }
                }).start();

            }

        } else {
            // This branch runs for non-OK results and for OK results with no data. The settings
            // dialog returns here with the slot code, which is why the permission is checked again
            // below.
            Log.i("print", "onPermissionsDenied:----1-->自定义设置授权后返回APP" + requestCode + "   " + resultCode);
            if (requestCode == 11 || requestCode == 12 || requestCode == 13 || requestCode == 14 || requestCode == 15) {
                Log.i("print", "onPermissionsDenied:------>自定义设置授权后返回APP" + requestCode);

                // Warns only when the user came back without granting access. Nothing is reopened
                // here, so the user has to tap the slot again.
                if (!EasyPermissions.hasPermissions(this, mPermissionList)) {
                    Toast.makeText(this, "未授权读取相册权限", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Claims the task. On code 1 it stores the returned receiveID and relabels the button, which
     * unlocks the image slots and makes the next button click submit instead of claim.
     */
    public void help() {
        ApiRetrofit.getInstance().getApiService().clickonOrder(SharedUtil.getString("userID"), taskID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Clickonorderentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(MaskdetailsActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Clickonorderentity clickonorderentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + clickonorderentity.toString());
                        if (clickonorderentity.getCode() == 1) {
                            helptext.setText("提交任务");
                            receiveID = clickonorderentity.getInfo().getReceiveID();
                            Toast.makeText(MaskdetailsActivity.this, clickonorderentity.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MaskdetailsActivity.this, clickonorderentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 截取view的图像
     **/
    public Bitmap getViewBitmap(View v) {
        // The drawing cache must be enabled before reading it. A copy is made with createBitmap
        // before disabling the cache, because turning the cache off discards the cached bitmap.
        v.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Places text on the system clipboard as plain text with the label "text". It replaces
     * whatever the clipboard held before.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }
}
