/*
 * Puts the form's stored brand into the brand field when the brand flag is true. When it is false,
 * the field is left untouched.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyBrandFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isBrand: Boolean) {
        if (isBrand) {
            activity.findViewById<EditText>(ViewIds.etBrand).setText(vo.brand)
        }
    }
}
