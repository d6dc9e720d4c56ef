/*
 * One click listener class serves the buttons of OrgDetailActionActivity, and the action number
 * given at construction picks the behaviour. Actions 0, 1 and 2 all call save(). Action 3 and
 * every other value call onBackPressed(), so an unexpected number closes the screen rather than
 * saving.
 */
package app.org.detail;

import android.view.View;

import life.roehl.home.organization.detail.OrgDetailActionActivity;

public final class OrgDetailActionClickListener implements View.OnClickListener {

  /**
   * Fixed at construction, so each view that shares this class needs its own instance with its own
   * number.
   */
  public final int action;

  public final OrgDetailActionActivity activity;

  public OrgDetailActionClickListener(OrgDetailActionActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0 -> {
        int requestCode = OrgDetailActionActivity.requestCode;

        OrgDetailActionActivity activity = this.activity;

        activity.save();
      }
      case 1 -> {
        int requestCode = OrgDetailActionActivity.requestCode;

        OrgDetailActionActivity activity = this.activity;

        activity.save();
      }
      case 2 -> {
        int requestCode = OrgDetailActionActivity.requestCode;

        OrgDetailActionActivity activity = this.activity;

        activity.save();
      }
      case 3 -> {
        int requestCode = OrgDetailActionActivity.requestCode;

        OrgDetailActionActivity activity = this.activity;

        activity.onBackPressed();
      }
      default -> {
        int requestCode = OrgDetailActionActivity.requestCode;

        OrgDetailActionActivity activity = this.activity;

        activity.onBackPressed();
      }
    }
  }
}
