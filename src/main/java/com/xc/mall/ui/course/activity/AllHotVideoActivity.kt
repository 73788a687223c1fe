/*
 * Shows GoodVo items in a two-column grid on top of RefreshLoadActivity, which supplies dataList
 * and the presenter and adapter slots. start stores a boolean under "param_common_data", and
 * createPresenter reads it back into the presenter's isHot flag, so the presenter needs the
 * launching intent.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.adapter.HotVideoAdapter
import com.xc.mall.ui.course.presenter.AllHotVideoPresenter

class AllHotVideoActivity : RefreshLoadActivity<AllHotVideoPresenter,GoodVo, BaseViewHolder,HotVideoAdapter>() {
    companion object {
        fun start(context: Context?, isMore: Boolean) {
            context?.startActivity(Intent(context, AllHotVideoActivity::class.java).apply {
                putExtra("param_common_data", isMore)
            })
        }

    }


    override fun createPresenter() {
        presenter= AllHotVideoPresenter(this)
        // Defaults to false when the activity was launched without start.
        presenter.isHot = intent.getBooleanExtra("param_common_data",false)

    }

    override fun initAdapter() {
        adapter = HotVideoAdapter(dataList)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.header_empty_length, null)
        adapter?.addHeaderView(emptyView)
        // Keeps the header visible while the list is empty.
        adapter?.setHeaderAndEmpty(true)
        adapter?.setOnItemClickListener(AllHotVideoItemClickListener(this))
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(this,2)
    }

    override fun getCenterTitle(): String {
      return  "热门视频"
    }
}
