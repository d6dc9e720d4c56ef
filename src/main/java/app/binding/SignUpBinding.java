/*
 * Holds the views of the sign-up layout: bind looks each one up by id, and inflate inflates the
 * layout and then calls bind. The constructor stores its sixteen parameters and then fills every
 * remaining field with one of them. Several names therefore refer to the same object, and a change
 * made through one of them, such as new text or a listener, shows through all of them. No lookup
 * result is checked, so a view missing from the layout leaves its field and every alias of it
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import life.roehl.home.R;
import toolbar.ToolbarBinding;

/**
 * View binding of fragment_sign_up (SignUpFragment). The login.support helpers read the same views
 * under the aliases below, named as they were wired.
 */
public final class SignUpBinding implements ViewBinding {

    /**
     * The layout root that getRoot returns; baseLayout holds the same view.
     */
    private final View rootView;

    public final View baseLayout;

    public final ToolbarBinding toolbar;

    /**
     * Bound from R.id.text_country_code; account holds this same view.
     */
    public final TextView textCountryCode;

    /**
     * Bound from R.id.edit_phone; usernameInput and mobile hold this same view.
     */
    public final EditText editPhone;

    /**
     * Bound from R.id.edit_verify_code; passwordInput and verifyCode hold this same view.
     */
    public final EditText editVerifyCode;

    /**
     * Bound from R.id.edit_name; confirmPasswordInput and phone hold this same view.
     */
    public final EditText editName;

    /**
     * Bound from R.id.edit_pwd; emailInput and password hold this same view.
     */
    public final EditText editPwd;

    /**
     * An EditText bound from R.id.text_ref_code; phoneInput holds this same view.
     */
    public final EditText textRefCode;

    public final TextView textTwoSteps;

    /**
     * Bound from R.id.text_get_code; verifyCodeButton holds this same view.
     */
    public final TextView textGetCode;

    public final TextView textSignUp;

    /**
     * phoneClearButton holds this view; likewise imagePasswordCancel is codeClearButton and
     * imageNameCancel is passwordClearButton.
     */
    public final ImageView imagePhoneCancel;

    public final ImageView imagePasswordCancel;

    public final ImageView imageRefCancel;

    public final ImageView imageCodeCancel;

    public final ImageView imageNameCancel;

    /** Fields cleared by SignUpClearClickListener 0 to 4, in the order the fragment wires them. */
    public final EditText usernameInput;

    public final EditText emailInput;

    public final EditText phoneInput;

    public final EditText passwordInput;

    public final EditText confirmPasswordInput;

    /** Clear icons toggled by SignUpPhoneWatcher, SignUpCodeWatcher and SignUpPasswordWatcher, as wired. */
    public final ImageView phoneClearButton;

    public final ImageView codeClearButton;

    public final ImageView passwordClearButton;

    public final TextView verifyCodeButton;

    public final EditText verifyCode;

    /** The nickname, sent as the new account's name. */
    public final EditText phone;

    public final EditText password;

    /** The country code put before the phone number when a code is requested. */
    public final TextView account;

    public final EditText mobile;

    public SignUpBinding(View rootView, ToolbarBinding toolbar, TextView textCountryCode, EditText editPhone,
            EditText editVerifyCode, EditText editName, EditText editPwd, EditText textRefCode, TextView textTwoSteps,
            TextView textGetCode, TextView textSignUp, ImageView imagePhoneCancel, ImageView imagePasswordCancel,
            ImageView imageRefCancel, ImageView imageCodeCancel, ImageView imageNameCancel) {
        this.rootView = rootView;
        this.baseLayout = rootView;
        this.toolbar = toolbar;
        this.textCountryCode = textCountryCode;
        this.editPhone = editPhone;
        this.editVerifyCode = editVerifyCode;
        this.editName = editName;
        this.editPwd = editPwd;
        this.textRefCode = textRefCode;
        this.textTwoSteps = textTwoSteps;
        this.textGetCode = textGetCode;
        this.textSignUp = textSignUp;
        this.imagePhoneCancel = imagePhoneCancel;
        this.imagePasswordCancel = imagePasswordCancel;
        this.imageRefCancel = imageRefCancel;
        this.imageCodeCancel = imageCodeCancel;
        this.imageNameCancel = imageNameCancel;
        // Each assignment from here on reuses a parameter, so no alias gets a lookup of its own.
        this.usernameInput = editPhone;
        this.emailInput = editPwd;
        this.phoneInput = textRefCode;
        this.passwordInput = editVerifyCode;
        this.confirmPasswordInput = editName;
        this.phoneClearButton = imagePhoneCancel;
        this.codeClearButton = imagePasswordCancel;
        this.passwordClearButton = imageNameCancel;
        this.verifyCodeButton = textGetCode;
        this.verifyCode = editVerifyCode;
        this.phone = editName;
        this.password = editPwd;
        this.account = textCountryCode;
        this.mobile = editPhone;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, and bind needs that root.
        View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        // When this is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignUpBinding bind(View view) {
        // The arguments follow the constructor's parameter order, and swapping two ids of the same
        // view type would still compile.
        return new SignUpBinding(view, ToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.text_country_code), view.findViewById(R.id.edit_phone),
                view.findViewById(R.id.edit_verify_code), view.findViewById(R.id.edit_name),
                view.findViewById(R.id.edit_pwd), view.findViewById(R.id.text_ref_code),
                view.findViewById(R.id.text_two_steps), view.findViewById(R.id.text_get_code),
                view.findViewById(R.id.text_sign_up), view.findViewById(R.id.image_phone_cancel),
                view.findViewById(R.id.image_password_cancel), view.findViewById(R.id.image_ref_cancel),
                view.findViewById(R.id.image_code_cancel), view.findViewById(R.id.image_name_cancel));
    }
}
