/*
 * Error callback that posts false to the view model's loading flag for any Throwable; postValue
 * allows calling it off the main thread.
 */
package lanrinex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ResetLoadingOnError extends Lambda<Unit> implements Function1<Throwable, Unit> {
  public final LanriNexViewModel viewModel;

  @Override
  public Unit invoke(Throwable th) {
    this.viewModel.loading.postValue(Boolean.FALSE);
    return Unit.INSTANCE;
  }

  public ResetLoadingOnError(LanriNexViewModel lanriNexViewModel) {
    super(1);
    this.viewModel = lanriNexViewModel;
  }
}
