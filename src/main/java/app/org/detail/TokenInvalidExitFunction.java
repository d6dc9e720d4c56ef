/*
 * Click callback that ends ModifyOrgUserActivity when the session token is no longer valid. It
 * returns a custom result code plus a flag extra, so the calling screen can tell this exit apart
 * from a normal one.
 */
package app.org.detail;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.organization.detail.ModifyOrgUserActivity;

import kotlin.jvm.internal.Lambda;

public final class TokenInvalidExitFunction extends Lambda<Unit> implements Function1<View, Unit> {

  public final ModifyOrgUserActivity activity;

  public TokenInvalidExitFunction(ModifyOrgUserActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Unit invoke(View view) {

    ModifyOrgUserActivity activity = this.activity;

    Objects.requireNonNull(activity);

    Intent intent = new Intent();
    intent.putExtra("ERROR_ID_TOKEN_INVALID", true);
    // 99999 is neither RESULT_OK nor RESULT_CANCELED, so a caller must check for this code or the
    // ERROR_ID_TOKEN_INVALID extra explicitly.
    activity.setResult(99999, intent);
    activity.finish();

    return Unit.INSTANCE;
  }
}
