/*
 * Builds a popup with three lists, each filled from one GET request that runs on a CityAsynTask
 * and is parsed by parserJSON into maps of name and code. The click listeners chain downward. A
 * province click requests its cities and installs the city listener, and a city click requests
 * towns and installs the town listener, so a deeper level can't react before its parent has been
 * clicked. The three adapter fields are shared state: onPostExecute sets them, and the click
 * handlers read them to mark the selected row.
 */
package org.simple.cylavex.popupwindow;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cylavex.chinaqiyun.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.cylavex.adapter.YCityAdapter;
import org.simple.cylavex.bean.YCityBean;
import org.simple.cylavex.util.UrlConstants;
import org.simple.cylavex.bean.YNewsBeas;

/**
 * Three-level picker: provinces load when the window is built, cities after a province click,
 * towns after a city click. The picked names are collected in bean, which getBean hands to
 * callers, and the window closes once a town is picked.
 */
public class YChooseCityPopu extends PopupWindow {

    private View view;

    private Activity context;

    private ListView city, town, province;

    /**
     * The last picked name for each level, also copied into bean.
     */
    String cityString, townString, proString;

    /**
     * Each field stays null until its level's request returns, and onPostExecute replaces it on
     * every load, so a handler always marks rows in the newest list.
     */
    private YCityAdapter proinviceAdapter, cityAdapter, townAdapter;

    //选择城市实体类
    private YCityBean bean;

    /**
     * initView runs first, so the content view exists and the province request has started before
     * the window is sized and styled.
     */
    public YChooseCityPopu(Activity context) {
        super(context);
        this.context = context;
        YNewsBeas mybean = new YNewsBeas();
        initView();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The window takes the full screen width and 60% of the height; for example, a
        // 1920-pixel-high screen gives (int)(1920 * 0.6) = 1152.
        this.setWidth(width * 1);
        this.setHeight((int) (height * 0.6));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(
                resources.getColor(android.R.color.transparent));
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.PopupAnimation1);
    }

    /**
     * Inflates the layout, starts the province request and wires the province listener; it is
     * called once from the constructor, and calling it again would replace both the content view
     * and bean.
     */
    public void initView() {
        view = LayoutInflater.from(context).inflate(com.cylavex.chinaqiyun.R.layout.y_bendipopu_city, null);
        setContentView(view);
        province = (ListView) view.findViewById(com.cylavex.chinaqiyun.R.id.province);
        city = (ListView) view.findViewById(com.cylavex.chinaqiyun.R.id.city);
        town = (ListView) view.findViewById(com.cylavex.chinaqiyun.R.id.town);

        // The provinces fill their list when the response is back (CityAsynTask.onPostExecute).
        // An unreachable server yields "", which parserJSON turns into an empty province list.
        new CityAsynTask(province).execute(UrlConstants.IP + "/ttoc/commonAction_getProvList.action");

        // One bean lives as long as the window. Each level overwrites only its own name, so after
        // a new province click the earlier city and town names remain until they are replaced.
        bean = new YCityBean();

        province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The province list only gets rows once onPostExecute has set proinviceAdapter, so
                // a click here always finds it.
                proinviceAdapter.setSelectedPostion(position);
                proinviceAdapter.notifyDataSetInvalidated();
                // Rows are the Maps built by parserJSON, and their string form is parsed to read
                // name; a parse failure leaves proString and the bean's province unchanged.
                String string = parent.getItemAtPosition(position).toString();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    proString = jsonObject.getString("name");
                    bean.setProString(proString);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Empties the old town list so towns of the previous province don't stay visible;
                // the city list is only replaced when the new city response arrives.
                if (townAdapter != null) {
                    townAdapter.clear();
                    townAdapter.notifyDataSetChanged();
                }
                // The row's code goes into the query; for example, code 11 gives
                // getCityList.action?provCode=11.
                String coder = (String) ((Map) parent.getItemAtPosition(position)).get("code");
                new CityAsynTask(city).execute(UrlConstants.IP + "/ttoc/commonAction_getCityList.action?provCode=" + coder);
                // The listener is set again for every province click and always reads the
                // current cityAdapter field.
                city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cityAdapter.setSelectedPostion(position);
                        cityAdapter.notifyDataSetInvalidated();
                        String str = parent.getItemAtPosition(position).toString();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            cityString = jsonObject.getString("name");
                            bean.setCityString(cityString);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The same pattern one level down: the city's code becomes cityCode for
                        // the town request.
                        String coder = (String) ((Map) parent.getItemAtPosition(position)).get("code");
                        new CityAsynTask(town).execute(UrlConstants.IP + "/ttoc/commonAction_getTownList.action?cityCode=" + coder);
                        town.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A town pick records its name and then dismisses the popup, so a
                                // caller reading getBean afterwards sees all three names, provided
                                // each parse succeeded.
                                townAdapter.setSelectedPostion(position);
                                townAdapter.notifyDataSetInvalidated();
                                String str = parent.getItemAtPosition(position).toString();
                                System.out.println(str + "+++++++++++++1");
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    System.out.println(jsonObject + "+++++++++++++2");
                                    townString = jsonObject.getString("name");
                                    bean.setTownString(townString);
                                    System.out.println(townString + "+++++++++++++3");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String s = (String) ((Map) parent.getItemAtPosition(position)).get("code");
                                System.out.println(proString + cityString + townString + "++++++++++++++++++++");
                                dismiss();

                            }
                        });
                    }
                });
            }
        });
    }

    /** The province, city and town names picked so far. */
    public YCityBean getBean() {
        return bean;
    }

    /**
     * Expects {"Result":{"data":[{"name":...,"code":...},...]}} and returns one Map per entry with
     * those two keys. Any JSONException stops parsing and returns the entries collected so far.
     * The "" from a failed fetch therefore gives an empty list, and a missing code in the third
     * entry gives two maps.
     */
    public List<Map> parserJSON(String data) {
        List<Map> temp = new ArrayList<Map>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject object = jsonObject.getJSONObject("Result");
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                Map map = new HashMap();
                JSONObject tem = array.getJSONObject(i);
                map.put("name", tem.getString("name"));
                map.put("code", tem.getString("code"));
                temp.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Decodes the body as UTF-8 and joins its lines with the line breaks dropped; an I/O error
     * returns what was read up to that point. The caller closes the stream.
     */
    private String readStream(InputStream is) {
        StringBuffer result = new StringBuffer();
        try {
            InputStreamReader dr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(dr);
            String temp = null;
            while ((temp = br.readLine()) != null) {
                result.append(temp);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Fetches one URL per execution and returns the body, or "" on a bad URL or I/O error. The
     * places fill column once the body is back.
     */
    class CityAsynTask extends AsyncTask<String, Void, String> {

        /**
         * The ListView this request fills; onPostExecute compares it by identity to choose which
         * adapter field to set.
         */
        private final ListView column;

        CityAsynTask(ListView column) {
            this.column = column;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                InputStream is = url.openStream();
                try {
                    return readStream(is);
                } finally {
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            YCityAdapter adapter = new YCityAdapter(parserJSON(result), context, "name");
            if (column == province) {
                proinviceAdapter = adapter;
            } else if (column == city) {
                cityAdapter = adapter;
            } else {
                townAdapter = adapter;
            }
            column.setAdapter(adapter);
        }
    }

}
