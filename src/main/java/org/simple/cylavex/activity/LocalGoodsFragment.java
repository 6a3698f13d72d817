/*
 * Shows a goods screen with two tabs, a BenDiFragment and a YNativeMapfragment, which share one
 * container and are switched with hide and show transactions. Creating the view registers this
 * fragment for GPS updates and starts them, and the first fix that carries a city fills the city
 * label. onStop stops GPS and records that, onStart restarts it only after such a stop, and
 * onDestroy stops it and unregisters. The filter and list/map controls reach the children through
 * their static handler and view pager.
 */
package org.simple.cylavex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cylavex.chinaqiyun.R;

import org.simple.kangnuo.fragment.BenDiFragment;
import org.simple.kangnuo.fragment.YNativeMapfragment;
import org.simple.cylavex.util.GPSLocation;

/**
 * 同城货源
 */
public class LocalGoodsFragment extends Fragment implements View.OnClickListener,
		BDLocationListener {
	FragmentTransaction tr;
	private FragmentManager fm;
	/**
	 * These are public and static, and onDestroyView sets them back to null when the view goes
	 * away.
	 */
	public static FrameLayout mViewpager;
	public static Button chengshiBtn, fujinBtn;
	private Fragment zerocarList;

	private Fragment zerocarMap;// 地图页面
	int i = 0;
	View v;

	TextView liebiao, screen;
	/**
	 * While this is true the next tap moves the map pager to page 1; every tap flips it.
	 */
	Boolean isopen = true;

	private TextView locationCity;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.y_bendiactivity, container, false);
		// Registration comes before start, and gpsStopped is cleared so that the first onStart
		// afterwards does not start GPS a second time.
		GPSLocation.registerGPSPostion(getActivity(),this);
		GPSLocation.start();
		gpsStopped = false;
		fm = getChildFragmentManager();
		locationCity = (TextView)v. findViewById(R.id.locationCity);
		liebiao = (TextView) v.findViewById(R.id.liebiao);
		screen = (TextView) v.findViewById(R.id.screen);
		screen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Message msg = new Message();
				msg.what = 200;
				// Code 200 goes to BenDiFragment's static handler1 rather than to the child
				// instance held here.
				BenDiFragment.handler1.sendMessage(msg);
			}
		});

		liebiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isopen) {
					YNativeMapfragment.bendiviewpager.setCurrentItem(1);
					

					liebiao.setText("地图");
					// isopen ? false : true is plain negation, so each branch ends by flipping the
					// flag.
					isopen = isopen ? false : true;
				} else {
					YNativeMapfragment.bendiviewpager.setCurrentItem(0);

					liebiao.setText("列表");
					isopen = isopen ? false : true;
				}
			}
		});
	
		mViewpager = (FrameLayout) v.findViewById(R.id.bendiviewpager);

		fujinBtn = (Button) v.findViewById(R.id.fujinhuoyuan);
		fujinBtn.setOnClickListener(this);
		chengshiBtn = (Button) v.findViewById(R.id.chengshihuoyuan);
		chengshiBtn.setOnClickListener(this);
		// hide runs first so that any existing child is hidden before the list is added or shown.
		// On a recreated view zerocarList is kept, so it is shown again rather than added a second
		// time.
		tr = fm.beginTransaction();
		hide(tr);

		if (zerocarList == null) {
			zerocarList = new BenDiFragment();
			tr.add(R.id.bendiviewpager, zerocarList);
		} else {
			tr.show(zerocarList);
		}
		tr.commit();
		return v;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		// Each tap opens a new transaction and hides both children. The chosen child is added on
		// its first use and only shown after that, so each is created at most once per fragment
		// instance.
		FragmentTransaction tr = fm.beginTransaction();
		hide(tr);
		switch (arg0.getId()) {
		case R.id.fujinhuoyuan:
			// The filter button shows only on the first tab, and the list/map label shows only on
			// the second.
			screen.setVisibility(View.VISIBLE);
			liebiao.setVisibility(View.GONE);
			if (zerocarList == null) {
				zerocarList = new BenDiFragment();
				tr.add(R.id.bendiviewpager, zerocarList);
			} else {
				tr.show(zerocarList);
			}

			fujinBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.zuo));
			fujinBtn.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.white));

			chengshiBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.you2));
			chengshiBtn.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
			break;
		case R.id.chengshihuoyuan:
			screen.setVisibility(View.GONE);
			liebiao.setVisibility(View.VISIBLE);
			if (zerocarMap == null) {
				zerocarMap = new YNativeMapfragment();
				tr.add(R.id.bendiviewpager, zerocarMap);
			} else {
				tr.show(zerocarMap);
			}

			chengshiBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.you));
			chengshiBtn.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.white));

			fujinBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.zuo2));
			fujinBtn.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
			break;
		}
		tr.commit();
	}

	/**
	 * The null checks let this run before either child exists, as it does on the first
	 * onCreateView.
	 */
	private void hide(FragmentTransaction tr) {
		if (zerocarList != null) {
			tr.hide(zerocarList);
		}
		if (zerocarMap != null) {
			tr.hide(zerocarMap);
		}
	}

	/**
	 * onStop sets this so that onStart restarts GPS only after an actual stop.
	 */
	private boolean gpsStopped = false;

	@Override
	public void onStart() {
		super.onStart();
		if (gpsStopped) {
			gpsStopped = false;
			GPSLocation.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		GPSLocation.stop();
		gpsStopped = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mViewpager = null;
		chengshiBtn = null;
		fujinBtn = null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// GPS is stopped here again before unregistering, even though onStop has normally stopped
		// it already.
		GPSLocation.stop();
		GPSLocation.unRegisterGPSPostion(this);
	}
	
	private boolean isfirst =true;
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// Only the first fix with a city sets the city. Later fixes are ignored for the life of this
		// fragment.
		if(bdLocation!=null&&bdLocation.getCity()!=null&&isfirst){
			isfirst =false;
			locationCity.setText(bdLocation.getCity());
		}
	}
}
