/*
 * Handles taps on the SKU chips in a flexbox. The tapped chip becomes activated and all other
 * chips are deactivated. The matching product's name and price are written into the owner's views.
 * Chips are matched to products by position, so the flexbox children must be in the same order as
 * the product list.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import com.xc.mall.bean.entity.ActivityProduct
import user.session.UserSession

class SkuClickListener(val owner: SkuViewsAdder, val flexBox: FlexboxLayout, val products: List<ActivityProduct>) : View.OnClickListener {

    override fun onClick(view: View?) {
        view ?: return
        flexBox.children.forEachIndexed { index, textView ->
            val selected = textView.id == view.id
            if (selected) {
                val product = products[index]
                owner.nameView?.text = product.name
                owner.priceView?.let {
                    // Price types 1 and 2 show fixed free labels, and types 3 and 4 show the
                    // retail price. Types 5 and 6 show the VIP price only to a logged-in VIP user.
                    // Any other type shows empty text.
                    it.text = when (product.priceType) {
                        1 -> "免费"
                        2 -> "会员免费"
                        3, 4 -> product.retailPrice
                        5, 6 -> {
                            val user = UserSession.instance.user
                            if (user != null && user.isVIP) product.vipPrice else product.retailPrice
                        }
                        else -> ""
                    }
                }
            }
            textView.isActivated = selected
        }
    }
}
