/*
 * Shows one vendor's storefront. A header holds a banner carousel, search hint, notice badge and
 * nav grid, and below it come module headers and a tabbed pager of goods per tag, all hosted by
 * lineAdapter inside rcvModule. initView builds the header and asks VendorHomePresenter for
 * banners, navs, vendor info, search hint and notice count, and the presenter answers through the
 * VendorHomeView overrides below. Tags load first: createHeader requests them, showTags builds the
 * pager and binds lineAdapter, and only then are modules requested. Module header views are cached
 * per module id in headCache and reused on each reload.
 */
package com.xc.mall.ui.home

import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.xc.mall.R
import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.HomeNav
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.LineVo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.bean.entity.VendorVo
import com.xc.mall.media.playback.MediaManager as MediaPlayerManager
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCPlayAudioActivity
import com.xc.mall.ui.common.adapter.LineAdapter
import com.xc.mall.ui.home.adapter.HomeFindNavAdapter
import com.xc.mall.ui.home.adapter.HomeModuleAdapter
import com.xc.mall.ui.home.adapter.ModuleItem as ModuleItemData
import com.xc.mall.ui.home.adapter.ModuleTemplateChecker
import com.xc.mall.ui.home.click.VendorGoodFragment as VendorGoodsFragment
import com.xc.mall.ui.home.presenter.VendorHomePresenter
import com.xc.mall.ui.home.view.HomeVendorView as VendorHomeView
import com.xc.mall.util.BannerImageLoader
import com.xc.mall.util.CommonParams as DefaultValues
import com.xc.mall.util.vendorListUrl
import com.xc.mall.widget.TitleBar
import com.xc.xclib.base.TabPagerAdapter
import com.youth.banner.Banner
import app.ui.common.XCToast as DialogUtils
import app.ui.common.DensityUtil as DimenUtils
import app.ui.common.XCToast as ToastUtils
import app.ui.common.setVisibleBoolean as visible

/**
 * Receives VendorHomePresenter results through the VendorHomeView overrides and turns them into
 * header, module and pager views.
 */
class HomeVendorActivity : XCPlayAudioActivity<VendorHomePresenter>(), VendorHomeView {

    override fun getLayoutId(): Int = R.layout.activity_home_vendor

    override fun createPresenter() {
        mPresenter = VendorHomePresenter(this)
    }

    override
    /**
     * lineAdapter must exist before createHeader, which attaches the empty view and banner header
     * to it and triggers the tag load; the loads below use vendorId as read from the intent in
     * beforeInitView.
     */
    fun initView() {
        super.initView()

        setTitleBar(findViewById<TitleBar>(R.id.titleBar))
        lineAdapter = LineAdapter()
        createHeader()

        mPresenter.loadBanners(vendorId)
        mPresenter.loadNavs(vendorId)
        mPresenter.loadVendor(vendorId)
        mPresenter.loadSearchDefault(vendorId)
        mPresenter.loadNoticeCount(vendorId)
    }

    private var tvSearchHint: TextView? = null
    private var lineAdapter: LineAdapter? = null
    private var bannerHeader: View? = null
    private var banner: Banner? = null
    private var tvNotices: TextView? = null
    private var rcvNav: RecyclerView? = null
    private var navAdapter: HomeFindNavAdapter? = null
    /**
     * Replaced by the intent value in beforeInitView, where a missing extra gives 0.
     */
    private var vendorId: Long = 56L

    /**
     * Inflates the banner header without a parent and wires banner, search and notice clicks;
     * setNavStyle sets up the nav grid before any nav data arrives.
     */
    private fun createHeader() {
        bannerHeader = LayoutInflater.from(this).inflate(R.layout.header_home_vendor_banner, null)
        setNavStyle(bannerHeader)

        banner = bannerHeader?.findViewById(R.id.banner)
        banner?.setImageLoader(BannerImageLoader(3))
        banner?.setBannerStyle(1)
        banner?.setOnBannerListener(BannerClickListener(this@HomeVendorActivity))

        tvSearchHint = bannerHeader?.findViewById(R.id.tvSearchHint)
        tvSearchHint?.setOnClickListener(SearchClickListener(this@HomeVendorActivity))
        bannerHeader?.findViewById<View>(R.id.ivNotice)?.setOnClickListener(NoticeClickListener(this@HomeVendorActivity))
        tvNotices = bannerHeader?.findViewById(R.id.tvNotices)

        // The empty view shows the no-goods image with empty text and no button.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyView?.findViewById<TextView>(R.id.tvEmpty)?.text = ""
        emptyView?.findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(R.mipmap.ic_empty_no_good)
        emptyView?.findViewById<Button>(R.id.btnGo)?.visibility = View.GONE
        lineAdapter?.setEmptyView(emptyView)
        lineAdapter?.setHeaderAndEmpty(true)
        lineAdapter?.addHeaderView(bannerHeader)

        // Starts the chain tags → showTags → modules; lineAdapter is only bound to rcvModule
        // later, in showTags.
        mPresenter.loadTagList(vendorId)
    }

    // Marks every unused cached header of this module as used and returns the last one, or inflates and caches a new one.
    private fun createModuleView(id: Long): View {
        val cache = headCache[id]
        var view: View? = null
        if (cache != null) {
            for (item in cache) {
                if (item.tag == false) {
                    item.tag = true
                    view = item
                }
            }
        }

        // No free cached view was found, so inflate one, mark it in use, and add it to this id's
        // set, creating the set when it is absent or empty.
        if (view == null) {
            view = LayoutInflater.from(this).inflate(R.layout.header_home_module, null).apply {
                tag = true
                if (headCache[id].isNullOrEmpty()) {
                    headCache[id] = mutableSetOf(this)
                } else {
                    headCache[id]?.add(this)
                }
            }
        }

        return view!!
    }

    /**
     * Module id → every header view inflated for it; a view's tag is true while it is in the
     * current module list and false once showVendorModules resets it.
     */
    private val headCache = mutableMapOf<Long, MutableSet<View>>()

    /**
     * Only hides; a true argument leaves the pager and tabs unchanged, so nothing here shows them
     * again.
     */
    override fun hasListData(has: Boolean) {
        if (!has) {
            findViewById<ConsecutiveViewPager>(R.id.vpContent).visibility = View.GONE
            findViewById<SlidingTabLayout>(R.id.tabLayout).visibility = View.GONE
        }
    }

    override
    fun showTags(list: List<VendorTagVo>?) {
        var newList = list
        // With no tags, a single placeholder tag still yields one fragment in the pager.
        if (newList == null || newList.isEmpty()) {
            newList = listOf(VendorTagVo(VendorTagVo.EMPTY, ""))
        }
        // Resets the list to one zero-height line.
        lineAdapter?.setNewData(listOf(LineVo(height = 0)))

        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rcvModule), false)

        val tabs = arrayListOf<String>()
        val fragments = arrayListOf<VendorGoodsFragment>()

        newList.forEach {
            tabs.add(it.name)
            fragments.add(VendorGoodsFragment.newInstance(vendorId, it))
        }

        val vpContent = findViewById<ConsecutiveViewPager>(R.id.vpContent)
        vpContent.adapter = TabPagerAdapter(supportFragmentManager, fragments)
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        // Checks the original list, not newList, so the placeholder tag never shows a tab strip.
        tabLayout.visible(!list.isNullOrEmpty())

        vpContent.addOnPageChangeListener(VendorPageChangeListener(this@HomeVendorActivity))

        tabLayout.setOnTabSelectListener(VendorTabSelectListener(this@HomeVendorActivity))
        tabLayout.setViewPager(vpContent, tabs.toTypedArray())
        tabLayout.post(TabLayoutPostRunnable(this@HomeVendorActivity))
        findViewById<RecyclerView>(R.id.rcvModule)?.layoutManager = LinearLayoutManager(this)
        // Binding happens before loadModules, so module headers added in showVendorModules go into
        // an adapter already attached to rcvModule.
        lineAdapter?.bindToRecyclerView(findViewById(R.id.rcvModule))
        mPresenter.loadModules(vendorId)
    }

    override
    fun showVendorModules(list: List<ModuleVo>?) {
        // Every cached header is detached and marked free before rebuilding, so a reload reuses
        // the same views instead of adding more.
        headCache.forEach {
            for (i in it.value) {
                i.tag = false
                lineAdapter?.removeHeaderView(i)
            }
        }

        list?.apply {
            // Keeps modules whose template type ModuleTemplateChecker accepts and that have at
            // least one info item; index below counts only the kept modules.
            filter {
                val hasInfo = !it.moduleViewInfoList.isNullOrEmpty()
                val templateType = it.moduleView?.templateType
                ModuleTemplateChecker.isSupported(templateType) and hasInfo
            }.forEachIndexed { index, moduleVo ->
                val moduleView = moduleVo.moduleView ?: return@forEachIndexed
                // The first kept module resets the list data, as showTags does.
                if (index == 0) {
                    lineAdapter?.setNewData(listOf(LineVo(height = 0)))
                }
                val findView = createModuleView(moduleView.id)
                findView.findViewById<TextView>(R.id.tvTitle)?.text = moduleView.moduleName
                val tvMore = findView.findViewById<TextView>(R.id.tvMore)
                tvMore?.text = moduleView.description
                tvMore?.visible(!moduleView.description.isNullOrBlank() && !moduleView.hrefUrl.isNullOrBlank())

                tvMore?.setOnClickListener(ModuleTitleClickListener(moduleView, index, moduleVo, this@HomeVendorActivity))

                findView.findViewById<View>(R.id.view_home_find_title)?.visible(!moduleView.moduleName.isNullOrBlank())

                val rcvHeader = findView.findViewById<RecyclerView>(R.id.rcvHeader)!!
                ViewCompat.setNestedScrollingEnabled(rcvHeader, false)
                val dp6: Int = DimenUtils.dipToPx(6, this@HomeVendorActivity)
                val dp8: Int = DimenUtils.dipToPx(8, this@HomeVendorActivity)
                // Template picks the layout: 1 → 2-column grid; 3 and 9 → 3-column grids, 9 with
                // 8dp padding instead of 6dp; 2/4/5/8 → vertical list with only top and bottom
                // padding; anything else → unpadded list.
                var layoutManager = when (moduleView.templateType) {
                    1 -> {
                        rcvHeader.setPadding(dp6, dp6, dp6, dp6)
                        GridLayoutManager(this@HomeVendorActivity, 2)
                    }
                    3 -> {
                        rcvHeader.setPadding(dp6, dp6, dp6, dp6)
                        GridLayoutManager(this@HomeVendorActivity, 3)
                    }
                    2, 4, 5, 8 -> {
                        rcvHeader.setPadding(0, dp6, 0, dp6)
                        LinearLayoutManager(this@HomeVendorActivity)
                    }
                    9 -> {
                        rcvHeader.setPadding(dp8, dp8, dp8, dp8)
                        GridLayoutManager(this@HomeVendorActivity, 3)
                    }
                    else -> {
                        rcvHeader.setPadding(0, 0, 0, 0)
                        LinearLayoutManager(this@HomeVendorActivity)
                    }
                }

                rcvHeader.layoutManager = layoutManager

                moduleVo.moduleViewInfoList?.apply {
                    // Items without an image are dropped; the same filtered list goes to the item
                    // click listener, so a click position matches the item shown there.
                    var moduleInfos = this@apply.filter {
                        !it.imageUrl.isNullOrBlank()
                    }
                    val adapter = HomeModuleAdapter(moduleInfos.map {
                        ModuleItemData(moduleView.templateType, it)
                    }.toMutableList())
                    adapter.playAction = (ModuleChildClickListener(
                            moduleView, rcvHeader, index, moduleVo, this@HomeVendorActivity))
                    adapter.setOnItemClickListener(ModuleItemClickListener(
                            moduleInfos, moduleView, rcvHeader, index, moduleVo, this@HomeVendorActivity))
                    rcvHeader.adapter = adapter
                    rcvHeader.visibility = View.VISIBLE
                } ?: run {
                    rcvHeader.visibility = View.GONE
                }
                // Headers are added in filtered order after the banner header added in
                // createHeader.
                lineAdapter?.addHeaderView(findView)
            }
        }
    }

    /**
     * Kept in the same order as the image URLs given to the banner, so image i in the carousel
     * matches bannerList[i].
     */
    internal val bannerList = mutableListOf<BannerVo>()
    private val navList = mutableListOf<HomeNav>()
    override fun showVendorBanners(list: List<BannerVo>?) {
        bannerList.clear()
        // Null or empty hides the carousel; bannerList was already cleared, so it holds nothing
        // from an earlier call.
        if (list.isNullOrEmpty()) {
            banner?.visibility = View.GONE
        } else {
            bannerList.addAll(list)
            val images = arrayListOf<String>()
            for (i in bannerList) {
                images.add(i.imageUrl)
            }
            banner?.setImages(images)
            banner?.start()
            banner?.visibility = View.VISIBLE
        }
    }

    override fun hideNav() {
        rcvNav?.visibility = View.GONE
    }

    override fun showVendor(vendor: VendorVo) {
        // Title prefers subName and falls back to name when subName is blank.
        findViewById<TitleBar>(R.id.titleBar).setCenterTitle(
                if (vendor.subName.isNullOrBlank()) vendor.name else vendor.subName)

        // Share title is the fixed default text when subName is blank, otherwise name; desc falls
        // back to its default only when subDesc is blank.
        val title = if (vendor.subName.isNullOrBlank()) "示例知识付费商城" else vendor.name
        val desc = if (vendor.subDesc.isNullOrBlank()) "2019年想要弯道超车？示例知识商城给你答案" else vendor.subDesc
        setShareEntity(ShareEntity(title, desc, vendorListUrl(vendorId)))
    }

    override fun showVendorCount(count: Int) {
        tvNotices?.text = count.toString()
        // Badge shows only for a positive count, e.g. 3 shows "3" while 0 hides it.
        tvNotices?.visible(count > 0)
    }

    /**
     * goodName becomes the mediaId that startPlayFromGood compares with the media id in the
     * current metadata.
     */
    override fun showVendorGood(newGood: NewGood, goodName: String) = startPlayFromGood(newGood, goodName)

    override fun updatePlayProgress() = refreshPlayingLayout()

    override fun onSearchDefault(str: String) {
        tvSearchHint?.text = str
    }

    /**
     * navAdapter is built on navList itself, so onNavListVo refills that list in place and only
     * needs notifyDataSetChanged.
     */
    private fun setNavStyle(header: View?) {
        rcvNav = header?.findViewById<RecyclerView>(R.id.rcvNav)
        navAdapter = HomeFindNavAdapter(navList)
        rcvNav?.adapter = navAdapter
        navAdapter?.setOnItemClickListener(NavItemClickListener(this@HomeVendorActivity))
    }

    override fun onNavListVo(homeNavListVo: HomeNavListVo) {
        navList.clear()
        // Notified right after clearing, so the grid drops old items even when the new list is
        // empty and the nav gets hidden.
        navAdapter?.notifyDataSetChanged()
        if (homeNavListVo.thirdList.isNullOrEmpty()) {
            hideNav()
        } else {
            navList.addAll(homeNavListVo.thirdList!!)
            // Column count depends on how many nav items there are
            val spansNum = when (homeNavListVo.thirdList?.size) {
                1 -> 1
                2 -> 2
                3, 6 -> 3
                4, 7, 8, 12 -> 4
                else -> 5
            }
            // E.g. 6 items → 3 columns in two rows, 8 → 4 columns, 10 matches no case → 5 columns.
            rcvNav?.layoutManager = GridLayoutManager(this, spansNum)
            navAdapter?.notifyDataSetChanged()
            rcvNav?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Stores vendorId under the same extra key that beforeInitView reads; a null context
         * starts nothing.
         */
        fun start(context: Context?, vendorId: Long) {
            context?.startActivity(
                    Intent(context, HomeVendorActivity::class.java)
                            .putExtra("param_common_data", vendorId))
        }
    }

    override fun beforeInitView() {
        super.beforeInitView()
        vendorId = intent?.getLongExtra("param_common_data", 0L) ?: 0L
    }

    /**
     * Starts playback of newGood first. If mediaId is non-blank, matches the current metadata's
     * media id, and the state is buffering or playing, a toast is shown; a blank mediaId shows a
     * message with empty text instead.
     */
    fun startPlayFromGood(newGood: NewGood, mediaId: String) {
        MediaPlayerManager.play(newGood)
        if (mediaId.isNotBlank()) {
            if (mediaId == MediaPlayerManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) &&
                    MediaPlayerManager.playbackState?.state != PlaybackStateCompat.STATE_NONE) {
                val playbackState = MediaPlayerManager.playbackState
                if (playbackState != null &&
                        (playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                                playbackState.state == PlaybackStateCompat.STATE_PLAYING)) {
                    ToastUtils.show(this, "Click play")
                }
            }
        } else {
            DialogUtils.show(this, "")
        }
    }
}
