/*
 * Makes a module title clickable: the title's hrefUrl is routed through UrlRouter with the module
 * name as the title, and a title without a URL ignores the click.
 */
package com.xc.mall.ui.home

import android.app.Activity
import android.view.View
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.util.UrlRouter

internal class ModuleTitleClickListener(private val title: ModuleTitle,
                                        private val position: Int,
                                        private val moduleVo: ModuleVo,
                                        private val activity: Activity) : View.OnClickListener {

    /**
     * Uses position 0.
     */
    constructor(title: ModuleTitle, moduleVo: ModuleVo, activity: Activity) : this(title, 0, moduleVo, activity)

    override fun onClick(view: View) {
        title.hrefUrl?.run {
            UrlRouter.routeUrl(activity, this, title.moduleName)
        }
    }
}
