/*
 * Shows the form's stored province, city and area in the location text when the region flag is
 * true.
 */
package com.xc.mall.ui.order

import com.xc.mall.bean.entity.AtyFormVo

class AtyOrderApplyRegionFiller(private val activity: AtyOrderApplyActivity, private val vo: AtyFormVo) :
    (Boolean) -> Unit {
    override fun invoke(isRegion: Boolean) {
        if (isRegion) {
            activity.setNowLocTv(vo.province, vo.city, vo.area)
        }
    }
}
