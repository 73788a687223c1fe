/*
 * When gender is requested, checks exactly one of the two radio buttons from the form's boolean.
 * True checks female and false checks male.
 */
package com.xc.mall.ui.order

import androidx.appcompat.widget.AppCompatRadioButton
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyGenderFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isGender: Boolean) {
        if (isGender) {
            activity.findViewById<AppCompatRadioButton>(ViewIds.rbMale).isChecked = !vo.gender
            activity.findViewById<AppCompatRadioButton>(ViewIds.rbFemale).isChecked = vo.gender
        }
    }
}
