/*
 * Lists the current user's lines (each identified by a lineid) page by page in a pull-to-refresh
 * XListView, and lets the user switch each line on or off, set its load state, view pushed goods
 * or open its detail screen. Paging requests go through YAsyncHttpPresenter, which is built with
 * handler; the handler acts on message codes 120 (a page of data), 1004 (an error or the end of
 * the data) and 2005 (the end of a request). listt is the adapter's backing list, so the handler
 * and onActivityResult change it in place and then notify the adapter. Tapping a row opens
 * MyFortuneInfoActivity for a result, and when that screen reports a deletion the tapped row is
 * removed without a reload. The on/off toggle posts directly through AsynHttpTools, while the
 * load-state dialog sends its choice through a second presenter.
 */
package org.simple.kangnuo.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.MyYunChengBean;
import org.simple.cylavex.presenter.YAsyncHttpPresenter;
import org.simple.cylavex.util.AsynHttpTools;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.cylavex.util.PublicUtil;
import org.simple.kangnuo.view.XListView;
import org.simple.cylavex.activity.BaseActivity;

/**
 * 我的运承
 **/

public class MyFortuneActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {
    RelativeLayout ll_back;
    private XListView listView;
    /**
     * Backing list shared by reference with MyAdapter; every change here must be followed by
     * adapter.notifyDataSetChanged() before the list view shows it.
     */
    private List<MyYunChengBean> listt = new ArrayList<MyYunChengBean>();
    /**
     * True while the latest request came from pull-to-refresh and false when it came from
     * load-more; the handler uses it to decide whether a page replaces or extends listt, and how
     * to present a 1004 reply.
     */
    private boolean isrefresh = false;
    /**
     * Load state chosen in the dialog and sent as the state parameter: "-1", "1" or "2", the same
     * codes getView maps to labels.
     */
    String state = "-1";
    /**
     * 1-based page number sent to the server; it is reset to 1 on refresh and advanced on
     * load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    YAsyncHttpPresenter y;
    ChinaAppliction china;
    private boolean isLoad_no_data = false;    //xlistview加载完成标识
    // 提供修改界面显示的Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 120 carries a page as a serializable list under "json", 1004 carries
            // an error text under "error", and 2005 marks that a request has ended.
            switch (msg.what) {
                case 120:
                    Bundle bundle = msg.getData();
                    // A page is applied only when its "success" entry equals the string "true".
                    if ("true".equals(bundle.get("success"))) {
                        // Clearing only on refresh means refresh replaces the list while load-more
                        // appends; for example, after two pages of 10, a refresh leaves just the
                        // new 10 rows.
                        if (isrefresh) {
                            listt.clear();
                        }
                        listt.addAll((List<MyYunChengBean>) bundle
                                .getSerializable("json"));
                        adapter.notifyDataSetChanged();
                        Log.i("1756", listt.size() + "请求数据数量");
                    }
                    break;
                case 1004:
                    // After a refresh, a 1004 reply shows the server's error. After a load-more it
                    // is taken as the end of the data: the list is marked fully loaded and
                    // onLoadMore stops advancing pageNo.
                    if (isrefresh) {
                        Bundle bundle1 = msg.getData();
                        Toast.makeText(MyFortuneActivity.this,
                                bundle1.getString("error"), Toast.LENGTH_LONG).show();
                    } else {
                        listView.setNOData(true);  //xlistview加载完全全部数据
                        Toast.makeText(MyFortuneActivity.this, "没有更多数据了啊！！！",
                                Toast.LENGTH_SHORT).show();
                        isLoad_no_data = true;
                    }
                    break;
                case 2005:
                    // Both indicators are stopped because the same message ends either kind of
                    // request.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    break;

                default:
                    break;
            }

        }

    };
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_myyuncheng);
        china = (ChinaAppliction) getApplication();
        // The presenter posts its results to handler, which field initialisation has already
        // created by this point.
        y = new YAsyncHttpPresenter(this, handler);
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.listyuncheng);
        listView.setOnItemClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The adapter holds listt itself rather than a copy, so the handler's clear and addAll
        // show up after notifyDataSetChanged.
        adapter = new MyAdapter(MyFortuneActivity.this, listt);
        listView.setAdapter(adapter);
        listView.setPullState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.v("1756", "点击" + position + ";" + (MyYunChengBean) parent.getItemAtPosition(position));
        // 列表带有下拉头，数据下标需减一
        currentPosition = position - 1;
        // The detail screen loads the line by this lineid, and the request code lets
        // onActivityResult recognise its reply.
        Intent intent = new Intent();
        intent.putExtra("lineid",
                ((MyYunChengBean) parent.getItemAtPosition(position))
                        .getLineid());
        intent.setClass(this, MyFortuneInfoActivity.class);
        startActivityForResult(intent, MyFortuneInfoActivity.requestCode);
    }

    /**
     * Index into listt of the row last opened, or -1 until a row has been tapped.
     */
    private int currentPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply from MyFortuneInfoActivity carrying its resultCode removes the row; that
        // screen sets this code after a successful delete, so the deleted line disappears without
        // a reload.
        if (requestCode == MyFortuneInfoActivity.requestCode
                && resultCode == MyFortuneInfoActivity.resultCode) {
            if (currentPosition != -1) {
                listt.remove(currentPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting isLoad_no_data lets load-more advance again after a refresh, even if the end
        // of the data had been reached earlier.
        isrefresh = true;
        isLoad_no_data = false;
        pageNo = 1;
        y.MyyunCheng(china.getUserInfo().getUserId(),
                String.valueOf(pageNo), String.valueOf(pageSize));
    }

    @Override
    public void onLoadMore() {
        isrefresh = false;
        // Once the end has been reached, pageNo stays put and load-more asks again for the page
        // that came back empty. For example, pages 1 and 2 load, page 3 returns 1004, and every
        // later load-more requests page 3 again.
        if (!isLoad_no_data) {
            pageNo++;
        }
        y.MyyunCheng(china.getUserInfo().getUserId(),
                String.valueOf(pageNo), String.valueOf(pageSize));
    }

    /**
     * 重新封装的对话框
     */
    public void Dialog(View view, String carid, String lineid, Context context) {
        // 创建Dialog
        final Dialog dialog = new Dialog(MyFortuneActivity.this);
        // Each dialog starts from "-1", so pressing send without tapping an option reports the 空车
        // state.
        state = "-1";
        EditText edit_dun = (EditText) view.findViewById(R.id.edit_dun);
        LinearLayout konglinear = (LinearLayout) view.findViewById(R.id.konglinear);
        LinearLayout weilinear = (LinearLayout) view.findViewById(R.id.weilinear);
        LinearLayout yilinear = (LinearLayout) view.findViewById(R.id.yilinear);
        ImageView kongimage = (ImageView) view.findViewById(R.id.kongimage);
        ImageView weiimage = (ImageView) view.findViewById(R.id.weiimage);
        ImageView yiimage = (ImageView) view.findViewById(R.id.yiimage);
        TextView kongtext = (TextView) view.findViewById(R.id.kongtext);
        TextView weitext = (TextView) view.findViewById(R.id.weitext);
        Button affirmsend = (Button) view.findViewById(R.id.affirmsend);
        TextView yitext = (TextView) view.findViewById(R.id.yitext);

        // 空车
        konglinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // state is an activity field, not a dialog field, and is reset to -1 when a
                // dialog opens.
                state = "-1";
                // Each option shows itself with the lanse image and top colour and resets the
                // other two to huose and gray, so exactly one option looks selected.
                kongimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.lanse);
                kongtext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
                weiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose);
                weitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
                yiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose);
                yitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
            }
        });
        // 未装满
        weilinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                state = "1";
                weiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.lanse);
                weitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
                kongimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose);
                kongtext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
                yiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose);
                yitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
            }
        });
        // 已装满
        yilinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                state = "2";
                yiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.lanse);
                yitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
                kongimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose);
                kongtext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
                weiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose);
                weitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
            }
        });
        // 确定发送
        affirmsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed amount is sent as raw text, unparsed and possibly empty.
                String dun = edit_dun.getText().toString();
                // This presenter is built with only the context, so nothing in this activity
                // handles the reply to the status request.
                YAsyncHttpPresenter y = new YAsyncHttpPresenter(context);
                y.YunChengstatus(carid, lineid, state, dun);
                // The dialog closes as soon as the request starts, without waiting for the reply.
                dialog.dismiss();

            }
        });
        // The caller's inflated view becomes the dialog's content; the listeners above are already
        // attached to its children.
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                //返回
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 自定义adpater
     */
    class MyAdapter extends BaseAdapter {
        List<MyYunChengBean> list;
        Context context;

        public MyAdapter(Context context, List<MyYunChengBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when rows are removed.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // hodler comes from the recycled row's tag when one exists, so every field below must
            // be set on each call or the row will show another line's data.
            ViewHodler hodler;
            String carStatus = "";
            if (convertView == null) {
                hodler = new ViewHodler();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.y_yunchengadapter, null);
                hodler.seeGood = (LinearLayout) convertView.findViewById(R.id.seegood);
                hodler.no = (CheckBox) convertView.findViewById(R.id.yunchengoff_no);
                hodler.start_city = (TextView) convertView.findViewById(R.id.start_city_text);
                hodler.end_city = (TextView) convertView.findViewById(R.id.end_city_text);
                hodler.real_car = (ImageView) convertView.findViewById(R.id.real_car);
                hodler.real_name = (ImageView) convertView.findViewById(R.id.real_name);
                hodler.jia = (ImageView) convertView.findViewById(R.id.jia);
                hodler.drive = (ImageView) convertView.findViewById(R.id.drive);
                hodler.car_num = (TextView) convertView.findViewById(R.id.car_num);
                hodler.car_status = (TextView) convertView.findViewById(R.id.status);
                hodler.car_type = (TextView) convertView.findViewById(R.id.car_type);
                hodler.PushGood = (TextView) convertView.findViewById(R.id.PushGood);
                hodler.statusLayout = (LinearLayout) convertView.findViewById(R.id.statusLayout);
                hodler.cphoto = (ImageView) convertView.findViewById(R.id.cphoto);
                convertView.setTag(hodler);
            } else {
                hodler = ((ViewHodler) convertView.getTag());
            }
            // car_statu codes "-1", "1" and "2" map to 空车, 未装满 and 已装满; any other code leaves the
            // status label empty.
            if (list.get(position).getCar_statu().equals("-1")) {
                carStatus = "空车";
            } else if (list.get(position).getCar_statu().equals("1")) {
                carStatus = "未装满";
            } else if (list.get(position).getCar_statu().equals("2")) {
                carStatus = "已装满";
            }

            // 实名认证
            if (list.get(position).getIsCheck() == 1) {
                hodler.real_name
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_on);
            } else {
                hodler.real_name
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_off);
            }
            // 车辆认证
            if (list.get(position).getCarCheck() == 1) {
                hodler.real_car
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_car_on);
            } else {
                hodler.real_car
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_car_off);
            }
            // 驾照认证
            if (list.get(position).getLicenceCheck() == 1) {
                hodler.jia
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.jia_on);
            } else {
                hodler.jia
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.jia_off);
            }
            // 行驶证认证
            if (list.get(position).getDrivlicCheck() == 1) {
                hodler.drive
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.walk_on);
            } else {
                hodler.drive
                        .setImageResource(com.cylavex.chinaqiyun.R.mipmap.walk_off);
            }
            PhotoLoader.LoadImage(context, list.get(position).getCphoto(),
                    hodler.cphoto);
            hodler.start_city.setText(list.get(position).getStart_city_name());
            hodler.end_city.setText(list.get(position).getEnd_city_name());
            // The plate text joins carcode and cnum with no separator, and the vehicle text joins
            // dicname and width, followed by 米.
            hodler.car_num.setText("车牌号：" + list.get(position).getCarcode()
                    + list.get(position).getCnum());
            hodler.car_status.setText("车辆状态：" + carStatus);
            hodler.car_type.setText("车辆信息：" + list.get(position).getDicname()
                    + list.get(position).getWidth() + "米");
            Log.v("1756", list.get(position).getIsuse());
            hodler.PushGood.setText("查看推送的货源（" + list.get(position).getCount() + "）");
            //是否开启运程 - -1未开启 1开启
            if (list.get(position).getIsuse().equals("-1")) {
                Log.v("1756", list.get(position).getIsuse());
                hodler.no.setChecked(false);
                hodler.no.setBackgroundResource(R.drawable.yunchengoff);
            }
            if (list.get(position).getIsuse().equals("1")) {
                Log.v("1756", list.get(position).getIsuse());
                hodler.no.setChecked(true);
                hodler.no.setBackgroundResource(R.drawable.yunchengno);
            }
            // The anonymous listeners need a final reference, and hodler cannot be final because
            // it is assigned in either branch.
            final ViewHodler hodler2 = hodler;

            // 查看货源点击事件
            hodler.seeGood.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Pushed goods open only for a line whose checkbox is checked, that is, a line
                    // that is switched on.
                    if (!hodler2.no.isChecked()) {
                        PublicUtil.MyToast(context, "您未开起此运程！");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyFortuneActivity.this,
                                PushGoodsListActivity.class);
                        intent.putExtra("lineid", list.get(position).getLineid());
                        intent.putExtra("state", list.get(position).getCar_statu());
                        startActivity(intent);
                    }
                }
            });
            hodler.statusLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(MyFortuneActivity.this).inflate(R.layout.yunchengdialog, null);
                    // The dialog receives the logged-in user's carid together with this row's
                    // lineid.
                    Dialog(view, china.getUserInfo().getCarid(), list.get(position).getLineid(), context);
                }
            });
            hodler.no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // By the time this runs, the click has already toggled the checkbox. Whether
                    // that change sticks depends on the reply, because notifyDataSetChanged
                    // rebinds the row from isuse.
                    try {

                        final ProgressDialog progressDialog = ProgressDialog.show(
                                MyFortuneActivity.this, "", "正在请求数据...",
                                true, true);
                        // The bean is captured now so the reply updates the same object even if
                        // positions have shifted by the time it arrives.
                        final MyYunChengBean bean = list.get(position);
                        String xstate = "";
                        // The requested state is the opposite of the current isuse: "-1" asks for
                        // "1", and "1" asks for "-1".
                        if (list.get(position).getIsuse().equals("-1")) {
                            Log.v("1756", "true");
                            xstate = "1";
                        } else if (list.get(position).getIsuse().equals("1")) {
                            Log.v("1756", "false");
                            xstate = "-1";
                        }
                        RequestParams params = new RequestParams();
                        params.put("carid", china.getUserInfo().getCarid());
                        params.put("lineid", list.get(position).getLineid());
                        params.put("state", xstate);
                        AsynHttpTools.httpPostMethodByParams2("/caruserinter/alterCarState.do", params, new JsonHttpResponseHandler("UTF-8") {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                // On success, isuse is flipped to match the server and the rebind
                                // keeps the checkbox in step. On failure, the rebind returns the
                                // checkbox to the unchanged isuse.
                                if (response.optBoolean("success")) {
                                    Log.i("1756", "远程状态" + response.toString());
                                    if (bean.getIsuse().equals("-1")) {
                                        Log.v("1756", "true");
                                        hodler2.no.setBackgroundResource(R.drawable.yunchengno);
                                        bean.setIsuse("1");
                                        Toast.makeText(MyFortuneActivity.this, "开启成功", Toast.LENGTH_SHORT).show();
                                    } else if (bean.getIsuse().equals("1")) {
                                        Log.v("1756", "false");
                                        bean.setIsuse("-1");
                                        Toast.makeText(MyFortuneActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
                                        hodler2.no.setBackgroundResource(R.drawable.yunchengoff);
                                    }
                                    MyAdapter.this.notifyDataSetChanged();
                                    listView.setPullState();
                                } else {
                                    Log.i("1756", "返回状态" + response.toString());
                                    Toast.makeText(MyAdapter.this.context, response.optString("error"), Toast.LENGTH_LONG).show();
                                    MyAdapter.this.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFinish() {
                                progressDialog.cancel();
                            }
                        });
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        /**
         * Holds the row's child views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        private class ViewHodler {
            CheckBox no;
            TextView start_city;
            TextView end_city;
            ImageView real_car;
            ImageView real_name;
            ImageView jia;
            ImageView drive;
            TextView car_num;
            TextView car_status;
            TextView car_type;
            TextView PushGood;
            LinearLayout statusLayout;
            LinearLayout seeGood;
            ImageView cphoto;
        }
    }
}
