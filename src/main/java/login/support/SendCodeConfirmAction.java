/*
 * Positive-button action of the sign-up code-sent dialog. It starts a VerifyCodeCountdownTimer for
 * the fragment, stores the timer in countDownTimer, and dismisses the dialog.
 */
package login.support;

import android.view.View;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dialog.SimpleDialog;

import life.roehl.home.login.SignUpFragment;

import kotlin.jvm.internal.Lambda;

public final class SendCodeConfirmAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final SignUpFragment fragment;
    public final SimpleDialog dialog;

    public SendCodeConfirmAction(SignUpFragment signUpFragment, SimpleDialog simpleDialog) {
        super(1);
        this.fragment = signUpFragment;
        this.dialog = simpleDialog;
    }

    @Override
    public final Unit invoke(View view) {
        SignUpFragment signUpFragment = this.fragment;
        int flag = SignUpFragment.DEFAULT_FLAG;
        // requireNonNull throws NullPointerException at once if the fragment reference is null,
        // before any timer is created.
        Objects.requireNonNull(signUpFragment);
        signUpFragment.countDownTimer = new VerifyCodeCountdownTimer(signUpFragment).start();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
