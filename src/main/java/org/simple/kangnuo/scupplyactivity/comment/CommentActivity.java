/*
 * Shows one posting with its comments and lets a signed-in user add or delete comments, in one of
 * two modes chosen by the "comment" intent extra. With "2" it loads a carriage record through
 * CommentPresenter.findIdCarriage, lists FindIdCarriageBean entries, and collects a 1–3 rating
 * plus text in a bottom popup. Otherwise it loads a road-condition post through GetComment, lists
 * CommentBean entries via CommentAdapter, and takes text from an inline input bar. The presenter
 * reports back through the handler field, whose message codes fill the header fields, append list
 * rows and start reloads. The mode string, the id and both lists are shared by every callback, so
 * initView must run before any load.
 */
package org.simple.kangnuo.scupplyactivity.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.activity.BaseActivity;
import org.simple.cylavex.adapter.FindIdCarriageAdapter;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.FindIdCarriageBean;
import org.simple.cylavex.scupplyactivity.TrafficFragment;
import org.simple.cylavex.util.DateUtil;
import org.simple.cylavex.util.DiaLogUtil;
import org.simple.cylavex.util.PhotoLoader;
import org.simple.kangnuo.view.ListViewForScrollView;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.scupplyactivity.comment.CommentBean;
import org.simple.cylavex.scupplyactivity.comment.CommentPresenter;

public class CommentActivity extends BaseActivity implements OnClickListener {
    private EditText commentEdit;
    private ImageView UserPhoto;
    private TextView realname_text;
    private LinearLayout sendL, commentL;
    private ImageView ll_back, exit, photo_image;
    /**
     * Numeric key of the record, read from the "id" extra. Every load, comment and reload parses
     * it with Integer.valueOf, so a non-numeric value throws NumberFormatException.
     */
    private String id = "";
    private TextView sendT, endCity, StartCity, describes_text, address_text, createtime_text, appraiseCount_text;
    /**
     * Backs CommentAdapter. Code 318 appends rows to it, so each reload path clears it first to
     * avoid duplicate rows.
     */
    private List<CommentBean> list;
    private CommentAdapter adapter;
    private CommentPresenter presenter;
    private ListViewForScrollView listView;
    /**
     * Backs FindIdCarriageAdapter in mode "2". Code 327 appends to it, and codes 330 and 333 clear
     * it before reloading.
     */
    private List<FindIdCarriageBean> findIdCarriageBeanList;
    private FindIdCarriageAdapter findIdCarriageAdapter;
    Intent intent = null;
    /**
     * Key of the loaded post, set only by code 318. The send button parses it as an integer, so it
     * must hold a number by the time the user sends.
     */
    String huo_id = "";
    String createtime = "";
    String userid = "";
    String startCityName = "";
    String endCityName = "";
    String describes = "";
    String address = "";
    String photo = "";
    String appraiseCount = "";
    String realname = "";
    String tphoto = "";
    String comment = "";
    private LinearLayout addressLl;
    ChinaAppliction china;
    String carriage_id = "";
    String carriage_userid = "";
    String carriage_createtime = "";
    String carriage_startCityCode = "";
    String carriage_startCityName = "";
    String carriage_endCityName = "";
    String carriage_endCityCode = "";
    String carriage_pirce = "";
    String carriage_goodType = "";
    /**
     * Static, so the value from the last carriage load is shared by all instances of this screen
     * and outlives each one.
     */
    public static String carriage_linkname = "";
    String carriage_linkphone = "";
    String carriage_browse = "";
    String carriage_praiseone = "";
    String carriage_praisetow = "";
    String carriage_praisethree = "";
    String carriage_realname = "";
    String carriage_tphoto = "";
    View linePrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning instead of resizing keeps the layout size fixed when the keyboard opens over the
        // comment box.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.comment);
        // getUserInfo() returning null means nobody is signed in; every comment and delete action
        // checks this first.
        china = (ChinaAppliction) getApplication();
        intent = getIntent();
        id = intent.getStringExtra("id");
        comment = intent.getStringExtra("comment");
        initView();
        // The value "1" opens the screen with the input bar already shown and the comment prompt
        // hidden; apart from that it behaves like any mode other than "2".
        if (comment.equals("1")) {
            commentL.setVisibility(View.GONE);
            sendL.setVisibility(View.VISIBLE);
        }
        // The presenter gets the handler so its results come back as messages on the UI thread.
        presenter = new CommentPresenter(handler, CommentActivity.this);
        GetData();
    }

    /**
     * Starts the load for the current mode. The handler then fills the header from code 327 in
     * mode "2" and from code 318 otherwise, and both branches end in initData.
     */
    public void GetData() {
        if ("2".equals(comment)) {
            presenter.findIdCarriage(Integer.valueOf(id));
        } else {
            presenter.GetComment(Integer.valueOf(id));
        }
    }

    /***
     * 车源和货源切换
     */

    private void initData() {
        // Fills the header from the fields the handler last stored. In carriage mode the price
        // replaces the road description, the address row and the line_price view are hidden, and
        // the contact name is shown.
        if ("2".equals(comment)) {
            linePrice.setVisibility(View.GONE);
            PhotoLoader.LoadImage(CommentActivity.this, carriage_tphoto,
                    UserPhoto);
            // The photo field is only written by code 318, so in carriage mode it stays empty and
            // the picture is hidden unless that code arrives.
            if (!photo.equals("")) {
                PhotoLoader.LoadImage(CommentActivity.this, photo,
                        photo_image);
                photo_image.setOnClickListener(this);
            } else {
                photo_image.setVisibility(View.GONE);
            }
            realname_text.setText(carriage_linkname);
            addressLl.setVisibility(View.GONE);
            createtime_text.setText(DateUtil.getDateBefore(carriage_createtime));
            // The count is the sum of the three praise tallies: "2", "1" and "0" give 评论(3). Each
            // must be a decimal integer string, or parseInt throws NumberFormatException.
            appraiseCount_text.setText("评论(" + (Integer.parseInt(carriage_praiseone)
                    + Integer.parseInt(carriage_praisetow) + Integer.parseInt(carriage_praisethree)) + ")");
            describes_text.setText("运费：" + carriage_pirce + "元");
            endCity.setText(carriage_endCityName);
            StartCity.setText(carriage_startCityName);

        } else {
            linePrice.setVisibility(View.VISIBLE);
            PhotoLoader.LoadImage(CommentActivity.this, tphoto, UserPhoto);
            // An empty path hides the picture. A non-empty one loads it and makes it open
            // full-screen on tap.
            if (!photo.equals("")) {
                PhotoLoader.LoadImage(CommentActivity.this, photo,
                        photo_image);
                photo_image.setOnClickListener(this);
            } else {
                photo_image.setVisibility(View.GONE);
            }
            realname_text.setText(realname);
            address_text.setText(address);
            createtime_text.setText(DateUtil.getDateBefore(createtime));
            appraiseCount_text.setText("评论(" + appraiseCount + ")");
            describes_text.setText("路况描述：" + describes);
            endCity.setText(endCityName);
            StartCity.setText(startCityName);
        }
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it. This field is
     * set while the activity is constructed on the UI thread, so its branches may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Carries the road-condition post in its data bundle, plus its comment list under
                // "json". Rows are appended, then the adapter and the header are refreshed.
                case 318:
                    Bundle bundle = msg.getData();
                    huo_id = bundle.getString("id");
                    createtime = bundle.getString("createtime");
                    userid = bundle.getString("userid");
                    startCityName = bundle.getString("startCityName");
                    endCityName = bundle.getString("endCityName");
                    describes = bundle.getString("describes");
                    address = bundle.getString("address");
                    photo = bundle.getString("photo");
                    appraiseCount = bundle.getString("appraiseCount");
                    realname = bundle.getString("realname");
                    tphoto = bundle.getString("tphoto");
                    // The "json" entry is cast to a list of CommentBean without a check, so a list
                    // of another element type fails only when a row is read.
                    list.addAll((List<CommentBean>) bundle
                            .getSerializable("json"));
                    adapter.notifyDataSetChanged();
                    initData();
                    break;
                // Shows the text, then clears the list before reloading so the rows appended by
                // the next 318 are not doubled.
                case 324:
                    String msgstr = (String) msg.obj;
                    Toast.makeText(CommentActivity.this, msgstr, Toast.LENGTH_LONG).show();
                    list.clear();
                    GetData();
                    break;
                // Shows the text only; the list and inputs stay as they are.
                case 325:
                    String msgstrF = (String) msg.obj;
                    Toast.makeText(CommentActivity.this, msgstrF, Toast.LENGTH_LONG).show();
                    break;
                // Shows the text, returns to the comment prompt, empties the input and reloads
                // into a cleared list, so the new comment appears once.
                case 321:
                    String str = (String) msg.obj;
                    Toast.makeText(CommentActivity.this, str, Toast.LENGTH_LONG).show();
                    commentL.setVisibility(View.VISIBLE);
                    sendL.setVisibility(View.GONE);
                    list.clear();
                    commentEdit.setText("");
                    GetData();
                    break;
                // Shows the text only, leaving the input bar open with its contents.
                case 322:
                    String str1 = (String) msg.obj;
                    Toast.makeText(CommentActivity.this, str1, Toast.LENGTH_LONG).show();
                    break;
                // Carries the carriage record and its entries under "json". The fields are kept
                // for initData; carriage_linkname goes into the static shared with other
                // instances.
                case 327:
                    Bundle bundle1 = msg.getData();
                    carriage_id = bundle1.getString("id");
                    carriage_createtime = bundle1.getString("createtime");
                    carriage_userid = bundle1.getString("userid");
                    carriage_startCityName = bundle1.getString("startCityName");
                    carriage_endCityName = bundle1.getString("endCityName");
                    carriage_startCityCode = bundle1.getString("startCityCode");
                    carriage_endCityCode = bundle1.getString("endCityCode");
                    carriage_pirce = bundle1.getString("pirce");
                    carriage_goodType = bundle1.getString("goodType");
                    carriage_linkname = bundle1.getString("linkname");
                    carriage_linkphone = bundle1.getString("linkphone");
                    carriage_browse = bundle1.getString("browse");
                    carriage_praiseone = bundle1.getString("praiseone");
                    carriage_praisetow = bundle1.getString("praisetow");
                    carriage_praisethree = bundle1.getString("praisethree");
                    carriage_realname = bundle1.getString("realname");
                    carriage_tphoto = bundle1.getString("tphoto");


                    findIdCarriageBeanList.addAll((List<FindIdCarriageBean>) bundle1.getSerializable("json"));
                    findIdCarriageAdapter.notifyDataSetChanged();
                    initData();
                    break;
                // Clears the entries and starts a fresh carriage load. initData here redraws from
                // the carriage fields already held; it is code 327 that replaces them.
                case 330:
                    msg.getData();
                    findIdCarriageBeanList.clear();
                    presenter.findIdCarriage(Integer.valueOf(id));
                    initData();
                    break;
                // Handled the same way as code 330.
                case 333:
                    msg.getData();
                    findIdCarriageBeanList.clear();
                    presenter.findIdCarriage(Integer.valueOf(id));
                    initData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The rating popup. Null means the next open builds a new one, and closePopupWindow sets it to
     * null after dismissing.
     */
    private PopupWindow popupWindow;

    /***
     * 评论接货
     */
    RadioButton one_rb, two_rb, three_rb;
    WindowManager.LayoutParams lp;
    /**
     * Rating picked in the popup: 0 for none, and 1 to 3 for the first to third radio button.
     * Submit is refused while it is 0.
     */
    int radioButtonSelect = 0;

    /**
     * Builds the bottom rating popup and dims the activity window to 70% opacity. Creating it
     * focusable lets its EditText receive keyboard input.
     */
    protected void initPopuptWindow() {

        // Reset so that a newly built popup requires a fresh pick before submit.
        radioButtonSelect = 0;
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.hangqingpinglun, null, false);

        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(com.cylavex.chinaqiyun.R.style.AnimBottom);
        lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Restores full opacity whenever the popup goes away, including by an outside touch that
        // bypasses closePopupWindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        RadioGroup radioGroup = (RadioGroup) popupWindow_view.findViewById(R.id.hangqing_rg);
        one_rb = (RadioButton) popupWindow_view.findViewById(R.id.radiobutton_one);
        two_rb = (RadioButton) popupWindow_view.findViewById(R.id.radiobutton_two);
        three_rb = (RadioButton) popupWindow_view.findViewById(R.id.radiobutton_three);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        final EditText editText = (EditText) popupWindow_view.findViewById(R.id.hangqing_et);
        RelativeLayout sureTv = (RelativeLayout) popupWindow_view.findViewById(R.id.sure_rl);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when the text is non-empty and a rating is chosen. The signed-in
                // user's id and the record id are both parsed as integers. The popup closes at
                // once, without waiting for the result.
                if (!"".equals(editText.getText().toString()) && editText.getText().toString() != null
                        && radioButtonSelect != 0) {
                    presenter.userComment(Integer.valueOf(china.getUserInfo().getUserId()),
                            Integer.valueOf(id), radioButtonSelect, editText.getText().toString());
                    closePopupWindow();
                    findIdCarriageAdapter.notifyDataSetChanged();
                }

            }

        });
        // Any touch on the popup's root view closes it. Returning false leaves the event
        // unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                return false;
            }
        });
    }

    /**
     * Maps the checked button to radioButtonSelect. The buttons are looked up in initPopuptWindow
     * before this listener is attached; an id matching none of them leaves the value unchanged.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == one_rb.getId()) {
                radioButtonSelect = 1;
            } else if (checkedId == two_rb.getId()) {
                radioButtonSelect = 2;
            } else if (checkedId == three_rb.getId()) {
                radioButtonSelect = 3;
            }

        }
    };

    /**
     * With no popup it builds one. With an existing one it only dismisses it, and the caller then
     * shows that same instance again, so a popup closed by an outside touch is reused with its
     * earlier text and rating.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Acts only while the popup is showing. Clearing the field forces the next open to build a
     * fresh popup with no rating.
     */
    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies TrafficFragment through its static handler whenever this screen is destroyed,
        // while its view (and so handler1) exists.
        Message msg = new Message();
        msg.what = 404;
        if (TrafficFragment.handler1 != null)
            TrafficFragment.handler1.sendMessage(msg);
    }

    /**
     * Binds the views and builds both lists and adapters, though only the one matching the mode is
     * attached. The handler and the popup's submit touch both, so both must exist.
     */
    private void initView() {
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        sendL = (LinearLayout) findViewById(R.id.sendL);
        commentL = (LinearLayout) findViewById(R.id.commentL);
        exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        sendT = (TextView) findViewById(R.id.sendT);
        sendT.setOnClickListener(this);
        commentL.setOnClickListener(this);
        linePrice = findViewById(R.id.line_price);
        endCity = (TextView) findViewById(R.id.endCity);
        StartCity = (TextView) findViewById(R.id.StartCity);
        describes_text = (TextView) findViewById(R.id.describes);
        ll_back = (ImageView) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        UserPhoto = (ImageView) findViewById(R.id.UserPhoto);
        realname_text = (TextView) findViewById(R.id.realname);
        address_text = (TextView) findViewById(R.id.address);
        addressLl = (LinearLayout) findViewById(R.id.address_ll);
        photo_image = (ImageView) findViewById(R.id.photo);
        createtime_text = (TextView) findViewById(R.id.createtime);
        appraiseCount_text = (TextView) findViewById(R.id.appraiseCount);
        list = new ArrayList<CommentBean>();
        adapter = new CommentAdapter(list, CommentActivity.this);
        findIdCarriageBeanList = new ArrayList<FindIdCarriageBean>();
        findIdCarriageAdapter = new FindIdCarriageAdapter(findIdCarriageBeanList, CommentActivity.this);

        listView = (ListViewForScrollView) findViewById(R.id.listview);
        /***
         * 接货车源使用不同的 adapter
         */
        if ("2".equals(comment)) {
            listView.setAdapter(findIdCarriageAdapter);
            listView.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    final Dialog dialog = new Dialog(CommentActivity.this);
                    View Deleteview = LayoutInflater.from(CommentActivity.this).inflate(R.layout.comment_detele, null);
                    TextView delete = (TextView) Deleteview.findViewById(R.id.delete);
                    // Without a signed-in user it only shows DiaLogUtil's dialog. Otherwise the
                    // delete entry gets a listener only when the row's userid equals the current
                    // user's id; for anyone else's row it is greyed and has no listener.
                    if (china.getUserInfo() == null) {
                        DiaLogUtil.dialog(CommentActivity.this);
                    } else {
                        if (china.getUserInfo().getUserId().equals(findIdCarriageBeanList.get(position).getUserid())) {
                            delete.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes at once; the list changes only when the
                                    // handler later clears and reloads it.
                                    presenter.deleteCarriagePraise(findIdCarriageBeanList.get(position).getId());
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            delete.setTextColor(CommentActivity.this.getResources().getColor(org.cylavex.simplelib.R.color.gray));
                        }

                        TextView exit = (TextView) Deleteview.findViewById(R.id.exit);
                        exit.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The no-title feature must be requested before setContentView, because
                        // Android rejects requestFeature once content has been added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(Deleteview);
                        dialog.show();
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        } else {
            listView.setAdapter(adapter);
            listView.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                               final int position, long id) {
                    final Dialog dialog = new Dialog(CommentActivity.this);
                    View Deleteview = LayoutInflater.from(CommentActivity.this).inflate(R.layout.comment_detele, null);
                    TextView delete = (TextView) Deleteview.findViewById(R.id.delete);
                    if (china.getUserInfo() == null) {
                        DiaLogUtil.dialog(CommentActivity.this);
                    } else {
                        // Same ownership rule as in carriage mode, but the comment id is parsed as
                        // an integer before deleting.
                        if (china.getUserInfo().getUserId().equals(list.get(position).getUserid())) {
                            delete.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.Delete_Comment(Integer.valueOf(list.get(position).getId()));
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            delete.setTextColor(CommentActivity.this.getResources().getColor(org.cylavex.simplelib.R.color.gray));
                        }

                        TextView exit = (TextView) Deleteview.findViewById(R.id.exit);
                        exit.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(Deleteview);
                        dialog.show();
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.exit:
                commentL.setVisibility(View.VISIBLE);
                sendL.setVisibility(View.GONE);
                break;
            case R.id.photo:
                // The stored photo value is a path; it is appended to UrlConstants.IP to form the
                // address passed as "imgUrl".
                Intent intent = new Intent();
                intent.setClass(CommentActivity.this, TouchImageView.class);
                intent.putExtra("imgUrl", UrlConstants.IP + photo);
                startActivity(intent);
                break;
            // In mode "2" the prompt opens the rating popup at the bottom; otherwise it swaps to
            // the inline input bar. Both require a signed-in user.
            case R.id.commentL:
                if ("2".equals(comment)) {
                    if (china.getUserInfo() == null) {
                        DiaLogUtil.dialog(CommentActivity.this);
                    } else {
                        getPopupWindow();
                        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }

                } else {
                    if (china.getUserInfo() == null) {
                        DiaLogUtil.dialog(CommentActivity.this);
                    } else {
                        commentL.setVisibility(View.GONE);
                        sendL.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.sendT:
                if (china.getUserInfo() == null) {
                    DiaLogUtil.dialog(CommentActivity.this);
                } else {
                    // Sends the trimmed input for the post key taken from code 318. The input bar
                    // and list are reset only when the handler processes code 321.
                    presenter.Send_comment(Integer.valueOf(china.getUserInfo().getUserId()),
                            Integer.valueOf(huo_id), commentEdit.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

}
