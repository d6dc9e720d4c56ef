/*
 * Error callback that closes the activity's loading dialog for any Throwable, ignoring the error
 * itself, so a failure still ends the busy state.
 */
package lanrinex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.organization.config.LanriNexActivity;

import kotlin.jvm.internal.Lambda;

public final class LanriNexErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
  public final LanriNexActivity activity;

  @Override
  public Unit invoke(Throwable th) {
    this.activity.dismissLoadingDialog();
    return Unit.INSTANCE;
  }

  public LanriNexErrorHandler(LanriNexActivity lanriNexActivity) {
    super(1);
    this.activity = lanriNexActivity;
  }
}
