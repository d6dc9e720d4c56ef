/*
 * Observer for one-shot Boolean outcomes of OrgDetailViewModel, where the action number picks
 * which outcome: 0 for leaving an org, 1 for deleting it, and any other value for a missing
 * policy. Each branch ignores null, shows a message through ViewUtils.showMessage, and then writes
 * null back into the same LiveData. LiveData replays its last value to new or restarted observers,
 * so without this reset the message would appear again. The null that the reset delivers is
 * skipped by the null check.
 */
package app.org.detail;

import life.roehl.home.R;
import life.roehl.home.organization.detail.OrgDetailActivity;

import androidx.lifecycle.Observer;

import app.support.ViewUtils;

public final class OrgDetailResultObserver implements Observer<Object> {

  public final int action;

  public final OrgDetailActivity activity;

  public final OrgDetailViewModel viewModel;

  public OrgDetailResultObserver(OrgDetailActivity activity, OrgDetailViewModel viewModel, int action) {
    this.action = action;
    this.activity = activity;
    this.viewModel = viewModel;
  }

  @Override
  public final void onChanged(Object v) {
    Boolean result;
    switch (action) {
      case 0 -> {
        OrgDetailActivity activity = this.activity;

        OrgDetailViewModel viewModel = this.viewModel;

        result = (Boolean)v;

        int requestCode = OrgDetailActivity.requestCode;

        // On success the message offers a reload as its action; on failure it shows a generic
        // network error with no action.
        if (result != null) {
          if (result.booleanValue()) {
            String message = activity.getString(R.string.org_leave_success);

            ViewUtils.showMessage(activity, message, null, new OrgDetailReloadFunction(activity));
          } else {
            String error = activity.getString(R.string.network_error);

            ViewUtils.showMessage(activity, error, null, null);
          }

          // Writing null here consumes the event; setValue is valid because observers run on the
          // main thread.
          viewModel.saving.setValue(null);
        }
      }
      case 1 -> {
        OrgDetailActivity activity = this.activity;

        OrgDetailViewModel viewModel = this.viewModel;

        result = (Boolean)v;

        int requestCode = OrgDetailActivity.requestCode;

        if (result != null) {
          if (result) {
            String message = activity.getString(R.string.org_delete_success);

            ViewUtils.showMessage(activity, message, null, new OrgDetailReloadFunction(activity));
          } else {
            String error = activity.getString(R.string.network_error);

            ViewUtils.showMessage(activity, error, null, null);
          }

          viewModel.deleting.setValue(null);
        }
      }
      default -> {
        OrgDetailActivity activity = this.activity;

        OrgDetailViewModel viewModel = this.viewModel;

        result = (Boolean)v;

        int requestCode = OrgDetailActivity.requestCode;

        if (result != null) {
          // Only TRUE shows the not-found message, with a retry that reloads; FALSE is cleared
          // without any message.
          if (result.booleanValue()) {
            String message = activity.getString(R.string.org_not_found);

            ViewUtils.showMessage(activity, message, null, new OrgDetailRetryFunction(activity));
          }

          viewModel.policyMissing.setValue(null);
        }
      }
    }
  }
}
