/*
 * Error callback for OrgDetailViewModel loads: whatever Throwable arrives, it clears the loading
 * flag so that loading observers stop showing progress.
 */
package app.org.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class OrgDetailLoadErrorFunction extends Lambda implements Function1 {

  public final OrgDetailViewModel viewModel;

  public OrgDetailLoadErrorFunction(OrgDetailViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }

  @Override
  public Object invoke(Object arg) {
    Throwable error = (Throwable)arg;

    OrgDetailViewModel viewModel = this.viewModel;

    // postValue rather than setValue makes this valid from a background thread; observers receive
    // the update later on the main thread.
    viewModel.loading.postValue(Boolean.FALSE);

    return Unit.INSTANCE;
  }
}
