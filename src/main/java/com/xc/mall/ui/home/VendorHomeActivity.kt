/*
 * Builds a vendor's home screen from a scrolling list, tabbed goods pages and a now-playing bar.
 * The list's headers are a banner, search and notice block plus one block per content module.
 * initData sends four presenter requests, and the show* view methods fill in the parts they are
 * given. Most of these parts go into the shared lineAdapter, which showTags binds to its
 * RecyclerView. Module header views are reused by template type through headCache, with each
 * view's tag marking it in use (true) or free (false). Playback goes through MediaManager and the
 * inherited transportControls, and a good's info is fetched first unless it is already current.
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
import androidx.viewpager.widget.ViewPager
import app.ui.common.DensityUtil
import app.ui.common.LogUtil
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.flyco.tablayout.SlidingTabLayout
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.LineVo
import com.xc.mall.bean.entity.ModuleInfo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.bean.entity.VendorVo
import com.xc.mall.share.ShareEntity
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.XCPlayAudioActivity
import com.xc.mall.ui.common.adapter.LineAdapter
import com.xc.mall.ui.course.activity.CoursePlayVideoActivity
import com.xc.mall.ui.home.adapter.HomeModuleAdapter
import com.xc.mall.ui.home.adapter.ModuleItem
import com.xc.mall.ui.home.click.VendorGoodFragment
import com.xc.mall.ui.home.presenter.VendorHomePresenter
import com.xc.mall.ui.home.view.HomeVendorView as VendorHomeView
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.BannerImageLoader
import com.xc.mall.util.vendorListUrl
import com.xc.mall.widget.TitleBar
import com.xc.mall.widget.playing.PlayingLayout
import com.xc.xclib.base.TitledFragmentPagerAdapter
import com.youth.banner.Banner

class VendorHomeActivity : XCPlayAudioActivity<VendorHomePresenter>(), VendorHomeView {

    /**
     * Read from the "param_common_data" extra in beforeInitView; stays 0 when the extra is
     * missing.
     */
    private var vendorId = 0L
    private var lineAdapter: LineAdapter? = null
    //按模板类型缓存模块头部视图
    private val headCache = mutableMapOf<Int, MutableSet<View>>()
    /**
     * Inflated once in createBanner and added as the first header of lineAdapter, so later module
     * headers follow it.
     */
    private var bannerHeader: View? = null
    private var banner: Banner? = null
    /**
     * Holds the banners whose images are shown, in the same order as the image list passed to the
     * banner, so a banner position maps to an entry here.
     */
    internal val bannerList = mutableListOf<BannerVo>()
    /**
     * Notice badge inside bannerHeader, set by showVendorCount.
     */
    private var tvNotices: TextView? = null


    companion object {
        /**
         * A null context starts nothing; the extra key must match the one read in beforeInitView.
         */
        fun start(context: Context?, vendorId: Long) {
            context ?: return
            val intent = Intent(context, VendorHomeActivity::class.java)
            intent.putExtra("param_common_data", vendorId)
            context.startActivity(intent)
        }
    }

    override fun beforeInitView() {
        super.beforeInitView()
        // Uses the current value as the default, so a missing extra leaves vendorId at 0.
        vendorId = intent.getLongExtra("param_common_data", vendorId)
    }

    override fun createPresenter() {
        setPresenter(VendorHomePresenter(this))
    }

    override fun initView() {
        super.initView()
        bindTitleBar(findViewById<TitleBar>(ViewIds.titleBar))
        // Must be created before createBanner, which attaches the empty view and banner header to
        // it.
        lineAdapter = LineAdapter()
        createBanner()
    }

    private fun createBanner() {
        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent, so it is not attached here; lineAdapter adds it as a header
        // at the end of this method.
        bannerHeader = inflater.inflate(R.layout.header_home_vendor_banner, null)
        banner = bannerHeader?.findViewById(R.id.banner)
        banner?.run {
            //设置图片加载器
            setImageLoader(BannerImageLoader(3))
            //设置banner样式
            setBannerStyle(1)
            //设置点击事件
            setOnBannerListener(VendorBannerClickListener(this@VendorHomeActivity))
        }
        //搜索
        bannerHeader?.findViewById<TextView>(R.id.tvSearchHint)?.run {
            text = AppPrefs.getSearchDefault()
            setOnClickListener(VendorSearchClickListener(this@VendorHomeActivity))
        }
        //公告
        bannerHeader?.findViewById<View>(R.id.ivNotice)?.run {
            setOnClickListener(HomeMoreClickListener(this@VendorHomeActivity))
        }
        tvNotices = bannerHeader?.findViewById(R.id.tvNotices)
        //空数据
        val empty = inflater.inflate(R.layout.layout_empty, null)
        empty?.findViewById<TextView>(R.id.tvEmpty)?.run {
            text = "敬请期待"
        }
        empty?.findViewById<ImageView>(R.id.ivEmpty)?.run {
            setImageResource(R.mipmap.ic_empty_home_order)
        }
        // The action button is hidden, so the empty view is only a message and image.
        empty?.findViewById<Button>(R.id.btnGo)?.run {
            visibility = View.GONE
        }
        lineAdapter?.setEmptyView(empty)
        lineAdapter?.setHeaderAndEmpty(true)
        lineAdapter?.addHeaderView(bannerHeader)
    }

    /**
     * Each of the four requests is answered by its own show* method. The banner header exists from
     * initView, but module headers and list rows only appear in the list once showTags has bound
     * lineAdapter.
     */
    override fun initData() {
        presenter.getVendorDetail(vendorId)
        presenter.getVendorTagList(vendorId)
        presenter.getBannerList(vendorId)
        presenter.getModuleVoList(vendorId)
    }

    override fun showTags(list: List<VendorTagVo>?) {
        // A null or empty list becomes one placeholder tag, so the pager always has at least one
        // page; the tab strip below tests the original list and stays hidden in that case.
        val allList = list?.takeIf { it.isNotEmpty() }
                ?: listOf(VendorTagVo(VendorTagVo.EMPTY, "精选推荐"))
        // Gives the adapter a single zero-height row, so its data is not empty while the headers
        // are shown.
        lineAdapter?.setNewData(listOf(LineVo(height = 0)))

        // With attachToRoot true, inflate returns the flContent container, so the findViewById
        // calls in this block search inside it.
        layoutInflater.inflate(R.layout.fragment_vendor_scroll_all, findViewById(ViewIds.flContent), true).apply {
            val rcvModule = findViewById<RecyclerView>(R.id.rcvModule)
            ViewCompat.setNestedScrollingEnabled(rcvModule!!, false)
            setPlayingLayout(findViewById<PlayingLayout>(R.id.playingLayout))

            val viewPager = findViewById<ViewPager>(R.id.vpContent)!!
            val titles = mutableListOf<String?>()
            val fragments = mutableListOf<VendorGoodFragment>()
            allList.forEach {
                titles.add(it.name)
                // Titles and fragments are added in the same order, so tab i labels page i.
                fragments.add(VendorGoodFragment.newInstance(vendorId, it))
            }
            viewPager.adapter = TitledFragmentPagerAdapter(supportFragmentManager, fragments)
            val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)!!
            tabLayout.setVisibleByBoolean(!list.isNullOrEmpty())

            // Listeners in both directions keep the selected tab and the pager page in step.
            viewPager.addOnPageChangeListener(HomeTabPageListener(tabLayout))
            tabLayout.setOnTabSelectListener(ContentTabSelectListener(viewPager))
            tabLayout.setViewPager(viewPager, titles.toTypedArray())

            rcvModule?.layoutManager = LinearLayoutManager(this@VendorHomeActivity)
            // rcvModule only shows the banner and module headers after this binding.
            lineAdapter?.bindToRecyclerView(rcvModule)

            // The playing bar starts from MediaManager's current metadata and state, so audio
            // already playing shows at once.
            updatePlayingVisibility()
            playingLayout?.updateMetadata(MediaManager.getMetadata())
            playingLayout?.updatePlaybackState(MediaManager.getPlaybackState())
            playingLayout?.setPlayAction(PlayStateCallback(this@VendorHomeActivity))
            playingLayout?.setExitAction(VendorHomeCallback(this@VendorHomeActivity))
        }
    }

    override fun showVendorBanners(list: List<BannerVo>?) {
        // Cleared first, so an empty or null reply also drops the old banners and hides the
        // banner.
        bannerList.clear()
        if (!list.isNullOrEmpty()) {
            bannerList.addAll(list)
            val images = mutableListOf<String?>()
            bannerList.forEach {
                images.add(it.imageUrl)
            }
            banner?.setImages(images)
            banner?.start()
            banner?.visibility = View.VISIBLE
        } else {
            banner?.visibility = View.GONE
        }
    }

    override fun showVendorModules(list: List<ModuleVo>?) {
        // Every cached header is marked free and taken out of the list, so createModuleView can
        // hand it out again; the cache itself never shrinks.
        headCache.values.forEach {
            it.forEach {
                it.tag = false
                lineAdapter?.removeHeaderView(it)
            }
        }
        list?.let {
            val moduleList = mutableListOf<ModuleVo>()
            list.forEach {
                val hasData = !it.moduleViewInfoList.isNullOrEmpty()
                // Only modules with template type 1 to 6 and at least one info entry are kept. The
                // index below counts kept modules only, so the first kept module hides its line0
                // divider.
                val moduleTypes = arrayOf(1, 5, 2, 4, 3, 6)
                if (moduleTypes.contains(it.moduleView?.templateType) && hasData) {
                    moduleList.add(it)
                }
            }
            moduleList.forEachIndexed { index, moduleVo ->
                moduleVo.moduleView?.let { moduleView ->
                    if (index == 0) {
                        // The first kept module resets the list data to the one zero-height row.
                        lineAdapter?.setNewData(listOf(LineVo(height = 0)))
                    }

                    val holder = createModuleView(moduleView.templateType)
                    holder.findViewById<TextView>(R.id.tvTitle)?.run {
                        text = moduleView.moduleName
                    }
                    // The more link shows only when both description and hrefUrl are non-blank,
                    // and its click listener gets the module and its index.
                    holder.findViewById<TextView>(R.id.tvMore)?.run {
                        //描述
                        text = moduleView.description
                        //链接
                        setVisibleByBoolean(!moduleView.description.isNullOrBlank() && !moduleView.hrefUrl.isNullOrBlank())
                        setOnClickListener(ModuleTitleClickListener(moduleView, index, moduleVo, this@VendorHomeActivity))
                    }
                    holder.findViewById<View>(R.id.view_home_find_title)?.run {
                        setVisibleByBoolean(!moduleView.moduleName.isNullOrBlank())
                    }
                    holder.findViewById<View>(R.id.line0)?.run {
                        setVisibleByBoolean(index != 0)
                    }

                    val recyclerView = holder.findViewById<RecyclerView>(R.id.rcvHeader)!!
                    ViewCompat.setNestedScrollingEnabled(recyclerView, false)
                    // 6 dp in pixels, used as the padding of the module's inner list.
                    val offset = DensityUtil.dipToPx(6, this@VendorHomeActivity)
                    // Type 3 uses a 3-column grid and type 1 a 2-column grid, both padded on all
                    // sides. Types 2, 4 and 5 use a vertical list padded top and bottom, and any
                    // other kept type (6) uses a list with no padding.
                    val layoutManager = when (moduleView.templateType) {
                        3 -> {
                            recyclerView.setPadding(offset, offset, offset, offset)
                            GridLayoutManager(this@VendorHomeActivity, 3)
                        }
                        5 -> {
                            recyclerView.setPadding(0, offset, 0, offset)
                            LinearLayoutManager(this@VendorHomeActivity)
                        }
                        1 -> {
                            recyclerView.setPadding(offset, offset, offset, offset)
                            GridLayoutManager(this@VendorHomeActivity, 2)
                        }
                        2 -> {
                            recyclerView.setPadding(0, offset, 0, offset)
                            LinearLayoutManager(this@VendorHomeActivity)
                        }
                        4 -> {
                            recyclerView.setPadding(0, offset, 0, offset)
                            LinearLayoutManager(this@VendorHomeActivity)
                        }
                        else -> {
                            recyclerView.setPadding(0, 0, 0, 0)
                            LinearLayoutManager(this@VendorHomeActivity)
                        }
                    }
                    recyclerView.layoutManager = layoutManager
                    // Entries with a blank imageUrl are dropped; for example, 3 entries with one
                    // blank imageUrl give 2 cells. The click listener gets this filtered list, so
                    // a cell position matches its entry.
                    moduleVo.moduleViewInfoList?.let {
                        val data = mutableListOf<ModuleInfo>()
                        for (moduleInfo in it) {
                            moduleInfo.imageUrl?.takeIf { it.isNotBlank() }?.run {
                                data.add(moduleInfo)
                            }
                        }
                        val cellInfoList = ArrayList<ModuleItem>(data.size)
                        for (moduleInfo in data) {
                            cellInfoList.add(ModuleItem(moduleView.templateType, moduleInfo))
                        }
                        val homeModuleAdapter = HomeModuleAdapter(cellInfoList)
                        homeModuleAdapter.playAction = (ModuleMediaSelector(moduleView, recyclerView, index, moduleVo, this@VendorHomeActivity))
                        homeModuleAdapter.setOnItemClickListener(ModuleInfoClickListener(data, moduleView, recyclerView, index, moduleVo, this@VendorHomeActivity))
                        recyclerView.adapter = homeModuleAdapter
                        recyclerView.visibility = View.VISIBLE
                    } ?: run {
                        recyclerView?.visibility = View.GONE
                    }
                    // Headers are appended in the order of the kept modules, after the banner
                    // header.
                    lineAdapter?.addHeaderView(holder)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The notice count is asked for again each time the screen resumes.
        presenter.getUserNoticeCount()
    }

    override fun showVendorCount(count: Int) {
        tvNotices?.text = count.toString()
        // A count of 0 or below hides the badge.
        tvNotices?.setVisibleByBoolean(count > 0)
    }

    override fun onStart() {
        super.onStart()
        // Auto-play runs only between onStart and onStop; it is stopped before super.onStop.
        banner?.startAutoPlay()
    }

    override fun onStop() {
        banner?.stopAutoPlay()
        super.onStop()
    }

    /**
     * Fetches the good through the presenter unless it is already MediaManager's current good. For
     * example, with current id 7 and a current good set, goodId 7 plays directly, while goodId 8
     * is fetched first.
     */
    fun playMedia(goodId: Long, mediaId: String) {
        if (MediaManager.getCurrentId() != goodId || MediaManager.getCurrentGood() == null) {
            presenter.getGoodInfoAndPlay(goodId, mediaId)
        } else {
            showVendorGood(MediaManager.getCurrentGood()!!, mediaId)
        }
    }

    override fun showVendorGood(newGood: NewGood, mediaId: String) {
        MediaManager.setCurrentGood(newGood, false)
        val metadata = MediaManager.getMetadata()
        // For the media already loaded, play is sent only if it is not buffering or playing. Any
        // other media id starts from that id.
        if (mediaId == metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            val playbackState = MediaManager.getPlaybackState()
            if (playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_BUFFERING
                            || playbackState.state == PlaybackStateCompat.STATE_PLAYING)) {
                LogUtil.debug("Click play")
            } else {
                transportControls?.play()
            }
        } else {
            transportControls?.playFromMediaId(mediaId, null)
        }
        // A good with courseType 2 also opens the video screen.
        if (newGood.courseType == 2) {
            CoursePlayVideoActivity.start(this)
        }
    }

    override fun showVendor(vendor: VendorVo) {
        findViewById<TitleBar>(ViewIds.titleBar)?.run {
            // The title bar uses subName when it is non-blank, otherwise name.
            setCenterTitle(if (vendor.subName.isNullOrBlank()) vendor.name else vendor.subName)
        }
        // The share title is name when subName is non-blank, otherwise fixed text. The share
        // description uses subDesc or fixed text, and the entity is stored in playerState.
        val title = if (!vendor.subName.isNullOrBlank()) vendor.name else "示例知识付费商城"
        val desc = if (!vendor.subDesc.isNullOrBlank()) vendor.subDesc else "2019年想要弯道超车？示例知识商城给你答案"
        playerState = ShareEntity(title, desc, vendorListUrl(vendorId))
    }

    override fun updatePlayProgress() = refreshPlayingLayout()

    override fun getLayoutId(): Int = R.layout.activity_vendor_home2

    private fun createModuleView(templateType: Int): View {
        // 从cache中根据templateType取，((tag?:false)为false),返回之后需要将其tag设为true
        // 如果取不到就inflate，然后设置tag然后存入，cache中
        headCache[templateType]?.forEach {
            // The first free view found is taken. For example, if type 1 holds two views that
            // showVendorModules has just freed, the first two calls reuse them and a third
            // inflates a new one.
            if (it.tag == false) {
                it.tag = true
                return it
            }
        }
        val layout = LayoutInflater.from(this).inflate(R.layout.header_home_module, null)
        layout.tag = true
        // Starts a new set for a type with none cached, otherwise adds to that type's set.
        if (headCache[templateType].isNullOrEmpty()) {
            headCache[templateType] = mutableSetOf(layout)
        } else {
            headCache[templateType]?.add(layout)
        }
        return layout
    }

}
