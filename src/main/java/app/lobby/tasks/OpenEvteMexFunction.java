package app.lobby.tasks;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.support.ViewUtils;
import life.roehl.home.R;
import life.roehl.home.lobby.LobbyFragment;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to openEvteMex. It navigates from the fragment's nav controller to the
 * batch control destination with null arguments.
 */
public final class OpenEvteMexFunction extends FunctionReferenceImpl implements Function0 {
    public OpenEvteMexFunction(final Object o) {
        super(0, o, LobbyFragment.class, "openEvteMex", "openEvteMex()V", 0);
    }

    @Override
    public final Object invoke() {
        final LobbyFragment receiver = (LobbyFragment)this.receiver;
        ViewUtils.navigate(NavHostFragment.findNavController(receiver), R.id.batch_control, null);
        return Unit.INSTANCE;
    }
}
