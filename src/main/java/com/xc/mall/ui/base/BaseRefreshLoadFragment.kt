/*
 * Fragment version of the paged list base: a SwipeRefreshLayout and RecyclerView with a
 * BaseQuickAdapter, fed page by page by a RefreshLoadPresenter. onViewCreated binds the views
 * before calling super, initView wires the refresh and load-more listeners, and onLazyLoad starts
 * the first refresh. Listener objects forward gestures to refreshData and loadMore. The
 * PagedDataView callbacks branch on presenter.isRefresh to either reset the list and empty view or
 * update the load-more footer, and each callback stops the spinner. Unlike the activity version,
 * showData, not appendData, clears old items, and the views are nullable.
 */
package com.xc.mall.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.PagedDataView
import com.xc.mall.util.AppUtils
import app.ui.common.CollectionUtil
import network.api.ApiException
import network.api.ApiMessageException

abstract class BaseRefreshLoadFragment<P : RefreshLoadPresenter, D, VH : BaseViewHolder, A : BaseQuickAdapter<D, VH>>
    : BaseLazyFragment<P>(), PagedDataView<D> {
    /**
     * Items shown across all loaded pages; cleared only by showData and showEmpty during a
     * refresh.
     */
    val dataList = mutableListOf<D>()
    /**
     * Null until bindViews runs, so every use goes through ?. and does nothing before binding.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    protected var recyclerView: RecyclerView? = null
    var adapter: A? = null
    /**
     * Argument for loadMoreEnd when no page follows; true hides the end footer.
     */
    private var loadMoreEndGone: Boolean = false
    protected var emptyView: View? = null

    var mAdapter: A?
        get() = adapter
        set(value) {
            adapter = value
        }
    override fun getLayoutId() = R.layout.fragment_base_refresh_load

    /**
     * Needs bindViews to have set the views; otherwise the layout manager and listeners land on
     * nothing.
     */
    override fun initView() {
        setupRefreshLayout()
        setupRecyclerView()
    }

    /**
     * Shows the spinner first, so a slow first page is visibly loading.
     */
    override fun onLazyLoad() {
        refreshLayout?.isRefreshing = true
        refreshData()

    }

    /**
     * requireContext throws if the fragment is not attached, so this must run while it is.
     */
    protected open fun ensureEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null)
        }
        if (adapter?.emptyView != emptyView) {
            adapter?.emptyView = emptyView
        }
    }

    open fun refreshData() {
        return presenter.refresh()
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    /**
     * Overrides must still call createAdapter before the adapter?. calls, or they all no-op.
     */
    protected open fun setupRecyclerView() {
        recyclerView?.layoutManager = createLayoutManager()
        createAdapter()
        adapter?.setEnableLoadMore(true)
        adapter?.bindToRecyclerView(recyclerView)
        adapter?.setOnLoadMoreListener(FragmentLoadMoreListener(this), recyclerView)
    }

    protected open fun setupRefreshLayout() {
        AppUtils.setRefreshColors(refreshLayout)
        refreshLayout?.setOnRefreshListener(FragmentRefreshListener(this))
    }

    protected abstract fun createAdapter()

    @JvmName("assignAdapter")
    protected fun setAdapter(adapter: A) {
        this.adapter = adapter
    }

    open fun bindViews(view: View) {
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.rcvContent)
    }

    @JvmName("assignEmptyView")
    protected fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }

    @JvmName("recyclerViewOrNull")
    protected fun getRecyclerView() = recyclerView

    /**
     * Appends without clearing; for a refresh, showData has already emptied dataList. Example: an
     * existing 20 items and a next page of 10 give 30, then hasMore picks loadMoreComplete or
     * loadMoreEnd.
     */
    protected open fun appendData(list: List<D>) {
        dataList.addAll(list)
        adapter?.notifyDataSetChanged()
        refreshLayout?.isRefreshing = false
        if (presenter.hasMore(list)) {
            adapter?.loadMoreComplete()
        } else {
            adapter?.loadMoreEnd(loadMoreEndGone)
        }
    }

    protected fun setLoadMoreEndGone(loadMoreEndGone: Boolean) {
        this.loadMoreEndGone = loadMoreEndGone
    }

    /**
     * Views are bound before super so they exist for whatever the base class runs from here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        super.onViewCreated(view, savedInstanceState)
    }

    fun loadMore() {
        presenter.loadMore()
    }

    /**
     * Clearing before the empty check means a refresh that returns nothing still removes stale
     * items before showEmpty runs.
     */
    override fun showData(datas: List<D>) {
        if (presenter.isRefresh) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
        }
        if (CollectionUtil.isEmpty(datas)) {
            showEmpty()
        } else {
            appendData(datas)
        }
    }

    /**
     * A later page with no items only marks the footer as ended and keeps the loaded items.
     */
    override fun showEmpty() {
        if (presenter.isRefresh) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            showEmptyView(getEmptyIcon(), getEmptyText())
            onEmptyButtonBound(emptyView?.findViewById<Button>(R.id.btnGo))
        } else {
            adapter?.loadMoreEnd()
        }
        refreshLayout?.isRefreshing = false
    }

    override fun showFailure(e: ApiMessageException) {
        if (presenter.isRefresh) {
            showEmptyView(getEmptyIcon(), e.errorMessage)
        } else {
            adapter?.loadMoreFail()
        }
        refreshLayout?.isRefreshing = false
    }

    /**
     * On a refresh, code -102 shows the default empty text; other errors show their own message.
     */
    override fun showApiError(e: ApiException) {
        if (presenter.isRefresh) {
            // error code -102 shows the default empty text instead of the error message
            if (e.code == -102) {
                showEmptyView(getEmptyIcon(), getEmptyText())
            } else {
                showEmptyView(getEmptyIcon(), e.errorMessage)
            }
        } else {
            adapter?.loadMoreFail()
        }
        refreshLayout?.isRefreshing = false
    }

    /**
     * Fills the shared empty view's text and icon and always hides btnGo; missing ids are skipped.
     */
    protected open fun showEmptyView(resId: Int, message: CharSequence) {
        ensureEmptyView()
        emptyView?.findViewById<TextView>(R.id.tvEmpty)?.setText(message)
        emptyView?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(resId)
        emptyView?.findViewById<Button>(R.id.btnGo)?.setVisibility(View.GONE)
    }

    /**
     * Hook for subclasses to configure btnGo after the empty view is filled; it arrives hidden and
     * may be null.
     */
    protected open fun onEmptyButtonBound(button: Button?) {

    }

    protected open fun getEmptyIcon() = R.mipmap.ic_list_default_empty

    protected open fun getEmptyText(): CharSequence = "暂无数据"

    @JvmName("adapterOrNull")
    fun getAdapter() = adapter

    @JvmName("dataListOf")
    fun getDataList() = dataList

    @JvmName("emptyViewOrNull")
    protected fun getEmptyView() = emptyView

    @JvmName("refreshLayoutOrNull")
    fun getRefreshLayout() = refreshLayout
}
