/*
 * Function object that, when invoked, closes the hosting fragment's activity along with the
 * activities below it in the same task, then returns Unit as Kotlin's one-argument function
 * interface requires.
 */
package login.support;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import life.roehl.home.login.GlobalLoginFragment;
import kotlin.jvm.internal.Lambda;

/**
 * Calls finishAffinity() on the fragment's activity when invoked.
 */
public final class FinishAffinityAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final GlobalLoginFragment fragment;

    public FinishAffinityAction(GlobalLoginFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        Activity activity = this.fragment.getActivity();
        // getActivity returns null while the fragment is detached, and then nothing happens.
        if (activity != null) {
            activity.finishAffinity();
        }

        return Unit.INSTANCE;
    }
}
