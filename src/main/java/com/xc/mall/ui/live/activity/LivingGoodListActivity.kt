/*
 * Lists the goods that are live now. The refresh/load base class drives loading and the empty
 * state, and this class supplies the layout, title, empty image and text, adapter and presenter. A
 * button opens good creation, and every resume reloads the list and clears hasJump.
 */
package com.xc.mall.ui.live.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.live.adapter.LivingGoodListAdapter
import com.xc.mall.ui.live.presenter.LivingGoodListPresenter
import com.xc.mall.ui.live.view.LivingGoodListView

/**
 * des:正在直播的课程列表
 */
class LivingGoodListActivity : RefreshLoadActivity<LivingGoodListPresenter, GoodVo, BaseViewHolder, LivingGoodListAdapter>(),
    LivingGoodListView {

    companion object {
        //开启页面
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, LivingGoodListActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_living_good_list_all

    override fun getCenterTitle() = "直播列表"

    override fun getDataEmptyRes() = R.mipmap.ic_empty_live_list

    /**
     * The leading space is part of the displayed text.
     */
    override fun getEmptyStr() = " 暂无直播"

    override fun initAdapter() {
        // The adapter wraps the base class's data list, and item taps go to a listener that holds
        // this activity.
        mAdapter = LivingGoodListAdapter(getDataList())
            .apply { setOnItemClickListener(ItemClickListener(this@LivingGoodListActivity)) }
    }

    override fun createPresenter() {
        mPresenter = LivingGoodListPresenter(this)
    }

    override fun initView() {
        super.initView()
        //创建直播商品
        findViewById<Button>(R.id.btnCreate)!!.setOnClickListener(CreateClickListener(this))
    }

    //是否已经跳过页面
    internal var hasJump = false

    override fun onResume() {
        super.onResume()
        // The list reloads on every return to the screen, then the jump flag is reset.
        refreshData()
        this.hasJump = false
    }
}
