/*
 * Shows the publishing rules from its layout. Its only logic is the close image, which finishes
 * the activity and returns to the screen that opened it.
 */
package com.velsarix.bargain.view.sonview.my.myrelease;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velsarix.bargain.R;

/**
 * 发布规则
 */
public class RuleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
