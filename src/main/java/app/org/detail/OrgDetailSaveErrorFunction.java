/*
 * Error callback for OrgDetailViewModel saves: on any Throwable it posts FALSE to the loading
 * flag, so the loading indicator is cleared after a failed save.
 */
package app.org.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class OrgDetailSaveErrorFunction extends Lambda implements Function1 {

  public final OrgDetailViewModel viewModel;

  public OrgDetailSaveErrorFunction(OrgDetailViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }

  @Override
  public Object invoke(Object arg) {
    Throwable error = (Throwable)arg;

    OrgDetailViewModel viewModel = this.viewModel;

    // postValue lets this run on the thread that reports the error; observers see FALSE on the
    // main thread afterwards.
    viewModel.loading.postValue(Boolean.FALSE);

    return Unit.INSTANCE;
  }
}
