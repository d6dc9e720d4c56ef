/*
 * Resets the fragment's tap counter to zero after a three-second pause.
 */
package login.support

import kotlinx.coroutines.delay
import life.roehl.home.login.GlobalLoginFragment

internal suspend fun clearOpenSesame(fragment: GlobalLoginFragment) {
    delay(3000)

    fragment.tapCount.set(0)
}
