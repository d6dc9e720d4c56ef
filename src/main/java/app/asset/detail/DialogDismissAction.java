/*
 * Click action that dismisses the unbind dialog and clears the activity's reference to it, so the
 * activity no longer holds a closed dialog.
 */
package app.asset.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import dialog.SimpleDialog;

import life.roehl.home.account.asset.AssetDeviceDetailActivity;

public final class DialogDismissAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final SimpleDialog dialog;
    public final AssetDeviceDetailActivity activity;

    public DialogDismissAction(SimpleDialog dialog, AssetDeviceDetailActivity activity) {
        super(1);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View it) {
        this.dialog.dismiss();
        // The reference is cleared after dismissing, which matches the assignment made when
        // DetailClickListener showed the dialog.
        this.activity.unbindDialog = null;
        return Unit.INSTANCE;
    }
}
