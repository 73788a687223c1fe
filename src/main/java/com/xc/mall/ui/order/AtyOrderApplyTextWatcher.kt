/*
 * Checks the whole apply form again after every text edit. It reads all eight text fields and
 * enables the submit button only when the activity's checkValid accepts them.
 */
package com.xc.mall.ui.order

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.xc.mall.ViewIds
import com.xc.xclib.base.SimpleTextWatcher

/**
 * Wraps the imported extension so the nullable lookups below can be passed straight in. Each view
 * must exist in the layout, or the non-null assertion throws.
 */
private fun getTextValue(view: EditText?) = view!!.getTextValue()

class AtyOrderApplyTextWatcher(private val activity: AtyOrderApplyActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        val phone = getTextValue(activity.findViewById<EditText>(ViewIds.etPhone))
        val name = getTextValue(activity.findViewById<EditText>(ViewIds.etName))
        val idCard = getTextValue(activity.findViewById<EditText>(ViewIds.etIdCard))
        val wechatNo = getTextValue(activity.findViewById<EditText>(ViewIds.etWechatNo))
        val company = getTextValue(activity.findViewById<EditText>(ViewIds.etCompany))
        val job = getTextValue(activity.findViewById<EditText>(ViewIds.etJob))
        val brand = getTextValue(activity.findViewById<EditText>(ViewIds.etBrand))
        val recAddress = getTextValue(activity.findViewById<EditText>(ViewIds.etRecAddress))
        val button = activity.findViewById<Button>(ViewIds.btnSubmit)
        // Every value is passed on each change, so editing any one field can enable or disable the
        // button.
        button.isEnabled = activity.checkValid(phone, name, idCard, wechatNo, company, job, brand, recAddress)
    }
}
