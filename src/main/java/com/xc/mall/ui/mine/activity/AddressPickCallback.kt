/*
 * Receives the province, city and area chosen in the city dialog, shows them in the edit screen's
 * text views, marks the region as picked and re-evaluates the save button.
 */
package com.xc.mall.ui.mine.activity

import android.widget.TextView
import com.xc.mall.ViewIds
import com.xc.mall.ui.dialog.CityDialog as CityPickerDialog

class AddressPickCallback(private val activity: AddressEditActivity) : CityPickerDialog.ConfirmListener {
    override fun onSelected(province: String?, city: String?, area: String?) {
        activity.findViewById<TextView>(ViewIds.tvProvince).text = province
        activity.findViewById<TextView>(ViewIds.tvCity).text = city
        activity.findViewById<TextView>(ViewIds.tvArea).text = area

        activity.addressChecked = true
        activity.refreshSaveButton()
    }
}
