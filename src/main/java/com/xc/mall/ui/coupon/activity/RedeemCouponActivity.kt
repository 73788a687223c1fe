/*
 * Lets the user claim a coupon by typing a code, with no coupon loaded first. The trimmed text
 * goes to the presenter's receiveByCode, and onReceiveCoupon reports the result and closes the
 * screen.
 */
package com.xc.mall.ui.coupon.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.xc.mall.R
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.coupon.presenter.RedeemCouponPresenter
import com.xc.mall.ui.coupon.view.RedeemCouponView
import app.ui.common.XCToast as ToastType
import kotlinx.android.synthetic.main.activity_redeem_coupon.*

class RedeemCouponActivity : XCActivity<RedeemCouponPresenter>(), RedeemCouponView {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, RedeemCouponActivity::class.java))
        }
    }

    override fun createPresenter() {
        presenter = RedeemCouponPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_redeem_coupon

    override fun initView() {
        initTitleBar(titleBar)
        etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button stays disabled while the field is empty or holds only whitespace.
                btnGo.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        btnGo.setOnClickListener {
            // Surrounding spaces are trimmed before the code is sent.
            presenter.receiveByCode(etCode.text.toString().trim())
        }
    }


    // Each statusForScan value from 0 through 4 has its own message, and any other value shows a
    // generic one.
    override fun onReceiveCoupon(receiveCouponVo: ReceiveCouponVo) {
        ToastType.show(
            this,
            when (receiveCouponVo.statusForScan) {
                0 -> "领取成功"
                1 -> "一个用户仅可领取一次"
                2 -> "您来晚了，没有剩余可领取名额"
                3 -> "已失效的优惠券"
                4 -> "该券不可领取"
                else -> "暂不支持"
            }
        )
        // The screen closes after every result, success or not, whereas CouponGetActivity opens
        // the coupon list instead.
        finish()
    }
}
