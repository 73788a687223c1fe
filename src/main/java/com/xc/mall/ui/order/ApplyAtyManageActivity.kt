/*
 * Shows the sign-up management list for one order, keyed by the order serial number passed in the
 * intent, with a header showing the product name and used/total counts. The presenter delivers
 * header data to onHeadData and rows to the list. Item-child clicks lead to confirmAndAction,
 * whose dialog calls back onDialogConfirm; that sends a delete or confirm to the presenter, and
 * each success triggers a full refresh. needRefresh is set before leaving for another screen, so
 * onResume reloads the list on return; once true it stays true unless setEditing(false) clears it.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.common.XCToast
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.order.view.ApplyAtyManageView
import com.xc.mall.ui.order.adapter.ApplyAtyManageAdapter
import com.xc.mall.ui.order.presenter.ApplyAtyManagePresenter

class ApplyAtyManageActivity : RefreshLoadActivity<ApplyAtyManagePresenter, AtyFormVo, BaseViewHolder, ApplyAtyManageAdapter>(), ApplyAtyManageView {

    init {
        loadMoreEnd = true
    }

    companion object {
        fun start(context: Context?, orderSn: String) {
            context?.startActivity(Intent(context, ApplyAtyManageActivity::class.java).also {
                // The extra key must match the one read in beforeInitView, or orderSn falls back
                // to an empty string.
                it.putExtra("param_common_data", orderSn)
            })
        }
    }

    private lateinit var orderSn: String
    private var header: View? = null
    private var needRefresh: Boolean = false

    override fun beforeInitView() {
        super.beforeInitView()
        // The lateinit field is assigned here before the presenter can ask for it through
        // getOrderSn; a missing extra becomes "" rather than null.
        orderSn = intent.getStringExtra("param_common_data") ?: ""
    }

    override fun createPresenter() {
        presenter = ApplyAtyManagePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_aty_manage
    }

    override fun initView() {
        super.initView()
        findViewById<Button>(ViewIds.btnInvite).setOnClickListener(ApplyAtyInviteClickListener(this))
    }

    //页面关闭 需要刷新数据
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            presenter.refresh()
        }
    }

    override fun getOrderSn(): String {
        return orderSn
    }

    override fun getCenterTitle(): String {
        return "报名管理"
    }

    override fun initAdapter() {
        adapter = ApplyAtyManageAdapter(dataList)
        // addHeader must run after the adapter is created, because its adapter calls are safe
        // calls and would silently do nothing on a null adapter.
        addHeader()
        adapter?.let { mAdapter ->
            mAdapter.setOnItemChildClickListener(ApplyAtyItemChildClickListener(this@ApplyAtyManageActivity))
        }
    }

    private fun addHeader() {
        header = LayoutInflater.from(this).inflate(R.layout.header_apply_aty_manage, null)
        header?.findViewById<View>(R.id.tvAdd)?.setOnClickListener(ApplyClickListener(this))
        adapter?.addHeaderView(header)
        // Keeps the header visible alongside the empty view, so the add button stays reachable
        // when the list has no rows.
        adapter?.setHeaderAndEmpty(true)
    }

    /**
     * Holds the latest header data from onHeadData; null until the first load completes.
     */
    internal var applyAtyVo: ApplyAtyManageVo? = null

    internal val applyAtyManageVo get() = applyAtyVo

    internal val atyKeyword get() = orderSn

    internal fun setEditing(editing: Boolean) {
        needRefresh = editing
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    override fun onHeadData(t: ApplyAtyManageVo) {
        applyAtyVo = t
        val tvTitle = findViewById<TextView>(ViewIds.tvTitle)
        val tvConfirm = findViewById<TextView>(ViewIds.tvConfirm)
        val tvTotal = findViewById<TextView>(ViewIds.tvTotal)
        tvTitle.text = t.productName
        tvConfirm.text = t.usedNum.toString()
        // The slash is prefixed so the two views read together as, for example, "3" and "/10",
        // which shows as 3/10.
        tvTotal.text = "/${t.totalNum}"
    }


    override fun onDelItem(pos: Int) {
        XCToast.show(this, "删除成功")
        presenter.refresh()
    }

    override fun onConfirmItem(pos: Int) {
        XCToast.show(this, "确认成功")
        presenter.refresh()
    }

    /**
     * Marks the page for reload before leaving. An empty choice opens the sign-up form directly;
     * otherwise the course list for pid is opened.
     */
    override fun onChooseEmpty(empty: Boolean, pid: Long) {
        needRefresh = true
        if (empty) {
            AtyOrderApplyActivity.start(this, orderSn)
        } else {
            ChooseAtyApplyListActivity.start(this, pid, orderSn)
        }
    }

    fun confirmAndAction(type: Int, id: Long, pos: Int) {
        // Type 1 means delete and any other value means confirm; the same type, id and position
        // are passed on to onDialogConfirm.
        val dialog = MessageDialog(this, "操作确认", if (type == 1) "确认删除？" else "确认报名？", confirmAction = ApplyAtyStatusAction(this, type, id, pos))
        dialog.show()
    }

    fun onDialogConfirm(type: Int, id: Long, pos: Int) {
        if (type == 1) {
            presenter.delItem(id, pos)
        } else {
            presenter.confirmItem(id, pos)
        }
    }
}
