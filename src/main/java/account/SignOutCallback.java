package account;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.account.EditUserActivity;

import runtime.KotlinLambda;

/**
 * Ignores the clicked view and logs the user out; returns Unit, as a Kotlin Function1 must.
 */
public final class SignOutCallback extends KotlinLambda implements Function1 {

    public final EditUserActivity activity;

    public SignOutCallback(EditUserActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        View it = (View) p1;
        int requestCodePick = EditUserActivity.REQUEST_CODE_PICK;
        this.activity.logout();
        return Unit.INSTANCE;
    }
}
