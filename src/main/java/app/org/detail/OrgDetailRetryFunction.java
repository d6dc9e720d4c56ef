/*
 * Retry action for the not-found message shown by OrgDetailResultObserver: tapping it reloads
 * OrgDetailActivity so the missing policy can be fetched again.
 */
package app.org.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.organization.detail.OrgDetailActivity;

import kotlin.jvm.internal.Lambda;

public final class OrgDetailRetryFunction extends Lambda implements Function1 {

  public final OrgDetailActivity activity;

  public OrgDetailRetryFunction(OrgDetailActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object arg) {
    // The tapped view is cast but ignored; the retry is the same reload whichever view fired it.
    View view = (View)arg;

    OrgDetailActivity activity = this.activity;

    int requestCode = OrgDetailActivity.requestCode;

    activity.reload();

    return Unit.INSTANCE;
  }
}
