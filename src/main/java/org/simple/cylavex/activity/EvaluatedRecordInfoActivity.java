/*
 * Shows the details and evaluation outcome of one used-car record and lets the owner put an
 * evaluated car up for sale. initObj reads the record id from the launching intent, binds the
 * views and asks the presenter to fetch that record. The reply comes back to the handler, which
 * fills the text views and picks a layout state from the evaluation status. A confirmed sale goes
 * through sure(), and the presenter's success message closes the screen.
 */
package org.simple.cylavex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.SimpleDialogUtil;

public class EvaluatedRecordInfoActivity extends BaseActivity implements View.OnClickListener, SimpleDialogUtil.sellingUsedCarsLisonter{
TextView brand_tv;
TextView color_tv;
TextView gear_tv;
TextView soup_tv;
TextView engine_tv;
TextView accident_status_tv;
TextView evaluate_status_tv;
LinearLayout evaluate_status_ll;
TextView evaluate_price_tv;
TextView evaluate_content_tv;
LinearLayout pg_price_ll;
LinearLayout pg_conentent_ll;
TextView fuel_tv;
TextView mileage_tv;
TextView displacement_tv;
TextView city_tv;
TextView date_tv;
TextView remarks_tv;
TextView name_tv;
TextView cellphone_tv;
ImageView carImage_iv;
RelativeLayout llBack;
RelativeLayout sale_rl;
	
	/**
	 * Built in initObj with the handler below, so every network reply for this screen arrives as a
	 * message on that handler.
	 */
	YAsyncHttpPresenter y;
	/**
	 * These start as empty strings but are replaced by the fetched record's values when it loads,
	 * and become null for any key the reply bundle lacks.
	 */
	String brand = "",cars = "",displacement = "",gearBox = "",coty = "",spcs = "",spsj = "",price = "",mobile = "",photo = "",rname = "",mileage = "",
			remark = "",motor = "",ywzdsg = "";
	String carColor = "",soup = "",gear = "",fuel = "",pgprice = "",pgremark = "";
	int id;
	String pgStatus = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(com.cylavex.chinaqiyun.R.layout.activity_evaluated_record_info);
		initObj();
	}
	public void initObj(){
		// Falls back to 0 when the launcher passed no "id" extra; the records list puts the item's
		// id under this key.
		id = getIntent().getIntExtra("id", 0);
		pg_conentent_ll = (LinearLayout) findViewById(R.id.pg_conentent_ll);
		pg_price_ll = (LinearLayout) findViewById(R.id.pg_price_ll);
		sale_rl = (RelativeLayout) findViewById(R.id.sale_rl);
		sale_rl.setOnClickListener(this);
		llBack = (RelativeLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		evaluate_status_tv = (TextView) findViewById(R.id.evaluate_status_tv);
		evaluate_status_ll = (LinearLayout) findViewById(R.id.evaluate_status_ll);
		evaluate_price_tv = (TextView) findViewById(R.id.evaluate_price_tv);
		evaluate_content_tv = (TextView) findViewById(R.id.evaluate_content_tv);
		brand_tv = (TextView) findViewById(R.id.brand_tv);
		color_tv = (TextView) findViewById(R.id.color_tv);
		gear_tv = (TextView) findViewById(R.id.gear_tv);
		fuel_tv = (TextView) findViewById(R.id.fuel_tv);
		mileage_tv = (TextView) findViewById(R.id.mileage_tv);
		displacement_tv = (TextView) findViewById(R.id.displacement_tv);
		city_tv = (TextView) findViewById(R.id.city_tv);
		date_tv = (TextView) findViewById(R.id.date_tv);
		soup_tv = (TextView) findViewById(R.id.soup_tv);
		engine_tv = (TextView) findViewById(R.id.engine_tv);
		accident_status_tv = (TextView) findViewById(R.id.accident_status_tv);
		remarks_tv = (TextView) findViewById(R.id.remarks_tv);
		name_tv = (TextView) findViewById(R.id.name_tv);
		cellphone_tv = (TextView) findViewById(R.id.cellphone_tv);
		carImage_iv = (ImageView) findViewById(R.id.carImage_iv);
		// The presenter must exist before the fetch, and both fetch and publish use the same id.
		y = new YAsyncHttpPresenter(getApplicationContext(), handler);
		y.findNewsOldcarSell(id);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.sale_rl:
			// pgprice holds the evaluated price from the last load, parsed as a double. The sale
			// row is made visible only in status "1", where that price has been shown. This
			// activity is the dialog's listener, so a confirmation lands in sure().
			SimpleDialogUtil.sellingUsedCars(EvaluatedRecordInfoActivity.this,Double.valueOf(pgprice),EvaluatedRecordInfoActivity.this);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void sure(double num) {
		// The chosen amount is sent as text, for example 12.5 becomes "12.5". Success comes back
		// as message 360.
		y.publishOldcar(id, String.valueOf(num));
	}
	@Override
	public void cancel() {
		
	}
	/**
	 * Created as a field while the activity is being built, so the handler is tied to the thread
	 * that runs the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle bundle;
			switch (msg.what) {
			
			// record details loaded
			case 357:
				
				
				bundle=msg.getData();
				// Copying into fields keeps pgprice and pgStatus available after this message,
				// since onClick needs pgprice later.
				brand=bundle.getString("brand"); 
				cars=bundle.getString("cars"); 
				displacement=bundle.getString("displacement"); 
				gearBox=bundle.getString("gearBox"); 
				coty=bundle.getString("coty"); 
				spcs=bundle.getString("spcs"); 
				spsj=bundle.getString("spsj"); 
				price=bundle.getString("price"); 
				mobile=bundle.getString("mobile"); 
				photo=bundle.getString("photo"); 
				rname=bundle.getString("rname"); 
				mileage=bundle.getString("mileage"); 
				pgStatus=bundle.getString("pgstate");
				remark=bundle.getString("remark"); 
				motor=bundle.getString("motor"); 
				ywzdsg=bundle.getString("ywzdsg"); 
				carColor=bundle.getString("carColor"); 
				soup=bundle.getString("soup"); 
				gear=bundle.getString("gear"); 
				fuel=bundle.getString("fuel"); 
				pgprice=bundle.getString("pgprice"); 
				pgremark=bundle.getString("pgremark"); 
				brand_tv.setText(brand);
				color_tv.setText(carColor);
				gear_tv.setText(gear);
				fuel_tv.setText(fuel);
				mileage_tv.setText(mileage);
				displacement_tv.setText(displacement);
				city_tv.setText(spcs);
				date_tv.setText(spsj);
				soup_tv.setText(soup);
				engine_tv.setText(motor);
				accident_status_tv.setText(ywzdsg);
				remarks_tv.setText(remark);
				name_tv.setText(rname);
				cellphone_tv.setText(mobile);
				PhotoLoader.LoadImage(getApplicationContext(), photo, carImage_iv);
				// Each test puts the constant first, so a null status matches no branch instead of
				// throwing. Status "1" shows the price with a unit suffix (for example "8.5"
				// displays as "8.5万元"), the remark and the sale row. Statuses "0" and "2" show a
				// fixed "being evaluated" notice. Status "3" shows pgremark in the status line.
				// Any other value leaves the views as the layout set them.
				if ("1".equals(pgStatus)) {
					evaluate_price_tv.setText(pgprice+"万元");
					evaluate_content_tv.setText(pgremark);
					sale_rl.setVisibility(View.VISIBLE);
					evaluate_status_ll.setVisibility(View.GONE);
					pg_price_ll.setVisibility(View.VISIBLE);
					pg_conentent_ll.setVisibility(View.VISIBLE);
				}else if ("2".equals(pgStatus)||"0".equals(pgStatus)) {
					evaluate_status_tv.setText("您的二手车信息正在评估中，请稍后查看");
					evaluate_status_tv.setTextColor(getApplicationContext().getResources().getColor(R.color.shangchuan_up));
					sale_rl.setVisibility(View.GONE);
					pg_price_ll.setVisibility(View.GONE);
					pg_conentent_ll.setVisibility(View.GONE);
					evaluate_status_ll.setVisibility(View.VISIBLE);
				}else if ("3".equals(pgStatus)) {
					evaluate_status_tv.setText(pgremark);
					evaluate_status_tv.setTextColor(getApplicationContext().getResources().getColor(R.color.shangchuan_up));
					sale_rl.setVisibility(View.GONE);
					pg_price_ll.setVisibility(View.GONE);
					pg_conentent_ll.setVisibility(View.GONE);
					evaluate_status_ll.setVisibility(View.VISIBLE);
				}
				break;
				// car published for sale
				case 360:
					Toast.makeText(getApplicationContext(), "售卖成功", Toast.LENGTH_LONG).show();
					// The record has been published, so the screen closes and returns to whatever
					// launched it.
					finish();
					break;
			default:
				break;
			}
		};
	};
}
