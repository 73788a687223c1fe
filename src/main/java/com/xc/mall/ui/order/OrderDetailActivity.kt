package com.xc.mall.ui.order

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import user.session.UserSession
import app.ui.common.CommonDialog
import app.ui.common.DensityUtil
import app.ui.common.ScreenUtil
import app.ui.common.XCToast
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.order.presenter.OrderDetailPresenter
import com.xc.mall.ui.order.view.OrderInfoView
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.WebUtils
import com.xc.mall.util.goodsDetailUrl
import com.xc.xclib.photo.PhotoLoader
import kotlinx.android.synthetic.main.activity_order_detail.*
import permissions.dispatcher.PermissionRequest

/** 订单详情页
 */
class OrderDetailActivity : BaseXCActivity<OrderDetailPresenter>(), OrderInfoView {

    /**
     * Private helper with the same name as the aliased import, so calls inside the class pass the
     * view explicitly; it forwards to the extension form.
     */
    private fun setVisibleByBoolean(view: View, visible: Boolean?) = view.setVisibleByBoolean(visible)

    /**
     * Companion functions let code outside the class read or set the private jumpStatus, presenter
     * and orderVo and open the poster dialog.
     */
    companion object {
        fun setJumpStatus(activity: OrderDetailActivity, jumpStatus: Int) {
            activity.jumpStatus = jumpStatus
        }

        fun fetchPresenter(activity: OrderDetailActivity) = activity.presenter

        fun showPosterDialogFor(activity: OrderDetailActivity) = activity.showPosterDialog()

        fun getOrderVo(activity: OrderDetailActivity) = activity.orderVo

        fun start(context: Context?, orderSn: String, isCommonData: Boolean = true) = launch(context, orderSn, isCommonData)

        // A null context returns silently. Both extras are read back in onPreCreate under the same
        // keys.
        fun launch(context: Context?, orderSn: String, isCommonData: Boolean = true) {
            if (context == null) return
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("param_order_sn", orderSn)
            intent.putExtra("param_common_data", isCommonData)
            context.startActivity(intent)
        }

    }

    private lateinit var orderSn: String
    private var orderVo: OrderVo? = null
    private var ivQrCode: ImageView? = null
    private var isFirst = true//是否是第一次进入
    private var isCommonData = false
    private var refresh = false
    private var jumpStatus = 0//倒计时结束，跳转的状态
    private var yesNoDialog: MessageDialog? = null//存储权限说明对话框
    private var posterDialog: Dialog? = null//宝贝海报二维码对话框

    override fun onPreCreate() {
        super.onPreCreate()
        // A missing order number becomes an empty string. A missing flag reads as false, although
        // launch itself defaults it to true.
        orderSn = intent.getStringExtra("param_order_sn") ?: ""
        isCommonData = intent.getBooleanExtra("param_common_data", false)
    }

    override fun initView() {
        // The presenter must exist before initData, which uses it right away.
        presenter = OrderDetailPresenter(this)
    }

    override fun initData() {
        bindTitleBar(titleBar)
        WebUtils.configureWebView(webView)
        // The result comes back asynchronously through showOrderInfo, which sets orderVo.
        presenter.getOrderDetail(orderSn)

        btnManage.setOnClickListener(OrderDetailClickListener(this))
        btnGenerate.setOnClickListener(ConfirmClickListener(this))
        btnOrder.setOnClickListener(QueryClickListener(this))
    }

    /**
     * powSecond counts down from 3 as second rises: second 0 shows 3, second 2 shows 1, second 3
     * gives 0 and triggers the jump, and any second above 3 gives a negative value, which stops
     * the timer.
     */
    override fun showCountdown(second:Long) {
        val powSecond = 3 - second.toInt()
        when {
            powSecond < 0 -> {
                clCount.visibility = View.GONE
                ivPaySuccess.visibility = View.VISIBLE
                presenter.stopCountJump()
            }
            powSecond == 0 -> {
                clCount.visibility = View.GONE
                ivPaySuccess.visibility = View.VISIBLE

                // Only the values 0 and 1 act; any other jumpStatus ends the countdown without
                // navigating.
                when (jumpStatus) {
                    0 -> //返回上一页
                        finish()
                    1 -> {
                        if (orderVo != null) {
                            // doESign 1 sends the user to the PDF signing screen first; refresh
                            // makes onResume reload the order on return, and the return skips the
                            // apply routing.
                            if (orderVo!!.doESign == 1) {
                                refresh = true
                                //pdf电子签章申请
                                OrderPdfSignActivity.start(this, orderVo!!.orderSn)
                                return
                            }
                            when {
                                // With more than one product, index 0 falls to the else branch of
                                // showOrderProgress, which opens the apply management screen.
                                orderVo!!.productCount > 1 -> showOrderProgress(0, orderVo!!.productId)
                                else -> presenter.jumpAtyApplyChoose(orderVo!!)
                            }
                        } else {
                            XCToast.show(this, "未知错误")
                        }
                    }
                }
            }
            else -> tvSecond.text = powSecond.toString()
        }

    }

    @Suppress("UNUSED")
    fun onStorageDenied() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    /**
     * backIntercept runs before super, so the home route is started before this activity finishes.
     */
    override fun onBackPressed() {
        backIntercept()
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission result is forwarded to the storage helper, which decides which of the
        // callbacks below to run.
        OrderDetailStoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        // refresh is set whenever this screen hands off to another one, so coming back fetches the
        // order again with the extra flag.
        if (refresh) {
            presenter.getOrderDetail(orderSn,true)
        }
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
        // After returning from another activity, a countdown that ends routes onward (status 1)
        // instead of finishing (status 0).
        jumpStatus = 1
    }

    override fun titleLeftClick(view: View) {
        backIntercept()
        super.titleLeftClick(view)
    }

    //返回拦截
    private fun backIntercept() {
        // Only pages opened with the common-data flag redirect home, passing queryType as a
        // string, or null when no order has loaded.
        if (isCommonData) {
            UrlRouter.openHome(this, data = orderVo?.queryType?.toString())
        }
    }

    @Suppress("UNUSED")
    fun saveImg(mcard: View) {
        // Appending elapsed realtime gives each saved image of the same order a distinct name.
        presenter.saveImg(this, mcard, orderSn + SystemClock.elapsedRealtime())
    }

    @Suppress("UNUSED")
    fun neverAsked() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    @Suppress("UNUSED")
    fun showRationaleForStorage(request: PermissionRequest) {
        // The rationale dialog is built once and reused; it is only shown again when it is not
        // already visible.
        when {
            yesNoDialog != null -> if (!yesNoDialog!!.isShowing) {
                yesNoDialog!!.show()
            }
            else -> {
                val msg = getString(R.string.sotrage_permission_reason)
                yesNoDialog = MessageDialog(this@OrderDetailActivity, null, msg, listener = ProceedCallback(this, request))
                yesNoDialog!!.show()
            }
        }
    }

    override fun showOrderInfo(orderVo: OrderVo) {
        this.orderVo = orderVo
        // Minimum image width is 56% of the screen, e.g. 1080 px wide gives 604 px after
        // truncation.
        val sWidth = (ScreenUtil.getScreenWidth(this) * 0.56f).toInt()

        val hasSuccessNote = !orderVo.successNote.isNullOrBlank()
        if (hasSuccessNote) {
            // The note is centered, the long-press hint text is removed, and every img tag gets an
            // inline min-width.
            val html = "<div align=center>${orderVo.successNote}</div>"
                    .replace("（长按识别二维码）", "")
                    .replace("<img", "<img style=\"min-width:$sWidth" + "px;\"")
            webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null)
        }

        setVisibleByBoolean(webView, hasSuccessNote)
        setVisibleByBoolean(llEmpty, hasSuccessNote.not())

        setVisibleByBoolean(btnGenerate, orderVo.showPosterFlag)

        // The manage button is hidden only when redirectFlag is exactly 2.
        setVisibleByBoolean(btnManage, if (orderVo.redirectFlag == null || orderVo.redirectFlag != 2) true else false)

        //成功跳转
        if (isCommonData && isFirst && (orderVo.doESign != 3 || orderVo.redirectFlag == null || orderVo.redirectFlag != 2)) {
            clCount.visibility = View.VISIBLE
            ivPaySuccess.visibility = View.GONE
            // Setting status 1 here makes the end of the countdown route onward rather than close
            // the page.
            jumpStatus = 1
            presenter.countJump()
        } else {
            clCount.visibility = View.GONE
            ivPaySuccess.visibility = View.VISIBLE
        }

        // Later reloads, such as those from onResume, only update the content and never restart
        // the countdown.
        isFirst = false
    }

    override fun showPayButton(success: Boolean) {
        // Reports the result of saving the poster image and closes the poster dialog.
        XCToast.show(this, if (success) "保存成功" else "保存失败")
        posterDialog?.dismiss()
    }

    override fun showPosterImage(bitmap: Bitmap?) {
        // ivQrCode stays null until the poster dialog is first built, so a bitmap arriving earlier
        // is dropped.
        ivQrCode?.setImageBitmap(bitmap)
    }

    override fun showOrderProgress(index: Int, productId: Long) {
        refresh = true
        // Index 1 opens the activity chooser, 2 opens the apply form, and any other value opens
        // apply management.
        when (index) {
            1 -> ChooseAtyApplyListActivity.start(this, productId, orderSn)
            2 -> AtyOrderApplyActivity.start(this, orderSn)
            else -> ApplyAtyManageActivity.start(this@OrderDetailActivity, orderSn)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_detail

    /** 显示宝贝海报的二维码对话框
     */
    private fun showPosterDialog() {
        // The dialog is created once and cached in posterDialog; later calls only show it again.
        when {
            posterDialog != null -> if (!posterDialog!!.isShowing) {
                posterDialog!!.show()
            }
            else -> {
                val dialog = CommonDialog(R.layout.dialog_product_poster, widthRatio = 1.0f).createDialog(this)
                // Avatar and name are filled only when a user is logged in.
                UserSession.instance.user?.let {
                    PhotoLoader.load(this@OrderDetailActivity, dialog.findViewById<ImageView>(R.id.ivAvatar)!!, it.avatar, isCircle = true)
                    dialog.findViewById<TextView>(R.id.tvName)!!.text = it.name
                }
                ivQrCode = dialog.findViewById(R.id.ivQrCode)
                // The QR code encodes the goods detail URL at 72 dp, falling back to id 0 when no
                // order is loaded; the bitmap arrives later through showPosterImage.
                presenter.createBitmap(goodsDetailUrl(orderVo?.goodsId ?: 0L), DensityUtil.dipToPx(72, this))
                PhotoLoader.load(this@OrderDetailActivity, dialog.findViewById<ImageView>(R.id.ivPoster)!!, orderVo?.posterImg)

                dialog.findViewById<CardView>(R.id.mCard)!!.setOnLongClickListener(ImageLongClickListener(this))

                dialog.findViewById<View>(R.id.ivCancel)!!.setOnClickListener(DialogDismissListener(dialog))

                // Cached before showing, so a second call reuses this dialog.
                posterDialog = dialog
                posterDialog?.show()
            }
        }
    }

}
