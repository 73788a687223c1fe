/*
 * Paged home list view for items of any type; it adds nothing to PagedDataView.
 */
package com.xc.mall.ui.home.view

import com.xc.mall.ui.base.view.PagedDataView

interface HomeDataView : PagedDataView<Any> {

}
