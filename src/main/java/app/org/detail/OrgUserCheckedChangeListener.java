/*
 * Keeps two checkboxes on ModifyOrgUserActivity opposite to each other. Action 0 drives
 * secondCheck and any other action drives tipStub, each set to the inverse of the box that was
 * just toggled.
 */
package app.org.detail;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.binding.ActivityModifyOrgUserBinding;

import life.roehl.home.organization.detail.ModifyOrgUserActivity;

public final class OrgUserCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  public final int action;

  public final ModifyOrgUserActivity activity;

  public OrgUserCheckedChangeListener(ModifyOrgUserActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked) {
    switch (action) {
      case 0 -> {
        ModifyOrgUserActivity activity = this.activity;

        ActivityModifyOrgUserBinding binding = activity.binding;

        CheckBox checkBox = (CheckBox)binding.secondCheck;
        // checked ^ true is simply !checked. If the other box carries the partner listener, its
        // callback sets this box to the value it already holds, and CompoundButton does not notify
        // when the state is unchanged, so the exchange stops there.
        boolean unchecked = checked ^ true;

        checkBox.setChecked(unchecked);
      }
      default -> {
        ModifyOrgUserActivity activity = this.activity;

        ActivityModifyOrgUserBinding binding = activity.binding;

        CheckBox checkBox = (CheckBox)binding.tipStub;
        boolean unchecked = checked ^ true;

        checkBox.setChecked(unchecked);
      }
    }
  }
}
