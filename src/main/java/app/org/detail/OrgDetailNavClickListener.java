/*
 * Click listener for OrgDetailActivity's navigation views, with one instance per view and an
 * action number for each. Action 0 goes back, and actions 1 and 2 open the member list with the
 * view model's current policy. Every other value starts OrgDetailActionActivity for a result.
 */
package app.org.detail;

import android.content.Intent;
import android.view.View;

import life.roehl.home.organization.detail.OrgDetailActionActivity;
import life.roehl.home.organization.detail.OrgDetailActivity;

public final class OrgDetailNavClickListener implements View.OnClickListener {

  public final int action;

  public final OrgDetailActivity activity;

  public OrgDetailNavClickListener(OrgDetailActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0 -> {
        int requestCode = OrgDetailActivity.requestCode;

        OrgDetailActivity activity = this.activity;

        activity.onBackPressed();
      }
      case 1 -> {
        OrgDetailActivity activity = this.activity;

        OrgDetailViewModel viewModel = activity.viewModel;

        // The policy is read at click time, so the list opens with whatever policy the view model
        // holds at that moment.
        activity.openUserList(viewModel.currentPolicy);
      }
      case 2 -> {
        OrgDetailActivity activity = this.activity;

        OrgDetailViewModel viewModel = activity.viewModel;

        activity.openUserList(viewModel.currentPolicy);
      }
      default -> {
        int requestCode = OrgDetailActivity.requestCode;

        OrgDetailActivity activity = this.activity;
        Intent intent = new Intent(activity, OrgDetailActionActivity.class);
        // Request code 4 is what the activity's result handling must match to recognise the answer
        // from this screen.
        activity.startActivityForResult(intent, 4);
      }
    }
  }
}
