/*
 * Shows one physical-goods order, looked up by the serial passed to start, and runs its actions.
 * The presenter loads the order and calls back onGetOrder, which stores it and uses its status,
 * ship type and invoice type to decide which bottom buttons, check row and logistics block appear.
 * That render may trigger a logistics request, answered in onGetOrderLogisticsInfo. The code
 * dialog gets its QR bitmap from the presenter, and saving the card image is gated on storage
 * permission through the dispatcher. A confirmed receipt goes to the presenter and, on success,
 * the cached order is re-rendered locally as status 15.
 */
package com.xc.mall.ui.order

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderDeliverVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.util.CommonParams
import com.xc.mall.util.AppUtils
import com.xc.mall.util.AppUtils as PriceFormatter
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.MessageDialog as ConfirmDialog
import com.xc.mall.ui.dialog.OrderRealCodeDialog
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.order.view.RealOrderDetailView
import com.xc.mall.ui.order.presenter.RealOrderDetailPresenter
import com.xc.mall.widget.TitleBar
import com.xc.mall.bean.entity.DeliverTrace
import com.xc.xclib.photo.PhotoLoader
import com.xc.xclib.photo.PhotoLoader as ImageLoader
import app.ui.common.ScreenUtil as ScreenUtils
import app.ui.common.XCToast as ToastUtils
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class RealOrderDetailActivity: XCActivity<RealOrderDetailPresenter>(), RealOrderDetailView {
  /**
   * Serial read from the launch intent; it is used for the detail, logistics, QR and waybill
   * requests.
   */
  private var orderSn: String = ""
  /**
   * Last order delivered by the presenter; click handlers read it, so before the first load they
   * see null fields.
   */
  private var orderVo: OrderVo? = null
  private var yesNoDialog: YesNoDialog? = null
  private var confirmReceiveDialog: ConfirmDialog? = null

  companion object {
    /**
     * A null context is ignored, so nothing is launched.
     */
    fun start(context: Context?, orderSn: String) {
      if (context != null) {
        val intent = Intent(context, RealOrderDetailActivity::class.java)
        intent.putExtra("param_order_sn", orderSn)
        context.startActivity(intent)
      }
    }
  }

  private var codeDialog: OrderRealCodeDialog? = null
  private var titleBar: TitleBar? = null

  /**
   * Only delegates to the superclass, so calls here can name the view type as a type argument.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

  /**
   * Adapter so prices read as PriceFormatter.format(...); it just calls formatPriceSymbol.
   */
  private fun AppUtils.format(price: String?) = formatPriceSymbol(price)

  private fun PhotoLoader.Companion.display(context: Context, iv: ImageView, url: String?, radius: Int) = load(context, iv, url, radius)

  /**
   * The two trace adapters only expose the capitalised AcceptStation and AcceptTime fields under
   * lower-case names.
   */
  private val DeliverTrace.acceptStation get() = AcceptStation

  private val DeliverTrace.acceptTime get() = AcceptTime

  override fun getLayoutId(): Int = R.layout.activity_real_order_detail

  override fun beforeInitView() {
    super.beforeInitView()
    orderSn = intent.getStringExtra("param_order_sn") ?: ""
    // A missing extra becomes an empty string, so both missing and blank serials end the screen.
    if (orderSn.isBlank()) finish()
  }

  override fun createPresenter() {
    presenter = RealOrderDetailPresenter(this)
  }

  override fun initView() {
    titleBar = findViewById<TitleBar>(R.id.titleBar)
    // The detail request starts as soon as the views are bound; onGetOrder answers it.
    presenter.getDetailByOrderSn(orderSn)
    findViewById<TextView>(R.id.tvInvoice).setOnClickListener {
      showCodeDialog(orderVo?.productName, orderVo?.createTime, orderVo?.receivingPhone, orderVo?.receivingAddress)
    }

    findViewById<TextView>(R.id.tvLogistics).setOnClickListener {
      MailbillInfoActivity.start(this, orderSn)
    }
    // The serial is taken from the loaded order, so a tap before loading passes an empty string.
    findViewById<TextView>(R.id.tvReceipt).setOnClickListener { showConfirmReceivingDialog(orderVo?.orderSn ?: "") }
    findViewById<TextView>(R.id.tvShop).setOnClickListener {
    }
    // The shipping block opens the waybill screen only for statuses 14 and 15; other statuses
    // ignore the tap.
    findViewById<ConstraintLayout>(R.id.clShip).setOnClickListener {
      val orderVo = orderVo
      val orderSn = orderVo?.orderSn ?: ""
      when (orderVo?.orderStatus) {
        14, 15 -> MailbillInfoActivity.start(this, orderSn)
      }
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    RealOrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
  }

  /**
   * The file name joins the product name with elapsedRealtime, so each save gets a new name.
   */
  @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun saveImg(mcard: View) {
    presenter.saveImg(this, mcard, "${orderVo?.productName}${SystemClock.elapsedRealtime()}")
  }

  override fun onGetOrder(t: OrderVo) {
    findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
    this.orderVo = t

    // The check row starts visible whenever a check time exists; only statuses 6 and 15 narrow it
    // further to ship type 2.
    var showCheck = !orderVo?.checkedTime.isNullOrBlank()
    var showLogistics = false
    var showReceipt = false
    var showShop = false
    // Example: status 14 shows logistics and receipt, uses the in-progress icon and fetches
    // logistics. Status 5 with ship type 2 shows the shop button. Any unlisted status keeps the
    // success icon and no extra buttons.
    val ship = when (orderVo?.orderStatus) {
      5 -> {
        showShop = orderVo?.shipType != 1
        R.mipmap.ic_order_ship_todo
      }
      6 -> {
        showCheck = showCheck && orderVo?.shipType == 2
        R.mipmap.ic_order_ship_success
      }
      14 -> {
        showLogistics = true
        showReceipt = true
        R.mipmap.ic_order_ship_ing
      }
      15 -> {
        showCheck = showCheck && orderVo?.shipType == 2
        // After receipt is confirmed the receipt button drops out, and logistics stay only for
        // ship type 1.
        showLogistics = orderVo?.shipType == 1
        R.mipmap.ic_order_ship_success
      }
      16 -> {
        showShop = orderVo?.shipType != 1
        R.mipmap.ic_order_ship_todo
      }
      18 -> {
        showShop = true
        R.mipmap.ic_order_ship_todo
      }
      else -> R.mipmap.ic_order_ship_success
    }
    val statusDesc = orderVo?.orderStatusDesc ?: ""
    findViewById<Group>(R.id.groupCheck).let {
      val show = showCheck
      if (show) {
        findViewById<TextView>(R.id.tvCheckTime).text = orderVo?.checkedTime
      }
      it.visibility = if (show) View.VISIBLE else View.GONE
    }
    findViewById<TextView>(R.id.tvLogistics).visibility = if (showLogistics) View.VISIBLE else View.GONE
    findViewById<TextView>(R.id.tvReceipt).visibility = if (showReceipt) View.VISIBLE else View.GONE
    findViewById<TextView>(R.id.tvShop).visibility = if (showShop) View.VISIBLE else View.GONE
    // Example: status 5 with invoice type -1 hides the invoice button, while status 8 shows it
    // only for invoice types 1 or 2.
    val invoice = (orderVo?.orderStatus in listOf(5, 6, 7, 11,14,15) && orderVo?.invoiceType != -1)
        || (orderVo?.orderStatus == 8 && orderVo?.invoiceType in listOf(1, 2))
    findViewById<TextView>(R.id.tvInvoice).visibility = if (invoice) View.VISIBLE else View.GONE
    // The bottom bar is hidden when none of its four buttons is shown.
    findViewById<LinearLayout>(R.id.llBottom).visibility = if (invoice || showLogistics || showReceipt || showShop) View.VISIBLE else View.GONE

    // Logistics are only requested for the statuses that show the logistics button.
    if (showLogistics) presenter.getOrderLogisticsInfo(orderSn)
    findViewById<TextView>(R.id.tvState).text = statusDesc
    findViewById<ImageView>(R.id.ivState).setImageResource(ship)
    findViewById<TextView>(R.id.tvOrderNO).text = orderVo?.orderSn
    findViewById<TextView>(R.id.tvTime).text = orderVo?.createTime
    // Ship type 2 swaps the location icon for the store icon.
    findViewById<ImageView>(R.id.ivAddress).setImageResource(if (orderVo?.shipType == 2) R.mipmap.ic_order_detail_store else R.mipmap.ic_order_detail_loc)
    findViewById<TextView>(R.id.tvAddressName).text = orderVo?.receivingName
    findViewById<TextView>(R.id.tvAddressPhone).text = orderVo?.receivingPhone
    findViewById<TextView>(R.id.tvAddressPhone).visibility = if (!orderVo?.receivingPhone.isNullOrBlank()) View.VISIBLE else View.GONE
    findViewById<TextView>(R.id.tvAddressDetail).text = orderVo?.receivingAddress
    findViewById<TextView>(R.id.tvAddressDetail).visibility = if (!orderVo?.receivingAddress.isNullOrBlank()) View.VISIBLE else View.GONE
    ImageLoader.display(this, findViewById<ImageView>(R.id.ivLogo), orderVo?.productPic, 3)
    findViewById<TextView>(R.id.tvTitle).text = orderVo?.productName
    findViewById<TextView>(R.id.tvCount).text = "x${orderVo?.productQuantity}"
    findViewById<TextView>(R.id.tvSinglePrice).text = PriceFormatter.format(orderVo?.productPriceDesc)
    findViewById<TextView>(R.id.tvPayPrice).text = PriceFormatter.format(orderVo?.totalFeeDesc)
    findViewById<TextView>(R.id.tvTotalPrice).text = PriceFormatter.format(orderVo?.totalPriceDesc)
    findViewById<TextView>(R.id.tvFreightPrice).text = "+ ${PriceFormatter.format(orderVo?.freightPriceDesc)}"
    // A null or blank coupon falls back to "0.00", so the line still shows a minus amount.
    findViewById<TextView>(R.id.tvCouponPrice).text =
        "- ${PriceFormatter.format(orderVo?.couponPrice.takeIf { !it.isNullOrBlank() } ?: "0.00")}"
    findViewById<TextView>(R.id.tvSkuName).text = orderVo?.skuName
    findViewById<TextView>(R.id.tvSkuName).visibility = if (orderVo?.skuName.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  @SuppressLint("SetTextI18n")
  override fun onGetOrderLogisticsInfo(t: OrderDeliverVo?) {
    // A null result hides the whole shipping block. Texts below are still set but stay hidden.
    findViewById<ConstraintLayout>(R.id.clShip).visibility = if (t != null) View.VISIBLE else View.GONE
    // A result with no traces shows a fixed message and hides the time. Otherwise the first trace
    // in the list is shown.
    if (t?.traces.isNullOrEmpty()) {
      findViewById<TextView>(R.id.tvShipStation).text = "目前暂未查询到该笔运单的物流跟踪信息！"
      findViewById<TextView>(R.id.tvShipTime).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.tvShipStation).text = t?.traces?.firstOrNull()?.acceptStation
      findViewById<TextView>(R.id.tvShipTime).text = t?.traces?.firstOrNull()?.acceptTime
      findViewById<TextView>(R.id.tvShipTime).visibility = View.VISIBLE
    }
  }

  /**
   * The dialog is built once. Later calls only reshow it with fresh text and do not request a new
   * QR bitmap.
   */
  private fun showCodeDialog(title: String?, time: String?, phone: String?, address: String?) {
    val dialog = codeDialog
    if (dialog != null) {
      if (!dialog.isShowing) dialog.show(orderSn, title, time, phone, address)
    } else {
      // The save button in the dialog goes through the permission check before saveImg runs.
      codeDialog = OrderRealCodeDialog(this) { card ->
        RealOrderDetailActivityPermissionsDispatcher.saveImgWithPermissionCheck(this, card)
      }
      codeDialog?.show(orderSn, title, time, phone, address)
      // QR code is rendered at 80% of the screen width
      presenter.createBitmap(CommonParams.orderUrl(orderSn), (ScreenUtils.getScreenWidth(this) * 0.8f).toInt())
    }
  }

  /**
   * Answer to the createBitmap request. If the dialog is gone, nothing is set.
   */
  override fun onCreateQrCode(bitmap: Bitmap?) {
    codeDialog?.setBitmap(bitmap)
  }

  /**
   * The dialog is dismissed whether or not the save succeeded.
   */
  override fun onSaveResult(t: Boolean) {
    ToastUtils.show(this, if (t) "已保存至手机" else "保存失败")
    codeDialog?.dismiss()
  }

  @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun onStorageDenied() {
    ToastUtils.show(this, R.string.storage_permission_deny)
  }

  @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun neverAsked() {
    ToastUtils.show(this, R.string.storage_permission_deny)
  }

  @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun showRationaleForStorage(request: PermissionRequest) {
    // The rationale dialog is built once with the request from its first use, then reshown when it
    // is not already open.
    val dialog = yesNoDialog
    if (dialog != null) {
      if (!dialog.isShowing) dialog.show()
    } else yesNoDialog = YesNoDialog(this, null,
        getString(R.string.sotrage_permission_reason),
        listener = object : YesNoDialog.OnButtonClickListener {
          override fun onCancel(dialog: Dialog?) {
            request.cancel()
          }

          override fun onConfirm(dialog: Dialog?) {
            request.proceed()
          }

        }).also { it.show() }
  }

  /**
   * The cached dialog keeps the listener, and so the serial, from its first creation.
   */
  private fun showConfirmReceivingDialog(orderSn: String) {
    val dialog = confirmReceiveDialog
    if (dialog != null) dialog.show()
    else ConfirmDialog(this, message = "您确认收货吗？",
        confirm = object : ConfirmDialog.DialogConfirmListener {
          override fun onCanceled() {
          }

          override fun onConfirm() {
            presenter.checkreceipt(orderSn)
          }
        }).also {
      it.show()
      confirmReceiveDialog = it
    }
  }

  /**
   * No reload happens. The cached order is changed in place and rendered again, which applies the
   * status 15 rules and may fetch logistics again. With no cached order, nothing changes.
   */
  override fun onConfirmReceiving() {
    orderVo?.apply {
      orderStatus = 15
      orderStatusDesc = "已完成"
      onGetOrder(this)
    }
  }
}
