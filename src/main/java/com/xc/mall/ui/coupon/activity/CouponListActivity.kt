/*
 * Shows the user's coupons as a RefreshLoadActivity list whose header shows the coupon count and
 * opens the invalid-coupon list. createPresenter sets up CouponListPresenter, and initAdapter
 * builds the adapter over dataList and attaches the header. The presenter reports the total
 * through onCount, which writes into the header's text view.
 */
package com.xc.mall.ui.coupon.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.coupon.adapter.CouponListAdapter
import com.xc.mall.ui.coupon.presenter.CouponListPresenter
import com.xc.mall.coupon.CouponListView

/**
 * 优惠券
 */
class CouponListActivity : RefreshLoadActivity<CouponListPresenter, CouponVo, BaseViewHolder, CouponListAdapter>(), CouponListView {
    companion object {
        /**
         * Alias of launch; a null context starts nothing.
         */
        fun start(context: Context?) = launch(context)

        fun launch(context: Context?) {
            context?.startActivity(Intent(context, CouponListActivity::class.java))
        }
    }

    /**
     * Set only when addCountHeader inflates the header, so an onCount call that arrives before
     * initAdapter is dropped.
     */
    private var countView: TextView? = null
    override fun createPresenter() {
        presenter = CouponListPresenter(this)
    }

    /**
     * Must run after the adapter is created; with a null adapter the header is inflated but never
     * attached.
     */
    private fun addCountHeader() {
        val view = LayoutInflater.from(this).inflate(R.layout.header_coupon_common, null)
        countView = view.findViewById<TextView>(R.id.tvCount)
        view.findViewById<View>(R.id.tvInvalid)!!.setOnClickListener { CouponInvalidListActivity.start(this) }
        adapter?.addHeaderView(view)
    }

    override fun onCount(count: Long) {
        // A count of 3 is shown as "3张优惠券".
        countView?.text = "$count" + "张优惠券"
    }

    override fun getCenterTitle(): CharSequence = "优惠券"

    override fun getDataEmptyRes(): Int = R.mipmap.ic_empty_coupon

    override fun getEmptyStr(): CharSequence = ""
    override fun initAdapter() {
        adapter = CouponListAdapter(dataList)
        addCountHeader()
        // Keeps the count header shown together with the empty view when the list has no coupons.
        adapter?.setHeaderAndEmpty(true)
        // The header occupies adapter position 0, so item views sit one position further down.
        adapter?.setOnItemChildClickListener { _, _, i ->
            dataList[i].visible = !dataList[i].visible
            adapter?.getViewByPosition(i + 1, R.id.tvIntroduction)?.setVisibleByBoolean(dataList[i].visible)
        }
    }

}
