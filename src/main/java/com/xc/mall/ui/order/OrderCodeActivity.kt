/*
 * Shows the QR code for an activity form order and lets the user save the code image. start passes
 * the AtyFormVo as a Serializable extra, and onPreCreate restores it or closes the screen when it
 * is missing. After setup, QrCodeRunnable is posted to the code image, and the presenter delivers
 * the bitmap to showQrBitmap. Permission results go through StoragePermissionHelper. Denial ends
 * in a toast, while saveImg hands the image to the presenter, which reports back through
 * showSaveState.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.order.presenter.OrderCodePresenter
import com.xc.mall.ui.order.view.QrCodeView
import app.ui.common.XCToast
import permissions.dispatcher.PermissionRequest

class OrderCodeActivity : BaseXCActivity<OrderCodePresenter>(), QrCodeView {
    /**
     * Internal so package listeners can read it; it stays null when the extra was missing and the
     * screen is finishing.
     */
    internal var atyFormVo: AtyFormVo? = null
    /**
     * Cached rationale dialog, so repeated prompts reuse one dialog instead of stacking new ones.
     */
    private var yesNoDialog: MessageDialog? = null

    companion object {

        fun start(context: Context?, orderVo: AtyFormVo) {
            if (null != context) {
                val starter = Intent(context, OrderCodeActivity::class.java)
                starter.putExtra("param_common_data", orderVo)
                context.startActivity(starter)
            }
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // The null check comes before the cast, because casting null to AtyFormVo would throw; a
        // missing extra shows a toast and finishes instead.
        if (null == intent.getSerializableExtra("param_common_data")) {
            XCToast.show(this, "参数错误")
            finish()
        } else {
            atyFormVo = (intent
                .getSerializableExtra("param_common_data")) as AtyFormVo
        }
    }

    override fun initView() {
        presenter = OrderCodePresenter(this)
    }

    override fun afterInit() {
        findViewById<ImageView>(R.id.ivCode)?.run {
            // Posting defers QrCodeRunnable until after this call returns on the UI thread; the
            // safe call skips it when ivCode is absent.
            post(QrCodeRunnable(this@OrderCodeActivity))
        }
    }

    override fun initData() {
        bindTitleBar(findViewById(R.id.titleBar))
        findViewById<ImageView>(R.id.ivCode)
            .setOnLongClickListener(
                OrderCodeLongClickListener(this)
            )
        findViewById<Button>(R.id.btnInfo)
            .setOnClickListener(
                OrderCodeApplyClickListener(this)
            )
        // Both texts use safe calls, so they are set to null and show nothing when atyFormVo is
        // null.
        findViewById<TextView>(R.id.tvName).text = atyFormVo?.productName
        findViewById<TextView>(R.id.tvLoc).text = atyFormVo?.courseDesc
    }

    override fun getLayoutId(): Int = R.layout.activity_order_code

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    private fun handlePermissionResult(requestCode: Int, grantResults: IntArray) =
            StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)

    /**
     * Shows the same message as onStorageNeverAsked.
     */
    fun onStorageDenied() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The superclass is called first, then the result is forwarded to the storage permission
        // helper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(
            requestCode,
            grantResults
        )
    }

    fun onStorageNeverAsked() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    fun saveImg() {
        // The file name is the product name, or empty, followed by the milliseconds since boot;
        // for example, "Yoga" and 123456 give "Yoga123456", so each save gets a distinct name.
        presenter.saveImg(
            this,
            findViewById(R.id.ivCode),
            "${atyFormVo?.productName ?: ""}${SystemClock.elapsedRealtime()}"
        )
    }

    /**
     * ProceedClickHandler holds the request and is the listener the dialog is built with.
     */
    fun showRationaleForStorage(request: PermissionRequest) {
        // The first call builds and shows the dialog and keeps it in yesNoDialog. Later calls show
        // it again if it is hidden, and otherwise do nothing.
        yesNoDialog?.run {
            if (!isShowing) {
                show()
                return
            }
        } ?: MessageDialog(
            this,
            null,
            getString(R.string.sotrage_permission_reason),
            listener = ProceedClickHandler(
                this,
                request
            )
        ).also { yesNoDialog = it }.show()
    }

    /**
     * A null bitmap means loading failed, so the user is asked to retry and the image keeps its
     * old content.
     */
    override fun showQrBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            findViewById<ImageView>(R.id.ivCode).setImageBitmap(bitmap)
        } else {
            XCToast.show(this, "获取验证码失败，请重新获取")
        }
    }

    /**
     * Maps the presenter's result to a success or a retry toast.
     */
    override fun showSaveState(success: Boolean) {
        XCToast.show(
            this,
            if (success) "保存成功" else "保存图片失败，请重试"
        )
    }
}
