/*
 * Shows the details of one received task, chosen by the "receiveID" intent extra, and lets the
 * user pass or reject it. onCreate looks up the views, reads the ID and starts receiveDetails. The
 * reply fills the header, the link section and up to five step rows on the main thread. The adopt
 * button sends a pass at once. The fail button opens a dialog that needs a non-empty reason before
 * the reject call goes out. Either audit reply closes the screen, and onDestroy drops the pending
 * details request.
 */
package com.velsarix.bargain.view.sonview.my.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velsarix.bargain.R;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.Receiveentity;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.sonview.home.TaskruleActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuditpageActivity extends AppCompatActivity {

    /**
     * Holds the most recently built reject dialog. Its button listeners read this field when
     * tapped, so they dismiss whichever dialog was created last.
     */
    private AlertDialog alertDialog;

    private ImageView pttypeimage, imagemyheard;
    private TextView tasknumber, steptext1, tasktime, nametext, typename, explain;

    /**
     * Row containers for up to five steps. onNext only switches rows two to five to visible; row
     * one keeps whatever visibility the layout gives it.
     */
    private LinearLayout zdyly1, zdyly2, zdyly3, zdyly4, zdyly5;

    /**
     * Per row i, edizdy shows the text of custom description entry i-1.
     */
    private TextView edizdy1, edizdy2, edizdy3, edizdy4, edizdy5;
    /**
     * Per row i, iamgezdy shows the image of finish description entry i-1, read at the same index
     * as the custom entry.
     */
    private ImageView iamgezdy1, iamgezdy2, iamgezdy3, iamgezdy4, iamgezdy5;
    /**
     * Per row i, imagestep shows the image of custom description entry i-1.
     */
    private ImageView imagestep1, imagestep2, imagestep3, imagestep4, imagestep5;

    /**
     * Size of the custom description list in the last successful reply; it decides how many rows
     * beyond the first get filled.
     */
    private int stepCount;
    /**
     * Address from the reply. Link types 1 and 2 show it as text; type 3 loads it as an image.
     */
    private String linkurl;
    private TextView linktext, copytext, saveimage;
    private ImageView qriamge;

    /**
     * ID taken from the intent and shared by the details request and both audit calls.
     */
    private String receiveID;
    /**
     * Only the details request is kept here for onDestroy; the two audit requests are not stored.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditpage);

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.doubtimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AuditpageActivity.this, TaskruleActivity.class));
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
        copytext = findViewById(R.id.copytext);

        qriamge = findViewById(R.id.qriamge);
        saveimage = findViewById(R.id.saveimage);
        // The row views must be looked up before the request starts, because the reply handler
        // writes into them.
        initzdy();

        // getStringExtra returns null when the extra is missing, and that null is passed on
        // unchanged to the details request.
        receiveID = getIntent().getStringExtra("receiveID");
        receiveDetails();

        // A reject goes through the reason dialog, while adopt sends the pass straight away with
        // no confirmation step.
        findViewById(R.id.fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialogfail(receiveID);
            }
        });

        findViewById(R.id.adopt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doTaskAudit(receiveID);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone fills no view.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * Binds the five step rows and their text and image views into the fields. It is called once
     * from onCreate, before any reply can arrive.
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
        iamgezdy2 = findViewById(R.id.iamgezdy2);
        iamgezdy3 = findViewById(R.id.iamgezdy3);
        iamgezdy4 = findViewById(R.id.iamgezdy4);
        iamgezdy5 = findViewById(R.id.iamgezdy5);

        imagestep1 = findViewById(R.id.imagestep1);
        imagestep2 = findViewById(R.id.imagestep2);
        imagestep3 = findViewById(R.id.imagestep3);
        imagestep4 = findViewById(R.id.imagestep4);
        imagestep5 = findViewById(R.id.imagestep5);
    }

    //领取任务的详情
    public void receiveDetails() {
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // onNext and onError may touch views directly.
        subscription = ApiRetrofit.getInstance().getApiService().receiveDetails(receiveID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Receiveentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast. The screen keeps its layout defaults and
                        // no retry is made.
                        System.out.println(e);
                        Toast.makeText(AuditpageActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Receiveentity receiveentity) {
                        System.out.println(receiveentity.toString());
                        Log.d("print", this.getClass().getSimpleName() + ">>>>-------1------>" + receiveID + receiveentity.toString());
                        // Only code 1 fills the screen. Any other code leaves every view as laid
                        // out, and no message is shown.
                        if (receiveentity.getCode() == 1) {
                            nametext.setText(receiveentity.getInfo().getTaskName());
                            typename.setText(receiveentity.getInfo().getTaskTypeName());
                            tasktime.setText(receiveentity.getInfo().getValidTime());
                            // Writes the label followed by remaining over total; for example
                            // residue 3 and total 10 give the label and then 3/10.
                            tasknumber.setText("数量" + receiveentity.getInfo().getResidueNum() + "/" + receiveentity.getInfo().getTaskNum());

                            explain.setText(receiveentity.getInfo().getLimitExplain());
                            Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getHeadTmg()).into(imagemyheard);

                            //外网链接的类型
                            linkurl = receiveentity.getInfo().getLinkUrl();
                            // Types 1 and 2 differ only in the instruction text: both show the
                            // address with a copy control and hide the QR image and its save
                            // control. Type 3 does the reverse and loads the address into qriamge.
                            // Any other value changes no text or visibility.
                            switch (receiveentity.getInfo().getLinkType()) {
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
                                    Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getLinkUrl()).into(qriamge);
                                    linktext.setVisibility(View.GONE);
                                    copytext.setVisibility(View.GONE);
                                    qriamge.setVisibility(View.VISIBLE);
                                    saveimage.setVisibility(View.VISIBLE);
                                    break;
                            }
                            // Types 1 and 4 map to the same icon. An unlisted type leaves the icon
                            // as the layout set it.
                            switch (receiveentity.getInfo().getTaskType()) {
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
                            // Row one is always filled from index 0. Each later row i is filled
                            // only when stepCount is at least i. For example, three entries fill
                            // rows one to three and leave rows four and five untouched. The same
                            // index is read from both the custom and the finish description.
                            stepCount = receiveentity.getInfo().getCustomDescription().size();

                            edizdy1.setText(receiveentity.getInfo().getCustomDescription().get(0).getDescripte());
                            Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getCustomDescription().get(0).getStepsImages()).into(imagestep1);
                            Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getFinishDescription().get(0).getStepsImages()).into(iamgezdy1);

                            if (stepCount >= 2) {
                                zdyly2.setVisibility(View.VISIBLE);
                                edizdy2.setText(receiveentity.getInfo().getCustomDescription().get(1).getDescripte());
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getCustomDescription().get(1).getStepsImages()).into(imagestep2);
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getFinishDescription().get(1).getStepsImages()).into(iamgezdy2);
                            }
                            if (stepCount >= 3) {
                                zdyly3.setVisibility(View.VISIBLE);
                                edizdy3.setText(receiveentity.getInfo().getCustomDescription().get(2).getDescripte());
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getCustomDescription().get(2).getStepsImages()).into(imagestep3);
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getFinishDescription().get(2).getStepsImages()).into(iamgezdy3);
                            }
                            if (stepCount >= 4) {
                                zdyly4.setVisibility(View.VISIBLE);
                                edizdy4.setText(receiveentity.getInfo().getCustomDescription().get(3).getDescripte());
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getCustomDescription().get(3).getStepsImages()).into(imagestep4);
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getFinishDescription().get(3).getStepsImages()).into(iamgezdy4);
                            }
                            if (stepCount >= 5) {
                                zdyly5.setVisibility(View.VISIBLE);
                                edizdy5.setText(receiveentity.getInfo().getCustomDescription().get(4).getDescripte());
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getCustomDescription().get(4).getStepsImages()).into(imagestep5);
                                Glide.with(AuditpageActivity.this).load(receiveentity.getInfo().getFinishDescription().get(4).getStepsImages()).into(iamgezdy5);
                            }
                        }
                    }
                });

    }

    //审核失败的弹窗
    public void showdialogfail(final String receiveID) {
        // Builds a fresh dialog view on every call, so an earlier reason is not carried over. The
        // receiveID parameter shadows the field of the same name.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fail, null);
        final EditText editid = view.findViewById(R.id.editid);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the reason is checked. An empty reason therefore still
                // closes it and shows a toast, and the user must tap fail again to retry.
                alertDialog.dismiss();
                String s = editid.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    doTaskAudit(receiveID, s);
                } else {
                    Toast.makeText(AuditpageActivity.this, "请编辑审核失败原因", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // alertDialog is assigned before show. The button listeners read it only when tapped,
        // which is always after this line has run.
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog).setView(view).create();
        alertDialog.show();
    }

    //任务审核
    public void doTaskAudit(final String receiveID) {
        // Sends a pass (status "1") for this receive ID under the stored user ID. Any response
        // shows the server message and closes the screen, whatever its code. An error keeps the
        // screen open and shows a network toast.
        ApiRetrofit.getInstance().getApiService().doTaskAudit(SharedUtil.getString("userID"),
                receiveID, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(AuditpageActivity.this, "网络故障", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        Toast.makeText(AuditpageActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Sends a reject (status "2") together with the non-empty reason from the dialog. Its reply
     * and error handling match the pass: any reply shows the server message and closes the screen,
     * and an error keeps the screen open.
     */
    public void doTaskAudit(String receiveID, String msg) {
        ApiRetrofit.getInstance().getApiService().doTaskAudit(SharedUtil.getString("userID"),
                receiveID, "2", msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(AuditpageActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        Toast.makeText(AuditpageActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }


}
