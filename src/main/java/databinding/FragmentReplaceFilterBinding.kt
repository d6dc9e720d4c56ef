package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of the replacement filter sheet (fragment_replace_filter): name, mobile, area and
 * address fields with their clear icons, and the send button. Built by the sheet with the views it
 * finds by id.
 */
class FragmentReplaceFilterBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val etAddress: EditText,
    @JvmField val etMobile: EditText,
    @JvmField val etName: EditText,
    @JvmField val imageAddressCancel: ImageView,
    @JvmField val imageClose: ImageView,
    @JvmField val imageMobileCancel: ImageView,
    @JvmField val imageNameCancel: ImageView,
    @JvmField val imgArrow: ImageView,
    @JvmField val textAddressLabel: TextView,
    @JvmField val textSendRequest: TextView,
    @JvmField val textTitle: TextView,
    @JvmField val tvArea: TextView,
    @JvmField val tvAreaTip: TextView,
    @JvmField val tvContactTip: TextView,
    @JvmField val tvMobileTip: TextView,
    @JvmField val viewBg: View,
    @JvmField val viewNameDivider: View,
    @JvmField val viewPhoneDivider: View,
    @JvmField val viewUpperbarBg: View,
) {
    // The names the sheet's Java helpers use for the same views.
    @JvmField val nameInput: EditText = etName
    @JvmField val mobileInput: EditText = etMobile
    @JvmField val addressInput: EditText = etAddress
    @JvmField val regionText: TextView = tvArea
    @JvmField val nameClearIcon: ImageView = imageNameCancel
    @JvmField val mobileClearIcon: ImageView = imageMobileCancel
    @JvmField val addressClearIcon: ImageView = imageAddressCancel

    val root: ConstraintLayout get() = rootView
}
