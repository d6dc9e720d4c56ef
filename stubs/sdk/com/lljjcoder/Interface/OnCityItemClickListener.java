// Stand-in for the citypicker library (crazyandcoder, com.lljjcoder), which no registry serves, with only the members this app calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** What the picker reports; both methods do nothing unless overridden. */
public abstract class OnCityItemClickListener {
    /** A level with no entries is reported as null. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
