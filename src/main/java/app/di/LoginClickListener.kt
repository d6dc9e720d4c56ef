/*
 * One click listener class serves several login-screen views, with the integer type given at
 * construction choosing the action. Types 0 and 1 clear an input field, 2 restarts two background
 * jobs kept on the fragment, 3 navigates up, 4 enters visitor mode, 5 validates and submits the
 * phone login, and 6 opens sign-up. Every other type opens the forgot-password screen.
 */
package app.di

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.support.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.HomeActivity
import life.roehl.home.LoginFragment
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import app.region.Region2
import java.util.regex.Pattern

class LoginClickListener(private val fragment: LoginFragment, private val type: Int) : View.OnClickListener {
  /**
   * Handles click events for login UI elements based on the assigned click type.
   *
   * Clears input fields, restarts the login jobs, validates the entered credentials before a native login,
   * enters visitor mode, or navigates to other screens, depending on the clicked element.
   */
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        fragment.binding?.phoneEdit?.getText()?.clear()
      }
      1 -> {
        fragment.binding?.passwordEdit?.getText()?.clear()
      }
      2 -> {
        // The counter is bumped before the jobs restart, and each job is cancelled before its
        // replacement is stored in the same field.
        fragment.tapCount.incrementAndGet()
        val prevSyncJob = fragment.syncJob
        if (prevSyncJob != null) {
          prevSyncJob.cancel()
        }
        // The sync job runs on Dispatchers.IO, while the entrance job below uses the lifecycle
        // scope's default dispatcher.
        fragment.syncJob = fragment.lifecycleScope.launch(Dispatchers.IO) { clearOpenSesame(fragment) }
        val prevLoginJob = fragment.openEntranceJob
        if (prevLoginJob != null) {
          prevLoginJob.cancel()
        }
        fragment.openEntranceJob = fragment.lifecycleScope.launch { openSesame(fragment) }
      }
      3 -> {
        ViewUtils.navigateUp(fragment)
      }
      4 -> {
        fragment.viewModel.refreshing = true
        val hostActivity = fragment.getActivity()
        (hostActivity as? HomeActivity)?.setupNavGraph(R.navigation.visitor_navigation)
        ViewUtils.navigate(fragment.findNavController(), R.id.lobby, null)
      }
      5 -> {
        // With no binding the click is ignored.
        val binding = fragment.binding ?: return
        val countryCode = binding.countryCodeText.getText().toString()
        val phone = binding.phoneEdit.getText().toString()
        val password = binding.passwordEdit.getText().toString()

        if (phone.isEmpty()) {
          fragment.showDialog(fragment.getString(R.string.sign_error_mobile_empty))
        } else if (Pattern.compile((if (RoehlApplication.getInstance().region == Region2.Taiwan) "0?+[9]+[0-9]{8}" else "[1]+[0-9]{10}")).matcher(phone).matches()) {
          if (password.isEmpty()) {
            fragment.showDialog(fragment.getString(R.string.sign_pwd_empty_alert))
          } else {
            fragment.lifecycleScope.launch { performNativeLogin(fragment, countryCode, phone, password) }
          }
        } else {
          fragment.showDialog(fragment.getString(R.string.sign_error_mobile_format))
        }
      }
      6 -> {
        ViewUtils.navigate(fragment.findNavController(), R.id.sign_up, null)
      }
      else -> {
        ViewUtils.navigate(fragment.findNavController(), R.id.forget_password, null)
      }
    }
  }
}
