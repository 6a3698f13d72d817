/*
 * Shows an order rating screen whose rating bar prints each change, with the rating and whether
 * the user made it, to standard output. goBack closes the screen.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.cylavex.chinaqiyun.R;

public class EvaluationOrderActivity extends BaseActivity{
RatingBar ratingbar;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.y_pingjiadingdan);
	ratingbar = (RatingBar) findViewById(R.id.ratingbar);
	ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() { 
	    @Override 
	    public void onRatingChanged(RatingBar ratingBar, float rating, 
	                                boolean fromUser) { 
	        System.out.println("现在的等级为 rating=" + rating + ",是否是用户触发 fromUser=" 
	                + fromUser); 
	    } 
	}); 
}
@Override
public void goBack(View v){
	finish();
}
}
