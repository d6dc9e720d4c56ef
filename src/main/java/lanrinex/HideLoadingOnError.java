/*
 * Error callback that clears the view model's loading flag whatever the Throwable; postValue lets
 * it run on a background thread, with observers updated on the main thread.
 */
package lanrinex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class HideLoadingOnError extends Lambda<Unit> implements Function1<Throwable, Unit> {
  public final LanriNexViewModel viewModel;

  @Override
  public Unit invoke(Throwable th) {
    this.viewModel.loading.postValue(Boolean.FALSE);
    return Unit.INSTANCE;
  }

  public HideLoadingOnError(LanriNexViewModel lanriNexViewModel) {
    super(1);
    this.viewModel = lanriNexViewModel;
  }
}
