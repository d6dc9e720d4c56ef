package dialog

import android.view.View
import android.widget.NumberPicker

/**
 * OK button of SinglePickerDialog: hands the picked index to the handler, then closes the dialog.
 */
class DialogClickListener(
    private val dialog: SinglePickerDialog,
    private val picker: NumberPicker,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.onValueSelected?.invoke(picker.value)
        dialog.dismiss()
    }
}
