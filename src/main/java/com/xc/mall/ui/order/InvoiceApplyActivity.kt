/*
 * Lets the user apply for an invoice on an order, or shows the invoice already on file, depending
 * on the type extra. start packs the order number, money and type into the Intent, and onPreCreate
 * reads the order number and type back. initData makes the six fields and the apply button usable
 * only when type is 0. For any other type it asks the presenter to load the stored invoice, which
 * arrives in showInvoice. In apply mode, InvoiceSubmitListener handles the button, and the
 * presenter reports success through showInvoiceSuccess, which closes the screen.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.xc.mall.R
import com.xc.mall.bean.req.UserInvoice
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.order.presenter.InvoiceApplyPresenter
import com.xc.mall.ui.order.view.InvoiceView
import com.xc.mall.widget.TitleBar
import com.xc.xclib.base.BaseWatcher
import com.gyf.immersionbar.ImmersionBar
import app.ui.common.XCToast
import app.ui.common.setVisibleBoolean as setVisibleByBoolean

class InvoiceApplyActivity : BaseXCActivity<InvoiceApplyPresenter>(), InvoiceView {
    /**
     * 0 means a new application; any other value opens the screen read-only.
     */
    private var type = 0
    /**
     * Internal so listeners in this package can read the order number; it stays empty when the
     * Intent carries none.
     */
    internal var orderSn = ""
    /**
     * One watcher instance is attached to both the invoice head and tax number fields.
     */
    private val watcher: BaseWatcher = InvoiceHeadWatcher(this)

    companion object {

        val moneyParamKey = "param_money"

        val typeParamKey = "param_type"

        fun start(
            context: Context?,
            orderSn: String,
            money: Int,
            type: Int
        ) {
            // With a null context nothing is started and the call is silently ignored.
            if (null != context) {
                val starter = Intent(context, InvoiceApplyActivity::class.java)
                starter.putExtra("param_common_data", orderSn)
                starter.putExtra(moneyParamKey, money)
                starter.putExtra("param_type", type)
                context.startActivity(starter)
            }
        }
    }

    override fun onPreCreate() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .transparentStatusBar()
            .statusBarDarkFont(true, 0.6F)
            .transparentNavigationBar()
            .navigationBarDarkIcon(true, 0.6F)
            .init()
        // getStringExtra returns null when the extra is missing, so the elvis keeps the current
        // empty value.
        orderSn = intent.getStringExtra("param_common_data") ?: orderSn
        type = intent.getIntExtra("param_type", 0)
    }

    override fun initView() {
        presenter = InvoiceApplyPresenter(this)
    }

    override fun initData() {
        bindTitleBar(findViewById(R.id.titleBar))
        findViewById<EditText>(R.id.etInvoiceHead).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.etTaxNumber).addTextChangedListener(watcher)
        // Example: type 0 gives true, so the fields are editable, the button is visible and the
        // title is 申请开票. Type 1 gives false, so the fields are locked, the button is hidden, the
        // invoice is loaded and the title is 开票信息.
        val status = type == 0
        findViewById<EditText>(R.id.etInvoiceHead)
            .isEnabled = status
        findViewById<EditText>(R.id.etTaxNumber)
            .isEnabled = status
        findViewById<EditText>(R.id.etBank).isEnabled = status
        findViewById<EditText>(R.id.etBankAccount).isEnabled = status
        findViewById<EditText>(R.id.etAddress).isEnabled = status
        findViewById<EditText>(R.id.etPhone).isEnabled = status
        findViewById<Button>(R.id.btnApply).setVisibleByBoolean(status)
        if (!status) {
            presenter.loadUserInvoice(orderSn)
        } else {
            findViewById<Button>(R.id.btnApply)
                .setOnClickListener(InvoiceSubmitListener(this))
            // post queues InvoiceHeadRunnable on the UI thread, so it runs after this setup has
            // returned.
            findViewById<EditText>(R.id.etInvoiceHead).post(InvoiceHeadRunnable(this))
        }
        findViewById<TitleBar>(R.id.titleBar).setCenterTitle(if (status) "申请开票" else "开票信息")
    }

    override fun getLayoutId(): Int = R.layout.activity_invoice_apply

    /**
     * The generic override lets each call site pick the view type, for example
     * findViewById<EditText>, without a cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    /**
     * The toast is shown before finish, so the message stays visible as the screen closes.
     */
    override fun showInvoiceSuccess() {
        XCToast.show(this, "申请成功")
        finish()
    }

    /**
     * Fills every field from the loaded invoice and locks it, so the screen stays read-only even
     * if reached in apply mode.
     */
    override fun showInvoice(userInvoice: UserInvoice) {
        findViewById<EditText>(R.id.etInvoiceHead).let {
            it.setText(userInvoice.invoiceHead)
            it.isEnabled = false
        }
        findViewById<EditText>(R.id.etTaxNumber).let {
            it.setText(userInvoice.taxNumber)
            it.isEnabled = false
        }
        findViewById<EditText>(R.id.etBank).let {
            it.setText(userInvoice.bank)
            it.isEnabled = false
        }
        findViewById<EditText>(R.id.etBankAccount).let {
            it.setText(userInvoice.bankAccount)
            it.isEnabled = false
        }
        findViewById<EditText>(R.id.etAddress).let {
            it.setText(userInvoice.companyAddress)
            it.isEnabled = false
        }
        findViewById<EditText>(R.id.etPhone).setText(userInvoice.companyPhone)
        findViewById<EditText>(R.id.etAddress).isEnabled = false
        findViewById<Button>(R.id.btnApply).let {
            it.visibility = View.GONE
        }
        // The stamp image is shown only when the invoice status equals 2; the safe call skips it
        // when the layout has no such view.
        findViewById<ImageView>(R.id.ivAlready)?.setVisibleByBoolean(userInvoice.status == 2)
    }
}
