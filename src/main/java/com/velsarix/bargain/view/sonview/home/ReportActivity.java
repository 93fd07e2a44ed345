/*
 * Collects a written suggestion, optionally with one picture, and posts it to the suggestions API.
 * Tapping the picture slot asks for storage read permission through EasyPermissions, then opens a
 * Matisse picker. The picked image is previewed and uploaded on a background thread, and the
 * returned URL is stored in photoPath. photoPath holds "x" whenever no uploaded image is attached,
 * and the submit handler sends whatever it holds at that moment along with the text. A denied
 * permission leads to a settings dialog, and onActivityResult checks the permission again
 * afterwards.
 */
package com.velsarix.bargain.view.sonview.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.util.PutObjectSamples;
import com.velsarix.bargain.util.SDCardUtil;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.util.Showbuffer;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{
    /**
     * The only permission needed before the picker opens; it is used by the first check, the
     * request and the later re-check.
     */
    String[] mPermissionList= new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE};//相册读取权限
    private ImageView idjust;
    private ImageView close1;
    private EditText feeaback;
    /**
     * Either "x", meaning no image, or the URL returned by the last successful upload.
     */
    private String photoPath="x";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button submission=findViewById(R.id.submission);
        idjust=findViewById(R.id.idjust);
        idjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already held, the picker opens at once. Otherwise the
                // outcome comes back through onRequestPermissionsResult and the EasyPermissions
                // callbacks below.
                if (EasyPermissions.hasPermissions(ReportActivity.this, mPermissionList)) {
                    callGallery();
                }else{
                    // Code 1 is the value onPermissionsGranted checks before opening the picker.
                    EasyPermissions.requestPermissions(ReportActivity.this,"需要授权才能访问相册",1,mPermissionList);
                }
            }
        });
        close1=findViewById(R.id.close1);
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the picture restores the add icon and the "x" marker, so the next
                // submit sends no image URL.
                close1.setVisibility(View.GONE);
                idjust.setImageResource(R.drawable.icon_imageadd);
                photoPath="x";
            }
        });
        feeaback=findViewById(R.id.feeaback);
        feeaback.requestFocus();
        feeaback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state only changes how the button looks; the click handler still
                // checks for empty text on its own.
                if (s.length()==0){
                    submission.setSelected(false);
                }else {
                    submission.setSelected(true);
                }
            }
        });
        submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback=feeaback.getText().toString();
                String phonenumber=SharedUtil.getString("phonenumber");
                if (!TextUtils.isEmpty(feedback)){
                    // The phone number falls back to "x" when none is stored, and the current
                    // photoPath is sent as it stands.
                    putfeedback(feedback,TextUtils.isEmpty(phonenumber)?"x":phonenumber,photoPath);
                }else {
                    Toast.makeText(ReportActivity.this,"请填写宝贵意见",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 提交建议
     * @param suggestion
     * @param phoneNum
     * @param path
     */
    private void putfeedback(String suggestion, String phoneNum, String path){
        String userID = SharedUtil.getString("userID");
        // Without a stored user ID the suggestion is still sent, using the fixed visitor name in
        // place of an ID.
        if (userID==null){userID="游客";}
        // Only the user ID, the text and the image path go into the request.
        ApiRetrofit.getInstance().getApiService().addSuggestions(userID,suggestion,path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the input, and the user is told.
                        System.out.println(e);
                        Toast.makeText(ReportActivity.this,"网络故障",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity);
                        Toast.makeText(ReportActivity.this,codeentity.getMsg(),Toast.LENGTH_SHORT).show();
                        // The server's message is always shown, but the screen closes only on code
                        // 1. Any other code leaves the text in place so the user can try again.
                        if(codeentity.getCode()==1)finish();
                    }
                });
    }
    private void callGallery() {
        // Allows a single JPEG, PNG or GIF. The capture strategy names the FileProvider authority
        // as the package name plus ".provider", and the result comes back to onActivityResult
        // under request code 1.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine())
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".provider"))
                .forResult(1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, skips the whole preview and upload step.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                // Because of maxSelectable(1), the list holds the one picked image.
                final List<Uri> uris = Matisse.obtainResult(data);
                Log.d("printm", getClass().getSimpleName() + ">>>>------------->"+uris.get(0));
                // The URI is turned into a local file path, which is what both the preview and the
                // upload receive here.
                String photoPaths= SDCardUtil.getphonepath(this,uris.get(0));
                Log.d("printm", getClass().getSimpleName() + ">>>>----x--------->"+photoPaths);
                Glide.with(this).load(photoPaths).into(idjust);
                close1.setVisibility(View.VISIBLE);
                // The loading dialog stays up until the upload reports success or failure; both
                // callbacks close it.
                Showbuffer showbuffer=new Showbuffer().showdialog(this);
                // The upload runs off the main thread, and photoPath is written from the upload's
                // success callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new PutObjectSamples(ReportActivity.this, "YOUR_BUCKET_NAME", "sales/image/",photoPaths, new PutObjectSamples.Putimage() {
                            @Override
                            public void onSuccess(String imageurl) {
                                Log.d("print", getClass().getSimpleName() + ">>>>---上传图片成功---------->下载地址"+imageurl);
                                photoPath=imageurl;
                                showbuffer.closedialog();
                            }
                            @Override
                            public void onFailure() {
                                // On failure photoPath keeps its previous value.
                                Toast.makeText(ReportActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                showbuffer.closedialog();
                            }
                        }).asyncPutObjectFromLocalFile();
                    }
                }).start();
            }
        }
        // This branch does not look at resultCode. It only checks the permission again and opens
        // the picker if storage access is now granted.
        if (requestCode == 16061) {//有权限没有通过，需要到设置页面设置
            Log.i("print", "onPermissionsDenied:------>自定义设置授权后返回APP");
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                callGallery();
            } else {
                Toast.makeText(this, "未授权读取相册权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * 同意授权
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("print", "打印>>>>全部授权------------->");
        // Only code 1, the gallery permission request, opens the picker.
        if (requestCode == 1) {
            callGallery();
        }
    }
    /**
     * 拒绝授权
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("print", getClass().getSimpleName() + ">>>>-------拒绝或者部分授权------>");
        // Runs on any denial and offers a dialog asking whether to open the app's settings.
        new AppSettingsDialog.Builder(this)
                .setTitle("温馨提示")
                .setRationale("需要获取读取手机存储，是否打开设置")
                .setPositiveButton("是")
                .setNegativeButton("不行")
                .build()
                .show();
    }
}
