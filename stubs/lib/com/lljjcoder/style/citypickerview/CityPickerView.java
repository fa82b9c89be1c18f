// Stand-in for the city picker library's CityPickerView (com.lljjcoder.style.citypickerview); only the members this app calls.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen with three columns: province, city and district. The
 * regions come from the Java resource /com/lljjcoder/cities.json:
 * [{"name", "gat" (Hong Kong, Macau, Taiwan), "city": [{"name", "area": [district names]}]}].
 */
public class CityPickerView {

    private static final int ROW_HEIGHT_DP = 40;
    /** A cyclic column repeats its names this many times and starts in the middle. */
    private static final int CYCLES = 100;

    private Context context;
    private JSONArray regions;
    private CityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        try {
            InputStream in = getClass().getResourceAsStream("/com/lljjcoder/cities.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            regions = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cities.json unreadable", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the picker preset to the config's province, city and district names. */
    public void showCityPicker() {
        final List<JSONObject> provinces = new ArrayList<>();
        for (int i = 0; i < regions.length(); i++) {
            JSONObject province = regions.optJSONObject(i);
            if (config.isShowGAT() || !province.optBoolean("gat")) {
                provinces.add(province);
            }
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
        TextView cancel = newBarText(config.getCancelText(), config.getCancelTextColor(), config.getCancelTextSize());
        TextView title = newBarText(config.getTitle(), config.getTitleTextColor(), config.getTitleTextSize());
        title.setGravity(Gravity.CENTER);
        TextView confirm = newBarText(config.getConfirmText(), config.getConfirmTextColor(), config.getConfirmTextSize());
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        final Column provinceColumn = new Column(config.isProvinceCyclic());
        final Column cityColumn = new Column(config.isCityCyclic());
        final Column districtColumn = new Column(config.isDistrictCyclic());
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.addView(provinceColumn.listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        columns.addView(cityColumn.listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        columns.addView(districtColumn.listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(ROW_HEIGHT_DP) * config.getVisibleItemsCount()));

        List<String> provinceNames = new ArrayList<>();
        for (JSONObject province : provinces) {
            provinceNames.add(province.optString("name"));
        }
        int provinceIndex = Math.max(provinceNames.indexOf(config.getProvince()), 0);
        provinceColumn.setNames(provinceNames, provinceIndex);
        fillCities(provinces.get(provinceIndex), cityColumn, districtColumn, config.getCity(), config.getDistrict());

        // The city and district columns refill only when a province or city row is tapped, and
        // scrolling a column never changes its selection. This differs from the library's picker,
        // whose wheel columns select whichever row is scrolled to the centre.
        provinceColumn.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillCities(provinces.get(provinceColumn.selectedIndex()), cityColumn, districtColumn, null, null);
            }
        });
        cityColumn.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject city = provinces.get(provinceColumn.selectedIndex()).optJSONArray("city")
                        .optJSONObject(cityColumn.selectedIndex());
                fillDistricts(city, districtColumn, null);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSelected(new ProvinceBean(provinceColumn.selectedName()),
                        new CityBean(cityColumn.selectedName()), new DistrictBean(districtColumn.selectedName()));
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.isShowBackground()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    /** Fills the city column of a province and then the district column, preset by name (first when absent). */
    private void fillCities(JSONObject province, Column cityColumn, Column districtColumn, String cityName,
                            String districtName) {
        JSONArray cities = province.optJSONArray("city");
        List<String> cityNames = new ArrayList<>();
        for (int i = 0; i < cities.length(); i++) {
            cityNames.add(cities.optJSONObject(i).optString("name"));
        }
        int cityIndex = Math.max(cityNames.indexOf(cityName), 0);
        cityColumn.setNames(cityNames, cityIndex);
        fillDistricts(cities.optJSONObject(cityIndex), districtColumn, districtName);
    }

    private void fillDistricts(JSONObject city, Column districtColumn, String districtName) {
        JSONArray areas = city.optJSONArray("area");
        List<String> districtNames = new ArrayList<>();
        for (int i = 0; i < areas.length(); i++) {
            districtNames.add(areas.optString(i));
        }
        districtColumn.setNames(districtNames, Math.max(districtNames.indexOf(districtName), 0));
    }

    private TextView newBarText(String text, String color, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setPadding(dp(15), 0, dp(15), 0);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One column: a single-choice list whose checked row is the selection, drawn in the line color. */
    private class Column extends BaseAdapter {

        final ListView listView;
        private final boolean cyclic;
        private final ColorStateList textColors;
        private List<String> names = new ArrayList<>();

        Column(boolean cyclic) {
            this.cyclic = cyclic;
            int lineColor = Color.parseColor(config.getLineColor());
            textColors = new ColorStateList(new int[][]{{android.R.attr.state_activated}, {}},
                    new int[]{lineColor, Color.DKGRAY});
            listView = new ListView(context);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listView.setDivider(new ColorDrawable(lineColor));
            listView.setDividerHeight(config.getLineHeight());
            listView.setVerticalFadingEdgeEnabled(config.isDrawShadows());
            listView.setAdapter(this);
        }

        void setNames(List<String> names, int index) {
            this.names = names;
            notifyDataSetChanged();
            int position = cyclic ? names.size() * (CYCLES / 2) + index : index;
            listView.setItemChecked(position, true);
            listView.setSelectionFromTop(position, dp(ROW_HEIGHT_DP) * (config.getVisibleItemsCount() / 2));
        }

        int selectedIndex() {
            return listView.getCheckedItemPosition() % names.size();
        }

        String selectedName() {
            return names.get(selectedIndex());
        }

        @Override
        public int getCount() {
            // A cyclic column here runs out after CYCLES repeats of its names. The library's
            // cyclic wheel instead wraps around with no end.
            return cyclic ? names.size() * CYCLES : names.size();
        }

        @Override
        public String getItem(int position) {
            return names.get(position % names.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(textColors);
            }
            textView.setText(getItem(position));
            return textView;
        }
    }
}
