/*
 * Paged, refreshable list of invalid coupons. initView creates CouponInvalidListPresenter for this
 * view, and createAdapter wires InvalidCouponChildClickListener to the adapter. The empty state
 * uses the empty-coupon icon with blank text. Companion getters let outside listeners reach the
 * activity's list data and adapter. start launches the screen and does nothing when the context is
 * null.
 */
package com.xc.mall.ui.coupon.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.coupon.CouponListView
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.coupon.adapter.CouponInvalidListAdapter
import com.xc.mall.ui.coupon.presenter.CouponInvalidListPresenter

class CouponInvalidListActivity : BaseRefreshLoadActivity<CouponInvalidListPresenter, CouponVo, BaseViewHolder, CouponInvalidListAdapter>(), CouponListView {
    override fun getCenterTitle(): CharSequence {
        return "失效券"
    }

    override fun initView() {
        presenter = CouponInvalidListPresenter(this)
    }

    override fun createAdapter() {
        adapter = CouponInvalidListAdapter(dataList)
        adapter?.setOnItemChildClickListener(InvalidCouponChildClickListener(this))
    }

    override fun getEmptyIcon(): Int {
        return R.mipmap.ic_empty_coupon
    }

    override fun getEmptyText(): CharSequence {
        return ""
    }

    companion object {
        fun getData(activity: CouponInvalidListActivity) = activity.dataList

        fun getAdapter(activity: CouponInvalidListActivity) = activity.adapter

        fun start(context: Context?) {
            context?.apply {
                startActivity(Intent(this, CouponInvalidListActivity::class.java))
            }
        }
    }

}
