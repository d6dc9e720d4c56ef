/*
 * Bottom-sheet dialog that lists automation condition options from its arguments bundle and marks
 * one as selected. onCreateView inflates the layout and keeps its binding. onViewCreated then
 * reads the title, the hint, the serialized option list and a SELECTED title from the arguments.
 * It picks a starting index and hands the list and the chosen option to an OptionsAdapter on the
 * recycler. It wires the check and close buttons to DialogClickListener instances built with this
 * dialog and the codes 1 and 0.
 */
package automation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import life.roehl.home.databinding.FragmentAutomationOptionsBinding
import base.BaseBottomSheet
import life.roehl.home.R

class AutomationOptionsDialog : BaseBottomSheet() {
    companion object {
        private const val AUTOMATION_CONDITION_OPTIONS = "AUTOMATION_CONDITION_OPTIONS"
        private const val AUTOMATION_CONDITION_TITLE = "AUTOMATION_CONDITION_TITLE"
        private const val AUTOMATION_CONDITION_HINT = "AUTOMATION_CONDITION_HINT"
        const val DEFAULT_INDEX = 0
    }

    /**
     * Public Java field, so callers can set it directly; showWithListener assigns it right after
     * calling show.
     */
    @JvmField var listener: OnOptionSelectedListener? = null
    private var binding: FragmentAutomationOptionsBinding? = null
    /**
     * Assigned only inside the binding block of onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: OptionsAdapter

    fun showWithListener(
        fragmentManager: FragmentManager,
        tag: String?,
        listener: OnOptionSelectedListener
    ) {
        super.show(fragmentManager, tag)
        this.listener = listener
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(option: AutomationOption)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_automation_options, container, false)
        binding = FragmentAutomationOptionsBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(AUTOMATION_CONDITION_TITLE) ?: ""
        val hint = arguments?.getString(AUTOMATION_CONDITION_HINT) ?: ""

        // A missing argument, or one that is not a List, yields an empty list; the element types
        // are not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val options = arguments?.getSerializable(AUTOMATION_CONDITION_OPTIONS) as? List<AutomationOption>
            ?: emptyList()

        // Pre-select the option matching SELECTED; DEFAULT_INDEX when none is given, the last option when none matches
        val selectedText = arguments?.getString("SELECTED")
        val selectedIndex = if (selectedText.isNullOrEmpty()) DEFAULT_INDEX else {
            // Only TextOption entries can match, since any other option casts to null. With titles
            // A, B, C and SELECTED "B", idx is 1.
            val idx = options.indexOfFirst { (it as? TextOption)?.title == selectedText }
            if (idx == -1) options.lastIndex else idx
        }

        binding?.let {
            // The check reports the chosen option to the listener; close drops it.
            it.check.setOnClickListener(DialogClickListener(this, 1))
            it.close.setOnClickListener(DialogClickListener(this, 0))
            it.title.text = title
            it.hint.text = hint

            adapter = OptionsAdapter(options, options[selectedIndex])
            it.recycler.adapter = adapter
        }
    }
}
