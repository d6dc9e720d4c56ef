/*
 * Click listener for the clear icons of the replace sheet's text fields; the index given at
 * construction picks the EditText to empty: 0 for the address, 1 for the mobile number, and any
 * other value for the name.
 */
package app.filter;

import android.view.View;
import android.widget.EditText;

import databinding.FragmentReplaceFilterBinding;

/**
 * Clears the corresponding input field from the filter dialog.
 */
public final class ClearFieldClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 or 1 falls to the name field; for example, 2 clears nameInput.
     */
    public final int fieldIndex;
    public final FragmentReplaceFilterBinding holder;

    public ClearFieldClickListener(FragmentReplaceFilterBinding holder, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (fieldIndex) {
            case 0: {
                int companion = ReplaceFilterDialogFragment.DEFAULT_VALUE;
                ((EditText) holder.addressInput).getText().clear();
                return;
            }
            case 1: {
                int companion = ReplaceFilterDialogFragment.DEFAULT_VALUE;
                ((EditText) holder.mobileInput).getText().clear();
                return;
            }
            default: {
                int companion = ReplaceFilterDialogFragment.DEFAULT_VALUE;
                ((EditText) holder.nameInput).getText().clear();
                return;
            }
        }
    }
}
