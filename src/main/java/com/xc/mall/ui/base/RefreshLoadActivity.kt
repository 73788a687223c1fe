package com.xc.mall.ui.base

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.RefreshLoadView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * Paged list screen. Subclasses assign presenter in createPresenter and adapter (on dataList) in
 * initAdapter; title, empty text and image, empty button and layout manager are open.
 */
abstract class RefreshLoadActivity<P : RefreshLoadPresenter, D, VH : BaseViewHolder, A : BaseQuickAdapter<D, VH>>
    : BaseRefreshLoadActivity<P, D, VH, A>(), RefreshLoadView<D> {

    abstract override fun createPresenter()

    abstract fun initAdapter()

    override fun createAdapter() = initAdapter()

    open fun getEmptyStr(): CharSequence = super.getEmptyText()

    open fun getDataEmptyRes(): Int = super.getEmptyIcon()

    override fun getEmptyText() = getEmptyStr()

    override fun getEmptyIcon() = getDataEmptyRes()

    open fun setEmptyBtn(button: Button?) {
    }

    override fun onEmptyButtonBound(button: Button?) = setEmptyBtn(button)

    open fun getLayoutManager(): RecyclerView.LayoutManager = super.createLayoutManager()

    override fun createLayoutManager() = getLayoutManager()

    open fun setRefreshLayoutStyle() = super.setupRefreshLayout()

    override fun setupRefreshLayout() = setRefreshLayoutStyle()

    /** Called once the first load has started. */
    open fun firstInit() {
    }

    override fun afterInit() {
        super.afterInit()
        firstInit()
    }

    open fun onRefresh() = super.refreshData()

    override fun refreshData() = onRefresh()

    /** A page has arrived; dataList holds it already. */
    open fun onListComing(datas: MutableList<D>) {
        super.showData(datas)
        dataAdded()
    }

    /** Called after each page that was added to dataList. */
    open fun dataAdded() {
    }

    override fun showData(datas: List<D>) = onListComing(datas.toMutableList())

    open fun handleEmpty() = super.showEmpty()

    override fun showEmpty() = handleEmpty()

    open fun commonEmpty(res: Int, msg: CharSequence) {
        super.showEmptyView(res, msg)
        if (headerHeight > 0)
            emptyView?.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, recyclerView.height - headerHeight)
    }

    /** The list's header is this tall: the empty view fills only the rest of the list below it. */
    fun setHeaderHeight(height: Int) {
        headerHeight = height
    }

    private var headerHeight = 0

    override fun showEmptyView(resId: Int, message: CharSequence) {
        commonEmpty(resId, message)
        if (topOffset > 0) emptyView?.setPadding(0, 0, 0, topOffset)
    }

    open fun handleApiError(e: ApiException) = super.showApiError(e)

    override fun showApiError(e: ApiException) = handleApiError(e)

    open fun handleNetError(e: ApiMessageException) = super.showFailure(e)

    override fun showFailure(e: ApiMessageException) = handleNetError(e)

    override fun initView() {
    }

    fun getDatas() = dataList

    fun getListData() = dataList

    /** Shows the spinner and reloads the first page. */
    fun getData2Refresh() = startRefresh()

    fun getRefreshView(): SwipeRefreshLayout = refreshLayout

    @JvmName("recyclerViewOf")
    fun getRecyclerView(): RecyclerView = recyclerView

    /** With load-more disabled the list shows one page only. */
    fun setLoadMoreDisabled(disabled: Boolean) {
        loadMoreDisabled = disabled
    }

    private var loadMoreDisabled = false

    fun getList() = dataList

    val data: MutableList<D>
        get() = dataList

    /** With true the footer at the end of the list is hidden. */
    var loadMoreEnd = false
        set(value) {
            field = value
            setLoadMoreEndGone(value)
        }

    /** Pull to refresh; when false the list loads only by itself. */
    var enableRefresh = true

    /**
     * Height of a header shown above the empty view (px); the empty view keeps its content within
     * the list's height below it.
     */
    var topOffset = 0

    override fun initData() {
        super.initData()
        if (loadMoreDisabled) adapter?.setEnableLoadMore(false)
        refreshLayout.isEnabled = enableRefresh
    }
}
