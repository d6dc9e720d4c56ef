package app.di

import android.app.Activity
import android.net.Uri
import androidx.navigation.NavController
import app.support.AnalyticsTracker

/**
 * A deep link (roehl://<destination>, e.g. roehl://notification) that HomeActivity received. A
 * link that arrives with the start of the app waits as the pending route until the user is past
 * the login screens; one that arrives later is opened at once.
 */
class NavigationPendingState(private val analytics: AnalyticsTracker) {
    val DEEP_LINK_SCHEME = "roehl://"

    var pendingDeepLink: String? = null

    /** The same link as pendingDeepLink, as the destination listener reads it. */
    var pendingRoute: String?
        get() = pendingDeepLink
        set(value) {
            pendingDeepLink = value
        }

    /** Navigates to the destination the link names; a link naming no destination of the graph is ignored. */
    fun openDeepLink(activity: Activity, navController: NavController, link: String) {
        val name = Uri.parse(link).host ?: return
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        if (id == 0 || navController.graph.findNode(id) == null) return
        AnalyticsTracker.logEvent(activity, "deep_link", "destination", name)
        navController.navigate(id)
    }

    fun navigateTo(activity: Activity, navController: NavController, route: String) = openDeepLink(activity, navController, route)
}
