package com.xc.mall.ui.base.view

/**
 * View of a screen whose presenter (EmptyPresenter) calls nothing back.
 */
interface EmptyView
