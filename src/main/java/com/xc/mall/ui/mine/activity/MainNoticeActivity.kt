/*
 * Shows the user's notices in a list built on BaseRefreshLoadActivity. initView attaches a
 * MainNoticePresenter, and createAdapter binds a MainNoticeAdapter to the base class's dataList,
 * so the rows show whatever the base class puts in that list. start does nothing when the context
 * is null.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.UserNoticeVo
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.mine.adapter.MainNoticeAdapter
import com.xc.mall.ui.mine.presenter.MainNoticePresenter
import com.xc.mall.ui.mine.view.NoticeView

class MainNoticeActivity : BaseRefreshLoadActivity<
        MainNoticePresenter, UserNoticeVo,
        BaseViewHolder,
        MainNoticeAdapter
        >(),
    NoticeView {

    override fun initView() {
        setPresenter(MainNoticePresenter(this))
    }

    override fun getCenterTitle(): CharSequence = "消息通知"

    override fun createAdapter() {
        setAdapter(MainNoticeAdapter(dataList))
    }

    companion object {
        fun start(context: Context?) {
            context?.let {
                context.startActivity(Intent(context, MainNoticeActivity::class.java))
            }
        }
    }
}
