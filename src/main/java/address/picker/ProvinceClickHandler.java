/*
 * On a province tap, records the province and moves the city and district selections to that
 * province's first city and that city's first district, then reloads both lower lists. The
 * selections are set before refreshCities and refreshDistricts run, because the adapters read them
 * through the selection providers while rebinding.
 */
package address.picker;


import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import life.roehl.home.widget.locale.address.Region;

public final class ProvinceClickHandler extends Lambda implements Function1 {

    public final AddressPickerDialog dialog;

    public ProvinceClickHandler(AddressPickerDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object r) {
        Region province = (Region) r;
        dialog.selectedProvince = province.name;
        RegionLoader regions = dialog.repository;
        String name = province.name;
        List<Region> cities = regions.getCities(name);
        // str stays null when the province is unknown or has no cities.
        String str = null;
        if (cities != null) {
            Region region = CollectionsKt.firstOrNull(cities);
            if (region != null) {
                str = region.name;
            }
        }
        // The city is overwritten even with null. The district name and code are cleared when no
        // districts are found.
        dialog.selectedCity = str;
        RegionLoader repository = dialog.repository;
        String str2 = dialog.selectedCity;
        // Districts are fetched for the city chosen just above, not the previous one, because
        // selectedCity has already been overwritten.
        String str3 = str2 == null ? "" : str2;
        List<Region> districts = repository.getDistricts(str3);
        dialog.selectedDistrict = null;
        dialog.selectedDistrictCode = null;
        if (districts != null) {
            Region region2 = CollectionsKt.firstOrNull(districts);
            if (region2 != null) {
                AddressPickerDialog dialog = this.dialog;
                dialog.selectedDistrict = region2.name;
                dialog.selectedDistrictCode = region2.id;
            }
        }
        // Cities are refreshed before districts, matching the order of the lists; each call
        // rebinds all rows of its list.
        this.dialog.refreshCities();
        this.dialog.refreshDistricts();
        return Unit.INSTANCE;
    }
}
