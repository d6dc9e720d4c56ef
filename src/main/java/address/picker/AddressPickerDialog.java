/*
 * Shows a dialog with up to three linked lists (province, city, district) built from a
 * RegionLoader, and keeps the chosen names and district code in its public fields. The constructor
 * stores the preset selection and finds the three lists. onCreate checks that preset against the
 * loaded data, falling back to first entries, then builds one RegionAdapter per list. Each adapter
 * reads the current name through a selection provider and reports taps to a click handler. Those
 * handlers write back into this dialog's fields and call refreshCities or refreshDistricts to
 * reload the lower lists.
 */
package address.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.click.BackClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import life.roehl.home.R;
import life.roehl.home.widget.locale.address.Region;

public final class AddressPickerDialog extends Dialog {

    public final RecyclerView cityList;
    public RegionAdapter cityAdapter;
    public String selectedCity;
    public final RecyclerView districtList;
    public RegionAdapter districtAdapter;
    public String selectedDistrict;
    public String selectedDistrictCode;
    public OnAddressSelectedListener listener;
    public final RecyclerView provinceList;
    public RegionAdapter provinceAdapter;
    public String selectedProvince;
    public final RegionLoader repository;

    public interface OnAddressSelectedListener {
        void onAddressSelected(String str, String str2, String str3, String str4);
    }

    /**
     * Reloads the city list for selectedProvince. A null province is looked up as the empty
     * string, which is the name of the single province RegionLoader builds for Taiwan. An unknown
     * province gives an empty list rather than null. This needs cityAdapter, which onCreate
     * creates.
     */
    public final void refreshCities() {
        RegionAdapter regionAdapter = cityAdapter;
        String str = this.selectedProvince;
        if (str == null) {
            str = "";
        }
        List<Region> cities = repository.getCities(str);
        if (cities == null) {
            cities = CollectionsKt.emptyList();
        }
        regionAdapter.regions = cities;
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Same as refreshCities, one level down: loads the districts of selectedCity. It gets an empty
     * list when the city has no entry in repository.cities, which is the case for any city whose
     * district array was empty.
     */
    public final void refreshDistricts() {
        RegionAdapter regionAdapter = districtAdapter;
        String str = this.selectedCity;
        if (str == null) {
            str = "";
        }
        List<Region> districts = repository.getDistricts(str);
        if (districts == null) {
            districts = CollectionsKt.emptyList();
        }
        regionAdapter.regions = districts;
        districtAdapter.notifyDataSetChanged();
    }

    public final void showAndScroll(OnAddressSelectedListener onAddressSelectedListener) {
        this.listener = onAddressSelectedListener;
        // show() comes first because Dialog runs onCreate on its first show, and the adapters read
        // below are created there.
        show();
        // The province adapter is created only when there is more than one province, so this guard
        // also keeps it from being read while null.
        if (repository.hasMultipleProvinces()) {
            Iterator<Region> it = provinceAdapter.regions.iterator();
            int i = 0;
            // Finds the selected province's index by a linear search on name; -1 means not found,
            // and then no scroll happens. Example: provinces [A, B, C] with B selected gives index
            // 1 and scrollToPosition(1).
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else {
                    if (Intrinsics.areEqual(it.next().name, selectedProvince)) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            Integer num = i;
            if (!(num.intValue() > -1)) {
                num = null;
            }
            if (num != null) {
                int intValue = num.intValue();
                provinceList.scrollToPosition(intValue);
            }
        }
        // The same index search and scroll is done for the city list and then for the district
        // list; i2, set to 0 here, serves as the district index.
        Iterator<Region> it2 = cityAdapter.regions.iterator();
        int i2 = 0;
        int i3 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i3 = -1;
                break;
            }
            if (Intrinsics.areEqual(it2.next().name, selectedCity)) {
                break;
            } else {
                i3++;
            }
        }
        Integer num2 = i3;
        if (!(num2.intValue() > -1)) {
            num2 = null;
        }
        if (num2 != null) {
            int intValue2 = num2.intValue();
            cityList.scrollToPosition(intValue2);
        }
        Iterator<Region> it3 = districtAdapter.regions.iterator();
        while (true) {
            if (!it3.hasNext()) {
                i2 = -1;
                break;
            }
            if (Intrinsics.areEqual(it3.next().name, selectedDistrict)) {
                break;
            } else {
                i2++;
            }
        }
        Integer num3 = i2;
        if (!(num3.intValue() > -1)) {
            num3 = null;
        }
        if (num3 != null) {
            int intValue3 = num3.intValue();
            districtList.scrollToPosition(intValue3);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.image_check).setOnClickListener(new BackClickListener(this));
        // With at most one province, the province column is hidden (8 is View.GONE) and no adapter
        // is attached to it.
        if (!repository.hasMultipleProvinces()) {
            provinceList.setVisibility(8);
        }
        // fall back to the first entry when the preset selection is not found
        Iterator<Pair<Region, List<Region>>> it = repository.provinces.iterator();
        Pair<Region, List<Region>> pair = null;
        while (it.hasNext()) {
            Pair<Region, List<Region>> next = it.next();
            if (Intrinsics.areEqual(next.getFirst().name, selectedProvince)) {
                pair = next;
                break;
            }
        }
        if (pair == null) {
            pair = (Pair<Region, List<Region>>) CollectionsKt.first(repository.provinces);
        }
        // The resolved name replaces the preset, so refreshCities later looks up a province that
        // exists.
        this.selectedProvince = pair.getFirst().name;
        // The city is taken from the selected province: the preset city if it belongs there,
        // otherwise that province's first city.
        String cityName = null;
        for (Region city : pair.getSecond()) {
            if (Intrinsics.areEqual(city.name, selectedCity)) {
                cityName = city.name;
                break;
            }
        }
        // cityName stays null only when the province has no cities.
        if (cityName == null && !pair.getSecond().isEmpty()) {
            cityName = ((Region) CollectionsKt.first(pair.getSecond())).name;
        }
        // repository.cities holds only cities that have at least one district. A city without
        // districts, or a null cityName, is therefore not found here, and the first city of the
        // whole list is used instead, which may sit under another province.
        Iterator<Pair<Region, List<Region>>> it2 = repository.cities.iterator();
        Pair<Region, List<Region>> pair2 = null;
        while (it2.hasNext()) {
            Pair<Region, List<Region>> next2 = it2.next();
            if (Intrinsics.areEqual(next2.getFirst().name, cityName)) {
                pair2 = next2;
                break;
            }
        }
        if (pair2 == null) {
            pair2 = (Pair<Region, List<Region>>) CollectionsKt.first(repository.cities);
        }
        Pair<Region, List<Region>> pair3 = pair2;
        this.selectedCity = pair3.getFirst().name;
        // The district is resolved the same way inside the chosen city. Its id becomes
        // selectedDistrictCode, replacing the code passed to the constructor.
        Iterator<Region> it3 = pair3.getSecond().iterator();
        Region region = null;
        while (it3.hasNext()) {
            Region next3 = it3.next();
            if (Intrinsics.areEqual(next3.name, selectedDistrict)) {
                region = next3;
                break;
            }
        }
        if (region == null) {
            region = (Region) CollectionsKt.first(pair3.getSecond());
        }
        this.selectedDistrict = region.name;
        this.selectedDistrictCode = region.id;
        // Selections are settled before any adapter is built, because refreshCities,
        // refreshDistricts and the selection providers all read these fields.
        if (repository.hasMultipleProvinces()) {
            this.provinceAdapter = new RegionAdapter(new ProvinceSelectionProvider(this), new ProvinceClickHandler(this));
            RegionAdapter regionAdapter = this.provinceAdapter;
            Iterable<Pair<Region, List<Region>>> iterable = repository.provinces;
            // Province rows are the first element of each pair, in loader order.
            ArrayList<Region> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Pair<Region, List<Region>> pair4 : iterable) {
                arrayList.add(pair4.getFirst());
            }
            regionAdapter.regions = arrayList;
            this.provinceAdapter.notifyDataSetChanged();
            this.provinceList.setHasFixedSize(true);
            RecyclerView recyclerView = this.provinceList;
            recyclerView.setAdapter(this.provinceAdapter);
        }
        this.cityAdapter = new RegionAdapter(new CitySelectionProvider(this), new CityClickHandler(this));
        refreshCities();
        this.cityList.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.cityList;
        recyclerView2.setAdapter(cityAdapter);
        this.districtAdapter = new RegionAdapter(new DistrictSelectionProvider(this), new DistrictClickHandler(this));
        refreshDistricts();
        this.districtList.setHasFixedSize(true);
        RecyclerView recyclerView3 = this.districtList;
        recyclerView3.setAdapter(this.districtAdapter);
    }

    /**
     * The arguments are, in order, the preset province, city, district and district code. Setup
     * that depends on the data waits for onCreate. setContentView must come before the
     * findViewById calls, since those views come from that layout.
     */
    public AddressPickerDialog(Context context, RegionLoader regionLoader, String str, String str2, String str3, String str4) {
        super(context, R.style.FullWidthDialog);
        this.repository = regionLoader;
        this.selectedProvince = str;
        this.selectedCity = str2;
        this.selectedDistrict = str3;
        this.selectedDistrictCode = str4;
        setContentView(R.layout.dialog_address_picker);
        this.provinceList = findViewById(R.id.recycler_province);
        this.cityList = findViewById(R.id.recycler_city);
        this.districtList = findViewById(R.id.recycler_district);
    }
}
