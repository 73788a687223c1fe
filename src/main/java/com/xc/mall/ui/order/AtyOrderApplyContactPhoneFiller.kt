/*
 * Fills the phone field when the form asks for it, using the form's stored contact number or, if
 * none, the signed-in user's phone.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import user.session.UserSession
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyContactPhoneFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isContactPhone: Boolean) {
        if (isContactPhone) {
            activity.findViewById<EditText>(ViewIds.etPhone).setText(
                if (vo.contactCellphone.isNullOrBlank()) {
                    UserSession.instance.user?.phone
                } else {
                    vo.contactCellphone
                }
            )
        }
    }
}
