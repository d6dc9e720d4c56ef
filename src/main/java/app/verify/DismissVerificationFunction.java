/*
 * Dialog button callback for VerificationFragment: it navigates the fragment back and then
 * dismisses the dialog that held the button.
 */
package app.verify;

import android.view.View;

import dialog.SimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.auth.VerificationFragment;

import kotlin.jvm.internal.Lambda;

public final class DismissVerificationFunction extends Lambda<Unit> implements Function1<View, Unit> {

  public final SimpleDialog dialog;

  public final VerificationFragment fragment;

  public DismissVerificationFunction(VerificationFragment fragment, SimpleDialog dialog) {
    super(1);
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public Unit invoke(View view) {

    // Navigation happens first, and the dialog kept by this object is closed afterwards in every
    // case.
    VerificationFragment.navigateBack(fragment);
    dialog.dismiss();

    return Unit.INSTANCE;
  }
}
