/*
 * Shows a list of strings in area_address_item rows and marks the row chosen through setSeclection
 * with the fragment_background colour. On first inflation getView stores the TextView and the
 * row's original background in a Holder tagged on the view. Later calls reuse both, so a recycled
 * row can be switched back to its own background. setSeclection only records the index; the list
 * must redraw its rows before the highlight moves.
 */
package org.simple.cylavex.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import java.util.List;

public class CountyAddressAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    private int clickTemp = -1;// 标识选择的Item  

    public CountyAddressAdapter(Context context, List<String> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.area_address_item, null);
            holder.text = (TextView) convertView.findViewById(com.cylavex.chinaqiyun.R.id.text);
            // Captured before any colour is applied, so it is the layout's own background. For
            // example, row 3 gets it back after the selection moves to row 5.
            holder.background = convertView.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only the selected row has its background set. Unselected rows get back the background the
        // view was inflated with.
        if (clickTemp == position) {
            convertView.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(org.cylavex.simplelib.R.color.fragment_background)));
        } else {
            convertView.setBackgroundDrawable(holder.background);
        }

        holder.text.setText(list.get(position));
        return convertView;
    }

    /**
     * 改变颜色方法  
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    class Holder {
        TextView text;
        Drawable background;
    }

}
