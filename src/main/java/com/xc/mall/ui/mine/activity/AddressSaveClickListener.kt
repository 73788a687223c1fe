/*
 * On click, saves the edited address only when name, phone and detail pass the activity's checks
 * and a region has been picked. It then copies each field from the screen into the activity's
 * addressVo, including the default checkbox, and hands the address to the presenter.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.ui.common.getValue as getTextValue
import com.xc.mall.ViewIds

class AddressSaveClickListener(private val activity: AddressEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // addressChecked is set by AddressPickCallback, so until a region is picked the click does
        // nothing.
        if (activity.isNameValid() && activity.isPhoneValid() && activity.isDetailValid() && activity.addressChecked) {
            val vo = activity.addressVo
            vo.name = activity.findViewById<EditText>(ViewIds.etName).getTextValue()
            vo.mobile = activity.findViewById<EditText>(ViewIds.etPhone).getTextValue()
            vo.province = activity.findViewById<TextView>(ViewIds.tvProvince).getTextValue()
            vo.city = activity.findViewById<TextView>(ViewIds.tvCity).getTextValue()
            vo.area = activity.findViewById<TextView>(ViewIds.tvArea).getTextValue()
            vo.address = activity.findViewById<EditText>(ViewIds.etDetail).getTextValue()
            vo.isDefault = activity.findViewById<AppCompatCheckBox>(ViewIds.cbDefault).isChecked

            activity.presenter.saveAddress(activity.addressVo)
        }
    }
}
