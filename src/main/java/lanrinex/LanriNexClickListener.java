package lanrinex;

import android.view.View;
import android.widget.EditText;

import life.roehl.home.organization.config.LanriNexActivity;

import app.support.ViewUtils;

/**
 * kind selects the behaviour. 0 clears the organization name input; any other value hides the
 * keyboard (ViewUtils.hideKeyboard) for the activity.
 */
public final class LanriNexClickListener implements View.OnClickListener {
  public final LanriNexActivity activity;
  public final int kind;

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        EditText editText = this.activity.orgNameInput;
        editText.getText().clear();
        return;
      default:
        ViewUtils.hideKeyboard(this.activity);
        return;
    }
  }

  public LanriNexClickListener(LanriNexActivity lanriNexActivity, int i) {
    this.kind = i;
    this.activity = lanriNexActivity;
  }
}
