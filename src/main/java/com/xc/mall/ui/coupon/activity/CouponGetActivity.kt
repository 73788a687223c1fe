/*
 * Shows one coupon, looked up by an id from the launching Intent, and lets the user claim it
 * either by tapping an image or by entering a code, depending on the coupon's canScanReceive
 * value. beforeInitView reads the id and createPresenter hands it to the presenter. initView then
 * asks the presenter to load the coupon. showCoupon fills the labels and keeps the coupon for both
 * click handlers. After a claim, onReceiveCoupon shows a toast and calls the presenter's
 * countAndJump.
 */
package com.xc.mall.ui.coupon.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.xc.mall.R
import com.xc.mall.bean.entity.Coupon
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.coupon.presenter.CouponGetPresenter
import com.xc.mall.ui.coupon.view.CouponGetView
import com.xc.mall.util.AppUtils
import com.xc.mall.util.AppUtils as PriceFormatter
import app.ui.common.TimeUtil
import app.ui.common.XCToast as ToastType
import kotlinx.android.synthetic.main.activity_coupon_get.*

class CouponGetActivity : XCActivity<CouponGetPresenter>(), CouponGetView {

    companion object {
        /**
         * Does nothing when context is null. The id travels under the "param_common_data" key, the
         * same key beforeInitView reads.
         */
        fun start(context: Context?, couponId: Long) {
            context?.let {
                val starter = Intent(it, CouponGetActivity::class.java)
                starter.putExtra("param_common_data", couponId)
                it.startActivity(starter)
            }
        }
    }

    private var couponId = -1L
    // Stays null until showCoupon runs with a coupon, and both claim handlers do nothing while it
    // is null.
    private var coupon: Coupon? = null

    override fun beforeInitView() {
        super.beforeInitView()
        couponId = intent.getLongExtra("param_common_data", -1L)
        // A missing extra reads as -1, so any negative id closes the screen.
        if (couponId < 0) {
            finish()
        }
    }

    // The success flag is ignored: every call opens the coupon list and finishes this screen.
    override fun countAndJump(success: Boolean) {
        MyCouponListActivity.start(this)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_get
    }

    override fun createPresenter() {
        presenter = CouponGetPresenter(this)
        // Passes couponId as it stands at this point, which is -1 unless beforeInitView has
        // already read the extra.
        presenter.setId(couponId)
    }

    override fun initView() {
        initTitleBar(titleBar)
        ivGet.setOnClickListener {
            coupon?.let { presenter.receiveByScan(it) }
        }
        etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                btnGo.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        btnGo.setOnClickListener {
            coupon?.let { presenter.receiveByCode(it, etCode.text.toString().trim()) }
        }

        presenter.getCouponById()
    }

    @SuppressLint("SetTextI18n")
    override fun showCoupon(coupon: Coupon?) {
        this.coupon = coupon
        if (coupon != null) {
            tvCouponName.text = coupon.name
            tvMoney.text = "${PriceFormatter.format(coupon.value, false)}元优惠券"
            // Case 1 converts both stored timestamps from the date-time pattern to the date-only
            // pattern. Case 2 adds invalidDays days to the current time and shows that end date.
            // Any other value leaves the text after the label empty.
            tvValid.text = "有效期：" + when (coupon.isTimeLimit) {
                0 -> "永久有效"
                1 -> "${DateUtil.format(
                    coupon.useStartTime,
                    DateUtil.dateTimePattern(),
                    DateUtil.datePattern()
                )}至${DateUtil.format(
                    coupon.expiresTime,
                    DateUtil.dateTimePattern(),
                    DateUtil.datePattern()
                )}有效"
                2 -> "${DateUtil.format(
                    System.currentTimeMillis(),
                    DateUtil.dayMillis().toLong() * coupon.invalidDays,
                    DateUtil.datePattern()
                )}内有效"
                else -> ""
            }
            tvNote.text = if (coupon.useDesc.isNullOrBlank())
                ""
            else coupon.useDesc
            // 为2时通过输入码领取，否则直接点击领取
            if (coupon.canScanReceive == 2) {
                ivGet.visibility = View.GONE
                etCode.visibility = View.VISIBLE
                btnGo.visibility = View.VISIBLE
            } else {
                ivGet.visibility = View.VISIBLE
                etCode.visibility = View.GONE
                btnGo.visibility = View.GONE
            }
        } else {
            // A null coupon hides only the tap image; the code field and button keep their layout
            // visibility.
            ToastType.show(this, "无效二维码")
            ivGet.visibility = View.GONE
        }
    }

    private fun AppUtils.format(value: Int, prefix: Boolean) = formatLongPrice(value.toLong(), prefix)

    /** The date helpers this screen calls, on TimeUtil. */
    private object DateUtil {
        fun dateTimePattern() = TimeUtil.getDatePattern() + " HH:mm:ss"
        fun datePattern() = TimeUtil.getDatePattern()
        fun dayMillis() = TimeUtil.getMsPerHour() * 24
        fun format(date: String?, from: String, to: String) = TimeUtil.convertTime(date, from, to)
        fun format(start: Long, offset: Long, pattern: String) = TimeUtil.formatTime(start + offset, pattern)
    }

    // Statuses 0 through 4 each pick their own message, and any other value gets a generic one.
    // The presenter is then called whatever the status.
    override fun onReceiveCoupon(receiveCouponVo: ReceiveCouponVo) {
        ToastType.show(
            this,
            when (receiveCouponVo.statusForScan) {
                0 -> "领取成功"
                1 -> "一个用户仅可扫码领取一次"
                2 -> "您来晚了，没有剩余可领取名额"
                3 -> "已失效的优惠券"
                4 -> "该券不可领取"
                else -> "暂不支持"
            }
        )
        presenter.countAndJump()
    }
}
