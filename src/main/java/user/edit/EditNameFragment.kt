package user.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import account.EditUserViewModel
import life.roehl.home.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import toolbar.ToolbarBinding

/**
 * Edits the user's nickName in EditUserActivity (whose EditUserViewModel it shares): the toolbar's
 * complete action saves it to the server, and a saved change closes the editor.
 */
class EditNameFragment : Fragment() {

    private val viewModel: EditUserViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_field, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = viewModel.userStore.userData.info
        val input = view.findViewById<EditText>(R.id.edit_value)
        input.setText(info?.nickName.orEmpty())
        ToolbarBinding.bind(view.findViewById(R.id.toolbar)).apply {
            titleText.text = getString(R.string.user_name_edit_title)
            backImage.setOnClickListener { requireActivity().onBackPressed() }
            completeText.visibility = View.VISIBLE
            completeText.text = getString(R.string.label_complete)
            completeText.setOnClickListener {
                val current = viewModel.userStore.userData.info ?: return@setOnClickListener
                viewModel.updateInfo(current.copy(nickName = input.text.toString()))
            }
        }
        viewModel.updateSuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                viewModel.updateSuccess.value = false
                requireActivity().onBackPressed()
            }
        }
    }
}
