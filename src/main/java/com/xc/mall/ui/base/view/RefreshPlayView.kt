package com.xc.mall.ui.base.view

/**
 * View of a paged list screen that also shows the playing bar (RefreshPlayActivity).
 */
interface RefreshPlayView<D> : ListDataView<D>
