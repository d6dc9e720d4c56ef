/*
 * Base class for editors of one user field. Each subclass passes a title, a function that reads
 * its field from UserInfo and one that writes it back. The field opens filled with the stored
 * value. Complete builds the new info through edited, which a subclass may extend with more
 * fields, and passes it to updateInfo. A true updateSuccess resets the flag and goes back.
 */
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
import life.roehl.home.api.data.user.UserInfo
import toolbar.ToolbarBinding

/**
 * Edits one text field of the user's info in EditUserActivity (whose EditUserViewModel it shares):
 * the toolbar's complete action saves it to the server, and a saved change closes the editor.
 */
abstract class EditInfoFieldFragment(
    private val titleId: Int,
    private val read: (UserInfo) -> String?,
    private val write: (UserInfo, String) -> UserInfo,
) : Fragment() {

    /**
     * activityViewModel returns the activity's instance, so every editor in the activity shares
     * one user store and one updateSuccess.
     */
    private val viewModel: EditUserViewModel by activityViewModel()

    /** The info to save: [current] with the typed [value] written in. */
    protected open fun edited(current: UserInfo, value: String): UserInfo = write(current, value)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_field, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = viewModel.userStore.userData.info
        val input = view.findViewById<EditText>(R.id.edit_value)
        // A missing info or field opens the editor empty.
        input.setText(info?.let(read).orEmpty())
        ToolbarBinding.bind(view.findViewById(R.id.toolbar)).apply {
            titleText.text = getString(titleId)
            backImage.setOnClickListener { requireActivity().onBackPressed() }
            completeText.visibility = View.VISIBLE
            completeText.text = getString(R.string.label_complete)
            completeText.setOnClickListener {
                // Reads the stored info when tapped, so other fields saved since the view opened
                // are kept. With no info stored, the tap is ignored.
                val current = viewModel.userStore.userData.info ?: return@setOnClickListener
                // The text is passed exactly as typed, including an empty one. Nothing here checks
                // it.
                viewModel.updateInfo(edited(current, input.text.toString()))
            }
        }
        viewModel.updateSuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                // Reset before going back. LiveData hands its latest value to a new observer, so a
                // true left here would close the next editor at once.
                viewModel.updateSuccess.value = false
                requireActivity().onBackPressed()
            }
        }
    }
}
