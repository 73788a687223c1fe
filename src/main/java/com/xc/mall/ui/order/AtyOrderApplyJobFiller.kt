/*
 * Puts the form's stored job title into the job field when the job flag is true. Otherwise the
 * field is left as is.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyJobFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isJob: Boolean) {
        if (isJob) {
            activity.findViewById<EditText>(ViewIds.etJob).setText(vo.jobTitle)
        }
    }
}
