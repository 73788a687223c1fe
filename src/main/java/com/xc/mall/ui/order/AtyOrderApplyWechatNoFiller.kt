/*
 * Puts the form's stored WeChat number into its field when the WeChat flag is true. Otherwise the
 * field stays untouched.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyWechatNoFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isWechatNo: Boolean) {
        if (isWechatNo) {
            activity.findViewById<EditText>(ViewIds.etWechatNo).setText(vo.wechatNo)
        }
    }
}
