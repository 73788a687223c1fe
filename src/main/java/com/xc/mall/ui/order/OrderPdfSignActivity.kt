/*
 * Drives an order contract signing screen: it checks real-name authentication, loads the e-sign
 * PDF, lets the user sign, then sends them on to an order follow-up page. afterInit starts the
 * presenter requests, and results come back through the InviteView callbacks this class overrides,
 * chiefly setInviteEnabled, showInviteOrder, saveFile and showInviteMessage. isAuth is shared
 * state: null until known, false opens the ID dialog, and true allows the sign link to load. The
 * order is cached in orderVo, so the pass after signing reuses it instead of fetching it again.
 */
package com.xc.mall.ui.order

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.ui.common.CommonDialog
import app.ui.common.LoadingDialog
import app.ui.common.XCToast as ToastUtil
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.common.activity.CommonPdfActivity
import com.xc.mall.ui.order.presenter.OrderPdfSignPresenter
import com.xc.mall.ui.order.view.InviteView
import kotlinx.android.synthetic.main.activity_order_pdf_sign.*
import java.io.File

class OrderPdfSignActivity : CommonPdfActivity<InviteView, OrderPdfSignPresenter>(), InviteView {

    /**
     * Order number from the launch intent; it is empty when the extra is missing.
     */
    internal var orderSn = ""
    /**
     * Sign URL passed in by the caller; it may be null or blank.
     */
    private var lastSignUrl: String? = null

    /**
     * Tri-state auth flag read by the dismiss listener and the retry button. Only true keeps the
     * page open when the ID dialog closes.
     */
    internal var isAuth: Boolean? = null
    private var tmpFile: File? = null
    /**
     * Set only after a successful signing, so onStop deletes the downloaded PDF only then.
     */
    private var rmTmp: Boolean = false
    private var idDialog: Dialog? = null
    private var orderVo: OrderVo? = null

    /** 重试/签约链接 */
    private fun showRetry(isShown: Boolean) {
        // The retry button and the PDF frame are never visible at the same time.
        btnRetry.setVisibleByBoolean(isShown)
        flPdf.setVisibleByBoolean(!isShown)
    }

    /** 实名认证弹窗 */
    private fun showIdCertDialog() {
        // The dialog is built once and reused, so the typed name and ID survive a reopen.
        if (idDialog != null) {
            idDialog?.apply {
                if (!isShowing) show()
            }
        } else {
            val dialog = CommonDialog(
                    layoutRes = R.layout.dialog_real_certificate,
                    heightRatio = 0.75f)
                    .createDialog(this)
            val etName = dialog.findViewById<EditText>(R.id.etName)
            val etId = dialog.findViewById<EditText>(R.id.etId)
            // The tvCert view must exist in the dialog layout, or the !! throws.
            dialog.findViewById<View>(R.id.tvCert)!!.setOnClickListener(SignInfoClickListener(etName, etId, this))
            etName?.requestFocus()
            idDialog = dialog

            // An outside tap would dismiss the dialog, and a dismiss while isAuth is not true
            // closes the page.
            idDialog?.setCanceledOnTouchOutside(false)
            idDialog?.show()
            idDialog?.setOnDismissListener { isAuth = null }
        }
        // 未完成认证则关闭页面
        idDialog?.setOnDismissListener {
            // Closing the dialog without a successful certification ends the page.
            if (isAuth != true) finish()
        }
    }

    /**
     * Runs after a successful certification: it closes the dialog and goes straight to requesting
     * the sign link.
     */
    override fun showInviteEmpty() {
        // Set before dismissing so the dismiss listener sees true and does not finish
        // the page.
        isAuth = true
        idDialog?.dismiss()
        ToastUtil.show(this, "认证成功")
        showRetry(false)
        presenter.inviteUrl(orderSn)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // These extra keys must match the ones written in start.
        orderSn = intent.getStringExtra("param_order_sn") ?: ""
        lastSignUrl = intent.getStringExtra("param_common_data")
    }

    /** The presenter is set in initView. */
    override fun createPresenter() {
    }

    internal fun showRetryOf(isShown: Boolean) = showRetry(isShown)

    internal fun triggerShowIdCertDialog() = showIdCertDialog()

    override fun initView() {
        setPresenter(OrderPdfSignPresenter(this))
    }

    override fun afterInit() {
        // Invitation data, auth status and the order are all requested at start; each reply
        // arrives through its own callback.
        presenter.inviteOrder()
        // 是否认证
        presenter.auth()
        // With false, the order is only loaded and cached, and no navigation follows.
        orderAndAction(false)
    }

    override fun initData() {
        bindTitleBar(titleBar)
        initReaderView(flPdf)
        // 取消
        btnCancel.setOnClickListener(CloseClickListener(this))
        // 签约
        btnSign.setOnClickListener(SignClickListener(this))
        // 重试/签约链接
        btnRetry.setOnClickListener(SignToggleClickListener(this))
    }

    override fun showInviteLink(pdfUrl: String) {
        presenter.qiniuPdf(pdfUrl)
    }

    override fun onStop() {
        // 签署后删除临时文件
        if (rmTmp) tmpFile?.delete()
        super.onStop()
    }

    /**
     * 使用已有订单，否则按订单号获取订单
     */
    private fun orderAndAction(again: Boolean) {
        orderVo?.let {
            showInviteOrder(it, again)
        } ?: run {
            presenter.orderByOrderSn(orderSn, again)
        }
    }

    override fun setInviteEnabled(enabled: Boolean) {
        isAuth = enabled
        isAuth?.let {
            if (it) {
                showRetry(false)
                // Fallback chain: the intent URL comes first, then the order's eSignUrl. A new URL
                // is requested from the presenter only when both are blank.
                if (lastSignUrl.isNullOrBlank()) lastSignUrl = orderVo?.eSignUrl
                if (lastSignUrl.isNullOrBlank()) {
                    presenter.inviteUrl(orderSn)
                } else {
                    showInviteLink(lastSignUrl ?: "")
                    LoadingDialog.dismissDialog()
                }
            } else {
                // Not authenticated: hide the loading indicator and ask for a name and ID.
                LoadingDialog.dismissDialog()
                showIdCertDialog()
            }
        }
    }

    override fun showInviteOrder(orderVo: OrderVo, again: Boolean) {
        this.orderVo = orderVo
        // Only the pass after signing navigates; the first load just caches the order.
        if (again) {
            // Example: redirectFlag 2 stops here with no navigation. Otherwise, productCount 3
            // calls showInviteResult(0, …), and productCount 1 hands the order to presenter.again.
            if (orderVo.redirectFlag != 2) {
                if (orderVo.productCount > 1) {
                    showInviteResult(0, orderVo.productId)
                } else {
                    presenter.again(orderVo)
                }
            }
        }
    }

    override fun getContext(): Context = this

    override fun showInviteMessage(newUrl: String) {
        ToastUtil.show(this, "签约成功")
        // Marks the downloaded PDF for deletion in onStop.
        rmTmp = true
        // Passing true makes showInviteOrder choose the next page, reusing the cached order if it
        // is already loaded.
        orderAndAction(true)
    }

    override fun showInviteResult(next: Int, productId: Long) {
        // 1 opens ChooseAtyApplyListActivity with the product id, 2 opens AtyOrderApplyActivity,
        // and any other value opens ApplyAtyManageActivity. Every branch then closes this screen.
        when (next) {
            1 -> {
                ChooseAtyApplyListActivity.startActivity(this, productId, orderSn)
            }
            2 -> {
                AtyOrderApplyActivity.start(this, orderSn)
            }
            else -> {
                // 直接进入申请管理页面
                ApplyAtyManageActivity.start(this, orderSn)
            }
        }
        finish()
    }

    override fun saveFile(file: File) {
        // The bottom bar with the sign and cancel buttons appears only once a PDF file is ready.
        llBottom.visibility = View.VISIBLE
        // The file is kept so that onStop can delete it after signing.
        tmpFile = file
        openPdf(file)
    }

    override fun getLayoutId(): Int = R.layout.activity_order_pdf_sign

    /** 签名按钮 */
    class SignClickListener(private val pdfSignActivity: OrderPdfSignActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            pdfSignActivity.presenter.signPdf()
        }
    }

    /** 实名认证 */
    class SignInfoClickListener(
            private val etName: EditText?,
            private val etId: EditText?,
            private val pdfSignActivity: OrderPdfSignActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Missing views or text become empty strings, which then fail the blank checks below.
            val name = etName?.text?.toString().orEmpty()
            val idCard = etId?.text?.toString().orEmpty()
            // Only blankness is checked. The name is checked before the ID number, so at most one
            // toast shows per tap.
            if (name.isBlank()) {
                ToastUtil.show(pdfSignActivity, "请输入正确有效的姓名")
            } else if (idCard.isBlank()) {
                ToastUtil.show(pdfSignActivity, "请输入正确有效的证件号")
            } else {
                pdfSignActivity.presenter.certify(name, idCard)
            }
        }
    }

    /** 关闭按钮 */
    class CloseClickListener(private val pdfSignActivity: OrderPdfSignActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            pdfSignActivity.finish()
        }
    }

    /** 重试/签约链接 */
    class SignToggleClickListener(private val pdfSignActivity: OrderPdfSignActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only a confirmed true loads the link; null and false both open the ID dialog.
            if (pdfSignActivity.isAuth == true) {
                // 显示签约链接
                pdfSignActivity.showRetry(false)
                pdfSignActivity.run {
                    presenter.inviteUrl(orderSn)
                }
            } else {
                // 弹认证框
                pdfSignActivity.showIdCertDialog()
            }
        }
    }

    companion object {
        fun start(context: Context?, orderSn: String, eSignUrl: String? = null) {
            // A null context makes this do nothing.
            context?.let {
                val intent = Intent(it, OrderPdfSignActivity::class.java).apply {
                    putExtra("param_order_sn", orderSn)
                    putExtra("param_common_data", eSignUrl)
                }
                it.startActivity(intent)
            }
        }
    }
}
