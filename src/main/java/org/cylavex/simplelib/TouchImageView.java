/*
 * Displays the image named by the "imgUrl" intent extra in a gesture-enabled view; all setup runs
 * in onCreate and the back button simply finishes the activity.
 */
package org.cylavex.simplelib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class TouchImageView extends Activity {
	private ImageButton goback ;
	private GestureImageView touchImage;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touchimageview);

		// Tints both the status bar and the navigation bar with the same fixed color.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#17b4eb"));
		
		// Null when the launching intent carries no "imgUrl" extra; the check below handles that
		// case.
		url = getIntent().getStringExtra("imgUrl");
		touchImage = (GestureImageView)findViewById(R.id.touchimage);

		goback = (ImageButton)findViewById(R.id.goback);
		
		goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Whitespace-only URLs count as empty, so a value of " " shows the toast instead of
		// starting a load.
		if (url != null && url.trim().length()>0) {
			ImageLoader.getInstance().displayImage(url, touchImage);
		}else {
			Toast.makeText(this, "图片路径不能为空！！！", Toast.LENGTH_SHORT).show();
		}
	}

}
