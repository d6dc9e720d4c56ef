/*
 * Click handler for the buttons of a TutorialIntroSheet; the kind passed at construction picks the
 * behaviour. Kind 0 only dismisses the sheet. Any other kind dismisses the sheet first and then
 * runs the sheet's onDismiss callback, if one is set.
 */
package app.tutorial;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final TutorialIntroSheet dialog;

    public DialogButtonListener(TutorialIntroSheet tutorialIntroSheet, int i) {
        this.kind = i;
        this.dialog = tutorialIntroSheet;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                TutorialIntroSheet sheet = this.dialog;
                sheet.dismiss();
                return;
            default:
                TutorialIntroSheet sheet2 = this.dialog;
                sheet2.dismiss();
                Function0<Unit> function0 = sheet2.onDismiss;
                if (function0 == null) {
                    function0 = null;
                }
                if (function0 != null) {
                    function0.invoke();
                }
                return;
        }
    }
}
