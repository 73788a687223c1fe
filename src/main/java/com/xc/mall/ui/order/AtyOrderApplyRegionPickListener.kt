/*
 * Takes the city picker's choice, stores province and city on the apply object if one exists, and
 * shows all three parts.
 */
package com.xc.mall.ui.order

import com.xc.mall.ui.dialog.CityDialog as CityPickerDialog

class AtyOrderApplyRegionPickListener(private val activity: AtyOrderApplyActivity) :
    CityPickerDialog.ConfirmListener {
    override fun onSelected(province: String?, city: String?, area: String?) {
        activity.applyVo?.province = province
        activity.applyVo?.city = city
        activity.setNowLocTv(province, city, area)
    }
}
