/*
 * Click handler for tutorial overlay buttons that either advances or ends the OverlayController's
 * step sequence, depending on kind.
 */
package app.tutorial;

import android.view.View;

import app.overlay.OverlayController;

public final class TutorialNavigationListener implements View.OnClickListener {
    public final OverlayController controller;
    public final int kind;

    public TutorialNavigationListener(OverlayController overlayController, int i) {
        this.kind = i;
        this.controller = overlayController;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 and 3 show the step after currentStep. Kinds 1 and 2, and any other value, call
        // finish. For example, with currentStep at 2, a kind-0 click shows step 3.
        switch (this.kind) {
            case 0:
                OverlayController this_apply = this.controller;
                // currentStep is read at click time, so one listener shared across all steps
                // advances from whatever step the controller is on.
                this_apply.showStep(this_apply.currentStep + 1);
                return;
            case 1:
                OverlayController this_apply2 = this.controller;
                this_apply2.finish();
                return;
            case 2:
                OverlayController this_apply3 = this.controller;
                this_apply3.finish();
                return;
            case 3:
                OverlayController this_apply4 = this.controller;
                this_apply4.showStep(this_apply4.currentStep + 1);
                return;
            default:
                OverlayController this_apply5 = this.controller;
                this_apply5.finish();
                return;
        }
    }
}
