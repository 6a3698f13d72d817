/*
 * Shows the login or the register fragment in R.id.content and switches between them when a tab
 * label is tapped. Both labels share onClick, which swaps the fragment and recolours the two
 * labels.
 */
package org.simple.kangnuo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.activity.BaseActivity;

/**
 * 登录/注册页面：两个标签切换 YLoginFragment 和 YRegisterFragment
 */
public class ZLoginActivity extends BaseActivity implements View.OnClickListener {
    //登录标签
    private TextView login;
    //注册标签
    private TextView registertext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_login_layout);
        login = (TextView) findViewById(R.id.login);
        login.setOnClickListener(this);
        registertext = (TextView) findViewById(R.id.registertext);
        registertext.setOnClickListener(this);
        // Calling onClick directly shows the login tab first and sets the starting label colours.
        onClick(login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // replace drops the fragment shown before, so every tab switch builds a new
                // fragment and any typed input is lost.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, YLoginFragment.newInstance()).commit();
                break;
            case R.id.registertext:
                getSupportFragmentManager().beginTransaction().replace(R.id.content, YRegisterFragment.newIntance()).commit();
                break;
        }
        //选中的标签字体变色
        login.setTextColor(v == login ? Color.WHITE : Color.LTGRAY);
        registertext.setTextColor(v == registertext ? Color.WHITE : Color.LTGRAY);
    }
}
