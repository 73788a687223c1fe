/*
 * Shows VIP benefits as tabs and lists the goods of the selected benefit. Benefits reload on every
 * resume and lazy load. showVipRights rebuilds the tabs, picks a starting tab and moves that tab's
 * cached goods into dataList through syncDatas. showGoods stores the presenter's paged results per
 * benefit. The presenter reads categoryId, so curBtId must be set before refresh is called.
 */
package com.xc.mall.ui.home.click

import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.BaseRefreshLoadFragment
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.ValueListener
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.adapter.HomeVipGoodAdapter
import com.xc.mall.ui.home.presenter.HomeVipPresenter
import com.xc.mall.ui.home.view.HomeVipView
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.xc.mall.util.AppPrefs
import app.ui.common.LogUtil
import user.session.UserSession

class HomeVipFragment :
    BaseRefreshLoadFragment<HomeVipPresenter, GoodVo, BaseViewHolder, HomeVipGoodAdapter>(),
    HomeVipView, IRefresh, ValueListener {
    /**
     * Index into benefits of the chosen tab. It is kept across reloads so the same tab comes back,
     * and it is only defaulted to the first purchased benefit while still null.
     */
    var lastPos: Int? = null
    /**
     * pid of the selected benefit, exposed as categoryId. It is cleared on every reload until a
     * tab is chosen again.
     */
    internal var curBtId: Long? = null
    /**
     * uid for which My VIP was last opened automatically, so each user sees it once per fragment
     * instance.
     */
    private var lastUserId: Long? = null
    internal val benefits = mutableListOf<VipRightItem>()
    internal val tabGoods = mutableMapOf<Long, MutableList<GoodVo>>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_vip
    }

    override fun onLazyInit() {

    }

    override fun initData() {
        presenter = HomeVipPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.loadBenefitList()
    }

    override fun onLazyLoad() {
        presenter.loadBenefitList()
    }

    override fun createAdapter() {
        adapter = HomeVipGoodAdapter(dataList)
        adapter?.setOnItemClickListener(VipGoodItemClickListener(this))
    }

    override val categoryId get() = curBtId

    /**
     * A string that matches no benefit id leaves the selection unchanged.
     */
    override fun onValue(data: String) {
        for ((index, item) in benefits.withIndex()) {
            if (item.id.toString() == data) {
                lastPos = index
                view!!.findViewById<CommonTabLayout>(ViewIds.tabLayout)?.setCurrentTab(index)
                break
            }
        }
    }

    override fun showVipRights(benefits: List<VipRightItem>) {
        this.benefits.clear()
        this.benefits.addAll(benefits)
        curBtId = null
        val tabEntities = ArrayList<CustomTabEntity>()
        for ((i, item) in this.benefits.withIndex()) {
            tabEntities.add(VipTabEntity(i, item, this, tabEntities))
        }
        // Ids are saved in tab order, joined with ", ".
        AppPrefs.saveSpVipIds(this.benefits.joinToString { "${it.id}" })
        view!!.findViewById<CommonTabLayout>(ViewIds.tabLayout)?.also { tabLayout ->
            if (tabEntities.isNotEmpty())
                tabLayout.setTabData(tabEntities)
            tabLayout.setOnTabSelectListener(VipRightTabListener(this))
            var vip: VipRightItem? = null
            // 初始化当前tab
            for ((p, item) in this.benefits.withIndex()) {
                // buyStatus 1 marks a purchased benefit.
                if (item.buyStatus == 1) {
                    vip = item
                    if (lastPos == null)
                        lastPos = p
                    break
                }
            }
            if (vip == null) {
                // 会员但没有已购权益时打开我的会员，每个用户只打开一次
                val user = UserSession.user
                if (user != null
                    && user.isVIP
                    && lastUserId != UserSession.user?.uid
                ) {
                    lastUserId = UserSession.user?.uid
                    if (vip == null) {
                        MyVipActivity.start(activity)
                    }
                }
            } else {
                LogUtil.debug("lastPos:   ${lastPos ?: 0}")

                val pos = lastPos ?: 0
                // Guards against a lastPos left over from a longer list: lastPos 3 with two
                // benefits loads nothing.
                if (pos in 0 until benefits.size) {
                    curBtId = benefits[pos].pid
                    syncDatas()
                    // Posted so the selection runs after this call, once the new tab data is in
                    // place.
                    tabLayout.post(
                        VipTabSelectRunnable(this, pos)
                    )
                    val btId = curBtId
                    // The presenter is only asked for goods when this benefit has nothing cached,
                    // since cached goods were already shown by syncDatas.
                    if (btId != null && (tabGoods[btId].isNullOrEmpty())) {
                        refreshLayout?.isRefreshing = true
                        presenter.refresh()
                    }
                }
            }
            showVip()
        }
    }

    /**
     * Shows curBtId's cached goods at once, then refetches the first page.
     */
    internal fun loadTabGoods() {
        syncDatas()
        refreshLayout?.isRefreshing = true
        presenter.refresh()
    }

    private fun showVip() {
        // True when any benefit is unpurchased; the host decides how to show this.
        val vip = benefits.any { it.buyStatus != 1 }
        val host = activity
        if (host is HomeActivity) {
            host.showVipLogo(vip)
        }
    }

    override fun showGoods(goods: List<GoodVo>, vipRightId: Long) {
        // A first page replaces the benefit's cached goods instead of appending to them.
        if (presenter.isFirstPage()) {
            tabGoods[vipRightId]?.clear()
            adapter?.notifyDataSetChanged()
        }
        tabGoods[vipRightId]?.addAll(goods) ?: goods.toMutableList()
        if (vipRightId == curBtId)
            showData(goods)
    }

    /**
     * Swaps dataList to the current benefit's cache, creating an empty entry on first use. The
     * list is cleared and the adapter notified before the goods are re-added.
     */
    fun syncDatas() {
        curBtId?.also { btId ->
            (tabGoods[btId] ?: mutableListOf()).also { goods ->
                tabGoods[btId] = goods
                dataList.clear()
                adapter?.notifyDataSetChanged()
                dataList.addAll(goods)
            }
        }
    }

    // 逻辑拦截
    fun interceptVip(): Boolean {
        // Returns false only for a VIP user who owns at least one benefit. Guests, non-VIP users
        // and VIP users with no purchase all get true.
        val user = UserSession.user
        if (user != null && user.isVIP) {
            return benefits.none { it.buyStatus == 1 }
        }
        return true
    }

    companion object {
        fun newInstance(): HomeVipFragment {
            return HomeVipFragment()
        }
    }
}
