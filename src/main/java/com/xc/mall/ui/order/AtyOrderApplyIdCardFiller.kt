/*
 * Puts the form's stored applicant ID card number into its field when the ID card flag is true.
 * Otherwise nothing changes.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyIdCardFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isIdCard: Boolean) {
        if (isIdCard) {
            activity.findViewById<EditText>(ViewIds.etIdCard).setText(vo.applicantIdcard)
        }
    }
}
