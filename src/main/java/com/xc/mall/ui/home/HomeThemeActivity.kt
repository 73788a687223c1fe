/*
 * Shows a themed home screen whose scene number comes from an intent extra. Above a refreshable
 * list it stacks a search, banner and nav header, then one header per displayable module, then a
 * title header. HomeThemePresenter gets the scene in createPresenter, which copies the field, so
 * it sees the extra only once beforeInitView has run. The presenter answers through the
 * HomeThemeView callbacks. Module headers are pooled in headCache by template type, with the view
 * tag marking each as in use (true) or free (false). Playback goes through the shared media
 * manager and transportControls.
 */
package com.xc.mall.ui.home

import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.HomeNav
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.ModuleInfo
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager as PlayerManager
import com.xc.mall.ui.base.RefreshPlayActivity
import com.xc.mall.ui.home.adapter.HomeFindAdapter
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.ui.home.adapter.HomeFindNavAdapter
import com.xc.mall.ui.home.adapter.HomeModuleAdapter
import com.xc.mall.ui.home.adapter.ModuleItem as HomeModuleItem
import com.xc.mall.ui.home.presenter.HomeThemePresenter
import com.xc.mall.ui.home.view.HomeThemeView
import com.xc.mall.util.BannerImageLoader
import com.xc.mall.util.AppPrefs
import com.youth.banner.Banner
import app.ui.common.DensityUtil as DimensionUtil
import app.ui.common.LogUtil as LogUtils
import app.ui.common.XCToast as ToastUtils
import app.ui.common.setVisibleBoolean

class HomeThemeActivity : RefreshPlayActivity<HomeThemePresenter, HomeFindEntity, BaseViewHolder, HomeFindAdapter>(),
    HomeThemeView {


    companion object {

        /**
         * A null context is ignored. The scene is stored under the same key that beforeInitView
         * reads back.
         */
        fun start(context: Context?, scene: Int) {
            if (context == null) return
            val intent = Intent(context, HomeThemeActivity::class.java)
            intent.putExtra("param_common_data", scene)
            context.startActivity(intent)
        }
    }

    private var navAdapter: HomeFindNavAdapter? = null
    private var jxHeader: View? = null

    private var tvSearchHint: TextView? = null
    private var banner: Banner? = null
    private var rcvNav: RecyclerView? = null

    internal var bannerList = mutableListOf<BannerVo>()
    private var navList = mutableListOf<HomeNav>()

    /**
     * Maps a module template type to every header view inflated for it. Views are never removed
     * from the map, only detached and marked free, so the pool grows to the most modules of one
     * type shown at once.
     */
    private var headCache: MutableMap<Int, MutableSet<View>> = mutableMapOf()

    private var scene = 1

    /**
     * banner and rcvNav are assigned here, so they stay null until initAdapter runs. The hint text
     * starts from AppPrefs and is replaced when onSearchDefault arrives.
     */
    private fun addHeader1() {
        val searchHeader = LayoutInflater.from(this).inflate(R.layout.header_home_theme, null)
        setBannerStyle(searchHeader)
        setNavStyle(searchHeader)
        tvSearchHint = searchHeader.findViewById(R.id.tvSearchHint)
        tvSearchHint?.text = AppPrefs.getSearchDefault()
        tvSearchHint?.setOnClickListener(SearchClickListener(this))

        val clVip = searchHeader.findViewById<View>(R.id.clVip)
        clVip?.setOnClickListener(VipClickListener(this))

        adapter?.addHeaderView(searchHeader)
    }

    /**
     * The title is empty and there is no listener, so tvMore is hidden. The view is kept in
     * jxHeader so that handleEmpty can hide it later.
     */
    private fun addMainTitleHeader() {
        jxHeader = LayoutInflater.from(this).inflate(R.layout.layout_header_home_find_title, null)
        setCommonHeaderTitle(jxHeader, "", null)
        adapter?.addHeaderView(jxHeader)
    }


    private fun createModuleView(type: Int): View {
        // Reuse a cached header whose tag marks it as free, otherwise inflate a new one
        val view = headCache[type]?.firstOrNull {
            it.tag == false
        } ?: LayoutInflater.from(this).inflate(R.layout.header_home_module, null)

        // Marking the view busy stops a second module of the same type in the same onModule pass
        // from getting this same view.
        view.tag = true

        // Adding a reused view back to its set changes nothing, because the set already holds it.
        if (headCache[type].isNullOrEmpty()) {
            headCache[type] = mutableSetOf(view)
        } else {
            headCache[type]?.add(view)
        }

        return view
    }


    override fun getCenterTitle(): CharSequence {
        return when (scene) {
            1 -> ""
            2 -> ""
            else -> ""
        }
    }

    /**
     * Header order matters. The search header goes first and the title header last, and onModule
     * inserts module headers just before that last one. setHeaderAndEmpty(true) keeps the headers
     * visible while the list is empty.
     */
    override fun initAdapter() {
        adapter = HomeFindAdapter(data)
        addHeader1()
        addMainTitleHeader()
        adapter?.setHeaderAndEmpty(true)
        adapter?.setOnItemClickListener (ItemClickListener(this))
    }

    override fun beforeInitView() {
        super.beforeInitView()
        // If the extra is missing, the default scene of 1 is kept.
        scene = intent.getIntExtra("param_common_data", scene)
    }

    override fun createPresenter() {
        presenter = HomeThemePresenter(this)
        presenter.scene = scene
    }


    override fun initView() {
        super.initView()
        titleBar?.setBottomLine(false)
        presenter.getHotWordListDefault()
    }

    override fun onStart() {
        super.onStart()
        // The banner auto-plays only between onStart and onStop, so it does not cycle while the
        // screen is hidden.
        banner?.startAutoPlay()
    }

    override fun onStop() {
        banner?.stopAutoPlay()

        super.onStop()
    }

    private fun setBannerStyle(searchHeader: View?) {
        banner = searchHeader?.findViewById(R.id.banner)

        banner?.setImageLoader(BannerImageLoader(6))
        banner?.setBannerStyle(1)

        //点击事件
        banner?.setOnBannerListener(BannerClickListener(this))
    }

    private fun setNavStyle(searchHeader: View?) {
        rcvNav = searchHeader?.findViewById(R.id.rcvNav)
        navAdapter = HomeFindNavAdapter(navList)
        rcvNav?.adapter = navAdapter
        navAdapter?.setOnItemClickListener (NavClickListener(this))
    }


    /**
     * Items are cleared and the adapter notified before checking the response. That way an empty
     * or missing thirdList leaves no stale entries, and onNavError hides the row.
     */
    override fun onNavListVo(homeNavListVo: HomeNavListVo) {
        navList.clear()
        navAdapter?.notifyDataSetChanged()

        val thirdList = homeNavListVo.thirdList

        if (thirdList.isNullOrEmpty()) {
            onNavError()
        } else {
            navList.addAll(thirdList)

            // Sets the grid columns for the item count. For example, 6 items give 3 columns in two
            // rows of three and 8 items give 4 columns. 5 items, or any count not listed such as
            // 10, fall to 5 columns.
            val spanCount: Int = when (thirdList.size) {
                1 -> {
                    1
                }
                2 -> {
                    2
                }
                3, 6 -> {
                    3
                }
                4, 7, 8, 12 -> {
                    4
                }
                else -> {
                    5
                }
            }

            rcvNav?.layoutManager = GridLayoutManager(this, spanCount)
            navAdapter?.notifyDataSetChanged()
            rcvNav?.visibility = View.VISIBLE
        }


    }

    /**
     * Image URLs are added in bannerList order, so banner page i matches bannerList[i]. An empty
     * list hides the banner instead of starting it with no images.
     */
    override fun onBannerList(banners: List<BannerVo>) {
        bannerList.clear()
        bannerList.addAll(banners)

        if (bannerList.isEmpty()) {
            banner?.visibility = View.GONE
        } else {
            banner?.visibility = View.VISIBLE
            val images = ArrayList<String?>()
            for (bannerEntity in bannerList) {
                images.add(bannerEntity.imageUrl)
            }
            banner?.setImages(images)
            banner?.start()
        }

    }

    override fun onNavError() {
        rcvNav?.visibility = View.GONE
    }

    override fun onModule(list: List<ModuleVo>?) {

        // Every pooled header is detached and marked free before rebuilding. Without this, headers
        // from the previous call would stay attached, and createModuleView could not reuse them.
        for (entry in headCache.values) {
            for (headerView in entry) {
                headerView.tag = false
                adapter?.removeHeaderView(headerView)
            }
        }

        if (list != null) {
            // Keeps only modules that have items and a template type from 1 to 6. A module with a
            // null moduleView is dropped too, because null is not in the array.
            val resultList = list.filter { vo ->
                vo.moduleViewInfoList.isNullOrEmpty().not() && vo.moduleView?.templateType in arrayOf(1, 5, 2, 4, 3, 6)

            }

            for (vo in resultList) {
                val moduleView: ModuleTitle = vo.moduleView ?: continue

                val moduleHeaderView = createModuleView(moduleView.templateType)

                moduleHeaderView.findViewById<TextView>(R.id.tvTitle)?.text = moduleView.moduleName

                val tvMore = moduleHeaderView.findViewById<TextView>(R.id.tvMore)
                tvMore?.text = moduleView.description
                // The "more" link is shown only when both a description and an hrefUrl are
                // present.
                if (tvMore != null) {
                    tvMore.setVisibleBoolean(
                        !moduleView.description.isNullOrBlank() && !moduleView.hrefUrl.isNullOrBlank()
                    )
                }
                tvMore?.setOnClickListener(
                    ModuleTitleClickListener(
                        moduleView,
                        vo,
                        this
                    )
                )


                moduleHeaderView.findViewById<View>(R.id.view_home_find_title)?.apply {
                    // The title bar is hidden when the module name is blank.
                    setVisibleBoolean(!moduleView.moduleName.isNullOrBlank())
                }

                // Throws if the module layout lacks rcvHeader.
                val rcvHeader = moduleHeaderView.findViewById<RecyclerView>(R.id.rcvHeader)!!
                // Nested scrolling is turned off so the inner list does not scroll apart from the
                // outer list.
                ViewCompat.setNestedScrollingEnabled(rcvHeader, false)


                val padding = DimensionUtil.dipToPx(6, this)

                // Type 1 is a 2-column grid and type 3 a 3-column grid, both padded on all sides.
                // Types 2, 4 and 5 are vertical lists with top and bottom padding only. Type 6,
                // the only other type that passes the filter, has no padding.
                rcvHeader.layoutManager = when (moduleView.templateType) {
                    1 -> {
                        rcvHeader.setPadding(padding, padding, padding, padding)
                        GridLayoutManager(this, 2)
                    }
                    3 -> {
                        rcvHeader.setPadding(padding, padding, padding, padding)
                        GridLayoutManager(this, 3)
                    }
                    4, 5, 2 -> {
                        rcvHeader.setPadding(0, padding, 0, padding)
                        LinearLayoutManager(this)
                    }

                    else -> {
                        rcvHeader.setPadding(0, 0, 0, 0)
                        LinearLayoutManager(this)
                    }
                }

                if (vo.moduleViewInfoList != null) {
                    // Only entries with a non-blank image URL are kept. The same imgList goes to
                    // ModuleItemClickListener, so its positions match the adapter's items.
                    val imgList: MutableList<ModuleInfo> = arrayListOf()

                    (vo.moduleViewInfoList ?: arrayListOf()).forEach { module ->
                        if (!module.imageUrl.isNullOrBlank()) {
                            imgList.add(module)
                        }
                    }

                    val moduleItemList: MutableList<HomeModuleItem> = arrayListOf()
                    imgList.forEach { moduleItem ->
                        moduleItemList.add(HomeModuleItem(moduleView.templateType, moduleItem))
                    }

                    val moduleAdapter = HomeModuleAdapter(moduleItemList)
                    moduleAdapter.playAction = (
                        ModuleHeaderClickListener(
                            moduleView,
                            rcvHeader,
                            vo,
                            this
                        )
                    )
                    moduleAdapter.setOnItemClickListener(
                        ModuleItemClickListener(
                            imgList,
                            moduleView,
                            rcvHeader,
                            vo,
                            this
                        )
                    )

                    rcvHeader.adapter = moduleAdapter
                    rcvHeader.visibility = View.VISIBLE

                } else {
                    rcvHeader.visibility = View.GONE
                }

                // Inserting at childCount - 1 puts each module just before the last header, the
                // title header. With two headers, the first module goes to index 1. The count then
                // becomes 3, so the next module goes to index 2, and modules keep their received
                // order.
                adapter?.addHeaderView(
                    moduleHeaderView,
                    (adapter?.headerLayout?.childCount ?: 1) - 1
                )
            }
        }
    }


    /**
     * When no listener is given, tvMore is hidden rather than left clickable.
     */
    private fun setCommonHeaderTitle(view: View?, title: String, listener: View.OnClickListener?) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
        val tvMore = view?.findViewById<TextView>(R.id.tvMore)

        if (tvMore != null) {
            if (listener == null) {
                tvMore.visibility = View.GONE
            } else {
                tvMore.setOnClickListener(listener)
                tvMore.visibility = View.VISIBLE
            }
        }
    }

    override fun onSearchDefault(str: String) {
        tvSearchHint?.text = str
    }

    /**
     * The good is always handed to PlayerManager first. If mediaId matches the current metadata,
     * the state decides the action: PLAYING or BUFFERING only logs, STATE_NONE starts with
     * playFromMediaId, and any other state, or a null state, resumes with play(). A different
     * mediaId always calls playFromMediaId, and a blank one only shows a toast.
     */
    fun startPlayFromGood(newGood: NewGood, mediaId: String) {
        PlayerManager.playNewGood(newGood)

        if (mediaId.isNotBlank()) {
            val mediaMetadataCompat = PlayerManager.metadata
            // Resume instead of restarting when the requested media is already the current one
            if (mediaId == mediaMetadataCompat?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                val playbackState = PlayerManager.playbackState

                if (playbackState == null || playbackState.state != PlaybackStateCompat.STATE_NONE) {
                    val pbState = PlayerManager.playbackState

                    if (pbState != null && (pbState.state == PlaybackStateCompat.STATE_BUFFERING || pbState.state == PlaybackStateCompat.STATE_PLAYING)) {
                        LogUtils.debug("Click play")
                    } else {
                        transportControls?.play()
                    }

                } else {
                    transportControls?.playFromMediaId(mediaId, null)
                }
            } else {
                transportControls?.playFromMediaId(mediaId, null)
            }
        } else {
            ToastUtils.show(this, "")
        }

    }

    override fun onGoodAndPlay(newGood: NewGood, mediaId: String) = startPlayFromGood(newGood, mediaId)

    /**
     * Rebinds every pooled module list, attached or not, after the current media changes.
     */
    override fun controllerMetadataChanged(metadata: MediaMetadataCompat?) {
        super.controllerMetadataChanged(metadata)

        for (headerViewCache in headCache.values) {
            for (view in headerViewCache) {
                val rcv = view.findViewById<RecyclerView>(R.id.rcvHeader)
                rcv?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The title header is hidden only when the presenter reports no data. Load-more is ended and
     * the refresh spinner stopped in every case.
     */
    override fun handleEmpty() {
        if (presenter.isEmpty()) {
            jxHeader?.run {
                setVisibleBoolean(false)
            }
        }
        adapter?.loadMoreEnd()
        swipeRefreshLayout.isRefreshing = false
    }
}
