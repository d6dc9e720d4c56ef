package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import life.roehl.home.R;

/**
 * View binding of fragment_global_login (GlobalLoginFragment). The fragment reads the views under
 * their layout ids; its helpers in login.support read the same views under the aliases below.
 */
public final class FragmentGlobalLoginBinding implements ViewBinding {

    private final View rootView;

    public final EditText pwd;

    public final EditText text_phone;

    public final ImageView image_cancel;

    public final ImageView imagePasswordCancel;

    public final View btn_visitor;

    public final TextView text_country_code;

    public final TextView text_forget;

    public final TextView text_sign_in;

    public final TextView text_sign_up;

    public final TextView text_phone_label;

    /** The account (phone) field, cleared by ClearTextClickListener 0. */
    public final EditText emailInput;

    /** The password field, cleared by ClearTextClickListener 1 and read at sign-in. */
    public final EditText passwordInput;

    public final EditText mobileInput;

    /** The country code put before the phone number at sign-in. */
    public final TextView nickNameInput;

    /** Clear icon of the phone field, shown while it has text. */
    public final View emailErrorView;

    /** Clear icon of the password field, shown while it has text. */
    public final View passwordErrorView;

    public FragmentGlobalLoginBinding(View rootView, EditText pwd, EditText textPhone, ImageView imageCancel,
            ImageView imagePasswordCancel, View btnVisitor, TextView textCountryCode, TextView textForget,
            TextView textSignIn, TextView textSignUp, TextView textPhoneLabel) {
        this.rootView = rootView;
        this.pwd = pwd;
        this.text_phone = textPhone;
        this.image_cancel = imageCancel;
        this.imagePasswordCancel = imagePasswordCancel;
        this.btn_visitor = btnVisitor;
        this.text_country_code = textCountryCode;
        this.text_forget = textForget;
        this.text_sign_in = textSignIn;
        this.text_sign_up = textSignUp;
        this.text_phone_label = textPhoneLabel;
        this.emailInput = textPhone;
        this.passwordInput = pwd;
        this.mobileInput = textPhone;
        this.nickNameInput = textCountryCode;
        this.emailErrorView = imageCancel;
        this.passwordErrorView = imagePasswordCancel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentGlobalLoginBinding bind(View view) {
        return new FragmentGlobalLoginBinding(view, view.findViewById(R.id.pwd), view.findViewById(R.id.text_phone),
                view.findViewById(R.id.image_cancel), view.findViewById(R.id.image_password_cancel),
                view.findViewById(R.id.btn_visitor), view.findViewById(R.id.text_country_code),
                view.findViewById(R.id.text_forget), view.findViewById(R.id.text_sign_in),
                view.findViewById(R.id.text_sign_up), view.findViewById(R.id.text_phone_label));
    }
}
