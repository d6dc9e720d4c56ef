/*
 * Shared click listener that passes the intent from AppUtils.buildMailIntent to
 * AppUtils.startChooserSafely with the clicked view's context.
 */
package bluetooth.pair;

import android.view.View;

import life.roehl.home.util.AppUtils;

public final class HelpClickListener implements View.OnClickListener {
    public static final HelpClickListener INSTANCE = new HelpClickListener();

    @Override
    public final void onClick(View view) {
        AppUtils.startChooserSafely(view.getContext(), AppUtils.buildMailIntent());
    }
}
