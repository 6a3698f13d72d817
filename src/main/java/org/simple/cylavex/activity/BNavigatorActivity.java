/*
 * Shows a plain text screen that lists every extra from the launching intent as one key：value line
 * under a heading, built in code without a layout file.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 导航页面：PublicUtil.launchNavigator 算路成功后打开，显示导航引擎传来的参数（起点、终点等）
 */
public class BNavigatorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder info = new StringBuilder("导航\n");
        Bundle configParams = getIntent().getExtras();
        // With no extras, only the heading line is shown.
        if (configParams != null) {
            for (String key : configParams.keySet()) {
                info.append(key).append("：").append(configParams.get(key)).append("\n");
            }
        }
        TextView text = new TextView(this);
        text.setText(info);
        setContentView(text);
    }
}
