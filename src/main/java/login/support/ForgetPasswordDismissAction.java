/*
 * Runs when the positive button of the forgot-password code-sent dialog is tapped. It starts the
 * resend countdown, keeps the timer in the fragment's countDownTimer field, and then closes the
 * dialog.
 */
package login.support;

import android.view.View;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dialog.SimpleDialog;

import life.roehl.home.login.ForgetPasswordFragment;

import kotlin.jvm.internal.Lambda;

public final class ForgetPasswordDismissAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final ForgetPasswordFragment fragment;
    public final SimpleDialog dialog;

    public ForgetPasswordDismissAction(ForgetPasswordFragment forgetPasswordFragment, SimpleDialog simpleDialog) {
        super(1);
        this.fragment = forgetPasswordFragment;
        this.dialog = simpleDialog;
    }

    @Override
    public final Unit invoke(View view) {
        ForgetPasswordFragment forgetPasswordFragment = this.fragment;
        int flag = ForgetPasswordFragment.DEFAULT_FLAG;
        Objects.requireNonNull(forgetPasswordFragment);
        // CountDownTimer.start() returns the same timer, so the running timer can be stored in one
        // assignment.
        forgetPasswordFragment.countDownTimer = new VerifyCodeCountdownTimer2(forgetPasswordFragment).start();
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
