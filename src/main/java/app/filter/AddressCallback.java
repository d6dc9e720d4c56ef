package app.filter;

import android.widget.TextView;

import address.picker.AddressPickerDialog;

import databinding.FragmentReplaceFilterBinding;

/**
 * Synchronizes the address dialog results with the bottom sheet input fields.
 */
public final class AddressCallback implements AddressPickerDialog.OnAddressSelectedListener {
    public final ReplaceFilterDialogFragment fragment;
    public final FragmentReplaceFilterBinding holder;

    public AddressCallback(ReplaceFilterDialogFragment fragment, FragmentReplaceFilterBinding addressHolder) {
        this.fragment = fragment;
        this.holder = addressHolder;
    }

    @Override
    public void onAddressSelected(String province, String city, String district, String adCode) {
        fragment.province = province;
        fragment.city = city;
        fragment.district = district;
        fragment.adCode = adCode;

        TextView labelView = (TextView) holder.regionText;
        StringBuilder sb = new StringBuilder();
        // Province and district fall back to an empty string. The label reads province, city and
        // district separated by single spaces.
        String part1 = province != null ? province : "";
        sb.append(part1);
        sb.append(' ');
        sb.append(city);
        sb.append(' ');
        sb.append(district != null ? district : "");
        labelView.setText(sb.toString());

        // Re-evaluates the submit button now that the region has changed.
        ReplaceFilterDialogFragment.updateSubmitButton(fragment);
    }
}
