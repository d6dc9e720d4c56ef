/*
 * Click handler that ends the activity and hands the stored organization info back to the activity
 * that started it for a result.
 */
package lanrinex;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.organization.config.LanriNexActivity;

import kotlin.jvm.internal.Lambda;

public final class FinishWithOrgAction extends Lambda<Unit> implements Function1<View, Unit> {
  public final LanriNexActivity activity;
  public final OrgInfo info;

  @Override
  public Unit invoke(View view) {
    Intent intent = new Intent();
    // The caller reads it under the "org_info" key; the cast needs OrgInfo to be Parcelable at
    // runtime.
    intent.putExtra("org_info", (Parcelable) this.info);
    // The result is set before finish() so it goes back with RESULT_OK.
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
    return Unit.INSTANCE;
  }

  public FinishWithOrgAction(LanriNexActivity lanriNexActivity, OrgInfo orgInfo) {
    super(1);
    this.activity = lanriNexActivity;
    this.info = orgInfo;
  }
}
