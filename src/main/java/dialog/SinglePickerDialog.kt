/*
 * Shows a titled wheel picker over a list of strings passed in as arguments, with the entry that
 * matches a given value preselected. newInstance packs the title, list and selected value into the
 * arguments bundle, and onViewCreated reads them back with the same keys, so the two must stay in
 * step. showPicker shows the dialog and stores the caller's handler in onValueSelected. The cancel
 * view is wired to a listener that receives this dialog, and the OK view to one that receives both
 * the dialog and the picker.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import java.io.Serializable
import life.roehl.home.R
import listener.BackClickListener
import androidx.fragment.app.DialogFragment

class SinglePickerDialog : DialogFragment() {

    /**
     * Null until showPicker stores a handler.
     */
    internal var onValueSelected: ((Int) -> Unit)? = null
    private var values: List<String>? = null

    fun showPicker(manager: FragmentManager, handler: (Int) -> Unit) {
        super.show(manager, tag)
        onValueSelected = handler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DEFAULT_STYLE is 0, the value of DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(DEFAULT_STYLE, R.style.CommonDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_single_picker, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("title") ?: ""
        values = arguments?.getSerializable("values_list") as? List<String> ?: listOf()
        // An empty or missing list closes the dialog at once, which also keeps maxValue below from
        // going negative.
        if (values!!.isEmpty()) {
            dismiss()
            return
        }
        val selectorValue = arguments?.getString("selected_value") ?:""
        // Falls back to the first entry when the value is absent: for the list a, b, c with "b"
        // selected the index is 1, and with "z" it is 0.
        val index = if (values!!.indexOf(selectorValue) == -1) 0 else values!!.indexOf(selectorValue)
        val page = index
        view.findViewById<TextView>(R.id.text_title).text = title
        view.findViewById<View>(R.id.text_cancel).setOnClickListener(BackClickListener(this))
        val picker = view.findViewById<NumberPicker>(R.id.picker).apply {
            minValue = 0
            // The range 0..size-1 holds exactly size positions, which matches the length of
            // displayedValues.
            maxValue = values!!.size - 1
            displayedValues = values!!.toTypedArray()
            value = page
            setWrapSelectorWheel(false)
            // Blocks focus on the picker's inner text field, so the value is chosen by scrolling
            // and cannot be typed.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        view.findViewById<View>(R.id.text_ok).setOnClickListener(DialogClickListener(this, picker))
    }

    companion object {

        @JvmStatic
        fun newInstance(title: String, values: List<String>, selectedValue: String): SinglePickerDialog =
            SinglePickerDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putSerializable("values_list", values as Serializable)
                    putString("selected_value", selectedValue)
                }
            }

        private const val DEFAULT_STYLE = 0
    }
}
