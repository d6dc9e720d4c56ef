/*
 * Shared click listener that opens a dial screen prefilled with a fixed tel: number, routed
 * through AppUtils.startChooser with the clicked view's context.
 */
package bluetooth.pair;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import life.roehl.home.util.AppUtils;

public final class DialClickListener implements View.OnClickListener {
    public static final DialClickListener INSTANCE = new DialClickListener();

    @Override
    public final void onClick(View view) {
        AppUtils.startChooser(view.getContext(), new Intent("android.intent.action.DIAL", Uri.fromParts("tel", "5555550100", null)));
    }
}
