/*
 * Shows an order's shipping information: a header with the product image and title plus the
 * courier name and waybill number, above a refreshable list of delivery trace entries. The order
 * number arrives as an intent extra and is passed to the presenter. There it drives both the
 * order-detail request, which fills the header, and the trace loading, which fills the list.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.DeliverTrace
import com.xc.mall.bean.entity.OrderDeliverVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.order.adapter.OrderDeliverTraceAdapter
import com.xc.mall.ui.order.presenter.OrderDeliverPresenter
import com.xc.mall.ui.order.view.OrderDeliverView
import app.ui.common.DensityUtil as DimensionUtil
import com.xc.xclib.photo.PhotoLoader

class OrderDeliverActivity :
    RefreshLoadActivity<OrderDeliverPresenter, DeliverTrace, BaseViewHolder, OrderDeliverTraceAdapter>(),
    OrderDeliverView {

    override fun getCenterTitle(): CharSequence = "物流信息"

    override fun getEmptyStr(): CharSequence = "暂无物流信息"

    private var ivLogo: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvDeliverChannel: TextView? = null
    private var tvDeliverNo: TextView? = null

    /**
     * Stays empty until beforeInitView reads the extra, and a missing extra also leaves it empty,
     * which makes the presenter's trace loading return without a request.
     */
    private var orderSn: String = ""

    companion object {
        /**
         * Does nothing when context is null; otherwise it launches this screen with the order
         * number under the same extra key that beforeInitView reads.
         */
        fun start(context: Context?, orderSn: String) {
            context?.let {
                val intent = Intent(it, OrderDeliverActivity::class.java)
                intent.putExtra("param_order_sn", orderSn)
                it.startActivity(intent)
            }
        }
    }

    override fun beforeInitView() {
        super.beforeInitView()
        orderSn = intent.getStringExtra("param_order_sn") ?: ""
    }

    override fun initAdapter() {
        topOffset = DimensionUtil.dipToPx(300, this)
        adapter = OrderDeliverTraceAdapter(data)
        val headView = LayoutInflater.from(this).inflate(R.layout.header_order_deliver, null)
        ivLogo = headView.findViewById(R.id.ivLogo)
        tvTitle = headView.findViewById(R.id.tvTitle)
        tvDeliverChannel = headView.findViewById(R.id.tvDeliverChannel)
        tvDeliverNo = headView.findViewById(R.id.tvDeliverNo)
        adapter?.addHeaderView(headView)
        // Keeps the header visible even when the trace list is empty and the empty view is shown.
        adapter?.setHeaderAndEmpty(true)
    }

    /**
     * Runs at construction, so refresh is enabled before any lifecycle callback of the base class.
     */
    init {
        enableRefresh = true
    }

    /**
     * Reads orderSn, so it relies on beforeInitView having run first; otherwise the presenter
     * receives an empty number.
     */
    override fun createPresenter() {
        presenter = OrderDeliverPresenter(this)
        presenter.setOrderSn(orderSn)
    }

    override fun initView() {
        super.initView()
        // The result comes back through onGetOrder, which fills the header title and image.
        presenter.getDetailByOrderSn(orderSn)
        titleBar?.setBottomLine(false)
    }

    override fun onGetOrder(t: OrderVo) {
        // The header fields are null until initAdapter runs, so calls arriving before that change
        // nothing.
        tvTitle?.text = t.productName
        ivLogo?.let { PhotoLoader.load(this, it, t.productPic) }
    }

    override fun onOrderDiliver(t: OrderDeliverVo) {
        tvDeliverChannel?.text = "快递公司：${t.shipperName}"
        tvDeliverNo?.text = "运单号：${t.logisticCode}"
    }
}
