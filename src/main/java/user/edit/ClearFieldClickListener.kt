package user.edit

import android.view.View
import android.widget.EditText
import app.binding.ScanPanelBinding

/** The clear buttons of EditPhoneFragment: 0 empties the mobile field, 1 the code field. */
class ClearFieldClickListener(private val binding: ScanPanelBinding, private val field: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val input = if (field == 0) binding.animationView else binding.contentLayout
        (input as EditText).setText("")
    }
}
