/*
 * One tab of the coupon list, whose status argument picks both the presenter and the adapter:
 * usable coupons get CouponListPresenter and CouponListAdapter, anything else the invalid ones.
 * Paging, empty state and list handling come from RefreshLoadFragment.
 */
package com.xc.mall.ui.coupon.fragment

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.coupon.CouponListView
import com.xc.mall.ui.base.RefreshLoadFragment
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.coupon.CouponStatus
import com.xc.mall.ui.coupon.adapter.CouponInvalidListAdapter
import com.xc.mall.ui.coupon.adapter.CouponListAdapter
import com.xc.mall.ui.coupon.presenter.CouponInvalidListPresenter
import com.xc.mall.ui.coupon.presenter.CouponListPresenter

/**
 * One tab of my coupons: the usable ones or the used and expired ones (see CouponStatus).
 */
class CouponListFragment : RefreshLoadFragment<RefreshLoadPresenter, CouponVo, BaseViewHolder, BaseQuickAdapter<CouponVo, BaseViewHolder>>(), CouponListView {
    /**
     * Read from the arguments on each access; with no arguments, or no value under the key, it
     * falls back to the usable status.
     */
    private val status: Int
        get() = arguments?.getInt(statusKey) ?: CouponStatus.unused()

    /**
     * The presenter and the adapter test the same status, so the two always match each other.
     */
    override fun createPresenter() {
        presenter = if (status == CouponStatus.unused()) CouponListPresenter(this) else CouponInvalidListPresenter(this)
    }

    /**
     * Both adapters share the fragment's dataList, so data loaded by the presenter appears without
     * copying.
     */
    override fun initAdapter() {
        adapter = if (status == CouponStatus.unused()) CouponListAdapter(dataList) else CouponInvalidListAdapter(dataList)
    }

    override fun getDataEmptyRes(): Int = R.mipmap.ic_empty_coupon

    override fun getEmptyStr(): CharSequence = ""

    companion object {
        private const val statusKey = "param_coupon_status"

        /**
         * The status goes into the arguments Bundle, which Android keeps when it recreates the
         * fragment, so the tab keeps its kind.
         */
        fun newInstance(status: Int): CouponListFragment {
            val fragment = CouponListFragment()
            fragment.arguments = Bundle().apply { putInt(statusKey, status) }
            return fragment
        }
    }
}
