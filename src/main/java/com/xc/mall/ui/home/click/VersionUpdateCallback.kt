/*
 * Callback that opens the url of the VersionVo given at construction through AppUtils.openUrl with
 * the stored context, rather than the one passed to accept.
 */
package com.xc.mall.ui.home.click

import android.content.Context
import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.util.AppUtils
import com.xc.mall.util.ValueCallback2

/**
 * [版本更新]回调
 */
class VersionUpdateCallback(
    private val context: Context,
    private val fragment: HomeMineFragment,
    private val version: VersionVo
) : ValueCallback2<VersionVo> {
    override fun accept(t: VersionVo) {
        AppUtils.openUrl(context, version.url)
    }
}
