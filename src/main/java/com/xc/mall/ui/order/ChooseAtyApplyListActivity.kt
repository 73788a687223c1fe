/*
 * Lists the courses of product pid to pick from when signing up for an order. When the list is
 * empty, or the API fails with code -102, jump2Apply(0) opens the sign-up form without a course
 * plan and closes this page. Leaving by the back key or the title button first reopens the manage
 * page if it is no longer in the activity stack.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.view.View
import app.ui.common.ActivityStack
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.ChooseAtyVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.order.view.ChooseAtyApplyListView
import com.xc.mall.ui.order.adapter.ChooseAtyApplyListAdapter
import com.xc.mall.ui.order.presenter.ChooseAtyApplyListPresenter
import network.api.ApiException

class ChooseAtyApplyListActivity : RefreshLoadActivity<ChooseAtyApplyListPresenter, ChooseAtyVo, BaseViewHolder, ChooseAtyApplyListAdapter>(), ChooseAtyApplyListView {

    companion object {
        /**
         * Alias of start with the same extras.
         */
        fun startActivity(context: Context?, pid: Long, orderSn: String) = start(context, pid, orderSn)

        fun start(context: Context?, pid: Long, orderSn: String) {
            context?.startActivity(Intent(context, ChooseAtyApplyListActivity::class.java).also {
                it.putExtra("param_common_data", pid)
                it.putExtra("param_order_sn", orderSn)
            })
        }
    }

    init {
        loadMoreEnd = true
    }

    private var pid = 0L
    private var orderSn = ""

    override fun beforeInitView() {
        super.beforeInitView()
        // A missing extra keeps pid at 0.
        pid = intent.getLongExtra("param_common_data", pid)
        orderSn = intent.getStringExtra("param_order_sn") ?: ""
    }

    override fun createPresenter() {
        presenter = ChooseAtyApplyListPresenter(this)
    }

    // Reopens the manage page when it is no longer open
    private fun backIntercept() {
        // The elvis operator starts a new manage page only when findActivity returns null, so an
        // existing one is not duplicated.
        ActivityStack.instance.findActivity(ApplyAtyManageActivity::class.java) ?: ApplyAtyManageActivity.start(this, orderSn)
    }

    internal fun jump2Apply(coursePlanId: Long) {
        AtyOrderApplyActivity.start(this, orderSn, coursePlanId = coursePlanId)
        // A zero id comes from the empty or -102 path, so this page closes; with a real course it
        // stays open and the user can come back to pick another.
        if (coursePlanId == 0L) {
            finish()
        }
    }

    override fun onBackPressed() {
        // backIntercept runs before super so the manage page is started before this page finishes.
        backIntercept()
        super.onBackPressed()
    }

    override fun titleLeftClick(view: View) {
        backIntercept()
        finish()
    }

    override fun getCenterTitle(): CharSequence {
        return "选择课程"
    }

    override fun getPid(): Long {
        return pid
    }

    override fun initAdapter() {
        adapter = ChooseAtyApplyListAdapter(dataList)
        adapter?.setOnItemClickListener(ChooseAtyApplyItemClickListener(this))
    }


    override fun handleEmpty() {
        jump2Apply(0L)
    }

    override fun handleApiError(e: ApiException) {
        // Error -102 is handled the same way as an empty list; other errors fall through to the
        // default handling.
        if (e.code == -102) {
            jump2Apply(0L)
        } else {
            super.handleApiError(e)
        }
    }
}
