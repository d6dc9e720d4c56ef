/*
 * Serves as a second login screen with account and password fields. Text watchers enable the login
 * button only when both fields are non-empty, and show each field's clear image only while that
 * field has text. HiddenEntranceClickListener handles back and login. The LoginManager reports to
 * onStateChanged, which turns errors into a SimpleDialog message, and to onLoginSucceeded, which
 * navigates to the lobby.
 */
package life.roehl.home.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import login.support.AuthStateHandler
import login.support.ClearInputClickListener
import auth.HiddenEntranceClickListener
import login.support.LoginDefinedError
import login.support.LoginError
import login.support.LoginManager
import dialog.SimpleDialog
import life.roehl.home.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.support.ViewUtils
import app.binding.FragmentHiddenEntranceBinding

class HiddenEntranceFragment : Fragment(), KoinComponent, AuthStateHandler {

    var binding: FragmentHiddenEntranceBinding? = null
    /**
     * Kept so that a second error arriving while this dialog is still showing is dropped instead
     * of opening another.
     */
    private var errorDialog: SimpleDialog? = null

    /**
     * Created once per fragment instance through Koin's get, with this fragment as the injection
     * parameter.
     */
    val viewModel: LoginManager = get { parametersOf(this) }

    /**
     * Pops back through any existing lobby entry, inclusive, before navigating to it, then hides
     * the loading indicator.
     */
    override fun onLoginSucceeded() {
        findNavController().navigate(
            R.id.lobby, null, NavOptions.Builder()
                .setPopUpTo(R.id.lobby, true)
                .build()
        )
        ViewUtils.hideLoading(this)
    }

    /**
     * Only code 282 gets the incorrect-code string; every other defined error code shows the
     * user-not-found string. For example, code 235 shows hidden_entrance_error_user_not_found. Any
     * error that is not a LoginDefinedError shows the network error string.
     */
    override fun onStateChanged(state: LoginError) {
        ViewUtils.hideLoading(this)
        when (state) {
            is LoginDefinedError -> {
                showErrorDialog(
                    getString(
                        when (state.errorCode) {
                            282 -> R.string.hidden_entrance_error_incorrect_code
                            else -> R.string.hidden_entrance_error_user_not_found
                        }
                    )
                )
            }
            else -> {
                showErrorDialog(getString(R.string.network_error))
            }
        }
    }

    private fun showErrorDialog(message: String) {
        val context: Context = context ?: return
        ViewUtils.hideKeyboard(this)
        errorDialog?.let {
            if (it.isShowing) return
        }
        // The dialog's message is set, its positive button dismisses it, and it is shown; run then
        // returns the dialog so it is stored for the isShowing check.
        errorDialog = SimpleDialog(context).run {
            findViewById<TextView>(R.id.txt_message).text = message
            setPositiveButton { this.dismiss() }
            show()
            return@run this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hidden_entrance, container, false)
        binding = FragmentHiddenEntranceBinding.bind(view)
        // Returns the root of the binding, which is the view just inflated.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            toolbar.titleText.text = getString(R.string.hidden_entrance_title)
            toolbar.backImage.setOnClickListener(HiddenEntranceClickListener(this@HiddenEntranceFragment, 0))

            // Each watcher combines its own new text with the other field's current text, so the
            // button state is correct whichever field changes last. For example, typing "a" into
            // account while pwd is empty leaves the button disabled.
            ViewUtils.afterTextChanged(account) { it: String ->
                btn_login.isEnabled = it.isNotEmpty() && pwd.text.isNotEmpty()
                img_delete.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }

            ViewUtils.afterTextChanged(pwd) { it: String ->
                image_pwd_cancel.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                btn_login.isEnabled = it.isNotEmpty() && account.text.isNotEmpty()
            }

            // Index 0 goes on the password clear image and index 1 on the account clear image.
            image_pwd_cancel.setOnClickListener(ClearInputClickListener(this, 0))
            img_delete.setOnClickListener(ClearInputClickListener(this, 1))

            btn_login.setOnClickListener(HiddenEntranceClickListener(this@HiddenEntranceFragment, 1))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0b00
    }
}
