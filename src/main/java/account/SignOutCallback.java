/*
 * Runs the sign-out when invoked with the clicked view: it calls logout on the stored
 * EditUserActivity, ignores the view and returns Unit.
 */
package account;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.account.EditUserActivity;

import kotlin.jvm.internal.Lambda;

public final class SignOutCallback extends Lambda<Unit> implements Function1<View, Unit> {

    public final EditUserActivity activity;

    public SignOutCallback(EditUserActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View it) {
        this.activity.logout();
        return Unit.INSTANCE;
    }
}
