/*
 * Runs on each change to the automation name text. It hides the name label while the text is
 * empty, then rechecks whether saving is enabled.
 */
package app.automation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import app.binding.AutomationEditorBinding;

public final class TitleVisibilityUpdater extends Lambda<Unit> implements Function1<String, Unit> {
    public final AutomationEditorBinding view;

    public final AutomationEditorFragment owner;

    public TitleVisibilityUpdater(AutomationEditorBinding view, AutomationEditorFragment owner) {
        super(1);
        this.view = view;
        this.owner = owner;
    }

    @Override
    public Unit invoke(String s) {
        // s must not be null: "" gives GONE and "a" gives VISIBLE.
        view.textNameLabel.setVisibility(
                s.length() == 0 ? View.GONE : View.VISIBLE
        );

        owner.updateSaveEnabled();

        return Unit.INSTANCE;
    }
}
