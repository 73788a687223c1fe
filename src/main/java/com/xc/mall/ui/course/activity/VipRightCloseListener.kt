/*
 * Closing the VIP right detail page leaves the user on the my-VIP page. That page is started only
 * if ActivityStack holds no MyVipActivity, and this page then finishes either way.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import app.ui.common.ActivityStack
import com.xc.mall.ui.mine.activity.MyVipActivity

internal class VipRightCloseListener(val activity: VipRightDetailActivity):
    View.OnClickListener {

    override fun onClick(view: View?) {
        if (ActivityStack.instance.findActivity(MyVipActivity::class.java) == null) {
            // 未打开我的VIP界面，点击关闭时现在去开启
            MyVipActivity.start(activity)
        }
        activity.finish()
    }
}
