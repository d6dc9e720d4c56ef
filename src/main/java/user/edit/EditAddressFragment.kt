package user.edit

import address.picker.AddressPickerDialog
import address.picker.RegionLoader
import android.os.Bundle
import android.view.View
import android.widget.TextView
import account.EditUserViewModel
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.user.UserInfo
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * Edits the user's address: the area (province, city, district and its code) from the address
 * picker over the region file of the app's region, and the street address typed below it.
 */
class EditAddressFragment : EditInfoFieldFragment(
    R.string.user_address_edit_title, { it.addressDetail }, { info, value -> info.copy(addressDetail = value) }) {

    private val viewModel: EditUserViewModel by activityViewModel()

    /** Province, city, district and district code picked (or saved before). */
    private var area: List<String?> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = viewModel.userStore.userData.info
        area = listOf(info?.province, info?.city, info?.district, info?.adCode)
        val areaText = view.findViewById<TextView>(R.id.text_area)
        areaText.visibility = View.VISIBLE
        areaText.text = areaLabel()
        areaText.setOnClickListener {
            val regions = viewModel.session ?: get<RegionLoader> { parametersOf(RoehlApplication.getInstance().region) }
            viewModel.session = regions
            AddressPickerDialog(requireContext(), regions, area[0], area[1], area[2], area[3]).showAndScroll { province, city, district, code ->
                area = listOf(province, city, district, code)
                areaText.text = areaLabel()
            }
        }
    }

    override fun edited(current: UserInfo, value: String): UserInfo =
        super.edited(current, value).copy(province = area[0], city = area[1], district = area[2], adCode = area[3])

    private fun areaLabel(): String =
        area.take(3).filterNotNull().joinToString(" ").ifEmpty { getString(R.string.mall_contact_receiver_address_no_address) }
}
