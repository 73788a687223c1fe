/*
 * Routes a tap on a module title to the title's hrefUrl, labelled with its moduleName; a null
 * hrefUrl makes the tap do nothing.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.util.UrlRouter

class ModuleTitleClickListener(private val title:ModuleTitle,private val vo: ModuleVo,private val fragment: HomeFindFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        title.hrefUrl?.also { UrlRouter.routeUrl(fragment.context, it,title.moduleName) }
    }
}
