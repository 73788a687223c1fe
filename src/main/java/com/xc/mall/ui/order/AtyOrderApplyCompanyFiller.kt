/*
 * Puts the form's stored company into the company field when the company flag is true. Otherwise
 * the field is left unchanged.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyCompanyFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isCompany: Boolean) {
        if (isCompany) {
            activity.findViewById<EditText>(ViewIds.etCompany).setText(vo.company)
        }
    }
}
