/*
 * Returns the dialog's current selectedDistrict each time it is invoked; the district adapter
 * compares it with each row's name when binding.
 */
package address.picker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DistrictSelectionProvider extends Lambda implements Function0 {
    public final AddressPickerDialog dialog;

    @Override
    public Object invoke() {
        return dialog.selectedDistrict;
    }

    public DistrictSelectionProvider(AddressPickerDialog dialog) {
        super(0);
        this.dialog = dialog;
    }
}
