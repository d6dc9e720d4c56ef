package app.verify;

import android.view.View;

import dialog.SimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.auth.VerificationFragment;

import runtime.KotlinLambda;

/**
 * Dialog button callback that leaves the verification screen and then dismisses the dialog. It
 * always returns Unit.
 */
public final class DismissVerificationFunction extends KotlinLambda implements Function1 {

  public final SimpleDialog dialog;

  public final VerificationFragment fragment;

  public DismissVerificationFunction(VerificationFragment fragment, SimpleDialog dialog) {
    super(1);
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public Object invoke(Object arg) {
    View view = (View)arg;

    VerificationFragment.navigateBack(fragment);
    dialog.dismiss();

    return Unit.INSTANCE;
  }
}
