/*
 * Shows a screen with three clickable rows (weizhuangman, yizhuangman, weizhuanghuo) that work as
 * a single-choice selector. A click on any row opens a dialog built from y_zhuangtaidunshu and
 * moves the highlight to that row. onCreate inflates y_cheliangzhuangtai and then calls inobj,
 * which looks up the nine views and registers the activity as the click listener of the three
 * rows. onClick then calls MyDialog and updates the highlight. The selection is kept only in the
 * views' visibility and text colours, not in any field.
 */
package org.simple.kangnuo.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import org.simple.cylavex.activity.BaseActivity;

public class CarStateListActivity extends BaseActivity implements View.OnClickListener{
TextView weizhuangmantext;
TextView yizhuangmantext;
TextView weizhuanghuotext;
ImageView weizhuangman1;
ImageView weizhuanghuo1;
ImageView yizhuangman1;
RelativeLayout weizhuangman;
RelativeLayout yizhuangman;
RelativeLayout weizhuanghuo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.y_cheliangzhuangtai);
		inobj();
	}
	
	/**
	 * Builds a new Dialog on every call, sized to the full screen width and half the screen
	 * height; on a 1080x1920 screen the content area is 1080x960 pixels. Each click creates and
	 * shows another Dialog, and none is kept or reused.
	 */
	public void MyDialog(){
		// Inflated with no parent, so the root's layout size attributes are not applied; the
		// explicit LayoutParams passed to setContentView below set the size instead.
		View view = LayoutInflater.from(this).inflate(R.layout.y_zhuangtaidunshu, null);
		new DisplayMetrics();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		 int screenWidth = dm.widthPixels;
		 int screenHeight = dm.heightPixels/2;
		Dialog dialog=new Dialog(this);
		 // The no-title feature has to be requested before setContentView adds content to the
		 // window, otherwise the window rejects the request.
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, screenHeight));
		 dialog.show();
	}
	/**
	 * Must run after setContentView in onCreate; before that, findViewById finds no views, the
	 * fields stay null and onClick would fail on them.
	 */
	public void inobj(){
		weizhuangmantext=(TextView) findViewById(R.id.weizhuangmantext);
		yizhuangmantext=(TextView) findViewById(R.id.yizhuangmantext);
		weizhuanghuotext=(TextView) findViewById(R.id.weizhuanghuotext);
		weizhuangman1=(ImageView) findViewById(R.id.weizhuangman1);
		yizhuangman1=(ImageView) findViewById(R.id.yizhuangman1);
		weizhuanghuo1=(ImageView) findViewById(R.id.weizhuanghuo1);
		weizhuangman=(RelativeLayout) findViewById(R.id.weizhuangman);
		yizhuangman=(RelativeLayout) findViewById(R.id.yizhuangman);
		weizhuanghuo=(RelativeLayout) findViewById(R.id.weizhuanghuo);
		weizhuangman.setOnClickListener(this);
		yizhuangman.setOnClickListener(this);
		weizhuanghuo.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each case sets the same six properties: the clicked row's ImageView becomes VISIBLE and
		// its text xuqiuorange, while the other two go GONE and black, so after any click exactly
		// one indicator shows. Clicking the row that is already selected applies the same state
		// again and still opens a dialog.
		switch (v.getId()) {
		case R.id.weizhuangman:
			MyDialog();
			weizhuangman1.setVisibility(View.VISIBLE);
			weizhuanghuo1.setVisibility(View.GONE);
			yizhuangman1.setVisibility(View.GONE);
			weizhuangmantext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.xuqiuorange));
			weizhuanghuotext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.black));
			yizhuangmantext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.black));
			break;
		case R.id.yizhuangman:
			MyDialog();
			weizhuangman1.setVisibility(View.GONE);
			weizhuanghuo1.setVisibility(View.GONE);
			yizhuangman1.setVisibility(View.VISIBLE);
			weizhuangmantext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.black));
			weizhuanghuotext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.black));
			yizhuangmantext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.xuqiuorange));
			break;
		case R.id.weizhuanghuo:
			MyDialog();
			weizhuangman1.setVisibility(View.GONE);
			weizhuanghuo1.setVisibility(View.VISIBLE);
			yizhuangman1.setVisibility(View.GONE);
			weizhuangmantext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.black));
			weizhuanghuotext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.xuqiuorange));
			yizhuangmantext.setTextColor(getResources().getColor(
					org.cylavex.simplelib.R.color.black));
			break;
		}
	}
}
