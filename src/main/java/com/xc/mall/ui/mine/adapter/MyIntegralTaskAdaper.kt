/*
 * Adapter for the points task list. Each IntegralTaskVo type picks a title, icon, description,
 * status label and status text colour, and all of them are then written to the row in one chain.
 * Types that match no IntegralTaskVo constant fall back to the sign-in content. The status badge
 * background depends only on the task's complete flag, not on its type.
 */
package com.xc.mall.ui.mine.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.IntegralTaskVo
import app.ui.common.combine as bindItem

class MyIntegralTaskAdaper(var list: List<IntegralTaskVo>) : BaseQuickAdapter<IntegralTaskVo, BaseViewHolder>(R.layout.item_integral_task, list) {

    val COLOR_WHITE = Color.WHITE
    /**
     * The colour string is ARGB hex, so the leading FF makes the yellow fully opaque.
     */
    val COLOR_YELLOW = Color.parseColor("#FFECC184")
    override fun convert(helper: BaseViewHolder?, item: IntegralTaskVo?) {
        // bindItem is combine imported under another name. The lambda's helper and item shadow
        // convert's nullable parameters and are used without null checks.
        bindItem(helper, item) { helper, item ->
            val ss: String
            var res: Int
            val resStatus: String
            val color: Int
            // Each branch assigns ss, res, resStatus and color, then yields the description as the
            // value of the when. That is why the locals can be declared without initial values.
            val desc = when (item.type) {

                IntegralTaskVo.TYPE_SIGN -> {
                    ss = "签到"
                    res = R.mipmap.ic_integral_sign
                    resStatus = "已获得"
                    color = COLOR_YELLOW
                    "每日登陆商城可领取1积分 会员2倍"
                }
                IntegralTaskVo.TYPE_INVITE_VIP -> {
                    ss = "邀请好友加入会员"
                    res = R.mipmap.ic_integral_invite_vip
                    resStatus = "去邀请"
                    color = COLOR_WHITE
                    "邀请好友成为会员成功可得500积分"
                }
                IntegralTaskVo.TYPE_DOWNLOAD -> {
                    ss = "下载APP"
                    res = R.mipmap.ic_integral_download_app
                    resStatus = "已获得"
                    color = COLOR_YELLOW
                    "下载 Android或IOS 可得100积分"
                }
                IntegralTaskVo.TYPE_INVITE_USER -> {
                    ss = "邀请好友注册"
                    res = R.mipmap.ic_integral_invite_user
                    resStatus = "去邀请"
                    color = COLOR_WHITE
                    "邀请好友注册成功可得100积分"
                }
                IntegralTaskVo.TYPE_CONSUME -> {
                    ss = "消费积分"
                    res = R.mipmap.ic_integral_consume
                    resStatus = "去学习"
                    color = COLOR_WHITE
                    "购买线上课程，1元可得1积分会员10倍"
                }
                else -> {
                    // The fallback repeats the sign-in title, icon and text but uses white status
                    // text, so an unknown type looks like sign-in with a different colour.
                    ss = "签到"
                    res = R.mipmap.ic_integral_sign
                    resStatus = "已获得"
                    color = COLOR_WHITE
                    "每日登陆商城可领取1积分 会员2倍"
                }
            }

            // A complete task gets background resource 0, which clears the badge, and an
            // incomplete one gets the rect15_yellow_ecc drawable. For example, a finished
            // TYPE_INVITE_VIP row still reads 去邀请 but has no badge.
            helper.setText(R.id.tvTitle, ss)
                    .setText(R.id.tvDesc, desc)
                    .setImageResource(R.id.ivLogo, res)
                    .setTextColor(R.id.tvStatus, color)
                    .setText(R.id.tvStatus, resStatus)
                    .setBackgroundRes(R.id.tvStatus, if (item.complete) 0 else R.drawable.rect15_yellow_ecc)
        }

    }
}
