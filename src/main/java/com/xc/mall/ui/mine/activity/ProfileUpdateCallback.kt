/*
 * Passes the province and city picked in the city dialog to the profile screen, dropping the area.
 */
package com.xc.mall.ui.mine.activity

import com.xc.mall.ui.dialog.CityDialog as CityPickerDialog

class ProfileUpdateCallback(private val activity: MyInfoManageActivity) : CityPickerDialog.ConfirmListener {
    override fun onSelected(province: String?, city: String?, area: String?) {
        activity.onLocSelected(province, city)
    }
}
