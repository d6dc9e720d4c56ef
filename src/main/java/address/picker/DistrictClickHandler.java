/*
 * On a district tap, stores the district's name and id in the dialog's selectedDistrict and
 * selectedDistrictCode. No list is refreshed here, and the result is Unit, as the Kotlin function
 * type expects.
 */
package address.picker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import life.roehl.home.widget.locale.address.Region;

public final class DistrictClickHandler extends Lambda implements Function1 {

    public final AddressPickerDialog dialog;

    @Override
    public Object invoke(Object r) {
        Region district = (Region) r;
        dialog.selectedDistrict = district.name;
        dialog.selectedDistrictCode = district.id;
        return Unit.INSTANCE;
    }

    public DistrictClickHandler(AddressPickerDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
