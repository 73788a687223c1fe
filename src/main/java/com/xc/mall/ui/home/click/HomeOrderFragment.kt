/*
 * Shows the user's purchased items under six tabs. Each tab is bound by its index to a numeric
 * type in types, and each type's loaded rows are cached in map. The presenter hands results to
 * showItems, which fills the cache but displays rows only for the current type, so changeTab
 * reuses a filled cache and fetches only for an empty one. Tab switches come from the header's tab
 * listener or from onValue through a posted TabSelectRunnable. needRefresh makes onResume reload
 * once after showStatus has opened another screen.
 */
package com.xc.mall.ui.home.click

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.BaseRefreshLoadFragment
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.ValueListener
import com.xc.mall.ui.course.activity.ReadEBookActivity
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.adapter.HomeOrderAdapter
import com.xc.mall.ui.home.adapter.OrderItem
import com.xc.mall.ui.home.presenter.HomeOrderPresenter
import com.xc.mall.ui.home.view.HomeGoodsView
import com.xc.mall.ui.order.ApplyAtyManageActivity
import com.xc.mall.ui.order.AtyOrderApplyActivity
import com.xc.mall.ui.order.ChooseAtyApplyListActivity
import kotlinx.android.synthetic.main.fragment_home_learn2.*

/**
 * 首页-已购
 */
class HomeOrderFragment : BaseRefreshLoadFragment<HomeOrderPresenter, OrderItem,
        BaseViewHolder, HomeOrderAdapter>(), HomeGoodsView, IRefresh, ValueListener {
    companion object {
        fun newInstance(): HomeOrderFragment {
            return HomeOrderFragment()
        }
    }

    // Set in showStatus before another screen starts; onResume then reloads once and clears it.
    internal var needRefresh = false

    internal var tabLayout: CommonTabLayout? = null
    private var curType = 2
    // Index order matches the tab titles, so tab position 2 maps to type 5, the 听书 tab.
    internal val types = listOf(2, 1, 5, 6, 7, 8)
    // There is one cache list per type, so a lookup yields null only for a type outside types.
    private val map = mapOf(
            types[0] to ArrayList<OrderItem>(),
            types[1] to ArrayList<OrderItem>(),
            types[2] to ArrayList<OrderItem>(),
            types[3] to ArrayList<OrderItem>(),
            types[4] to ArrayList<OrderItem>(),
            types[5] to ArrayList<OrderItem>()
    )

    private fun addHeader() {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.header_home_order, null)
        tabLayout = view.findViewById(R.id.tabLayout)
        tabLayout?.run {
            val titles = arrayListOf("课程", "商品", "听书", "电子书", "报名", "微谷课")
            setTabData(titles.mapTo(ArrayList<CustomTabEntity>(titles.size)) { TabItem(it) })
            setOnTabSelectListener(TabChangeListener(this@HomeOrderFragment))
        }
        adapter?.addHeaderView(view)
    }

    // Clears the visible rows first so the old tab's rows never show under the new one. An empty
    // cache triggers refreshData; otherwise the cached rows are restored and the load-more footer
    // follows presenter.hasMore.
    internal fun changeTab(type: Int) {
        dataList.clear()
        adapter?.notifyDataSetChanged()
        curType = type
        val list = map[curType]
        if (list.isNullOrEmpty()) {
            refreshData()
        } else {
            dataList.addAll(list)
            adapter?.notifyDataSetChanged()
            if (presenter.hasMore(null)) {
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
        }
    }

    override fun initData() {
        presenter = HomeOrderPresenter(this)
    }

    override fun initView() {
        super.initView()
        titleBar.setCenterTitle("已购")
    }

    // Chosen by curType; the else text appears only if curType is outside types.
    override fun getEmptyText(): CharSequence {
        return when (curType) {
            types[0] -> "还没有购买任何课程\n去发现页面找找感兴趣的课程吧"
            types[1] -> "还没有购买任何商品\n去发现页面找找感兴趣的商品吧"
            types[2] -> "还没有购买任何听书\n去发现页面找找感兴趣的听书吧"
            types[3] -> "还没有购买任何电子书\n去发现页面找找感兴趣的电子书吧"
            types[4] -> "还没有购买任何报名\n去发现页面找找感兴趣的报名吧"
            types[5] -> "还没有购买任何微谷课\n去发现页面找找感兴趣的微谷课吧"
            else -> "暂无数据"
        }
    }

    override fun getEmptyIcon(): Int {
        return R.mipmap.ic_empty_home_order
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_learn2
    }

    // Seeds the list from the type 2 cache, the default tab. addHeader must run after the adapter
    // is created because it adds the header through adapter.
    override fun createAdapter() {
        dataList.clear()
        dataList.addAll(map[2] ?: ArrayList())
        adapter = HomeOrderAdapter(dataList)
        adapter?.setHeaderAndEmpty(true)
        addHeader()
        adapter?.onItemClickListener = HomeOrderItemClickListener(this)
        adapter?.onItemChildClickListener = OrderChildClickListener(this)
    }

    // Does nothing unless the fragment is hosted by HomeActivity.
    fun jumpTab(tab: Int) {
        val activity = activity
        if (activity is HomeActivity)
            activity.changeTab(tab)
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            refreshData()
            needRefresh = false
        }
    }

    override fun i2Fresh() {
        refreshData()
    }

    // A digit string naming a known type switches tabs later, on the tab layout's queue; for
    // example, "5" posts position 2. refreshData runs at once in every case, before that switch.
    override fun onValue(data: String) {
        if (data.isNotEmpty() && TextUtils.isDigitsOnly(data)) {
            val dateInt = data.toInt()
            val pos = types.indexOf(dateInt)
            if (pos >= 0) {
                tabLayout?.post(TabSelectRunnable(this, pos, dateInt))
            }
        }
        refreshData()
    }

    // During a refresh the type's cache is replaced; otherwise the page is appended. Rows for a
    // type other than curType, such as type 1 while on 2, are only cached.
    override fun showItems(type: Int, list: List<OrderItem>) {
        if (presenter.isRefreshing()) {
            map[type]?.clear()
        }
        map[type]?.addAll(list)
        if (type == curType) {
            showData(list)
        }
    }

    override fun onEmptyButtonBound(button: Button?) {
        button?.visibility = View.VISIBLE
        button?.text = "去发现"
        button?.setOnClickListener(RefreshClickListener(this))
    }

    // Type 1 starts ChooseAtyApplyListActivity with id and orderSn, 2 starts
    // AtyOrderApplyActivity, and any other value starts ApplyAtyManageActivity.
    override fun showStatus(type: Int, id: Long, orderSn: String) {
        needRefresh = true
        when (type) {
            1 -> {
                ChooseAtyApplyListActivity.start(requireContext(), id, orderSn)
            }
            2 -> {
                AtyOrderApplyActivity.start(requireContext(), orderSn)
            }
            else -> {
                ApplyAtyManageActivity.start(requireContext(), orderSn)
            }
        }
    }

    override val pageIndex: Int
        get() = curType

    // MediaManager receives the good before the reader starts with classId.
    override fun showGood(good: NewGood, classId: Long) {
        MediaManager.setData(good, false)
        ReadEBookActivity.start(requireContext(), classId)
    }
}
