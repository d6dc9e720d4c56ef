package listener

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Cancel button of a dialog fragment: closes it without a choice. For another fragment, the back
 * button of its screen: goes back as the back key does.
 */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment is DialogFragment) fragment.dismiss() else fragment.activity?.onBackPressed()
    }
}
