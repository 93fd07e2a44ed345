/*
 * Shows the details of one received task and lets the user file an appeal against its audit.
 * onCreate binds the views, reads the "receiveID" extra and calls complaintCheckReason. That
 * method fetches the task on an IO thread and, on the main thread, fills the summary, the link
 * section, up to five custom steps and the earlier audit reason. The send button passes the typed
 * reason and the same receiveID to complaintOrder, which shows the server's message and closes the
 * page. Only the detail request is kept in a field, so onDestroy can cancel it.
 */
package com.velsarix.bargain.view.sonview.my.mytask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velsarix.bargain.R;
import com.velsarix.bargain.api.ApiRetrofit;
import com.velsarix.bargain.entity.Appealentity;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.util.SharedUtil;
import com.velsarix.bargain.view.sonview.home.TaskruleActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppealpageActivity extends AppCompatActivity {
    private ImageView pttypeimage,imagemyheard,qriamge,
            imagestep1,iamgezdy1,imagestep2,iamgezdy2,imagestep3,iamgezdy3,imagestep4,iamgezdy4,imagestep5,iamgezdy5;//平台图标，显示平台图标
    private TextView nametext,typename,tasknumber,tasktime,explain,  //任务简介：任务名称，平台类型，任务数量，任务时间，限制说明，
     steptext1,linktext,copytext,saveimage,reasontext;//参考链接：展示平台名称，展示链接地址，复制按钮



    private EditText editid;//填写申诉理由输入框

    private int stepCount;//自定义操作步骤条数
    private LinearLayout zdyly1,zdyly2,zdyly3,zdyly4,zdyly5;//每一条自定义操作步骤的布局

    private TextView edizdy1,edizdy2,edizdy3,edizdy4,edizdy5; //自定义步骤 1,2,3,4,5编辑栏
    private String receiveID,linkurl;//申诉详情页所需ID,任务链接
    /**
     * Holds only the detail request started by complaintCheckReason; the appeal request in
     * complaintOrder is not stored here.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appealpage);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView doubtimage=findViewById(R.id.doubtimage);
        //弹出查看任务规则页
        doubtimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppealpageActivity.this, TaskruleActivity.class));
            }
        });


        //获取申诉任务所需的基本信息（部分控件初始化）
        pttypeimage=findViewById(R.id.pttypeimage);
        imagemyheard=findViewById(R.id.imagemyheard);
        nametext=findViewById(R.id.nametext);
        typename=findViewById(R.id.typename);
        tasknumber=findViewById(R.id.tasknumber);
        tasktime=findViewById(R.id.tasktime);
        explain=findViewById(R.id.explain);
        steptext1=findViewById(R.id.steptext1);
        linktext=findViewById(R.id.linktext);
        copytext=findViewById(R.id.copytext);
        qriamge=findViewById(R.id.qriamge);
        saveimage=findViewById(R.id.saveimage);

        // The step slots must be looked up before the detail reply arrives, because onNext writes
        // into all five slots by field.
        initzdy();//初始化自定义操作界面
        //申诉理由
        reasontext=findViewById(R.id.reasontext);
        //回显申诉理由
        //查看申诉详情
        editid=findViewById(R.id.editid);
        // complaintCheckReason reads this field rather than taking a parameter, so the extra must
        // be stored before the call below.
        receiveID= getIntent().getStringExtra("receiveID");
        complaintCheckReason();


        // TextUtils.isEmpty rejects only null or zero-length text, so a reason of only spaces,
        // such as "   ", is still sent to the server.
        findViewById(R.id.sendtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=editid.getText().toString();
                if(!TextUtils.isEmpty(content))
                { //申诉
                    complaintOrder( receiveID,content);
                }
                else
                {
                    Toast.makeText(AppealpageActivity.this,"请编辑申诉理由",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    //初始化自定义操作区域
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone fills no view.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * Looks up the five slots of each kind: container, description text, and the two images.
     * onNext fills slot 1 without checking the count. It makes zdyly2 to zdyly5 visible only when
     * stepCount reaches that slot's number, and never changes zdyly1.
     */
    private void initzdy()
    {
        //自定义中操作步骤的布局
        zdyly1=findViewById(R.id.zdyly1);
        zdyly2=findViewById(R.id.zdyly2);
        zdyly3=findViewById(R.id.zdyly3);
        zdyly4=findViewById(R.id.zdyly4);
        zdyly5=findViewById(R.id.zdyly5);

        //自定义中编辑栏
        edizdy1=findViewById(R.id.edizdy1);
        edizdy2=findViewById(R.id.edizdy2);
        edizdy3=findViewById(R.id.edizdy3);
        edizdy4=findViewById(R.id.edizdy4);
        edizdy5=findViewById(R.id.edizdy5);
        //自定义操作步骤的示意图（类似文字内容）
        iamgezdy1=findViewById(R.id.iamgezdy1);
        iamgezdy2=findViewById(R.id.iamgezdy2);
        iamgezdy3=findViewById(R.id.iamgezdy3);
        iamgezdy4=findViewById(R.id.iamgezdy4);
        iamgezdy5=findViewById(R.id.iamgezdy5);
        //自定义操作步骤的示意图（5条参考步骤的图片）
        imagestep1=findViewById(R.id.imagestep1);
        imagestep2=findViewById(R.id.imagestep2);
        imagestep3=findViewById(R.id.imagestep3);
        imagestep4=findViewById(R.id.imagestep4);
        imagestep5=findViewById(R.id.imagestep5);
    }

    /**
     * 查看申诉信息页
     */
    public void complaintCheckReason() {

        // The server call takes the user ID saved in SharedUtil plus receiveID. subscribeOn(io)
        // keeps the network off the UI thread, and observeOn(mainThread) lets the callbacks touch
        // views directly.
        subscription = ApiRetrofit.getInstance().getApiService().complaintCheckReason(SharedUtil.getString("userID"),receiveID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<Appealentity>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows a network toast. No view is filled, so the page keeps
                        // its layout defaults.
                        System.out.println(e);
                        Toast.makeText(AppealpageActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Appealentity entity) {
                        System.out.println(entity.toString());
                        Log.d( "print", getClass().getSimpleName()+">>>>-------查看申诉详情页------>" +entity.toString());

                        //申诉任务的基本信息
                        if (entity.getCode()==1)
                        {
                            nametext.setText(entity.getInfo().getTaskName()); //获取接收信息--任务名称
                            typename.setText(entity.getInfo().getTaskTypeName()); //获取接收信息--平台类型
                            // Shows remaining count over total; for example, a residue of 3 and a
                            // task number of 10 give "数量3/10".
                            tasknumber.setText("数量"+entity.getInfo().getResidueNum()+"/"+entity.getInfo().getTaskNum());//获取接收信息--剩余数量
                            explain.setText(entity.getInfo().getLimitExplain());//获取接收信息--限制说明
                            Glide.with(AppealpageActivity.this).load(entity.getInfo().getHeadTmg()).into(imagemyheard);//获取接收信息--当前平台头像
                            //根据链接类型显示口令、地址或二维码截图
                            linkurl=entity.getInfo().getLinkUrl();
                            // The link type chooses how the link is shown. Types "1" and "2" show
                            // the text with a copy button and hide the image. Type "3" loads the
                            // same URL as an image with a save button. Any other value sets no
                            // text and changes no visibility.
                            switch (entity.getInfo().getLinkType())
                            {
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

                                    Glide.with(AppealpageActivity.this).load(entity.getInfo().getLinkUrl()).into(qriamge);
                                    linktext.setVisibility(View.GONE);
                                    copytext.setVisibility(View.GONE);
                                    qriamge.setVisibility(View.VISIBLE);
                                    saveimage.setVisibility(View.VISIBLE);

                                    break;
                            }


                            //任务类型
                            switch (entity.getInfo().getTaskType())
                            {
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


                            //自定义步骤
                            stepCount=entity.getInfo().getCustomDescription().size();//获取发布时自定义条数（图片和图片示意根据条数显示）
                            edizdy1.setText(entity.getInfo().getCustomDescription().get(0).getDescripte());

                            Glide.with(AppealpageActivity.this).load(entity.getInfo().getCustomDescription().get(0).getStepsImages()).into(imagestep1);
                            Glide.with(AppealpageActivity.this).load(entity.getInfo().getFinishDescription().get(0).getStepsImages()).into(iamgezdy1);
                            if(stepCount>=2)
                            {
                                zdyly2.setVisibility(View.VISIBLE);
                                edizdy2.setText(entity.getInfo().getCustomDescription().get(1).getDescripte());
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getCustomDescription().get(1).getStepsImages()).into(imagestep2);
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getFinishDescription().get(1).getStepsImages()).into(iamgezdy2);
                            }
                            if(stepCount>=3)
                            {
                                zdyly3.setVisibility(View.VISIBLE);
                                edizdy3.setText(entity.getInfo().getCustomDescription().get(2).getDescripte());
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getCustomDescription().get(2).getStepsImages()).into(imagestep3);
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getFinishDescription().get(2).getStepsImages()).into(iamgezdy3);
                            }
                            if(stepCount>=4)
                            {
                                zdyly4.setVisibility(View.VISIBLE);
                                edizdy4.setText(entity.getInfo().getCustomDescription().get(3).getDescripte());
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getCustomDescription().get(3).getStepsImages()).into(imagestep4);
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getFinishDescription().get(3).getStepsImages()).into(iamgezdy4);
                            }
                            if(stepCount>=5)
                            {
                                zdyly5.setVisibility(View.VISIBLE);
                                edizdy5.setText(entity.getInfo().getCustomDescription().get(4).getDescripte());
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getCustomDescription().get(4).getStepsImages()).into(imagestep5);
                                Glide.with(AppealpageActivity.this).load(entity.getInfo().getFinishDescription().get(4).getStepsImages()).into(iamgezdy5);
                            }


                            //申诉理由
                            reasontext.setText(entity.getInfo().getOrderAuditContent());
                        }
                    }


                });
    }


    /**
     * 任务申诉
     */
    public void complaintOrder(String id,String content) {

        // Sends the stored user ID, the received-task ID and the reason text. The result is
        // handled on the main thread like the detail request.
        ApiRetrofit.getInstance().getApiService().complaintOrder(SharedUtil.getString("userID"),id,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<Codeentity>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // On failure the page stays open with the typed reason intact, so the user
                        // can press send again.
                        Toast.makeText(AppealpageActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity entity) {
                        System.out.println(entity.toString());
                        Log.d( "print", getClass().getSimpleName()+">>>>------------->" +entity.toString());

                        // Shows whatever message the server returns. The page then closes whatever
                        // the reply's code is, because onNext does not check it.
                        Toast.makeText(AppealpageActivity.this,entity.getMsg(),Toast.LENGTH_SHORT).show();

                        finish();



                    }


                });
    }



}
