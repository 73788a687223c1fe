/*
 * Binds one order row. Title and product picture are set for every order. Then the item type of
 * the OrderItem given at construction, not anything in the order itself, picks which
 * HomeOrderAdapter setter fills the rest.
 */
package com.xc.mall.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo
import com.xc.xclib.photo.PhotoLoader

internal class OrderItemBinder(private val adapter: HomeOrderAdapter,
                               private val item: OrderItem?) : (BaseViewHolder, OrderVo) -> Unit {

    override fun invoke(helper: BaseViewHolder,
                        order: OrderVo) {
        helper.setText(R.id.tvTitle, order.productName)
        PhotoLoader.load(adapter.mContext,
                         helper.getView(R.id.ivLogo) as ImageView,
                         order.productPic, 3)
        // A null item, or a type other than 1, 2, 5, 6, 7 or 8, leaves only the title and picture
        // bound.
        when (item?.itemType) {
            2 -> adapter.setCourse(helper, order)
            5 -> adapter.setListening(helper, order)
            6 -> adapter.setEbook(helper,
                                  order)
            7 -> adapter.setSign(helper, order)
            8 -> adapter.setWgCourse(helper, order)
            1 -> adapter.setRealGood(helper, order)
        }
    }
}
