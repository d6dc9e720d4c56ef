/*
 * Click listener for VerificationFragment whose action number picks between hiding the keyboard,
 * going back and showing a progress dialog. The dialog is created on demand and kept in the
 * fragment's progressDialog field, so repeat clicks reuse one instance.
 */
package app.verify;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

import dialog.TwoStepsVerificationDialog;

import life.roehl.home.auth.VerificationFragment;

import app.support.ViewUtils;

/**
 * One listener class serves several views, chosen by action: 0 hides the keyboard, 1 uses the host
 * activity's back handling, and any other value shows the progress dialog.
 */
public final class VerificationClickListener implements View.OnClickListener {

  public final int action;

  public final VerificationFragment fragment;

  public VerificationClickListener(VerificationFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0 -> {
        String verifyToken = VerificationFragment.verifyToken;

        ViewUtils.hideKeyboard(fragment);
      }
      case 1 -> {
        String verifyToken = VerificationFragment.verifyToken;

        ComponentActivity activity = fragment.getActivity();
        // A fragment not attached to an activity gets null here, and the click is then ignored.
        if (activity == null) return;

        activity.onBackPressed();
      }
      default -> {
        VerificationFragment fragment = this.fragment;

        String verifyToken = VerificationFragment.verifyToken;

        Context context = fragment.getContext();
        // Without a context no dialog can be built, so a detached fragment does nothing.
        if (context == null) return;

        if (fragment.progressDialog == null) {
          fragment.progressDialog = new TwoStepsVerificationDialog(context);
        }
        // Checking isShowing keeps a second click from showing the same dialog again while it is
        // already up.
        if (!fragment.progressDialog.isShowing()) {
          Dialog dialog = fragment.progressDialog;
          if (dialog != null) {
            dialog.show();
          }
        }
      }
    }
  }
}
