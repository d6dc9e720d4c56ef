/*
 * Failure callback for ModifyOrgUserActivity that takes any Throwable and restores the screen's
 * previous state through revertChanges.
 */
package app.org.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.organization.detail.ModifyOrgUserActivity;

import kotlin.jvm.internal.Lambda;

public final class ModifyOrgUserRefreshOnError extends Lambda implements Function1 {

  public final ModifyOrgUserActivity activity;

  public ModifyOrgUserRefreshOnError(ModifyOrgUserActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object arg) {
    // The error's type and message play no part, so a network error and any other error are
    // handled alike.
    Throwable error = (Throwable)arg;

    ModifyOrgUserActivity activity = this.activity;

    activity.revertChanges();

    return Unit.INSTANCE;
  }
}
