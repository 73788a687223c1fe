/*
 * Shows a list of VipVo entries in rows inflated from item_home_mine_vip, and hands the filling of
 * each row to a VipItemBinder that receives this adapter. Through the adapter the binder can read
 * the public width and the shared level and state numbers in the companion.
 */
package com.xc.mall.ui.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.lib.util.ViewUtil
import com.xc.mall.R
import com.xc.mall.bean.entity.VipVo

class HomeMineVipAdapter(list: List<VipVo>, var width: Int) :
    BaseQuickAdapter<VipVo, BaseViewHolder>(
        R.layout.item_home_mine_vip,
        list
    ) {

    /**
     * Parsed once for each adapter instance rather than on every bind, and kept private to this
     * class.
     */
    private var colorWhite = Color.parseColor("#ffffff")
    private var colorGrayCC = Color.parseColor("#cccccc")
    private var colorGrayF3 = Color.parseColor("#f3f3f3")
    private var colorYellow784 = Color.parseColor("#784C24")
    private var colorYellow7e5 = Color.parseColor("#7E5338")
    private var colorYellowb78 = Color.parseColor("#B78A6D")

    /**
     * Readable from anywhere through the class, but only code inside this class can reassign them.
     */
    companion object {
        var vipLevel1 = 1
            private set
        var vipLevel3 = 3
            private set
        var vipLevel4 = 4
            private set
        var vipState1 = 1
            private set
        var vipState2 = 2
            private set
        var vipState3 = 3
            private set
    }

    override fun convert(helper: BaseViewHolder?, item: VipVo?) {
        // Builds a new VipItemBinder on every call, tied to this adapter, and passes it to
        // ViewUtil.bind with the holder and item, either of which may be null.
        ViewUtil.bind(helper, item, VipItemBinder(this))
    }
}
