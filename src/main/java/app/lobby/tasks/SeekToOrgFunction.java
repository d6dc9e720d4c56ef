package app.lobby.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.lobby.LobbyFragment;
import runtime.BoundReference;

/**
 * Bound reference to seekToOrg on the given LobbyFragment, used as the org dialog's selection
 * callback. The argument is cast to String.
 */
public final class SeekToOrgFunction extends BoundReference implements Function1 {
    public SeekToOrgFunction(final Object o) {
        super(1, o, LobbyFragment.class, "seekToOrg", "seekToOrg(Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(final Object o) {
        ((LobbyFragment)this.receiver).seekToOrg((String)o);
        return Unit.INSTANCE;
    }
}
