package com.xc.mall.ui.vip.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.ExperienceReferVipVo
import com.xc.mall.bean.entity.VipInvitePage
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The friends invited to try the VIP membership, and the invitation poster with its QR code.
 */
interface VipInviteView : RefreshLoadView<ExperienceReferVipVo> {
    fun onListComing(t: VipInvitePage)

    fun onCreateQrCode(bitmap: Bitmap?)

    fun onSaveResult(t: Boolean)

    fun hideWait()

    /** The list shows no playing bar, so a playback tick changes nothing here. */
    fun countProgress() {
    }
}
