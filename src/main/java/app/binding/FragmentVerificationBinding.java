/*
 * Holds the views of the verification screen under their layout names and under a second set of
 * aliases. There is no inflate or bind: whoever builds the holder passes every view to the
 * constructor, which stores them without checks. The alias fields copy references, so codeInput
 * and mobileInput are both txtTel, repeatInput and verifyCodeInput are both txtVerifyCode,
 * passwordInput is txtRefCode, and resendView is btnVerifyCode.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import toolbar.ToolbarBinding;

/**
 * View binding of fragment_verification, assembled by VerificationFragment.onCreateView. The
 * app.verify helpers read the inputs under the aliases below.
 */
public final class FragmentVerificationBinding implements ViewBinding {

    /**
     * Returned by getRoot; kept apart from constraintLayout, which arrives as a separate
     * constructor argument.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout constraintLayout;

    public final TextView btnSignUp;

    public final TextView btnTwoSteps;

    public final TextView btnVerifyCode;

    public final TextView countryCode;

    public final View countryCodeDivider;

    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final ImageView imageCodeCancel;

    public final ImageView imageRefCancel;

    public final ImageView imgCancel;

    public final TextView lblHint;

    public final TextView textCodeLabel;

    public final TextView textRefCodeLabel;

    public final ToolbarBinding toolbar;

    public final EditText txtRefCode;

    public final EditText txtTel;

    public final EditText txtVerifyCode;

    /** The phone field, cleared by ClearInputClickListener 0. */
    public final EditText codeInput;

    /** The code field, cleared by ClearInputClickListener 1. */
    public final EditText repeatInput;

    /** The referral code field, cleared by ClearInputClickListener 2. */
    public final EditText passwordInput;

    /** The get-code button, counting down while a code cannot be requested again. */
    public final TextView resendView;

    public final EditText mobileInput;

    public final EditText verifyCodeInput;

    /**
     * Twenty arguments, many of the same type, are taken in a fixed order; a swapped pair compiles
     * yet binds the wrong views, and a null passed in stays null since nothing is checked.
     */
    public FragmentVerificationBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout,
            TextView btnSignUp, TextView btnTwoSteps, TextView btnVerifyCode, TextView countryCode,
            View countryCodeDivider, View divider1, View divider2, View divider3, ImageView imageCodeCancel,
            ImageView imageRefCancel, ImageView imgCancel, TextView lblHint, TextView textCodeLabel,
            TextView textRefCodeLabel, ToolbarBinding toolbar, EditText txtRefCode, EditText txtTel,
            EditText txtVerifyCode) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.btnSignUp = btnSignUp;
        this.btnTwoSteps = btnTwoSteps;
        this.btnVerifyCode = btnVerifyCode;
        this.countryCode = countryCode;
        this.countryCodeDivider = countryCodeDivider;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.imageCodeCancel = imageCodeCancel;
        this.imageRefCancel = imageRefCancel;
        this.imgCancel = imgCancel;
        this.lblHint = lblHint;
        this.textCodeLabel = textCodeLabel;
        this.textRefCodeLabel = textRefCodeLabel;
        this.toolbar = toolbar;
        this.txtRefCode = txtRefCode;
        this.txtTel = txtTel;
        this.txtVerifyCode = txtVerifyCode;
        // No new views from here: each alias points at a field above, so clearing or listening
        // through either name acts on the same input.
        this.codeInput = txtTel;
        this.repeatInput = txtVerifyCode;
        this.passwordInput = txtRefCode;
        this.resendView = btnVerifyCode;
        this.mobileInput = txtTel;
        this.verifyCodeInput = txtVerifyCode;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
     * allows as a covariant return.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
