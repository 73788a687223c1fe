/*
 * Builds the home "find" screen as a refreshable list whose headers stack a banner, a four-column
 * navigation grid, a paged forecast strip with dot indicators, a VIP entry, server-driven module
 * blocks and a fixed "精选推荐" title above the main items. The presenter pushes data back through the
 * show* callbacks, and each callback rewrites a backing list that an adapter was built on, then
 * notifies that adapter. Module header views are pooled per template type and flagged in-use
 * through their view tag, so showModules can detach and reuse them on every refresh. Lifecycle
 * callbacks start and stop banner autoplay and the presenter's forecast timing.
 */
package com.xc.mall.ui.home.click

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xc.xclib.UserManager
import app.ui.common.DensityUtil
import app.ui.common.ScreenUtil
import app.ui.common.combine
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import user.session.UserSession
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.Forecast
import com.xc.mall.bean.entity.HomeNav
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.ModuleInfo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.BaseRefreshLoadFragment
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.home.IndexCallback
import com.xc.mall.ui.home.NewGoodCallback
import com.xc.mall.ui.home.adapter.HomeFindAdapter
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.ui.home.adapter.HomeFindForecastAdapter
import com.xc.mall.ui.home.adapter.HomeFindNavAdapter
import com.xc.mall.ui.home.adapter.HomeModuleAdapter
import com.xc.mall.ui.home.adapter.ModuleItem
import com.xc.mall.ui.home.presenter.HomeFindPresenter
import com.xc.mall.ui.home.view.HomeFindView
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.BannerImageLoader
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_home_find.*
import kotlin.jvm.internal.Ref

/**
 * The presenter is created in initData and held by the base class, so every callback below that
 * reads it assumes initData has already run.
 */
class HomeFindFragment : BaseRefreshLoadFragment<HomeFindPresenter, HomeFindEntity, BaseViewHolder, HomeFindAdapter>(), HomeFindView, IRefresh, IndexCallback {

    companion object {
        fun newInstance(): HomeFindFragment {
            return HomeFindFragment()
        }
    }

    /**
     * The banner, the navigation grid, the forecast views and the VIP icon are all looked up from
     * the first header view, so they stay null until createAdapter has added that header.
     */
    private var banner: Banner? = null
    private var line1: View? = null
    /**模块缓存*/
    private val headCache: MutableMap<Int, MutableSet<View>> = mutableMapOf()
    /**导航*/
    private var rcvNav: RecyclerView? = null
    /**
     * Shared with navAdapter, which is built on this same list, so the list is edited in place and
     * then notified instead of being replaced.
     */
    internal val navList: MutableList<HomeNav> = mutableListOf()
    private var navAdapter: HomeFindNavAdapter? = null
    /**动态*/
    private var rcvForecast: RecyclerView? = null
    internal var forecastLayoutManager: LinearLayoutManager? = null
    /**
     * Backing list of forecastAdapter, and its size also sets how many indicator dots addDots
     * creates.
     */
    internal val forecasts: MutableList<Forecast> = mutableListOf()
    private var forecastAdapter: HomeFindForecastAdapter? = null
    /**指标*/
    private var line0: View? = null
    internal var llDots: LinearLayout? = null
    private var line2: View? = null
    /**VIP*/
    private var ivVip: ImageView? = null
    /**Banner*/
    internal val bannerList = mutableListOf<BannerVo>()

    /**
     * Reads and writes the presenter held by the base class, so both names refer to the same
     * object.
     */
    private var mPresenter: HomeFindPresenter
        get() = presenter
        set(value) {
            presenter = value
        }

    private val mList get() = dataList

    override fun initView() {
        super.initView()
        // These synthetic views come from the fragment's own layout, unlike the header views,
        // which are bound later in createAdapter.
        ivNotice.setOnClickListener(NoticeClickListener(this))
        tvSearchHint.text = AppPrefs.getSearchDefault()
        tvSearchHint.setOnClickListener(SearchClickListener(this))
        // Uses the presenter, so it has to be assigned before initView runs.
        presenter.getSettingDefault()
    }

    override fun initData() {
        mPresenter = HomeFindPresenter(this)
    }

    override fun createAdapter() {
        mAdapter = HomeFindAdapter(mList)
        // Header order matters: the banner/nav/forecast header goes first and the title header
        // last, because showModules inserts module blocks just before the last header.
        addHeader1()
        addMainTitleHeader()
        mAdapter?.setHeaderAndEmpty(true)
        // Main list items are handed over together with the adapter's full data list and their
        // position.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            ModuleUtil.setAreaParkOrderCard(
                context = context,
                items = adapter.data as MutableList<HomeFindEntity>,
                position = position,
                activity = requireActivity()
            )
        }
    }

    /**头部1-Banner、导航、动态、VIP入口*/
    private fun addHeader1() {
        val view1 = LayoutInflater.from(context).inflate(R.layout.header_home_find1, null)
        setBannerStyle(view1)
        setNavStyle(view1)
        setForecastStyle(view1)
        setVipLogoStyle(view1)
        mAdapter?.addHeaderView(view1)
        // VIP entry is shown for a guest user or a non-VIP user; for a VIP user it keeps the
        // visibility set in the layout.
        if (UserSession.user == null || UserSession.user?.isVIP == false)
            showVipLogo(visible = true)
    }

    /**头部2-精选推荐*/
    private fun addMainTitleHeader() {
        val view2 = LayoutInflater.from(context)
            .inflate(R.layout.layout_header_home_find_title, null)
        // A null listener means the "more" link of this title stays hidden.
        setCommonHeaderTitle(view2, "精选推荐", null)
        mAdapter?.addHeaderView(view2)
    }

    /**VIP特权*/
    private fun setVipLogoStyle(header: View?) {
        ivVip = header?.findViewById(R.id.ivVipLogo)
        ivVip?.setOnClickListener(VipButtonClickListener(this))
    }

    /**动态分页-指标*/
    private fun setForecastStyle(header: View?) {
        line0 = header?.findViewById(R.id.line0)
        line2 = header?.findViewById(R.id.line2)
        llDots = header?.findViewById(R.id.llDots)
        rcvForecast = header?.findViewById(R.id.rcvForecast)
        forecastLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcvForecast?.layoutManager = forecastLayoutManager
        // Snaps the horizontal forecast list to one item per swipe, which is what lets addDots
        // treat scroll distance as whole pages.
        PagerSnapHelper().attachToRecyclerView(rcvForecast)
        forecastAdapter = HomeFindForecastAdapter(forecasts)
        rcvForecast?.adapter = forecastAdapter
        // The item is read from the adapter's data at the clicked position, which is the forecasts
        // list.
        forecastAdapter?.setOnItemClickListener { adapter, _, position ->
            ModuleUtil.setForecastMediaPlay(
                forecast = adapter.data[position] as Forecast,
                context = context,
                activity = requireActivity()
            )
        }
    }

    /**Banner*/
    private fun setBannerStyle(header: View?) {
        banner = header?.findViewById(R.id.banner)
        banner?.setImageLoader(BannerImageLoader(6))
        banner?.setBannerStyle(1)
        banner?.setOnBannerListener(BannerClickListener(this))
    }

    /**导航-首页*/
    private fun setNavStyle(header: View?) {
        rcvNav = header?.findViewById(R.id.rcvNav)
        line1 = header?.findViewById(R.id.line1)
        // Navigation entries are laid out four per row.
        rcvNav?.layoutManager = GridLayoutManager(context, 4)
        navAdapter = HomeFindNavAdapter(navList)
        rcvNav?.adapter = navAdapter
        navAdapter?.setOnItemClickListener { adapter, _, position ->
            ModuleUtil.setModuleInfoJump(
                homeNav = (adapter.data[position] as HomeNav),
                context = context,
                activity = requireActivity(),
                presenter = mPresenter
            )
        }
    }

    /**媒体变更：没有正在播放的媒体时交给Presenter，否则刷新模块列表*/
    fun onMediaClick() {
        when {
            // With no current player the change goes to the presenter; otherwise only the module
            // lists are redrawn.
            MediaManager.currExo == null -> mPresenter.postMediaChanged()
            else -> finishRefresh()
        }
    }

    /**没有导航数据：隐藏导航视图，结束刷新*/
    override fun showEmpty3() {
        rcvNav?.visibility = View.GONE
        // Also ends the pull-to-refresh spinner, because showNav may finish a refresh through this
        // path.
        refreshLayout?.isRefreshing = false
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.pauseForecast()
    }

    override fun onStart() {
        super.onStart()
        mPresenter?.countForecast()
    }

    override fun onResume() {
        super.onResume()
        if (banner?.visibility == View.VISIBLE) banner?.startAutoPlay()
        mPresenter?.countForecast()
    }

    override fun onPause() {
        super.onPause()
        banner?.stopAutoPlay()
        mPresenter?.stopForecast()
    }

    /**刷新所有模块列表*/
    override fun finishRefresh() {
        // Goes through every pooled module view, including ones not currently attached as headers.
        headCache.values.forEach { headerList ->
            headerList.forEach { header ->
                val recycler = header.findViewById<RecyclerView>(R.id.rcvHeader)
                recycler?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**根据用户VIP状态显示或隐藏VIP图标*/
    fun refreshVipLogo() {
        // Same condition as in addHeader1, but this one can also hide the icon once the user has
        // become a VIP.
        showVipLogo(visible = (UserSession.user == null || UserSession.user?.isVIP == false))
    }

    /**动态加载失败*/
    override fun showLoadError() {
        // A failed forecast load hides the whole strip and both separators, and stops the
        // presenter's forecast timing.
        rcvForecast?.visibility = View.GONE
        llDots?.visibility = View.GONE
        line0?.visibility = View.GONE
        line2?.visibility = View.GONE
        mPresenter.stopForecast()
    }

    override fun showCount(time: Long) {
        combine(llDots, rcvForecast, ForecastScrollHandler(this, time))
    }

    override fun showNav(homeNavListVo: HomeNavListVo) {
        // Old entries are cleared and notified first, so an empty response also removes what was
        // shown before.
        navList.clear()
        navAdapter?.notifyDataSetChanged()
        when {
            /**没有导航数据，隐藏Nav视图*/
            homeNavListVo.thirdList.isNullOrEmpty() -> {
                showEmpty3()
            }
            /**有导航数据，显示Nav视图*/
            else -> {
                // The non-null assertion holds because the branch above has already handled null
                // and empty.
                navList.addAll(homeNavListVo.thirdList!!)
                navAdapter?.notifyDataSetChanged()
                rcvNav?.visibility = View.VISIBLE
            }
        }
        // The spinner is ended in both branches.
        refreshLayout?.isRefreshing = false
    }

    override fun showBanners(banners: List<BannerVo>) {
        bannerList.clear()
        bannerList.addAll(banners)
        val imagesPath: MutableList<String?> = arrayListOf()
        // Any earlier image list is dropped before this check, so an empty response only hides the
        // banner and leaves its images untouched.
        if (bannerList.isNullOrEmpty()) {
            //隐藏Banner视图
            banner?.visibility = View.GONE
            return
        } else {
            banner?.visibility = View.VISIBLE
        }
        //遍历数据加入图片URL集合
        bannerList.forEach {
            imagesPath.add(it.imageUrl)
        }
        banner?.setImages(imagesPath)
        banner?.start()
    }

    override fun showSettingDefault(value: String) {
        tvSearchHint.text = value
    }

    override fun showForecasts(list: List<Forecast>) {
        forecasts.clear()
        // Notifying after the clear and again after the add makes the adapter drop old rows before
        // it sees the new ones.
        forecastAdapter?.notifyDataSetChanged()
        forecasts.addAll(list)
        forecastAdapter?.notifyDataSetChanged()
        // Going back to the first page keeps the scroll listener's distance in step, because
        // addDots restarts its running total at zero.
        rcvForecast?.scrollToPosition(0)
        rcvForecast?.visibility = View.VISIBLE
        line0?.visibility = View.VISIBLE
        line2?.visibility = View.VISIBLE
        // Indicators are shown only for two or more forecasts; a single forecast hides them.
        if (forecasts.size > 1) {
            llDots?.visibility = View.VISIBLE
            addDots(forecasts.size)
            return
        }
        llDots?.visibility = View.GONE
    }

    /**头部标题，没有点击事件时隐藏"更多"*/
    private fun setCommonHeaderTitle(
        view: View?, title: String?,
        listener: View.OnClickListener?) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
        view?.findViewById<View>(R.id.tvMore)?.let {
            // The "more" link is shown and made clickable only when a listener is given.
            it.visibility = if (listener == null) {
                View.GONE
            } else {
                it.setOnClickListener(listener)
                View.VISIBLE
            }
        }
    }

    /**VIP图标及分割线的显示/隐藏*/
    fun showVipLogo(visible: Boolean) {
        ivVip?.setVisibleByBoolean(visible)
        line1?.setVisibleByBoolean(visible)
    }

    override fun onIndexChanged(index: Int) {
        // Shows the unread count and hides the badge at zero or below.
        tvNotices?.text = index.toString()
        tvNotices?.setVisibleByBoolean(index > 0)
    }

    override fun getLayoutId() = R.layout.fragment_home_find

    private fun addDots(size: Int) {
        /**清除所有子View,避免重复添加*/
        llDots?.removeAllViews()
        // Each dot is a 4dp square with 6dp of margin on the left and right.
        val dotW = DensityUtil.dipToPx(4, context)
        val dotM = DensityUtil.dipToPx(6, context)
        for (i in 0 until size) {
            /**创建View*/
            val view = View(context)
            val params = LinearLayout.LayoutParams(dotW, dotW)
            params.setMargins(dotM, 0, dotM, 0)
            view.layoutParams = params
            view.setBackgroundResource(R.drawable.selector_home_forecast)
            /**添加进去*/
            llDots?.addView(view)
        }
        // The first dot starts out selected, and the presenter's forecast counting restarts for
        // the new page set.
        if ((llDots?.childCount ?: 0) > 0) {
            llDots?.get(0)?.isSelected = true
            mPresenter.countForecast()
        }

        // Old listeners are removed so that repeated calls do not stack several listeners, each
        // with its own distance total.
        rcvForecast?.clearOnScrollListeners()
        var moveTotalDistance = 0
        //页宽：屏幕宽度减去两侧边距
        val screenW = ScreenUtil.getScreenWidth(context ?: UserManager.context) - DensityUtil.dipToPx(12, context) * 2
        rcvForecast?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                /**累加x轴偏移量*/
                moveTotalDistance += dx
                if (screenW > 0) {
                    /**按页宽计算当前页并选中对应指标*/
                    val currPageIndex = (moveTotalDistance + screenW / 2) / screenW
                    llDots?.let { dots ->
                        for (index in 0 until dots.childCount) {
                            // Exactly one dot is selected; if the index is past the last dot, none
                            // is.
                            dots[index].isSelected = index == currPageIndex
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun obtainModuleView(templateType: Int): View {
        // Reuses a pooled view of this template type whose tag is false, which means it is not
        // used in the current header list.
        var moduleView: View? = headCache[templateType]?.find { it.tag == false }
        if (moduleView == null) {
            //这里不需要绑定布局的父容器
            moduleView = LayoutInflater.from(context).inflate(R.layout.header_home_module, null)!!
            // A new view is tagged in use right away and joins its type's pool, which starts a new
            // set the first time the type is seen.
            moduleView.tag = true
            if (headCache[templateType].isNullOrEmpty())
                headCache[templateType] = mutableSetOf(moduleView) else
                headCache[templateType]?.add(moduleView)
        } else moduleView.tag = true
        return moduleView!!
    }

    override fun showModules(list: List<ModuleVo>?) {
        /**标记所有缓存视图为未使用并移出头部*/
        headCache.values.forEach {
            it.forEach { modelView ->
                modelView.tag = false
                // Every pooled view is reset to unused and detached first, so only the modules in
                // this response end up shown, and their views are reused in turn.
                mAdapter?.removeHeaderView(modelView)
            }
        }
        list?.let {
            /**剔除没有模块数据或模板类型不支持的模块*/
            val requiredModules = arrayOf(1, 5, 2, 4, 3, 6)
            val temps = it.filter { vo ->
                !(vo.moduleViewInfoList.isNullOrEmpty()) and requiredModules.contains(vo.moduleView?.templateType)
            }
            temps.forEach { vo ->
                val data = vo.moduleView ?: return@forEach
                /**取出或创建模块视图，并标记为使用中*/
                val moduleView = obtainModuleView(data.templateType)
                /**设置主标题*/
                moduleView.findViewById<TextView>(R.id.tvTitle)?.apply {
                    text = data.moduleName
                }
                // The description text goes into the "more" link, which is shown only when both
                // the description and the link target are non-blank.
                val tvMore = moduleView.findViewById<TextView>(R.id.tvMore)?.apply {
                    text = data.description
                }
                /**设置描述可见性、响应点击事件*/
                tvMore?.setVisibleByBoolean(!data.description.isNullOrBlank() and !data.hrefUrl.isNullOrBlank())
                tvMore?.setOnClickListener(ModuleTitleClickListener(data, vo, this))

                /**有标题时显示标题栏*/
                moduleView.findViewById<View>(R.id.view_home_find_title)?.setVisibleByBoolean(!data.moduleName.isNullOrBlank())

                /**设置布局模板*/
                val rcvHead = moduleView.findViewById<RecyclerView>(R.id.rcvHeader)!!
                // Turns off nested scrolling so the inner grid does not scroll on its own inside
                // the outer list.
                ViewCompat.setNestedScrollingEnabled(rcvHead, false)
                val xPadding = DensityUtil.dipToPx(6, context)
                /**按模板类型设置间距和布局*/
                when (data.templateType) {
                    1 -> {
                        rcvHead.setPadding(xPadding, xPadding, xPadding, xPadding)
                        rcvHead.layoutManager = GridLayoutManager(context, 2)
                    }
                    2, 4, 5 -> {
                        rcvHead.setPadding(0, xPadding, 0, xPadding)
                        rcvHead.layoutManager = LinearLayoutManager(context)
                    }
                    3 -> {
                        rcvHead.setPadding(xPadding, xPadding, xPadding, xPadding)
                        rcvHead.layoutManager = GridLayoutManager(context, 3)
                    }
                    else -> {
                        rcvHead.setPadding(0, 0, 0, 0)
                        rcvHead.layoutManager = LinearLayoutManager(context)
                    }
                }
                /**渲染模块数据，只保留有图片的条目*/
                val vos = vo.moduleViewInfoList
                if (vos != null) {
                    // Items without an image are dropped, and the click listener gets this same
                    // filtered list, so adapter positions line up with it.
                    val moduleViewModels = vos
                        .filter { !it.imageUrl.isNullOrBlank() }
                    val adapter1 = HomeModuleAdapter(moduleViewModels
                            .map { ModuleItem(data.templateType, it) }.toMutableList())
                    val handleConsumerMedia = VendorMediaCallback(data, rcvHead, vo, this)
                    val infoRef = Ref.ObjectRef<MutableList<ModuleInfo>>()
                    infoRef.element = moduleViewModels.toMutableList()
                    val callback = ModuleInfoClickListener(infoRef, data, rcvHead, vo, this)
                    adapter1.playAction = handleConsumerMedia
                    adapter1.setOnItemClickListener(callback)
                    rcvHead.adapter = adapter1
                    rcvHead.visibility = View.VISIBLE
                } else {
                    rcvHead.visibility = View.GONE
                }

                /**插入到最后一个头部之前*/
                mAdapter?.addHeaderView(moduleView, (mAdapter?.headerLayout?.childCount ?: 1) - 1)
            }
        }
    }

    /**交给宿主Activity播放媒体*/
    fun playMedia(newGoodId: Long, mediaId: String) {
        // Does nothing unless the host activity implements NewGoodCallback.
        if (activity != null && activity is NewGoodCallback)
            (activity as NewGoodCallback).onNewGoodIdSelected(newGoodId, mediaId)
    }
}
