/*
 * Opens the detail page of one bound child good when its view is clicked, routing by that good's
 * id.
 */
package com.xc.mall.ui.live.activity

import android.view.View
import com.xc.mall.bean.entity.ChildGood
import com.xc.mall.util.UrlRouter

internal class GoodClickListener(
    private val good: ChildGood,
    private val activity: CourseLivingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.openGoodsDetail(activity, good.id)
    }
}
