/*
 * Inflates one text chip per product into a flexbox and wires every chip to a single
 * SkuClickListener, which later fills this adder's name and price views.
 */
package com.xc.mall.ui.course.activity

import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.xc.mall.R
import com.xc.mall.bean.entity.ActivityProduct

class SkuViewsAdder(val activity: GoodDetailActivity, val nameView:TextView?, val priceView:TextView?) : (List<ActivityProduct>, FlexboxLayout) -> Unit {

    override fun invoke(products: List<ActivityProduct>, flexBox: FlexboxLayout) {
        addSkuViews(products,flexBox)
    }

    private fun addSkuViews(products: List<ActivityProduct>, flexBox: FlexboxLayout) {
        // One listener serves every chip because it finds the tapped chip by comparing ids.
        val onClickListener = SkuClickListener(this,flexBox,products)
        products.forEachIndexed { index, product ->
            val skuView = activity.layoutInflater.inflate(R.layout.view_tv_sku, null) as TextView
            skuView.text = product.name
            skuView.setOnClickListener(onClickListener)
            // The id is the index plus a fixed offset, so the third product gets 10088. The
            // listener compares these ids to find the tapped chip.
            skuView.id = index + 10086
            flexBox.addView(skuView)
        }
    }
}
