/*
 * Paged ChildGood search view that supplies its keyword and receives the default search text.
 */
package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.ChildGood
import com.xc.mall.ui.base.view.PagedDataView

interface SearchGoodView : PagedDataView<ChildGood> {

    fun onSearchDefault(str: String)

    val keyword: String

}
