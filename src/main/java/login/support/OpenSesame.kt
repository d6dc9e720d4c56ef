/*
 * After a short pause, opens the hidden entrance screen if the tap counter has reached five,
 * resetting the counter first.
 */
package login.support

import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.delay
import life.roehl.home.R
import life.roehl.home.login.GlobalLoginFragment
import androidx.navigation.NavOptions

internal suspend fun openSesame(fragment: GlobalLoginFragment) {
    delay(300)

    val count = fragment.tapCount.get()

    if (count < 5) {
        return
    }

    fragment.tapCount.set(0)

    // Popping up to hidden_entrance inclusively removes any existing copy before the new one is
    // pushed.
    val navOptions = NavOptions.Builder()
        .setLaunchSingleTop(false)
        .setPopUpTo(R.id.hidden_entrance, true)
        .setEnterAnim(R.anim.slide_up)
        .build()

    val navController = NavHostFragment.findNavController(fragment)

    navController.navigate(R.id.hidden_entrance, null, navOptions)
}
