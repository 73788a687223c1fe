/*
 * Binds one UserNoticeVo into a notice row and returns the holder so the caller can chain more
 * setters. noticeType 1 selects the course icon and title. Every other value, including 0, gets
 * the system notice look.
 */
package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.UserNoticeVo
import app.ui.common.TimeUtil

internal class NoticeItemConverter(private val noticeAdapter: MainNoticeAdapter) :
    (BaseViewHolder, UserNoticeVo) -> BaseViewHolder {

  override fun invoke(helper: BaseViewHolder, item: UserNoticeVo): BaseViewHolder {
    val logo: Int
    val title: String
    when (item.noticeType) {
      1 -> {
        logo = R.mipmap.ic_notice_course
        title = "课程通知"
      }
      else -> {
        logo = R.mipmap.ic_notice_default
        title = "系统通知"
      }
    }
    // The divider view is hidden only on the last row, found by comparing layoutPosition with the
    // adapter's data size.
    return helper
        .setText(R.id.tvContent, item.content)
        .setText(R.id.tvTime, item.createdAtDesc)
        .setText(R.id.tvTitle, title)
        .setImageResource(R.id.ivLogo, logo)
        .setVisible(R.id.view, helper.layoutPosition != noticeAdapter.data.size - 1)
  }
}
