/*
 * Returns the dialog's selectedCity at each call, so the city adapter marks the matching row when
 * it binds.
 */
package address.picker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CitySelectionProvider extends Lambda implements Function0 {
    public CitySelectionProvider(AddressPickerDialog addressPickerDialog) {
        super(0);
        this.dialog = addressPickerDialog;
    }
    public final AddressPickerDialog dialog;
    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.dialog.selectedCity;
    }

}
