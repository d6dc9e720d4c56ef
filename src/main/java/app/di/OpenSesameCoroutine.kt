/*
 * Reads the tap counter kept on LoginFragment and opens the hidden entrance when it is high
 * enough.
 */
package app.di

import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.delay
import life.roehl.home.LoginFragment
import life.roehl.home.R
import androidx.navigation.NavOptions

// Navigates to the hidden entrance once the counter has reached five.
suspend fun openSesame(fragment: LoginFragment) {
    // Waits 300 ms before reading the count, so taps landing meanwhile are included.
    delay(300)
    if (fragment.tapCount.get() < 5) return
    fragment.tapCount.set(0)
    // Popping the hidden entrance inclusively keeps repeated openings from stacking copies.
    val options = NavOptions.Builder()
        .setLaunchSingleTop(false)
        .setPopUpTo(R.id.hidden_entrance, true)
        .setEnterAnim(R.anim.slide_up)
        .build()
    NavHostFragment.findNavController(fragment)
        .navigate(R.id.hidden_entrance, null, options)
}
