package app.di

import androidx.lifecycle.Observer
import life.roehl.home.HomeActivity
import life.roehl.home.R
import life.roehl.home.api.data.notify.Notification

/**
 * Shows the notification badge on the account tab while one of the 15 newest notifications is
 * unread (read == false), as the lobby's message icon does.
 */
class PhoneStatusObserver(private val activity: HomeActivity) : Observer<List<Notification>> {
    override fun onChanged(value: List<Notification>) {
        val navView = activity.binding.navView
        if (value.take(15).any { it.read == false }) navView.getOrCreateBadge(R.id.account) else navView.removeBadge(R.id.account)
    }
}
