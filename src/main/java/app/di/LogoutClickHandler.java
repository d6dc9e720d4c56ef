/*
 * Click callback that closes the host activity of a LoginFragment together with the activities
 * beneath it that share its affinity.
 */
package app.di;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.LoginFragment;
import kotlin.jvm.internal.Lambda;

public final class LogoutClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment fragment;

    public LogoutClickHandler(LoginFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View v) {
        Activity activity = this.fragment.getActivity();
        // getActivity is null once the fragment is detached, and in that case the click does
        // nothing.
        if (activity != null) {
            activity.finishAffinity();
        }
        return Unit.INSTANCE;
    }
}
