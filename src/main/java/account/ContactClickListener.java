/*
 * Handles contact clicks: action 0 opens a chooser for the shared mail intent, and any other code
 * opens a dialer for a fixed number.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import life.roehl.home.account.AboutActivity;
import life.roehl.home.util.AppUtils;

public final class ContactClickListener implements View.OnClickListener {

    public final int action;
    public final TextView textView;

    @Override
    public final void onClick(View view) {
        // The context comes from the stored text view, not from the view that was clicked.
        TextView v = this.textView;
        switch (this.action) {
            case 0: {
                int defaultValue = AboutActivity.defaultValue;
                Context context = v.getContext();
                Intent intent = AppUtils.buildMailIntent();
                AppUtils.startChooserSafely(context, intent);
                break;
            }
            default: {
                int defaultValue2 = AboutActivity.defaultValue;
                Context context2 = v.getContext();
                Uri uri = Uri.fromParts("tel", "4000000000", null);
                // ACTION_DIAL only fills in the number and the user still places the call, so no
                // call permission is needed.
                Intent intent2 = new Intent("android.intent.action.DIAL", uri);
                AppUtils.startChooser(context2, intent2);
                break;
            }
        }
    }

    public ContactClickListener(TextView textView, int action) {
        this.action = action;
        this.textView = textView;
    }
}
