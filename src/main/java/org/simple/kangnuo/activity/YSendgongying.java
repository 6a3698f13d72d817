/*
 * Shows the y_sendgongying layout and closes when the back bar is tapped.
 */
package org.simple.kangnuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylavex.chinaqiyun.R;
import org.simple.cylavex.activity.BaseActivity;

public class YSendgongying extends BaseActivity{
    RelativeLayout llBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_sendgongying);
        init();
    }

    /**
     * Binds the back bar. Tapping it finishes this activity and returns to the previous screen.
     */
    public void init(){
        llBack= (RelativeLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
