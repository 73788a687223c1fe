package com.xc.mall.ui.base.view

/**
 * View of a paged list screen (RefreshLoadActivity / RefreshLoadFragment).
 */
interface RefreshLoadView<D> : PagedDataView<D>
