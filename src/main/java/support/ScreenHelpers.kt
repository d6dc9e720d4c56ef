package support

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.di.BaseActivity
import app.support.PhoneFormatter
import life.roehl.home.R

/** The mobile number as the screens show it (see PhoneFormatter). */
fun String?.mapPhone(): String = PhoneFormatter.format(this)

/** Colours the status bar behind the screen. */
fun Activity.setStatusBarColor(color: Int) {
    window.statusBarColor = color
}

/**
 * Navigates only when the current destination has an action with that id or the graph holds it,
 * and not from the target itself, so a double tap cannot navigate twice.
 */
fun NavController.navigateSafely(destinationId: Int, args: Bundle? = null) {
    val current = currentDestination ?: return
    val target = current.getAction(destinationId)?.destinationId ?: destinationId
    if (current.id != target && (current.getAction(destinationId) != null || graph.findNode(destinationId) != null)) {
        navigate(destinationId, args)
    }
}

/** Shows the title in the toolbar (R.id.text_title) of the activity that hosts the fragment. */
fun setToolbarTitle(fragment: Fragment, title: String) {
    fragment.activity?.findViewById<TextView>(R.id.text_title)?.text = title
}

/** Shows the host activity's loading dialog; app.support.ViewUtils.hideLoadingDialog closes it. */
fun showProgressBar(fragment: Fragment) {
    (fragment.activity as? BaseActivity)?.showLoadingDialog()
}
