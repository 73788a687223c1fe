/*
 * Puts the form's stored receiving address into the address field when the address flag is true.
 * Otherwise the field is left unchanged.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyReceivingAddressFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isReceivingAddress: Boolean) {
        if (isReceivingAddress) {
            activity.findViewById<EditText>(ViewIds.etRecAddress).setText(vo.receivingAddress)
        }
    }
}
