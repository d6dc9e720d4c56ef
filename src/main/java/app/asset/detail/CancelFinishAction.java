package app.asset.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lambda.KotlinLambda;

import life.roehl.home.account.asset.AssetDeviceDetailActivity;

/**
 * Click action that closes the detail screen with result 99998. The clicked view is not used.
 */
public final class CancelFinishAction extends KotlinLambda implements Function1 {
    public final AssetDeviceDetailActivity activity;

    public CancelFinishAction(AssetDeviceDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View it = (View) obj;

        AssetDeviceDetailActivity assetDeviceDetailActivity = this.activity;
        // 99998 differs from SuccessFinishAction's 99999, so the two outcomes can be told apart.
        assetDeviceDetailActivity.setResult(99998);
        assetDeviceDetailActivity.finish();
        return Unit.INSTANCE;
    }
}
