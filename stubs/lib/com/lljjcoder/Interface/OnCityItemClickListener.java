// Stand-in for the city picker library's OnCityItemClickListener (com.lljjcoder.Interface); only the members this app calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * What the picker reports. A class with empty bodies, so a caller overrides only what it needs
 * and may call super.
 */
public class OnCityItemClickListener {

    /** Confirm: the picked province, city and district. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    /** Cancel: nothing picked. */
    public void onCancel() {
    }
}
