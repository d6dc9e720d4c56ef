/*
 * Resets the fragment's tap counter to zero after a three-second wait.
 */
package app.di

import kotlinx.coroutines.delay
import life.roehl.home.LoginFragment

suspend fun clearOpenSesame(fragment: LoginFragment) {
    delay(3000)
    fragment.tapCount.set(0)
}
