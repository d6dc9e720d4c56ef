/*
 * Click action that finishes AssetDeviceDetailActivity with result code 99998; the view argument
 * is ignored.
 */
package app.asset.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import life.roehl.home.account.asset.AssetDeviceDetailActivity;

public final class CancelFinishAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final AssetDeviceDetailActivity activity;

    public CancelFinishAction(AssetDeviceDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View it) {

        AssetDeviceDetailActivity assetDeviceDetailActivity = this.activity;
        // The result is set before finish() so the caller receives 99998 in onActivityResult.
        assetDeviceDetailActivity.setResult(99998);
        assetDeviceDetailActivity.finish();
        return Unit.INSTANCE;
    }
}
