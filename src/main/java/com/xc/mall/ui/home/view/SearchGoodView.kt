package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.ChildGood
import com.xc.mall.ui.base.view.PagedDataView

interface SearchGoodView : PagedDataView<ChildGood> {

    /**
     * Accepts null, although SearchDefaultObserver always passes a non-null string.
     */
    fun showSearchDefault(searchDefault: String?)

    val keyword: String

}
