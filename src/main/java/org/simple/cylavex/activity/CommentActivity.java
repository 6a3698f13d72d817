/*
 * Lets the user pick one of three ratings, write a comment for an order, and submit both through
 * YAsyncHttpPresenter. userid, orderid and goodstype come from the starting intent. Each option's
 * click handler stores its rating code in str and restyles the three options so that only the
 * picked one is highlighted. The send button passes everything to Appraise, and the presenter's
 * reply reaches the handler, which shows the returned text as a toast.
 */
package org.simple.cylavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;

import org.simple.cylavex.presenter.YAsyncHttpPresenter;

public class CommentActivity extends BaseActivity  {
    ImageView kongimage,weiimage,yiimage;
    TextView kongtext,weitext,yitext;
    LinearLayout konglinear,weilinear,yilinear;
    Button affirmsend;
    YAsyncHttpPresenter y;
    /**
     * Rating code sent with the comment: "0", "1" or "-1", depending on which option was tapped
     * last. It starts at "0", so sending without tapping any option sends the first option's code.
     */
    String str = "0" ;
    EditText pingjia;
    /**
     * Only message 124 is handled, by showing its bundle's "data" string as a toast; other codes
     * are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = new Bundle();
            switch(msg.what){
                case 124:
                    b = msg.getData();

                    Toast.makeText(CommentActivity.this,b.getString("data"),Toast.LENGTH_SHORT).show();

                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.comment_activity);
        // The presenter is given this activity and the handler, so its replies arrive as messages
        // handled above.
        y = new YAsyncHttpPresenter(this,handler);
        Intent intent = getIntent();
        // These are read once and declared final so the send button's listener can use them.
        final String userid = intent.getStringExtra("userid");
        final String orderid = intent.getStringExtra("orderid");
        final String goodstype = intent.getStringExtra("goodstype");
        pingjia = (EditText)findViewById(R.id.pingjia);
        konglinear = (LinearLayout) findViewById( R.id.konglinear);
        weilinear = (LinearLayout) findViewById( R.id.weilinear);
        yilinear = (LinearLayout) findViewById( R.id.yilinear);
        kongimage = (ImageView)findViewById( R.id.kongimage);
        weiimage = (ImageView)findViewById( R.id.weiimage);
        yiimage = (ImageView)findViewById( R.id.yiimage);
        kongtext = (TextView)findViewById( R.id.kongtext);
        weitext = (TextView)findViewById( R.id.weitext);
        affirmsend = (Button)findViewById( R.id.affirmsend);
        yitext = (TextView)findViewById( R.id.yitext);
        // All three option handlers follow one pattern for their own option. Each sets str, gives
        // its own icon the lanse image and its text the top colour, and gives the other two the
        // huose image and gray colour. Any new option must update all three handlers the same way.
        konglinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str = "0";
                kongimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.lanse);
                kongtext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
                weiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose );
                weitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
                yiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose );
                yitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));

            }
        });

        weilinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str = "1";
                weiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.lanse);
                weitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
                kongimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose );
                kongtext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
                yiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose );
                yitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
            }
        });

        yilinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str = "-1";
                yiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.lanse);
                yitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.top));
                kongimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose );
                kongtext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
                weiimage.setImageResource(com.cylavex.chinaqiyun.R.drawable.huose );
                weitext.setTextColor(getResources().getColor(org.cylavex.simplelib.R.color.gray));
            }
        });

        // Reads the comment text at tap time and sends it with the current str. The activity then
        // finishes straight away, without waiting for the presenter's reply.
        affirmsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                y.Appraise(userid,orderid,goodstype,pingjia.getText().toString(),str);
                finish();
            }
        });
    }
}
