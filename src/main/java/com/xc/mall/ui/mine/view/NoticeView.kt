package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.UserNoticeVo
import com.xc.mall.ui.base.view.PagedDataView

/**
 * Paged list of UserNoticeVo; declares no members beyond PagedDataView.
 */
interface NoticeView : PagedDataView<UserNoticeVo>
