/*
 * Click action that finishes AssetDeviceDetailActivity with result code 99999, ignoring the
 * clicked view.
 */
package app.asset.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import life.roehl.home.account.asset.AssetDeviceDetailActivity;

public final class SuccessFinishAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final AssetDeviceDetailActivity activity;

    public SuccessFinishAction(AssetDeviceDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View it) {

        AssetDeviceDetailActivity assetDeviceDetailActivity = this.activity;
        // Setting the result before finish() makes 99999 reach the caller, unlike the 99998 set by
        // CancelFinishAction.
        assetDeviceDetailActivity.setResult(99999);
        assetDeviceDetailActivity.finish();
        return Unit.INSTANCE;
    }
}
