/*
 * Shows the fixed task-rules screen, with part of rule 6 tinted in the app theme color and a close
 * button that finishes the activity.
 */
package com.velsarix.bargain.view.sonview.home;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsarix.bargain.R;

/**
 * 活动规则
 */
public class TaskruleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskrule);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView=findViewById(R.id.textid);
        SpannableStringBuilder style=new SpannableStringBuilder();
        style.append("6、上传的验证图必须真实有效,如果你没有按对方要求完成任务,恶意上传虚假/重复/与任务无关的截图,将会被永久封禁账号、封禁设备,敬请周知。");
        // Colors the chars from index 30 up to but not including 68 of this exact string.
        // Rewording the text moves what gets colored, and an end index past its length makes
        // setSpan throw.
        style.setSpan(new ForegroundColorSpan(getColor(R.color.colorapptheme)),30,68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());//使点击事件开始工作
        textView.setText(style);
    }
}
