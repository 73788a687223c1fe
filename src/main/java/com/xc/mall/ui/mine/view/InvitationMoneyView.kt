package com.xc.mall.ui.mine.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.bean.entity.UserDrawMoneyVo
import com.xc.mall.ui.base.view.RefreshLoadView
import com.xc.mall.ui.base.view.WaitableView

/**
 * 邀请有赏: the goods that pay a bounty, the user's invitations and rewards, and the poster.
 */
interface InvitationMoneyView : RefreshLoadView<GoodVo>, WaitableView {
    fun onShowRank(show: Boolean)
    fun onMyRefer(info: MyReferInfo)
    fun onUserDrawMoney(t: UserDrawMoneyVo)
    fun onCreateQrCode(bitmap: Bitmap?)
    fun onSaveResult(suc: Boolean)
}
