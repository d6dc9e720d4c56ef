package address.picker;


import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import life.roehl.home.widget.locale.address.Region;

/**
 * On a city tap, records the city and preselects a district of it. When the city has no district
 * entry, the district name and code are cleared.
 */
public final class CityClickHandler extends Lambda implements Function1 {
    public CityClickHandler(AddressPickerDialog addressPickerDialog) {
        super(1);
        this.dialog = addressPickerDialog;
    }
    public final AddressPickerDialog dialog;
    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object item) {
        Region city = (Region) item;
        this.dialog.selectedCity = city.name;
        RegionLoader regionLoader = this.dialog.repository;
        List<Region> districts = regionLoader.getDistricts(
                city.name == null ? "" : city.name);
        this.dialog.selectedDistrict = null;
        this.dialog.selectedDistrictCode = null;
        if (districts != null) {
            Region region = CollectionsKt.firstOrNull(districts);
            if (region != null) {
                AddressPickerDialog dialog = this.dialog;
                dialog.selectedDistrict = region.name;
                dialog.selectedDistrictCode = region.id;
            }
        }
        // Only the district column is rebound here.
        this.dialog.refreshDistricts();
        return Unit.INSTANCE;
    }

}
