/*
 * Shows an admin the showcase items of one live session. Each row has three actions: the image
 * opens the goods detail page, edit opens the create screen for that item, and the up/off control
 * changes its sale state. Opening the create screen sets needReload, so the list refreshes on the
 * next onResume. Taking an item off sale goes through a single reused confirmation dialog, while
 * putting it on sale calls the presenter at once. When the presenter reports a change, the
 * matching row is patched in place and the whole list is then reloaded.
 */
package com.xc.mall.ui.live.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.util.UrlRouter as GoodsNavigator
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.dialog.MessageDialog as ConfirmDialog
import com.xc.mall.ui.live.adapter.LiveAdminShowcaseAdapter
import com.xc.mall.ui.live.presenter.LiveAdminShowcaseListPresenter
import com.xc.mall.ui.live.view.LiveAdminShowcaseListView
import kotlinx.android.synthetic.main.activity_live_admin_showcase.*

/**
 * 直播管理后台橱窗列表
 */
class LiveAdminShowcaseListActivity : RefreshLoadActivity<LiveAdminShowcaseListPresenter, LiveShowCase, BaseViewHolder, LiveAdminShowcaseAdapter>(), LiveAdminShowcaseListView {

    private var liveId = 0L
    private var goodId = 0L
    // This flag is set whenever the create screen is opened. onResume reads it and clears it.
    private var needReload = false
    private var confirmDialog: ConfirmDialog? = null

    override fun getCenterTitle(): CharSequence {
        return ""
    }

    override fun getLayoutId(): Int = R.layout.activity_live_admin_showcase

    override fun getEmptyStr(): CharSequence {
        return ""
    }

    override fun initAdapter() {
        adapter = LiveAdminShowcaseAdapter(getDatas())
        adapter?.setOnItemChildClickListener { _, view, position ->
            getDatas().getOrNull(position)?.let {
                when (view.id) {
                    R.id.ivImg -> {
                        GoodsNavigator.openGoodsDetail(this, it.goodId)
                    }
                    R.id.ivEdit -> {
                        jump2CreateShow(it)
                    }
                    R.id.upOff -> {
                        upOrOffShow(it)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun beforeInitView() {
        super.beforeInitView()
        liveId = intent.getLongExtra("param_common_data", liveId)
        // A goodId of 0 means the screen was not opened from a product. Any value above 0 makes
        // back navigation reopen that product.
        goodId = intent.getLongExtra("param_good_id", goodId)
    }

    override fun createPresenter() {
        presenter = LiveAdminShowcaseListPresenter(this, liveId)
    }

    override fun initView() {
        super.initView()
        btnCreate.setOnClickListener {
            jump2CreateShow(null)
        }
    }

    override fun onBackPressed() {
        // If the screen was opened from a product, back opens that product's detail page before
        // this screen closes.
        if (goodId > 0) {
            GoodsNavigator.openGoodsDetail(this, goodId)
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (needReload) {
            getData2Refresh()
            needReload = false
        }
    }

    private fun jump2CreateShow(liveShowCase: LiveShowCase?) {
        // The flag is set before the screen starts, so the list reloads on return even if nothing
        // was saved.
        needReload = true
        CreateShowcaseActivity.start(this, liveId, liveShowCase, goodId)
    }

    private fun upOrOffShow(liveShowCase: LiveShowCase) {
        // Only items on sale go through the confirmation dialog. All other items change at once.
        if (liveShowCase.onSale) {
            showConfirmDialog(liveShowCase)
        } else {
            presenter.upOrOffShow(liveShowCase)
        }
    }

    private fun showConfirmDialog(liveShowCase: LiveShowCase) {
        // The dialog is built once and reused. A tap while it is showing is ignored, and the
        // dialog keeps its earlier item.
        confirmDialog?.let {
            if (!it.isShowing) {
                it.dialogInfo = liveShowCase
                it.show()
            }
        } ?: run {
            confirmDialog = ConfirmDialog(
                this, "是否确定下架该商品？",
                negativeAction = {
                    // The dialog is reused: the item is the one it was last shown for.
                    presenter.upOrOffShow(confirmDialog?.dialogInfo as LiveShowCase)
                })
            // dialogInfo must be set before show, because the negative action reads the item from
            // it.
            confirmDialog?.dialogInfo = liveShowCase
            confirmDialog?.show()
        }
    }

    override fun onListComing(datas: MutableList<LiveShowCase>) {
        // The status is handed to the adapter before the base class binds the new rows, so the
        // rows render with the current live status.
        adapter?.currentLiveStatus = presenter.liveStatus.toInt()
        super.onListComing(datas)
    }

    override fun onChangeSuccess(liveShowCase: LiveShowCase) {
        var index = -1
        // A linear search by id. index stays -1 if the item has left the list, and then only the
        // reload below runs.
        for ((i, data) in getDatas().withIndex()) {
            if (data.id == liveShowCase.id) {
                index = i
                break
            }
        }
        if (index in 0 until getDatas().size) {
            getDatas()[index].onSale = liveShowCase.onSale
            adapter?.notifyItemChanged(index)
        }
        // The local patch shows the new state at once, and the reload then replaces it with the
        // server's list.
        getData2Refresh()
    }

    companion object {
        /**
         * goodId is passed as a nullable Long. A null value leaves the extra empty, so
         * beforeInitView keeps 0 and back navigation opens no product.
         */
        fun start(context: Context?, liveId: Long, goodId: Long?) {
            context?.startActivity(
                Intent(context, LiveAdminShowcaseListActivity::class.java)
                    .putExtra("param_common_data", liveId)
                    .putExtra("param_good_id", goodId)
            )
        }
    }
}
