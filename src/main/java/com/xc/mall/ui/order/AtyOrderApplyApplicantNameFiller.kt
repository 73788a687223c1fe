/*
 * Fills the applicant name field when the form asks for it, using the form's stored name or, if
 * none, the signed-in user's nickname.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import user.session.UserSession
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyApplicantNameFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isApplicantName: Boolean) {
        if (isApplicantName) {
            activity.findViewById<EditText>(ViewIds.etName).setText(
                if (vo.applicantName.isNullOrBlank()) {
                    UserSession.instance.user?.nickname
                } else {
                    vo.applicantName
                }
            )
        }
    }
}
