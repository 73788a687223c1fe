/*
 * Shows the details of one invoice request, which arrives as a serialized UserInvoice extra, and
 * offers the re-apply button only when the request was rejected. beforeInitView reads the extra
 * and builds the label/value rows. initView then binds those rows to a RecyclerView and picks the
 * type and status images, so it relies on beforeInitView having run first. The companion start
 * stores the extra under the same key that beforeInitView reads.
 */
package com.xc.mall.ui.order

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.mall.R
import com.xc.mall.bean.custome.InvoiceVo
import com.xc.mall.bean.req.UserInvoice
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.adapter.InvoiceStateAdapter
import kotlinx.android.synthetic.main.activity_invoice_state.*

class InvoiceStateActivity : XCActivity<XCPresenter>() {

    // The list is filled once in beforeInitView and handed to InvoiceStateAdapter by reference; it
    // always holds ten rows in a fixed order.
    private var data: MutableList<InvoiceVo> = ArrayList()
    // lateinit because it is set in beforeInitView; reading it in initView before that would
    // throw.
    private lateinit var userInvoice: UserInvoice

    override fun beforeInitView() {
        super.beforeInitView()
        // The cast throws if the extra is missing or of another type, so the key must match the
        // one used in start.
        userInvoice = intent.getSerializableExtra("param_common_data") as UserInvoice
        data.add(InvoiceVo("发票抬头", userInvoice.invoiceHead))
        data.add(InvoiceVo("税号", userInvoice.taxNumber))
        data.add(InvoiceVo("开户银行", userInvoice.bank))
        data.add(InvoiceVo("银行账号", userInvoice.bankAccount))
        data.add(InvoiceVo("企业地址", userInvoice.companyAddress))
        data.add(InvoiceVo("企业电话", userInvoice.companyPhone))
        data.add(InvoiceVo("发票号码", userInvoice.invoiceSn))
        data.add(InvoiceVo("快递公司", userInvoice.mailCompany))
        data.add(InvoiceVo("快递单号", userInvoice.logisticsSn))
        //只有驳回时才显示备注内容
        if (userInvoice.status == 3) {
            data.add(InvoiceVo("备注", userInvoice.remark))
        } else {
            // The remark row is still added with a null value so the row count stays at ten; the
            // adapter decides how a null value is shown.
            data.add(InvoiceVo("备注", null))
        }
    }

    override fun createPresenter() {
        setPresenter(XCPresenter())
    }

    override fun initView() {
        setTitleBar(titleBar)
        rcvContent.layoutManager = LinearLayoutManager(this)
        rcvContent.adapter = InvoiceStateAdapter(data)
        tvAgainApply.setOnClickListener(AgainApplyClickListener(this))
        // An invoiceType other than 1 or 2 leaves the image as the layout sets it.
        when (userInvoice.invoiceType) {
            //普票
            1 -> ivInvoiceType.setImageResource(R.mipmap.ic_invoice_state_top_common)
            //专票
            2 -> ivInvoiceType.setImageResource(R.mipmap.ic_invoice_state_top_special)
        }
        // Only status 3 shows tvAgainApply; a status outside 1..3 leaves both the button
        // visibility and ivAlready as the layout sets them.
        when (userInvoice.status) {
            //开具中
            1 -> {
                tvAgainApply.visibility = View.GONE
                ivAlready.setImageResource(R.mipmap.ic_invoice_opening)
            }
            //已开
            2 -> {
                tvAgainApply.visibility = View.GONE
                ivAlready.setImageResource(R.mipmap.ic_invoice_opened)
            }
            //已驳回
            3 -> {
                tvAgainApply.visibility = View.VISIBLE
                ivAlready.setImageResource(R.mipmap.ic_invoice_open_no)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_state
    }

    companion object {
        fun start(activity: Activity?, userInvoice: UserInvoice) {
            activity?.let {
                it.startActivity(Intent(it, InvoiceStateActivity::class.java)
                        .putExtra("param_common_data", userInvoice))
            }
            // Turns off the transition animation after the start call; with a null activity
            // neither step does anything.
            activity?.overridePendingTransition(0, 0)
        }
    }
}
