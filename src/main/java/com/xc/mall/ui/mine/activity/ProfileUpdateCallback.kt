package com.xc.mall.ui.mine.activity

import com.xc.mall.ui.dialog.CityPickerDialog

class ProfileUpdateCallback(private val activity: MyInfoManageActivity) : CityPickerDialog.AddressSelectListener {
    override fun onSelected(province: String?, city: String?, area: String?) {
        // Only province and city are stored; the picked area is dropped.
        activity.updateRegion(province, city)
    }
}
