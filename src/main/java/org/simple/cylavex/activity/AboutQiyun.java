/*
 * Shows the bundled about.html asset as formatted, scrollable text, with a back control that
 * finishes the activity.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.io.IOException;

import org.simple.cylavex.util.CommonTools;

public class AboutQiyun extends BaseActivity {

	private TextView about_info;
	private RelativeLayout back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_car_info);

		about_info = (TextView)findViewById(com.cylavex.chinaqiyun.R.id.about_info);
		// Lets the TextView scroll its own content when the text is taller than the view.
		about_info.setMovementMethod(ScrollingMovementMethod.getInstance());
		try {
			about_info.setText(Html.fromHtml(CommonTools.readerFile(getResources().getAssets().open("about.html"),this)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		back = (RelativeLayout) findViewById(com.cylavex.chinaqiyun.R.id.ll_back);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	
}
