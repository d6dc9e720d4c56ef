package listeners

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Back or close button: dismisses the dialog it was given, or presses back in the fragment's
 * activity (which pops the fragment or runs the activity's own back handling).
 */
class BackClickListener private constructor(private val dialog: Dialog?, private val fragment: Fragment?) :
    View.OnClickListener {

    constructor(dialog: Dialog) : this(dialog, null)

    constructor(fragment: Fragment) : this(null, fragment)

    override fun onClick(view: View) {
        dialog?.dismiss()
        @Suppress("DEPRECATION")
        fragment?.activity?.onBackPressed()
    }
}
