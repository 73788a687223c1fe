/*
 * Base screen for a swipe-to-refresh, paged list. initData finds the refresh layout, recycler and
 * title bar, then wires the refresh listener, layout manager, adapter and load-more listener.
 * Presenter results come back through the ListDataView callbacks. Each callback checks
 * presenter.isStartPage() to choose between replacing the list or showing the empty view, and
 * updating the load-more footer. Each callback also stops the refresh spinner. dataList is filled
 * by addData and cleared only when a start-page result or an empty start page arrives.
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
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.base.view.ListDataView
import com.xc.mall.util.AppUtils
import com.xc.mall.widget.TitleBar
import network.api.ApiException
import network.api.ApiMessageException
import app.ui.common.CollectionUtil

/**
 * P must be a RefreshPlayPresenter, and A must be a BaseQuickAdapter over items D with holders VH.
 */
abstract class BaseRefreshActivity<P, D, VH, A> : BaseMediaActivity<P>(), ListDataView<D>
        where P : RefreshPlayPresenter, VH : BaseViewHolder, A : BaseQuickAdapter<D, VH> {
    override fun getLayoutId() = R.layout.activity_play_refresh_load
    protected lateinit var refreshLayout: SwipeRefreshLayout
    protected lateinit var rcvContent: RecyclerView
    private var titleBar: TitleBar? = null
    protected var adapter: A? = null
    private var emptyView: View? = null
    private var loadMoreGone = false
    protected val dataList = mutableListOf<D>()

    /**
     * Must assign adapter; otherwise every adapter?. call in this class does nothing.
     */
    protected abstract fun initAdapter()

    protected open fun getTitleText(): CharSequence {
        return "示例"
    }

    protected open fun getEmptyImageRes(): Int {
        return R.mipmap.ic_list_default_empty
    }

    protected open fun getEmptyText(): CharSequence {
        return "暂无数据"
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Receives btnGo only after showEmptyView has set it GONE, so an override must make it visible
     * itself; by default the button stays hidden.
     */
    protected open fun bindEmptyButton(v: Button?) {
    }

    fun reloadData() {
        presenter.loadMore()
    }

    fun loadNextPage() {
        presenter.refresh()
    }

    /**
     * Inflates the empty layout once, with no parent, and reuses it. It is re-attached only when
     * the adapter holds a different empty view, so repeated error or empty results don't reset it.
     */
    private fun ensureEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        }
        if (adapter?.emptyView !== emptyView) {
            adapter?.setEmptyView(emptyView)
        }
    }

    /**
     * The layout manager is set before initAdapter, and initAdapter runs before the adapter is
     * bound. The load-more listener is attached only after binding to rcvContent.
     */
    protected fun initRecyclerView() {
        rcvContent.layoutManager = createLayoutManager()
        initAdapter()
        adapter?.setEnableLoadMore(true)
        adapter?.bindToRecyclerView(rcvContent)
        adapter?.setOnLoadMoreListener(ActivityLoadMoreListener(this), rcvContent)
    }

    protected open fun initRefreshLayout() {
        AppUtils.setRefreshColors(refreshLayout)
        refreshLayout.setOnRefreshListener(ActivityRefreshListener(this))
    }

    override fun setTitleBar(titleBar: TitleBar?) {
        initTitleBar(titleBar)
        titleBar?.setCenterTitle(getTitleText())
    }

    override fun afterInit() {
        refreshLayout.post(ActivityLoadMoreRunnable(this))
    }

    /**
     * The lateinit views must be found before initRefreshLayout and initRecyclerView, because both
     * use them straight away.
     */
    override fun initData() {
        super.initData()
        refreshLayout = findViewById(R.id.refreshLayout)!!
        rcvContent = findViewById(R.id.rcvContent)!!
        titleBar = findViewById(R.id.titleBar)
        setTitleBar(titleBar)
        initRefreshLayout()
        initRecyclerView()
    }

    protected fun addData(list: List<D>) {
        //首页
        if (presenter.isStartPage()) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
        }
        dataList.addAll(list)
        adapter?.notifyDataSetChanged()
        refreshLayout.isRefreshing = false
        // presenter.hasMore(list) decides whether load-more stays open. Otherwise loading ends, and the
        // footer is hidden only when loadMoreGone is true.
        if (presenter.hasMore(list)) {
            adapter?.loadMoreComplete()
        } else {
            adapter?.loadMoreEnd(loadMoreGone)
        }
    }

    /**
     * Setting isRefreshing by code does not fire the SwipeRefreshLayout listener, so the spinner
     * is shown here and loadNextPage is called directly.
     */
    internal fun showRefreshing() {
        refreshLayout.isRefreshing = true
        loadNextPage()
    }

    override fun showData(datas: List<D>) {
        // An empty result goes to showEmpty. On a later page it ends load-more instead of
        // appending nothing.
        if (CollectionUtil.isEmpty(datas)) {
            showEmpty()
        } else {
            addData(datas)
        }
    }

    open fun showEmpty() {
        //首页
        if (presenter.isStartPage()) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            // Shows the default image and text, e.g. the "暂无数据" text from getEmptyText unless
            // overridden.
            showEmptyView(getEmptyImageRes(), getEmptyText())
            val btnGo = emptyView?.findViewById<Button>(R.id.btnGo)
            bindEmptyButton(btnGo)
        } else {
            // On a later page, an empty result leaves the existing rows and only closes load-more.
            adapter?.loadMoreEnd()
        }
        refreshLayout.isRefreshing = false
    }

    override fun showFailure(e: ApiMessageException) {
        // A start-page failure shows the server message in the empty view. It does not clear
        // dataList.
        if (presenter.isStartPage()) {
            showEmptyView(getEmptyImageRes(), e.errorMessage)
        } else {
            adapter?.loadMoreFail()
        }
        refreshLayout.isRefreshing = false
    }

    override fun showApiError(e: ApiException) {
        if (presenter.isStartPage()) {
            // Code -102 shows the default empty text; any other code shows e.errorMessage.
            if (e.code == -102) {
                showEmptyView(getEmptyImageRes(), getEmptyText())
            } else {
                showEmptyView(getEmptyImageRes(), e.errorMessage)
            }
        } else {
            adapter?.loadMoreFail()
        }
        refreshLayout.isRefreshing = false
    }

    /**
     * Sets the message and image on the shared empty view, and always hides btnGo.
     */
    protected fun showEmptyView(resId: Int, msg: CharSequence) {
        ensureEmptyView()
        emptyView?.findViewById<TextView>(R.id.tvEmpty)?.text = msg
        emptyView?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(resId)
        emptyView?.findViewById<Button>(R.id.btnGo)?.visibility = View.GONE
    }
}
