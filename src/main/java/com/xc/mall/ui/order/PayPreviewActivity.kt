/*
 * Runs the checkout screen for one product. It reads the product id, pid, type and an optional
 * refer uid from the launching intent, asks the presenter for a preview, then shows the title,
 * price, quantity controls, pay ways, coupons and freight. Quantity edits, coupon results and
 * address results all lead to countTxt, which recomputes the amounts from the cached PayPreviewVo.
 * Tapping a pay way runs validBuy and then createOrder, and the order result leads to the WeChat
 * SDK request, PayWegooInfoActivity, or a BuyEvent that this same activity receives through
 * EventBus. Small nested listener classes keep a reference to the activity and call its private
 * members.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.LoadingDialog
import app.ui.common.LogUtil
import app.ui.common.XCToast
import app.ui.common.getValue as getTextValue
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.xc.mall.R
import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.PayPreviewVo
import com.xc.mall.bean.entity.PayWayItem
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.bean.event.BuyEvent
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.order.presenter.PayPreviewPresenter
import com.xc.mall.ui.order.presenter.PayWayAdapter
import com.xc.mall.ui.order.view.PlaceOrderView
import com.xc.mall.util.AppUtils
import com.xc.mall.util.UrlRouter
import com.xc.mall.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PlaceOrderView so the presenter can call back with the preview, the address list, the
 * order result, the loading step and the WeChat order.
 */
class PayPreviewActivity : BaseXCActivity<PayPreviewPresenter>(), PlaceOrderView {
    /**
     * Moves the quantity field by one and clamps it between productQuantity and buyLimit. It does
     * nothing until a preview has arrived. The upper clamp runs first, so when buyLimit is below
     * productQuantity the value ends at productQuantity. A blank or non-digit field counts as 0:
     * blank plus 1 gives 1, which is then raised to productQuantity if that is larger.
     */
    private fun changeValue(add: Boolean) {
        payPreviewVo?.let {
            // 计算数量
            var num = findViewById<EditText>(R.id.etMultiNum).getTextValue().run {
                if (isNotBlank() && TextUtils.isDigitsOnly(this)) {
                    toInt()
                } else {
                    0
                }
            } + if (add) {
                1
            } else {
                -1
            }

            if (num > it.buyLimit) {
                XCToast.show(this, "数量不能大于${it.buyLimit}")
                num = it.buyLimit
            }

            if (num < it.productQuantity) {
                XCToast.show(this, "数量不能小于${it.productQuantity}")
                num = it.productQuantity
            }

            // Setting the text fires PayPreviewTextWatcher, so the totals refresh through
            // countTxt, and the cursor is moved to the end of the number.
            val numStr = "" + num
            findViewById<EditText>(R.id.etMultiNum).run {
                setText(numStr)
                setSelection(numStr.length)
            }
        }
    }

    /**
     * 商品ID
     */
    private var id: Long = 0
    /**
     * 商品pid
     */
    private var pid: Long = 0
    /**
     * 商品类型
     */
    private var ptype: Int = 3

    /**
     * Stays null when the intent had no refer uid, and is passed unchanged to createAtyOrder.
     */
    private var referUid: Long? = null

    // ====数据====
    private var payPreviewVo: PayPreviewVo? = null
    /**
     * Backing list shared with the adapter; showPayPreview replaces its contents and
     * PayWayItemClickListener indexes it by position.
     */
    val payWays = mutableListOf<PayWayItem>()
    /**
     * Assigned in initData; showPayPreview calls notifyDataSetChanged on it, so initData must have
     * run before a preview arrives.
     */
    lateinit var adapter: PayWayAdapter
    /**
     * Last order result, kept so jump2Loc can open the order detail by its orderSn.
     */
    private var placeOrderVo: AtyPlaceOrderVo? = null
    // 是否有地址
    private var hasAddress: Boolean = false
    /**
     * Null until a coupon result comes back; a result without the extra becomes -1, which countTxt
     * shows as not used.
     */
    private var couponId: Long? = null
    /**
     * Chosen delivery address; its id goes to createAtyOrder and stays null for screens that never
     * load addresses.
     */
    private var address: AddressVo? = null

    /**
     * Same-module entry points that forward to the private operations below without changing them.
     */
    internal fun stepCount(add: Boolean) = changeValue(add)
    internal fun refreshPrices() = countTxt()
    internal fun idOf() = id
    internal fun pidOf() = pid
    internal fun couponIdOf() = couponId
    internal fun hasAddressOf() = hasAddress
    internal fun canBuy() = validBuy()
    internal fun createOrderWith(payType: Int) = createOrder(payType)
    private fun openWxApi() = wxApi

    /**
     * Only delegates to the platform lookup; the suppression covers the unchecked generic return
     * type T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    override fun getLayoutId(): Int = R.layout.activity_pay_preview

    override fun onPreCreate() {
        super.onPreCreate()
        intent.run {
            // Each extra falls back to the field's current value, so a missing product type leaves
            // ptype at 3.
            id = getLongExtra("param_good_id", id)
            pid = getLongExtra("param_common_data", pid)
            ptype = getIntExtra("param_product_type", ptype)
        }
        intent.run {
            // The -1 default is mapped back to null, so a missing refer uid is sent as null
            // instead of -1.
            referUid = getLongExtra("param_refer_uid", -1L)
            if (referUid == -1L) {
                referUid = null
            }
        }
    }

    override fun initView() {
        setPresenter(PayPreviewPresenter(this))
    }

    override fun afterInit() {
        // Starts the preview request; the answer arrives in showPayPreview.
        presenter.queryPayPreviewVo(id, pid)
    }

    override fun initData() {
        // title bar
        bindTitleBar(findViewById<TitleBar>(R.id.titleBar))

        // rcv
        findViewById<RecyclerView>(R.id.rcvPayWay).run {
            layoutManager = LinearLayoutManager(this@PayPreviewActivity)
            // The activity field is set before it is attached, because the item click listener
            // below is registered through that field.
            this@PayPreviewActivity.adapter = PayWayAdapter(payWays)

            adapter = this@PayPreviewActivity.adapter
        }
        adapter.setOnItemClickListener(PayWayItemClickListener(this))

        // Every edit, typed or set by code, recomputes the prices.
        findViewById<EditText>(R.id.etMultiNum).addTextChangedListener(PayPreviewTextWatcher(this))
        findViewById<TextView>(R.id.minus).setOnClickListener(PayPreviewMinusClickListener(this))
        findViewById<TextView>(R.id.plus).setOnClickListener(PayPreviewAddClickListener(this))
        findViewById<RelativeLayout>(R.id.rlCoupon).setOnClickListener(PayPreviewCouponClickListener(this))

        // 如果是实体商品则先去拿地址
        if (ptype == 1) {
            // Only ptype 1 loads addresses and shows the address block; for other types address
            // stays null and createOrder sends a null address id.
            presenter.getAddressList()
            findViewById<ConstraintLayout>(R.id.clAddress).run {
                visibility = View.VISIBLE
                setOnClickListener(PayPreviewAddressClickListener(this@PayPreviewActivity))
            }
        }
    }

    /**
     * Picks the default address, or else the first entry. A null or empty list sets hasAddress to
     * false but leaves any earlier address in place, and setAddressView then sets hasAddress back
     * to true if one is held.
     */
    override fun showAddressList(list: List<AddressVo>?) {
        if (list.isNullOrEmpty()) {
            hasAddress = false
        } else {
            hasAddress = true
            address = list.find { it.isDefault }
            if (address == null) {
                address = list[0]
            }
        }
        setAddressView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results without data, or with a code other than RESULT_OK, are ignored, so cancelling
        // keeps the current coupon and address.
        data ?: return

        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            10099 -> {
                // Becomes -1 when the extra is absent, and countTxt treats a negative id as no
                // coupon used.
                couponId = data.getLongExtra("result_common_data", -1L)
                LogUtil.debug("couponId:  $couponId")
                countTxt()
            }
            10100 -> {
                // Only an AddressVo payload is taken; any other payload type is dropped.
                data.getSerializableExtra("result_common_data")?.let {
                    if (it is AddressVo) {
                        hasAddress = true
                        address = it
                        setAddressView()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun showPayPreview(payPreviewVo: PayPreviewVo) {
        // Cached before the quantity text is set below, because that setText fires countTxt, which
        // reads this field.
        this.payPreviewVo = payPreviewVo

        // 标题
        findViewById<TextView>(R.id.tvTitle).text = payPreviewVo.productName

        // 单价
        findViewById<TextView>(R.id.tvSinglePrice).text = AppUtils.formatCents(payPreviewVo.price)

        // 数量
        if (!payPreviewVo.isMultiPay) {
            findViewById<TextView>(R.id.plus).visibility = View.GONE
            findViewById<TextView>(R.id.minus).visibility = View.GONE
            findViewById<EditText>(R.id.etMultiNum).visibility = View.GONE
            findViewById<TextView>(R.id.tvSingleNum).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.plus).visibility = View.VISIBLE
            findViewById<TextView>(R.id.minus).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etMultiNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSingleNum).visibility = View.GONE
        }
        // Both quantity widgets start at productQuantity; in single mode the hidden edit text
        // still feeds countTxt and createOrder.
        findViewById<TextView>(R.id.tvSingleNum).text = "x ${payPreviewVo.productQuantity}"
        findViewById<EditText>(R.id.etMultiNum).setText(payPreviewVo.productQuantity.toString())

        // 支付方式
        payPreviewVo.payWayItemList?.let {
            // The list is replaced only when the preview has pay ways; a null list keeps the
            // entries already shown.
            payWays.clear()
            adapter.notifyDataSetChanged()
            payWays.addAll(it)
            adapter.notifyDataSetChanged()
        }

        // The coupon row appears only when at least one coupon is held; a null coupon object hides
        // it as well.
        payPreviewVo.myCouponVo?.let {
            if (it.totalNum > 0) {
                // 优惠券
                findViewById<RelativeLayout>(R.id.rlCoupon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCoupon).text = "${it.totalNum}张"
            } else {
                findViewById<RelativeLayout>(R.id.rlCoupon).visibility = View.GONE
            }
        } ?: run {
            findViewById<RelativeLayout>(R.id.rlCoupon).visibility = View.GONE
        }

        // 邮费
        findViewById<RelativeLayout>(R.id.rlFreight).setVisibleByBoolean(ptype == 1)
        // The freight text is set even when its row is hidden, and countTxt adds freightPrice to
        // the total for every type.
        findViewById<TextView>(R.id.tvFreight).text = AppUtils.formatCents(payPreviewVo.freightPrice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscriber lives exactly as long
        // as the activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BuyEvent) {
        // Only status 0 counts as success; showPlaceOrderResult in this activity posts such an
        // event when no payment is needed.
        if (event.status == 0) {
            XCToast.show(this, "支付成功")
            presenter.countDownAndJump()
        }
    }

    private fun setAddressView() {
        // Any held address forces hasAddress to true and fills the name, phone and joined
        // province, city, area and street.
        address?.let {
            hasAddress = true
            findViewById<TextView>(R.id.tvAddressNew).visibility = View.GONE
            findViewById<TextView>(R.id.tvAddressName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAddressPhone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAddressDetail).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tvAddressName).text = it.name
            findViewById<TextView>(R.id.tvAddressPhone).text = it.mobile
            findViewById<TextView>(R.id.tvAddressDetail).text = "${it.province} ${it.city} ${it.area} ${it.address}"

        } ?: run {
            findViewById<TextView>(R.id.tvAddressNew).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAddressName).visibility = View.GONE
            findViewById<TextView>(R.id.tvAddressPhone).visibility = View.GONE
            findViewById<TextView>(R.id.tvAddressDetail).visibility = View.GONE

            // With no address held, the prompt wording depends on hasAddress.
            findViewById<TextView>(R.id.tvAddressNew).text = if (hasAddress) {
                "选择地址"
            } else {
                "新增地址"
            }
        }
    }

    /**
     * 数量变化更新价格
     */
    private fun countTxt() {
        // Blank or non-digit input counts as 1 here, while changeValue counts it as 0.
        val num = findViewById<EditText>(R.id.etMultiNum).getTextValue().run {
            if (isNotBlank() && TextUtils.isDigitsOnly(this)) {
                toInt()
            } else {
                1
            }
        }

        // 计算总价
        payPreviewVo?.let { previewVo ->
            val pmcd = previewVo.price * num

            findViewById<TextView>(R.id.tvTotalPrice).text = AppUtils.formatCents(pmcd)

            // last is null when no coupon is picked or none are held, -1 when the picked id is
            // negative, and otherwise the matching coupon's value, or null when no held coupon has
            // that id.
            val last = if (couponId == null || previewVo.myCouponVo?.totalNum ?: 0 <= 0) {
                null
            } else {
                if (couponId ?: -1 < 0) {
                    -1
                } else {
                    previewVo.myCouponVo?.list?.firstOrNull { it.id == couponId }?.value
                }
            }

            last?.let {
                findViewById<TextView>(R.id.tvCoupon).text = if (it < 0) {
                    "不使用"
                } else {
                    "-${AppUtils.formatLongPrice(last.toLong(), false)}元"
                }
            } ?: run {
                findViewById<TextView>(R.id.tvCoupon).text = "${previewVo.myCouponVo?.totalNum ?: 0}张"
            }

            // Example: price 1000 and quantity 3 give 3000; with freight 500 and a coupon value of
            // 800 the result is 3000 + 500 - 800 = 2700. A negative last is not subtracted, and a
            // total below 0 is shown as 0.
            val total = pmcd + previewVo.freightPrice - (if (last != null && last > 0) {
                last
            } else {
                0
            })

            findViewById<TextView>(R.id.tvPayPrice).text = AppUtils.formatCents(if (total < 0) {
                0
            } else {
                total
            })
        }
    }

    /**
     * Returns false when no preview has arrived or the text is not a plain number, and otherwise
     * checks the limits, showing a toast for the first one broken. In single mode the quantity is
     * productQuantity itself, so the check fails only when buyLimit is below it.
     */
    private fun validBuy(): Boolean {
        var numStr = "${payPreviewVo?.productQuantity ?: 1}"
        payPreviewVo?.run {
            if (isMultiPay) {
                numStr = findViewById<EditText>(R.id.etMultiNum).getTextValue()
            }
        }

        if (numStr.isNotBlank() && TextUtils.isDigitsOnly(numStr)) {
            payPreviewVo?.let {
                val num = numStr.toInt()
                if (num > it.buyLimit) {
                    XCToast.show(this, "数量不能大于${it.buyLimit}")
                    return false
                }

                if (num < it.productQuantity) {
                    XCToast.show(this, "数量不能小于${it.productQuantity}")
                    return false
                }
                return true
            }
        }
        return false
    }

    /**
     * 按选中的支付方式下单
     */
    private fun createOrder(payType: Int) {
        // For ptype 1 an address must be held, or only a toast is shown. Every branch reads the
        // quantity from the edit text and sends pid, not id, to createAtyOrder.
        when {
            ptype == 1 -> {
                when {
                    address == null -> {
                        XCToast.show(this, "请选择收货地址")
                    }

                    findViewById<EditText>(R.id.etMultiNum).getTextValue().run {
                        isEmpty() || TextUtils.isDigitsOnly(this)
                    } -> {
                        val num = findViewById<EditText>(R.id.etMultiNum).getTextValue().toInt()
                        presenter.createAtyOrder(pid, ptype, num, payType, referUid, couponId, address?.id)
                    }
                }
            }

            findViewById<EditText>(R.id.etMultiNum).getTextValue().run {
                isEmpty() || TextUtils.isDigitsOnly(this)
            } -> {
                val num = findViewById<EditText>(R.id.etMultiNum).getTextValue().toInt()
                presenter.createAtyOrder(pid, ptype, num, payType, referUid, couponId, address?.id)
            }
        }
    }

    override fun showPlaceOrderResult(vo: AtyPlaceOrderVo, payType: Int) {
        placeOrderVo = vo
        // When payFlag is 1, pay type 1 asks the presenter for a WeChat order and any other type
        // opens PayWegooInfoActivity. Otherwise a success BuyEvent is posted, which onMessageEvent
        // here receives.
        if (vo.payFlag == 1) {
            // 需要支付
            when (payType) {
                1 -> {
                    presenter.wxPay(vo.orderSn)
                }
                else -> {
                    LoadingDialog.dismissDialog()
                    PayWegooInfoActivity.start(this, vo.orderSn)
                }
            }
        } else {
            LoadingDialog.dismissDialog()
            EventBus.getDefault().post(BuyEvent(0))
        }
    }

    override fun showPlaceOrderLoading() {
        jump2Loc()
    }

    /**
     * Routes by ptype once ordering is done and then always closes this screen. For ptype 3 the
     * order detail opens only when a stored result has an orderSn.
     */
    private fun jump2Loc() {
        LoadingDialog.dismissDialog()
        when (ptype) {
            3 -> {
                updateGlobalDialog(1, true)
                placeOrderVo?.let {
                    it.orderSn?.let { orderSn ->
                        OrderDetailActivity.launch(this, orderSn)
                    }
                }
            }
            1 -> {
                updateGlobalDialog(1, true)
                UrlRouter.openHome(this, 2, 1.toString())
            }
            else -> updateGlobalDialog(2, true)
        }
        finish()
    }

    override fun showWxPay(resp: WxOrderVo) {
        // registerWxApp runs before the API object is read, and the request is sent only when that
        // object is non-null.
        registerWxApp()
        val request = PayReq()
        request.run {
            appId = resp.appId
            partnerId = resp.partnerId
            prepayId = resp.prepayId
            timeStamp = resp.timeStamp
            nonceStr = resp.nonceStr
            // The server's signed fields are copied one to one; packageValue falls back to the
            // literal Sign=WXPay when the response has none.
            packageValue = resp.packageValue ?: "Sign=WXPay"
            signType = resp.signType
            sign = resp.sign
        }
        openWxApi()?.run {
            sendReq(request)
        }
    }

    companion object {
        fun start(context: Context?, goodId: Long, pid: Long, ptype: Int, referUid: Long?) {
            // Does nothing for a null context. A null referUid is stored as a null extra, which
            // onPreCreate reads back as -1 and then as null.
            context ?: return
            context.startActivity(Intent(context, PayPreviewActivity::class.java).apply {
                putExtra("param_good_id", goodId)
                putExtra("param_common_data", pid)
                putExtra("param_product_type", ptype)
                putExtra("param_refer_uid", referUid)
            })
        }
    }

    private class PayPreviewTextWatcher(var activity: PayPreviewActivity) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Recomputes the prices after each change, including the setText calls made by
            // changeValue and showPayPreview.
            activity.countTxt()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private class PayPreviewCouponClickListener(var activity: PayPreviewActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Gives the chooser the coupons held and the current couponId.
            CouponChooseActivity.launch(activity, activity.payPreviewVo?.myCouponVo, activity.couponId)
        }
    }

    private class PayPreviewAddressClickListener(var activity: PayPreviewActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Request code 10100 matches the address branch in onActivityResult.
            BaseXCActivity.openAddress(activity, activity.hasAddress, 10100)
        }
    }

    private class PayWayItemClickListener(var activity: PayPreviewActivity) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // validBuy gates ordering, and the tapped item's id is passed as the pay type.
            if (activity.validBuy()) {
                activity.createOrder(activity.payWays[position].id.toInt())
            }
        }
    }

    private class PayPreviewAddClickListener(var activity: PayPreviewActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Steps up by one; changeValue keeps the result within the limits.
            activity.changeValue(true)
        }
    }

    private class PayPreviewMinusClickListener(var activity: PayPreviewActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Steps down by one; changeValue keeps the result within the limits.
            activity.changeValue(false)
        }
    }
}
