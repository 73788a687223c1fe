/*
 * Lets the user pick a self-pickup store for a product from a refreshable list, and is meant to be
 * started for a result. The good, product and vendor ids from the intent go to
 * OrderChooseStorePresenter. The id that is already selected goes to the adapter so that row shows
 * as checked, and StoreItemClickListener handles taps. createIntent writes the extras under the
 * keys that initAdapter and createPresenter read.
 */
package com.xc.mall.ui.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.GoodStoreInfo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.order.adapter.OrderChooseStoreAdapter
import com.xc.mall.ui.order.presenter.OrderChooseStorePresenter
import com.xc.mall.ui.order.view.OrderChooseStoreView

class OrderChooseStoreActivity : RefreshLoadActivity<OrderChooseStorePresenter, GoodStoreInfo, BaseViewHolder, OrderChooseStoreAdapter>(), OrderChooseStoreView {

    override fun initAdapter() {
        setAdapter(OrderChooseStoreAdapter(getListData()))
        // getLongExtra returns 0 when no selected id was passed.
        adapter?.setCheckId(intent.getLongExtra("param_common_data", 0))
        adapter?.onItemClickListener = StoreItemClickListener(this)
    }

    override fun setRefreshLayoutStyle() {
        super.setRefreshLayoutStyle()
        // Applied after the base style so this grey background replaces whatever that style sets.
        refreshLayout.setBackgroundColor(Color.parseColor("#f7f7f7"))
    }

    override fun createPresenter() {
        // Any id missing from the intent reaches the presenter as 0.
        setPresenter(OrderChooseStorePresenter(this, intent.getLongExtra("param_good_id", 0), intent.getLongExtra("param_product_id", 0), intent.getLongExtra("param_vendor_id", 0)))
    }

    override fun getCenterTitle(): CharSequence {
        return "选择自提门店"
    }

    override fun getEmptyStr(): CharSequence {
        return "无自提地址"
    }

    companion object {
        /**
         * With a null activity nothing is started; requestCode is what the caller matches in its
         * result callback.
         */
        fun start(activity: Activity?, requestCode: Int, productId: Long, goodId: Long, commonData: Long?, vendorId: Long?) {
            activity?.startActivityForResult(createIntent(activity, productId, goodId, commonData, vendorId), requestCode)
        }

        /**
         * commonData is the id that initAdapter passes to setCheckId; the four keys here must stay
         * identical to the ones read above.
         */
        fun createIntent(context: Context?, productId: Long, goodId: Long, commonData: Long?, vendorId: Long?): Intent = Intent(context, OrderChooseStoreActivity::class.java)
                .putExtra("param_good_id", goodId)
                .putExtra("param_product_id", productId)
                .putExtra("param_common_data", commonData)
                .putExtra("param_vendor_id", vendorId)
    }
}
