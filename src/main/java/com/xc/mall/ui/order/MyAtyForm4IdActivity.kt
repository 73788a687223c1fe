/*
 * Shows the activity sign-up forms for one good in a refreshable, paged list built on
 * MyClassScheduleAdapter. beforeInitView stores the good id from the intent. MyAtyForm4IdPresenter
 * reads that id back through getGoodId, which is why the presenter gets this view. When the list
 * is empty, the base class shows an empty state, and its button is set up here to lead to sign-up.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.mine.adapter.MyClassScheduleAdapter
import com.xc.mall.ui.order.presenter.MyAtyForm4IdPresenter
import com.xc.mall.ui.order.view.MyAtyForm4IdView

class MyAtyForm4IdActivity : RefreshLoadActivity<MyAtyForm4IdPresenter, AtyFormVo, BaseViewHolder, MyClassScheduleAdapter>(),
        MyAtyForm4IdView {

    /**
     * -1 is both the initial value and the value kept when the intent has no good id extra.
     */
    private var goodId = -1L

    override fun initAdapter() {
        setAdapter(MyClassScheduleAdapter(getListData()))
        // The !! throws if setAdapter did not store the adapter; passing false switches the shared
        // adapter out of its mine-page mode.
        adapter!!.setFromMine(false)
        adapter?.onItemChildClickListener = ChildItemClickListener(this)
    }

    override fun beforeInitView() {
        super.beforeInitView()
        goodId = intent.getLongExtra("param_good_id", goodId)
    }

    override fun createPresenter() {
        setPresenter(MyAtyForm4IdPresenter(this))
    }

    override fun getGoodId(): Long {
        return goodId
    }

    /**
     * Makes the empty-state button visible, labels it and wires it to GoConfirmClickListener; a
     * null button is skipped.
     */
    override fun setEmptyBtn(btnGo: Button?) {
        btnGo?.visibility = View.VISIBLE
        btnGo?.text = "去报名"
        btnGo?.setOnClickListener(GoConfirmClickListener(this))
    }

    override fun getCenterTitle(): CharSequence {
        return "活动签到"
    }

    override fun getEmptyStr(): CharSequence {
        return "未找到课程报名信息，请咨询工作人员了解详细情况"
    }

    override fun getDataEmptyRes(): Int {
        return R.mipmap.ic_empty_no_good
    }

    companion object {
        fun start(context: Context?, goodId: Long) {
            context?.let {
                it.startActivity(Intent(it, MyAtyForm4IdActivity::class.java)
                        .putExtra("param_good_id", goodId))
            }
        }
    }
}
