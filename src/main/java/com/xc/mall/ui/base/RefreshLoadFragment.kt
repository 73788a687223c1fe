/*
 * Bridges the base paged-list fragment's hooks to open methods, so subclasses override
 * getEmptyStr, handleDatas and the like while the base keeps calling its own hooks. Each open
 * method defaults to the base behaviour through super. The presenter is created when the base
 * would run initData.
 */
package com.xc.mall.ui.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * Paged list fragment. Subclasses assign presenter in createPresenter and adapter (on dataList) in
 * initAdapter; the empty text, image and view are open.
 */
abstract class RefreshLoadFragment<P : RefreshLoadPresenter, D, VH : BaseViewHolder, A : BaseQuickAdapter<D, VH>>
    : BaseRefreshLoadFragment<P, D, VH, A>(), RefreshLoadView<D> {

    abstract fun createPresenter()

    abstract fun initAdapter()

    /**
     * The base initData is not called; this override only creates the presenter.
     */
    override fun initData() = createPresenter()

    override fun createAdapter() = initAdapter()

    open fun getEmptyStr(): CharSequence = super.getEmptyText()

    open fun getDataEmptyRes(): Int = super.getEmptyIcon()

    override fun getEmptyText() = getEmptyStr()

    override fun getEmptyIcon() = getDataEmptyRes()

    open fun createSetEmpty() = super.ensureEmptyView()

    override fun ensureEmptyView() = createSetEmpty()

    open fun commonEmpty(res: Int, msg: CharSequence) = super.showEmptyView(res, msg)

    override fun showEmptyView(resId: Int, message: CharSequence) = commonEmpty(resId, message)

    open fun handleDatas(list: MutableList<D>) = super.showData(list)

    /**
     * toMutableList gives handleDatas a new list, so changing it does not touch the caller's list.
     */
    override fun showData(datas: List<D>) = handleDatas(datas.toMutableList())
}
