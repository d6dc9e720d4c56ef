/*
 * Clears one of two inputs on the hidden-entrance screen when tapped: kind 0 empties the primary
 * input, and every other kind empties the secondary one.
 */
package login.support;

import android.view.View;
import android.widget.EditText;

import app.binding.FragmentHiddenEntranceBinding;

import life.roehl.home.login.HiddenEntranceFragment;

public final class ClearInputClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentHiddenEntranceBinding target;

    public ClearInputClickListener(FragmentHiddenEntranceBinding activityBatchTimeBinding, int i) {
        this.kind = i;
        this.target = activityBatchTimeBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The binding's input fields are cast to EditText before clear() is called, so
                // each must be an EditText in the layout, or the cast throws ClassCastException.
                FragmentHiddenEntranceBinding binding = this.target;
                int flag = HiddenEntranceFragment.DEFAULT_FLAG;
                ((EditText) binding.primaryInput).getText().clear();
                return;
            }
            default: {
                FragmentHiddenEntranceBinding binding = this.target;
                int flag = HiddenEntranceFragment.DEFAULT_FLAG;
                ((EditText) binding.secondaryInput).getText().clear();
                return;
            }
        }
    }
}
