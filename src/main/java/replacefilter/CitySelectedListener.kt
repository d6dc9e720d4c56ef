/*
 * Copies the picked names and code into the activity's view model and writes them to the form's
 * region text.
 */
package replacefilter

import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import life.roehl.home.m001.filter.ReplaceFilterActivity

/** Keeps the area picked in the city picker and shows it. */
class CitySelectedListener(private val activity: ReplaceFilterActivity) : OnCityItemClickListener() {
    override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
        val viewModel = activity.viewModel
        viewModel.province = province?.name
        viewModel.city = city?.name
        viewModel.district = district?.name
        // The most specific code picked wins: with no district, the city's id is used, else the
        // province's.
        viewModel.adCode = district?.id ?: city?.id ?: province?.id
        activity.formBinding.regionText.text = listOfNotNull(province?.name, city?.name, district?.name).joinToString(" ")
    }
}
