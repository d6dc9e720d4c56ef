/*
 * Error callback for ModifyOrgUserActivity: when the operation it is attached to fails, it undoes
 * the user's edits on screen by calling revertChanges.
 */
package app.org.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.organization.detail.ModifyOrgUserActivity;

import kotlin.jvm.internal.Lambda;

public final class ModifyOrgUserFailureHandler extends Lambda implements Function1 {

  public final ModifyOrgUserActivity activity;

  public ModifyOrgUserFailureHandler(ModifyOrgUserActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object arg) {
    // The Throwable is only cast and never inspected, so every kind of failure gets the same
    // rollback.
    Throwable error = (Throwable)arg;

    ModifyOrgUserActivity activity = this.activity;

    activity.revertChanges();

    return Unit.INSTANCE;
  }
}
