/*
 * Binds each CollectionBean in the activity's list to a row inflated from collevtion_adapter,
 * reusing rows through a Holder stored as the view's tag. A row shows text fields, a photo loaded
 * by PhotoLoader, and two badge images chosen by the bean's int flags. The row's delete button
 * calls presenter.DeleteCollection. Its result reaches the activity's handler, which reloads the
 * list, so the adapter itself never changes its list.
 */
package org.simple.kangnuo.collection;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.PhotoLoader;

public class CollectionAdapter extends BaseAdapter {


    /**
     * This is the activity's Collectionlist instance, so getCount follows whatever the activity
     * has loaded once notifyDataSetChanged is called.
     */
    private List<CollectionBean> list;
    private Context context;
    private Handler handler;
    private ChinaAppliction china;
    private CollectionPresenter presenter;

    public CollectionAdapter(List<CollectionBean> list, Context context, Handler handler, ChinaAppliction china, CollectionPresenter presenter) {
        this.list = list;
        this.context = context;
        this.handler = handler;
        this.china = china;
        this.presenter = presenter;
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
        // The row id is simply the position and is not tied to the good's id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new Holder is built on every call, but when a row is recycled it is replaced by the
        // Holder saved in the tag.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collevtion_adapter, null);
            holder.CarLength = (TextView) convertView.findViewById(R.id.CarLength);
            holder.carUnit = (TextView) convertView.findViewById(R.id.carUnit);
            holder.carImage = (ImageView) convertView.findViewById(R.id.carImage);
            holder.carType = (TextView) convertView.findViewById(R.id.carType);
            holder.Carnum = (TextView) convertView.findViewById(R.id.Carnum);
            holder.pushBTN = (LinearLayout) convertView.findViewById(R.id.pushBTN);
            holder.carUserName = (TextView) convertView.findViewById(R.id.carUserName);
            holder.realname_mark= (ImageView) convertView.findViewById(R.id.realname_mark);
            holder.real_company= (ImageView) convertView.findViewById(R.id.real_company);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only the value 1 turns a badge on; any other value, including the default 0, shows the
        // off image. Both branches set an image, so a recycled row never keeps the previous row's
        // badge.
        if (list.get(position).getIsCheck()==1){
            holder.realname_mark.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_on);
        }else {
            holder.realname_mark.setImageResource(com.cylavex.chinaqiyun.R.mipmap.real_name_off);
        }
        if (list.get(position).getCompany()==1){
            holder.real_company.setImageResource(com.cylavex.chinaqiyun.R.mipmap.company_on);
        }else {
            holder.real_company.setImageResource(com.cylavex.chinaqiyun.R.mipmap.company_off);
        }

        holder.CarLength.setText(list.get(position).getDicname());
        // The weight string is shown with a tonne suffix (吨) appended.
        holder.carUnit.setText(list.get(position).getWeight()+"吨");
        PhotoLoader.LoadImage(context, list.get(position).getCphoto(), holder.carImage);
        holder.carType.setText(list.get(position).getCartype());
        holder.Carnum.setText(list.get(position).getFname());
        holder.carUserName.setText(list.get(position).getLinkuser());
        // The listener is replaced on every bind, so a recycled row deletes the good at its
        // current position, which is captured through the final parameter. The user id is read
        // when the button is clicked, so a signed-in user is assumed at that point.
        holder.pushBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The good's id and gtype are sent together, matching the pair that identifies a
                // collected item on the server side.
                presenter.DeleteCollection(china.getUserInfo().getUserId(), list.get(position).getGoodid(), list.get(position).getGtype());
            }
        });
        return convertView;
    }

    private class Holder {
        TextView CarLength;
        TextView carUnit;
        ImageView carImage;
        TextView carType;
        TextView Carnum;
        LinearLayout pushBTN;
        TextView carUserName;
        ImageView realname_mark;
        ImageView real_company;
    }
}
