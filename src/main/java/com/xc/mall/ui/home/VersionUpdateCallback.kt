/*
 * On accept, opens the update URL of the VersionVo given at construction. The URL comes from that
 * object, not from the accepted value.
 */
package com.xc.mall.ui.home

import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.util.AppUtils
import com.xc.mall.util.ValueCallback2

class VersionUpdateCallback(private val activity: HomeActivity,
                            private val versionVo: VersionVo)
    : ValueCallback2<VersionVo> {
    override fun accept(it: VersionVo) {
        AppUtils.openUrl(activity, versionVo.url)
    }
}
