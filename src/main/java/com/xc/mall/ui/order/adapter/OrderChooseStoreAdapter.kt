/*
 * Binds an order's store choices to list rows, keeps the id of the selected store, and marks
 * stores that are out of use. Row binding is handed to combine, together with a
 * StoreConvertCallback that receives this adapter.
 */
package com.xc.mall.ui.order.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.ColorTagVo
import com.xc.mall.bean.entity.GoodStoreInfo
import com.xc.mall.util.AppUtils as PriceFormatter
import app.ui.common.combine

class OrderChooseStoreAdapter (
    list : List<GoodStoreInfo>
) : BaseQuickAdapter<GoodStoreInfo, BaseViewHolder>(R.layout.item_order_choose_store,list) {

    /**
     * Id of the selected store, which is 0 until setCheckId is called.
     */
    private var checkId : Long = 0

    private val tagName = "已停用"
    private var tagVo = ColorTagVo(
        tagName, Color.parseColor("#FFECC184"),
        Color.WHITE, 3, 0, 5, 10, 0.875f
    )

    fun getCheckId() : Long{
        return checkId
    }

    fun setCheckId(id : Long){
        checkId = id
    }

    fun setName(helper: BaseViewHolder,item: GoodStoreInfo){
        val isStopUse = item.isStopUse
        // For a stopped store the tag text is put in front of the name, so a store named A becomes
        // the tag followed by A, and buildTagText styles that text with tagVo.
        if (isStopUse){
            val text = tagName + item.storeName
            helper.setText(R.id.tvName, PriceFormatter.buildTagText(text,tagVo))
        }else{
            helper.setText(R.id.tvName,item.storeName)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: GoodStoreInfo?) {
        combine(helper, item, StoreConvertCallback(this))
    }
}
