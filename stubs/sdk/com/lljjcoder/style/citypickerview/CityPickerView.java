// Stand-in for the citypicker library (crazyandcoder, com.lljjcoder), which no registry serves, with only the members this app calls.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with three lists (province, city, district) and cancel/confirm in its title
 * bar. Its data is the app's raw resource address_china (the address data the app ships:
 * a JSON array of {id, name, cityList} nested three deep); without it the lists are empty.
 */
public class CityPickerView {

    private static final class Region {
        final String id;
        final String name;
        final List<Region> children = new ArrayList<>();

        Region(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<Region> provinces = Collections.emptyList();

    public void init(Context context) {
        this.context = context;
        provinces = load(context);
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        int pad = (int) (12 * density);
        TextView cancel = button(config.cancelText, android.R.string.cancel, config.cancelTextColor, config.cancelTextSize, pad);
        TextView confirm = button(config.confirmText, android.R.string.ok, config.confirmTextColor, config.confirmTextSize, pad);
        bar.addView(cancel);
        // The middle of the bar is an empty spacer, so this stub shows no title and never reads
        // titleTextColor. The library's picker shows a title text there.
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        // visibleItemsCount only sets each list's height, at 48 dp a row (the default 5 gives 240
        // dp times density in pixels), and a longer list scrolls past it. In the library,
        // visibleItemsCount is how many items each wheel shows.
        int height = (int) (config.visibleItemsCount * 48 * density);
        ListView[] lists = new ListView[3];
        for (int i = 0; i < 3; i++) {
            ListView list = new ListView(context);
            list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            list.setDivider(new ColorDrawable(Color.parseColor(config.lineColor)));
            list.setDividerHeight(config.lineHeight);
            columns.addView(list, new LinearLayout.LayoutParams(0, height, 1f));
            lists[i] = list;
        }
        root.addView(columns);

        // Picking a level shows the first entry of each level below it.
        fill(lists[0], provinces, 0);
        fill(lists[1], childrenAt(provinces, 0), 0);
        fill(lists[2], childrenAt(childrenAt(provinces, 0), 0), 0);
        lists[0].setOnItemClickListener((parent, view, position, id) -> {
            List<Region> cities = childrenAt(provinces, position);
            fill(lists[1], cities, 0);
            fill(lists[2], childrenAt(cities, 0), 0);
        });
        lists[1].setOnItemClickListener((parent, view, position, id) ->
            fill(lists[2], childrenAt(childrenAt(provinces, lists[0].getCheckedItemPosition()), position), 0));

        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            Region province = at(provinces, lists[0].getCheckedItemPosition());
            Region city = province == null ? null : at(province.children, lists[1].getCheckedItemPosition());
            Region district = city == null ? null : at(city.children, lists[2].getCheckedItemPosition());
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(
                    province == null ? null : new ProvinceBean(province.id, province.name),
                    city == null ? null : new CityBean(city.id, city.name),
                    district == null ? null : new DistrictBean(district.id, district.name));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!config.showBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    private TextView button(String text, int fallback, String color, int sizeSp, int pad) {
        TextView view = new TextView(context);
        view.setText(text != null ? text : context.getText(fallback));
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(sizeSp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void fill(ListView list, List<Region> regions, int checked) {
        List<String> names = new ArrayList<>();
        for (Region region : regions) {
            names.add(region.name);
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, names));
        if (!names.isEmpty()) {
            list.setItemChecked(checked, true);
        }
    }

    private static Region at(List<Region> regions, int position) {
        return position >= 0 && position < regions.size() ? regions.get(position) : null;
    }

    private static List<Region> childrenAt(List<Region> regions, int position) {
        Region region = at(regions, position);
        return region == null ? Collections.emptyList() : region.children;
    }

    private static List<Region> load(Context context) {
        // The data is looked up by name at run time from the app's raw resources, and a missing
        // resource gives 0. The library reads its city data from its own bundled assets instead.
        int id = context.getResources().getIdentifier("address_china", "raw", context.getPackageName());
        if (id == 0) {
            return Collections.emptyList();
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return parse(new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            return Collections.emptyList();
        }
    }

    private static List<Region> parse(JSONArray array) throws JSONException {
        List<Region> regions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Region region = new Region(item.optString("id"), item.optString("name"));
            JSONArray children = item.optJSONArray("cityList");
            if (children != null) {
                region.children.addAll(parse(children));
            }
            regions.add(region);
        }
        return regions;
    }
}
