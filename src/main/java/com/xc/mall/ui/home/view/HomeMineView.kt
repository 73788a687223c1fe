package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.ui.base.IRefresh

/**
 * The "mine" tab: the user, the merchant's service phone, the referrer search and binding, and the
 * version.
 */
interface HomeMineView : IRefresh {

    fun onGetMyInfo(user: UserVo)

    fun onGetMerchantVo(needAction: Boolean, merchant: MerchantVo?)

    fun onSearchRefer(user: UserVo?, ref: String?)

    fun onUpdateRefer()

    fun onVersionVo(versionVo: VersionVo)

    fun onNoticeCount(count: Int)
}
