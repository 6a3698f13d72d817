/*
 * Screen that shows a contact text passed in the "info" extra and offers a dial button. The number
 * to dial is read from the dianhuahao view, which this code never fills, so it comes from the
 * layout.
 */
package org.simple.kangnuo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import org.simple.cylavex.activity.BaseActivity;

public class YsearhuoActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	RelativeLayout ll_back;
	TextView lianxiren;
	LinearLayout Phone;
	TextView dianhuahao; // 电话号码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.y_cardetails1);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		lianxiren = (TextView) findViewById(R.id.lianxiren);

		Intent intent = getIntent();
		String info = intent.getStringExtra("info");
		lianxiren.setText(info);
		Phone = (LinearLayout) findViewById(R.id.Phone);//拨打电话
		Phone.setOnClickListener(this);
		dianhuahao = (TextView) findViewById(R.id.dianhuahao);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.Phone:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call. trim() strips spaces around the text, so " 123 " becomes "tel:123".
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ dianhuahao.getText().toString().trim()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		}
	}

}
