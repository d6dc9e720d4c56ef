/*
 * Click callback for ModifyOrgUserActivity that closes the screen and reports success to the
 * screen that started it, so that screen can treat the change as done.
 */
package app.org.detail;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.organization.detail.ModifyOrgUserActivity;

import kotlin.jvm.internal.Lambda;

public final class FinishWithOkFunction extends Lambda<Unit> implements Function1<View, Unit> {

  public final ModifyOrgUserActivity activity;

  public FinishWithOkFunction(ModifyOrgUserActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Unit invoke(View view) {

    ModifyOrgUserActivity activity = this.activity;

    // The result is set before finish(), because the activity's result is delivered to the caller
    // when it closes.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();

    return Unit.INSTANCE;
  }
}
