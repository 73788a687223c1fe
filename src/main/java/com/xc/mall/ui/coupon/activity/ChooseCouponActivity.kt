/*
 * Paged coupon list for picking a coupon. The good and product ids from the launching intent
 * configure ChooseCouponPresenter, and the preselected coupon id is passed to the adapter. A
 * header row with a btnNo button gets a ClearCouponClickListener. Listeners built with this
 * activity reach its data, its adapter and setResultAndFinish through the companion. That call
 * returns the chosen id to the caller as RESULT_OK and closes the screen.
 */
package com.xc.mall.ui.coupon.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.base.view.PagedDataView
import com.xc.mall.ui.coupon.adapter.CouponListAdapter
import com.xc.mall.ui.coupon.presenter.ChooseCouponPresenter

class ChooseCouponActivity : BaseRefreshLoadActivity<ChooseCouponPresenter, CouponVo, BaseViewHolder, CouponListAdapter>(), PagedDataView<CouponVo> {
    override fun getCenterTitle(): CharSequence {
        return "选择优惠券"
    }

    private var goodId: Long = 0
    private var productId: Long = 0

    /**
     * initView copies these fields into the presenter, so they must be read first. A missing extra
     * leaves the value at 0.
     */
    override fun onPreCreate() {
        super.onPreCreate()
        intent.apply {
            goodId = getLongExtra("param_good_id", goodId)
            productId = getLongExtra("param_product_id", productId)
        }
    }

    private fun finishWithResult(couponId: Long?) {
        val data = Intent()
        // A Long? goes through the Serializable overload, so a null id is stored as null.
        data.putExtra("result_common_data", couponId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun addNoUseHeader() {
        // With a null parent, layout attributes on the header's root element are ignored.
        val header = LayoutInflater.from(this).inflate(R.layout.header_coupon_no_use, null)
        // This throws if the header layout lacks btnNo.
        header.findViewById<View>(R.id.btnNo)!!.setOnClickListener(ClearCouponClickListener(this))
        // This must follow the adapter assignment, or the header is silently skipped.
        adapter?.addHeaderView(header)
    }

    override fun initView() {
        presenter = ChooseCouponPresenter(this)
        presenter.setGoodId(goodId)
        presenter.setProductId(productId)
    }

    override fun createAdapter() {
        adapter = CouponListAdapter(dataList)
        // The extra is stored boxed. If start received null, this reads -1.
        adapter?.setSelectedCouponId(intent.getLongExtra(couponIdKey, -1))
        addNoUseHeader()
        adapter?.setOnItemClickListener(CouponItemClickListener(this))
        adapter?.onItemChildClickListener = ChooseCouponChildClickListener(this)
    }

    companion object {

        /**
         * The same key is used to write the extra in createIntent and to read it in createAdapter.
         */
        val couponIdKey = "param_coupon_id"

        fun getData(activity: ChooseCouponActivity) = activity.dataList

        fun getAdapter(activity: ChooseCouponActivity) = activity.adapter

        fun setResultAndFinish(activity: ChooseCouponActivity, couponId: Long?) = activity.finishWithResult(couponId)

        /**
         * This only builds the Intent. The caller must launch it and read the result.
         */
        fun start(context: Context?, goodId: Long, productId: Long, couponId: Long?) = createIntent(context, goodId, productId, couponId)

        fun createIntent(context: Context?, goodId: Long, productId: Long, couponId: Long?): Intent {
            return Intent(context, ChooseCouponActivity::class.java).apply {
                putExtra("param_good_id", goodId)
                putExtra("param_product_id", productId)
                putExtra(couponIdKey, couponId)
            }
        }
    }
}
