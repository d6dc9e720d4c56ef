/*
 * On each destination change this listener does three independent things, each keyed on the
 * destination id. It records a screen name on the activity, sets whether the bottom shadow and
 * navigation bar are shown, and replays a route stored on the activity's navigation state.
 * Entering the lobby also starts a home refresh on the notification view model unless the session
 * is in visitor mode.
 */
package app.di

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.notify.HomeRefreshAction
import app.notify.NotificationViewModel
import app.support.SessionManager
import kotlinx.coroutines.launch
import life.roehl.home.HomeActivity
import life.roehl.home.R

class NavigationListener(private val activity: HomeActivity) : NavController.OnDestinationChangedListener {
  /**
   * Handles navigation destination changes by recording the current screen name and updating UI visibility.
   *
   * Hides the toolbar image and bottom navigation on authentication and detail screens, refreshes the home data when
   * entering the lobby outside visitor mode, and processes a pending navigation route when not on authentication screens.
   */
  override fun onDestinationChanged(navController: NavController, navDestination: NavDestination, bundle: Bundle?) {
    activity.currentDestination = when (navDestination.id) {
      // The lobby name depends on the session's refreshing flag, and unlisted ids fall back to
      // "AccountFragment".
      R.id.lobby -> if (activity.sessionManager.refreshing) "VisitorLobbyFragment" else "LobbyFragment"
      R.id.account -> "AccountFragment"
      R.id.login -> "LoginFragment"
      R.id.login_global -> "GlobalLoginFragment"
      R.id.verification -> "VerificationFragment"
      R.id.forget_password -> "ForgetPasswordFragment"
      R.id.sign_up -> "SignUpFragment"
      R.id.notification -> "NotificationFragment"
      R.id.hidden_entrance -> "HiddenEntranceFragment"
      R.id.batch_control -> "EvteMexFragment"
      else -> "AccountFragment"
    }
    when (navDestination.id) {
      // setVisibility(8) is View.GONE, so these screens give up the space as well as hiding the
      // views.
      R.id.login, R.id.login_global, R.id.verification, R.id.forget_password, R.id.notification, R.id.hidden_entrance, R.id.batch_control, R.id.sign_up -> {
        val binding = activity.binding
        (binding.imageBottomShadow).setVisibility(8)
        (binding.navView).setVisibility(8)
      }
      R.id.account -> {
        activity.showBottomNavigation()
      }
      R.id.lobby -> {
        activity.showBottomNavigation()
        if (!activity.sessionManager.refreshing) {
          val homeModel = activity.notificationViewModel
          // The refresh is skipped while refreshing is set and runs on the view model's own
          // dispatcher.
          homeModel.viewModelScope.launch(homeModel.dispatcher, block = HomeRefreshAction(homeModel))
        }
      }
      else -> {
        activity.showBottomNavigation()
      }
    }
    when (navDestination.id) {
      // Notification and batch control hide the bottom bar above but still replay a pending route
      // here.
      R.id.login_global, R.id.login, R.id.verification, R.id.forget_password, R.id.sign_up, R.id.hidden_entrance -> {}
      else -> {
        val fragment = activity.navHostFragment
        if (fragment != null) {
          val navController2 = fragment.navController
          if (navController2 != null) {
            val repository = activity.navigationState
            val pendingRoute = repository.pendingRoute
            if (pendingRoute != null) {
              repository.navigateTo(activity, navController2, pendingRoute)
              // The route is cleared after navigating, so it replays once. If the host fragment or
              // its controller is null, it stays pending until a later change.
              repository.pendingRoute = null
            }
          }
        }
      }
    }
  }
}
