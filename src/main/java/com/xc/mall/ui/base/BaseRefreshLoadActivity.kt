/*
 * Base screen for a paged list: a SwipeRefreshLayout and a RecyclerView driven by a
 * BaseQuickAdapter show items that a RefreshLoadPresenter fetches page by page. initData binds the
 * views and title bar, then wires the refresh listener and the adapter. afterInit then posts the
 * first refresh. Pull-to-refresh calls refreshData, reaching the list end calls loadMore, and
 * results arrive through the PagedDataView callbacks showData, showEmpty, showFailure and
 * showApiError. Each callback branches on presenter.isRefresh: a refresh replaces dataList or
 * fills the empty view, a later page only appends or sets the footer state, and every path stops
 * the spinner.
 */
package com.xc.mall.ui.base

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
import com.xc.mall.widget.TitleBar
import app.ui.common.CollectionUtil
import network.api.ApiException
import network.api.ApiMessageException

abstract class BaseRefreshLoadActivity<P : RefreshLoadPresenter,
        D, VH : BaseViewHolder, A : BaseQuickAdapter<D, VH>>
    : BaseXCActivity<P>(),
    PagedDataView<D> {
    lateinit var refreshLayout: SwipeRefreshLayout
    protected lateinit var recyclerView: RecyclerView
    var adapter: A? = null
    /**
     * Passed to loadMoreEnd when hasMore says no page follows; true hides the end-of-list footer
     * instead of showing it.
     */
    private var loadMoreEndGone: Boolean = false
    @set:JvmName("assignTitleBar")
    protected var titleBar: TitleBar? = null
    var emptyView: View? = null

    /**
     * Alias of adapter; reads and writes go to the same field.
     */
    var mAdapter: A?
        get() = adapter
        set(value) {
            adapter = value
        }
    /**
     * Items gathered across all pages so far; a refresh clears it and each later page is appended.
     */
    val dataList = mutableListOf<D>()
    override fun getLayoutId() = R.layout.activity_base_refresh_load

    /**
     * Inflates the empty layout once, with no parent, and gives it to the adapter only when the
     * adapter holds a different view, so repeated calls reuse one view.
     */
    private fun ensureEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        }
        if (adapter?.emptyView != emptyView) {
            adapter?.emptyView = emptyView
        }
    }

    internal open fun refreshData() {
        presenter.refresh()
    }

    /**
     * createAdapter must assign adapter, for example through setAdapter; otherwise every later
     * adapter?. call here and in the callbacks silently does nothing.
     */
    protected fun setupRecyclerView() {
        recyclerView.layoutManager = createLayoutManager()
        createAdapter()
        adapter?.setEnableLoadMore(true)
        adapter?.bindToRecyclerView(recyclerView)
        adapter?.setOnLoadMoreListener(
            {
                loadMore()
            }, recyclerView
        )
    }

    protected open fun setupRefreshLayout() {
        AppUtils.setRefreshColors(refreshLayout)
        refreshLayout.setOnRefreshListener { refreshData() }
    }

    protected abstract fun createAdapter()

    @JvmName("assignAdapter")
    protected fun setAdapter(adapter: A?) {
        this.adapter = adapter
    }

    protected open fun getPageTitle(): CharSequence = "好物商城"

    open fun getCenterTitle(): CharSequence = getPageTitle()

    override fun initTitleBar(titleBar: TitleBar?) {
        bindTitleBar(titleBar)
        titleBar?.setCenterTitle(getCenterTitle())
    }

    protected fun setLoadMoreEndGone(loadMoreEndGone: Boolean) {
        this.loadMoreEndGone = loadMoreEndGone
    }

    /**
     * Posting defers the first refresh until the layout is attached, so the spinner shows;
     * refreshLayout is lateinit, so initData must already have run.
     */
    override fun afterInit() {
        refreshLayout.post {
            refreshLayout.isRefreshing = true
            refreshData()
        }
    }

    override fun initData() {
        // The !! assertions make a layout without these ids fail right here rather than at first
        // use.
        refreshLayout = findViewById(R.id.refreshLayout)!!
        recyclerView = findViewById(R.id.rcvContent)!!
        titleBar = findViewById(R.id.titleBar)
        initTitleBar(titleBar)
        setupRefreshLayout()
        setupRecyclerView()
    }

    /**
     * On a refresh the old items are dropped first, so page one replaces the list. Example: a
     * refresh of 10 items leaves 10, and a next page of 5 makes 15. hasMore then picks
     * loadMoreComplete, ready for the next page, or loadMoreEnd.
     */
    protected fun appendData(list: List<D>) {
        if (presenter.isRefresh) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
        }
        dataList.addAll(list)
        adapter?.notifyDataSetChanged()
        refreshLayout.isRefreshing = false
        if (presenter.hasMore(list)) {
            adapter?.loadMoreComplete()
        } else {
            adapter?.loadMoreEnd(loadMoreEndGone)
        }
    }
    /**
     * Same steps as afterInit, but run at once instead of posted.
     */
    internal open fun startRefresh() {
        refreshLayout.isRefreshing = true
        refreshData()
    }

    fun loadMore() {
        presenter.loadMore()
    }

    /**
     * Empty pages go to showEmpty, so an empty first page shows the empty view and an empty later
     * page ends paging.
     */
    override fun showData(datas: List<D>) {
        if (CollectionUtil.isEmpty(datas)) {
            showEmpty()
        } else {
            appendData(datas)
        }
    }

    override fun showEmpty() {
        if (presenter.isRefresh) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            showEmptyView(getEmptyIcon(), getEmptyText())
            // showEmptyView has just hidden btnGo, so an override that wants the button must make
            // it visible again.
            onEmptyButtonBound(emptyView?.findViewById<Button>(R.id.btnGo))
        } else {
            adapter?.loadMoreEnd()
        }
        refreshLayout.isRefreshing = false
    }

    /**
     * On a refresh, dataList is left unchanged and only the empty view gets the error text; on a
     * later page the footer switches to its failed state.
     */
    override fun showFailure(e: ApiMessageException) {
        if (presenter.isRefresh) {
            showEmptyView(getEmptyIcon(), e.errorMessage)
        } else {
            adapter?.loadMoreFail()
        }
        refreshLayout.isRefreshing = false
    }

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
        refreshLayout.isRefreshing = false
    }

    /**
     * Lookups are null-safe, so a custom empty view lacking any of these ids just skips that part;
     * btnGo is always hidden here.
     */
    protected open fun showEmptyView(resId: Int, message: CharSequence) {
        ensureEmptyView()
        emptyView?.findViewById<TextView>(R.id.tvEmpty)?.setText(message)
        emptyView?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(resId)
        emptyView?.findViewById<Button>(R.id.btnGo)?.setVisibility(View.GONE)
    }

    protected open fun onEmptyButtonBound(button: Button?) {

    }

    protected open fun getEmptyIcon() = R.mipmap.ic_list_default_empty

    protected open fun getEmptyText(): CharSequence = "暂无数据"

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    @JvmName("titleBarOrNull")
    protected fun getTitleBar() = titleBar

    @JvmName("adapterOrNull")
    fun getAdapter() = adapter

    @JvmName("dataListOf")
    fun getDataList() = dataList

    @JvmName("emptyViewOrNull")
    fun getEmptyView() = emptyView

    @JvmName("assignEmptyView")
    protected fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }
}
