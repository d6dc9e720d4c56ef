/*
 * Click listener for the replace sheet's buttons: action 0 dismisses the sheet, and any other
 * action validates the contact form, then asks for confirmation. Checks run in a fixed order and
 * stop at the first failure, each with its own message: name, mobile present, mobile format,
 * region, then detailed address. On success it builds the name, the prefixed phone and the region
 * joined to the detail address. It then shows a SimpleDialog whose positive button passes these
 * values and the stored adCode to SubmitAddressClick.
 */
package app.filter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import databinding.FragmentReplaceFilterBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialog.SimpleDialog;

import life.roehl.home.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Closes the replace dialog, or validates its address inputs and shows confirmation.
 */
public final class SubmitClickListener implements View.OnClickListener {

    public final int action;
    public final ReplaceFilterDialogFragment fragment;

    public SubmitClickListener(ReplaceFilterDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                BottomSheetDialogFragment sheet = this.fragment;
                int companion = ReplaceFilterDialogFragment.DEFAULT_VALUE;
                sheet.dismiss();
                return;
            }
            default: {
                FragmentReplaceFilterBinding b = fragment.binding;
                // Without a binding there are no fields to read, so the click does nothing.
                if (b == null) return;
                boolean nameEmpty = ((EditText) b.nameInput).getText().toString().length() == 0;

                if (nameEmpty) {
                    fragment.showErrorMessage(R.string.mall_contact_no_empty);
                } else {
                    boolean phoneEmpty = ((EditText) b.mobileInput).getText().toString().length() == 0;

                    if (phoneEmpty) {
                        fragment.showErrorMessage(R.string.mall_contact_mobile_no_empty);
                    } else {
                        // A valid mobile starts with "1" and has exactly 11 characters:
                        // "10000000000" passes, while "20000000000" or the 10-character
                        // "1000000000" fails.
                        boolean phoneInvalid = !StringsKt.startsWith(((EditText) b.mobileInput).getText().toString(), "1", false)
                                || ((EditText) b.mobileInput).getText().length() != 11;

                        if (phoneInvalid) {
                            fragment.showErrorMessage(R.string.sign_error_mobile_format);
                        } else {
                            // AddressCallback writes province, city and district separated by
                            // spaces, so this label is not empty once a region has been picked.
                            boolean addressEmpty = ((TextView) b.regionText).getText().length() == 0;

                            if (addressEmpty) {
                                fragment.showErrorMessage(R.string.mall_contact_receiver_address_no_address);
                            } else {
                                boolean detailEmpty = ((EditText) b.addressInput).getText().toString().length() == 0;

                                if (detailEmpty) {
                                    fragment.showErrorMessage(R.string.mall_contact_address_no_empty);
                                } else {
                                    String rawName = ((EditText) b.nameInput).getText().toString();
                                    // The phone sent on is the china_tel_prefix string followed
                                    // directly by the typed number.
                                    String phone = Intrinsics.stringPlus(
                                            fragment.getString(R.string.china_tel_prefix),
                                            ((EditText) b.mobileInput).getText()
                                    );
                                    // The region label and the detail address are joined with no
                                    // separator between them.
                                    String address = "" + ((TextView) b.regionText).getText() + ((EditText) b.addressInput).getText();
                                    String adCode = fragment.adCode;

                                    Context context = fragment.getContext();
                                    // A null context means the sheet has no context, so no dialog
                                    // is built and the click does nothing.
                                    if (context != null) {
                                        SimpleDialog dialog = new SimpleDialog(context);
                                        String msg = fragment.getString(R.string.m001_filter_replace_info_alert);
                                        ((TextView) dialog.findViewById(R.id.txt_message)).setText(msg);
                                        dialog.setNegativeButton();
                                        // The form values are captured now, so edits made while
                                        // the dialog is open are not submitted.
                                        SimpleDialog.setPositiveButtonDefault(dialog, null, new SubmitAddressClick(fragment, rawName, phone, address, adCode, dialog), 1);
                                        dialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
