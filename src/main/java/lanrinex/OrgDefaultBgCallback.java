/*
 * One LiveData observer for the background-selection activity, with its role chosen by kind: 0
 * follows the loading flag, 1 follows organization info, any other value follows the background
 * list.
 */
package lanrinex;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.util.List;

import life.roehl.home.api.data.org.OrgInfo;
import life.roehl.home.organization.config.OrgDefaultBgActivity;

import androidx.lifecycle.Observer;

public final class OrgDefaultBgCallback implements Observer {
  public final OrgDefaultBgActivity activity;
  public final int kind;

  @Override
  public final void onChanged(Object obj) {
    switch (this.kind) {
      case 0:
        // Needs a non-null Boolean; true shows a dialog with an empty message, false dismisses it.
        if (((Boolean) obj).booleanValue()) {
          this.activity.showLoadingDialog("");
        } else {
          this.activity.dismissLoadingDialog();
        }
        return;
      case 1:
        OrgInfo orgInfo = (OrgInfo) obj;
        OrgDefaultBgActivity.BgAdapter bgAdapter = null;
        // A non-null OrgInfo is sent back under "org_info" with RESULT_OK and the activity closes.
        if (orgInfo != null) {
          Intent intent = new Intent();
          intent.putExtra("org_info", (Parcelable) orgInfo);
          this.activity.setResult(Activity.RESULT_OK, intent);
          this.activity.finish();
          return;
        }
        OrgDefaultBgActivity.BgAdapter bgAdapter2 = this.activity.adapter;
        if (bgAdapter2 != null) {
          bgAdapter = bgAdapter2;
        }
        // A null value keeps the activity open and pushes its current organization info into the
        // adapter.
        bgAdapter.setOrgInfo(this.activity.getOrgInfo());
        return;
      default:
        OrgDefaultBgActivity.BgAdapter bgAdapter3 = this.activity.adapter;
        // Hands the observed list to the adapter.
        bgAdapter3.setBackgrounds((List) obj);
        // notify the adapter's observers that the data changed
        bgAdapter3.notifyDataSetChanged();
        return;
    }
  }

  public OrgDefaultBgCallback(OrgDefaultBgActivity orgDefaultBgActivity, int i) {
    this.kind = i;
    this.activity = orgDefaultBgActivity;
  }
}
