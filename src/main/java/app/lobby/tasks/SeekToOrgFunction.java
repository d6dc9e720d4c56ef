package app.lobby.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.lobby.LobbyFragment;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to switchOrg on the given LobbyFragment, used as the org dialog's selection
 * callback. The argument is cast to String.
 */
public final class SeekToOrgFunction extends FunctionReferenceImpl implements Function1 {
    public SeekToOrgFunction(final Object o) {
        super(1, o, LobbyFragment.class, "switchOrg", "switchOrg(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(final Object o) {
        ((LobbyFragment)this.receiver).switchOrg((String)o);
        return Unit.INSTANCE;
    }
}
