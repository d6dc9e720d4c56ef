package app.click;

import android.view.View;

import address.picker.AddressPickerDialog;

/**
 * Check button of the address picker: hands the chosen province, city, district and district
 * code to the listener, then closes the picker.
 */
public final class BackClickListener implements View.OnClickListener {
    public final AddressPickerDialog dialog;

    public BackClickListener(AddressPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AddressPickerDialog.OnAddressSelectedListener listener = dialog.listener;
        if (listener != null) {
            listener.onAddressSelected(dialog.selectedProvince, dialog.selectedCity,
                    dialog.selectedDistrict, dialog.selectedDistrictCode);
        }
        dialog.dismiss();
    }
}
