/*
 * Bound reference to the fragment's openMyAutomations. When invoked, it starts the automation list
 * screen with org lobbies built from the view model, and does nothing while the fragment has no
 * context.
 */
package app.lobby.tasks;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import life.roehl.home.automation.list.AutomationListActivity;
import life.roehl.home.lobby.LobbyFragment;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OpenMyAutomationsFunction extends FunctionReferenceImpl implements Function0 {
    public OpenMyAutomationsFunction(final Object o) {
        super(0, o, LobbyFragment.class, "openMyAutomations", "openMyAutomations()V", 0);
    }

    @Override
    public final Object invoke() {
        final LobbyFragment receiver = (LobbyFragment)this.receiver;
        final Context context = receiver.getContext();
        if (context != null) {
            // The lobbies are built at invoke time, so they reflect the view model's current
            // state.
            context.startActivity(AutomationListActivity.Companion.createIntent(context, true, null, receiver.getLobbyViewModel().buildOrgLobbies(context), null));
        }
        return Unit.INSTANCE;
    }
}
