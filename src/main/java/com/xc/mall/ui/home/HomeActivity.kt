/*
 * Hosts the four-tab home screen: a ViewPager of fragments kept in step with a tab layout, where
 * tabIntercept blocks tabs 1 to 3 without a logged-in user and tab 1 when the VIP fragment asks.
 * Startup runs through the presenter: initData builds the pages, then requests a version check
 * whose result either shows an update dialog or goes straight to sign-in, shown in a dialog. Each
 * incoming intent's string extra either selects a tab, with optional data and refresh, or is
 * routed as a URL. Playback requests reuse the current good when ids match, otherwise the
 * presenter loads it.
 */
package com.xc.mall.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import user.session.UserSession
import app.ui.common.CommonDialog
import app.ui.common.LogUtil
import app.ui.common.combine as ifNotNull
import com.flyco.tablayout.listener.CustomTabEntity
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.XCPlayAudioActivity
import com.xc.mall.ui.course.activity.CoursePlayVideoActivity
import com.xc.mall.ui.dialog.VersionDialog
import com.xc.mall.ui.home.click.HomeFindFragment
import com.xc.mall.ui.home.click.HomeMineFragment
import com.xc.mall.ui.home.click.HomeOrderFragment
import com.xc.mall.ui.home.click.HomeVipFragment
import com.xc.mall.ui.home.presenter.HomePresenter
import com.xc.mall.ui.home.view.HomeView
import com.xc.mall.ui.home.view.HomeMineView
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.UrlRouter
import com.xc.xclib.base.TitledFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : XCPlayAudioActivity<HomePresenter>(), HomeView, IRefresh {
    // tabIntercept returns the pager and tab layout to this index when it blocks a switch.
    internal var curTab = 0 //当前选中tab
    private var vipFragment: HomeVipFragment? = null
    // Position order matches titles and the icon lists: 0 find, 1 VIP, 2 order, 3 mine;
    // showVipLogo and changeTab depend on it.
    private var fragments: MutableList<Fragment>? = null
    private var versionDialog: VersionDialog? = null

    // Indexed by tab position, in the same order as titles.
    private val selectedIcons: ArrayList<Int> = arrayListOf(
        R.mipmap.ic_home_tab0_selected,
        R.mipmap.ic_home_tab1_selected,
        R.mipmap.ic_home_tab2_selected,
        R.mipmap.ic_home_tab3_selected
    )
    private val unSelectedIcons: ArrayList<Int> = arrayListOf(
        R.mipmap.ic_home_tab0_unselected,
        R.mipmap.ic_home_tab1_unselected,
        R.mipmap.ic_home_tab2_unselected,
        R.mipmap.ic_home_tab3_unselected
    )

    private val titles = arrayListOf("发现", "VIP ", "已购", "我的")

    init {
        setTargetType(1)
    }

    // Reuses an existing dialog and shows it only when hidden, so repeated version results never
    // stack dialogs.
    private fun showVersionDialog(versionVo: VersionVo) {
        when {
            versionDialog != null -> {
                if (versionDialog?.isShowing() == false) {
                    versionDialog?.show()
                }
            }
            else -> {
                versionDialog = VersionDialog(this, VersionUpdateCallback(this, versionVo), versionVo)
                versionDialog?.show()
            }
        }
        // Runs whether the dialog was just created or reused.
        AppPrefs.saveVersionCodeAndDay(versionVo.code)
        // The dismiss listener is set again on every call.
        versionDialog?.getDialog()?.setOnDismissListener(HomeDismissListener(this))

    }

    override fun createPresenter() {
        presenter = HomePresenter(this)
    }

    // Splits on newlines: "Title\n+5" gives title "Title" and points "+5"; a single-line "5" gives
    // the default title and "+5". Lines past the second are ignored.
    override fun onSignIn(str: String) {
        CommonDialog(R.layout.dialog_sign_success, widthRatio = 0.96f).createDialog(this).apply {
            val list = str.split("\n")
            if (list.size >= 2) {
                findViewById<TextView>(R.id.tvTitle)?.text = list[0]
                findViewById<TextView>(R.id.tvPoint)?.text = list[1]
            } else {
                findViewById<TextView>(R.id.tvTitle)?.text = "签到成功"
                findViewById<TextView>(R.id.tvPoint)?.text = "+" + str
            }
            findViewById<View>(R.id.root)?.setOnClickListener(DismissDialogClickListener(this))
            show()
        }
    }

    override fun initView() {
        super.initView()
        // The launching intent never triggers a refresh; only onNewIntent passes true.
        jump2Loc(intent, false)
    }

    override fun initData() {
        super.initData()
        vipFragment = HomeVipFragment.newInstance()
        val mineFragment = HomeFindFragment.newInstance()
        val orderFragment = HomeOrderFragment.newInstance()
        val meFragment = HomeMineFragment.newInstance()
        // vipFragment was assigned two lines above, so the !! cannot fail here.
        fragments = mutableListOf<Fragment>(mineFragment, vipFragment!!, orderFragment, meFragment)
        vpContent.adapter = TitledFragmentPagerAdapter(supportFragmentManager, fragments!!)
        // With four pages this keeps every page loaded, so refresh and notice-count broadcasts
        // reach views that exist.
        vpContent.offscreenPageLimit = 4
        //指示器设置
        val mTabEntities = titles.mapIndexed { index, s -> HomeTabEntity(index, s, this) }
        tabLayout.setTabData(mTabEntities as java.util.ArrayList<CustomTabEntity>?)
        //设置滑动,当viewpager 切换的时候通知tablayout 发生变化
        vpContent.addOnPageChangeListener(HomePageChangeListener(this))
        //设置,当Tab 菜单被选中的时候通知viewpager 发生变化
        tabLayout.setOnTabSelectListener(HomeTabSelectListener(this))
        // Runs after the pages are built; the result arrives in onVersionVo.
        presenter.checkVersion()
    }

    // Returns true when the switch is refused. The login check comes first, so the VIP check only
    // runs for a logged-in user: tab 2 with no user opens login, restores curTab and returns true.
    fun tabIntercept(pos: Int): Boolean {
        var flag = false
        if ((pos == 1 || pos == 2 || pos == 3) && UserSession.user == null) {
            flag = true
            LoginActivity.start(this)
        } else when {
            pos == 1 && vipFragment?.interceptVip() == true -> {
                flag = true
                MyVipActivity.start(this)
            }
        }
        if (flag) {
            vpContent.currentItem = curTab
            tabLayout.setCurrentTab(curTab)
        }
        return flag
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(
                Intent(
                    context,
                    HomeActivity::class.java
                )
            )
        }
    }

    // Back sends the task to the background instead of finishing, so the home screen survives;
    // other keys take the default path.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // New intents may refresh, unlike the first one handled in initView.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null)
            jump2Loc(intent, true)
    }

    private fun jump2Loc(intent: Intent, canFresh: Boolean) {
        val extra = intent.getStringExtra("param_common_data") ?: ""
        LogUtil.debug("extra  $extra")
        if (extra.isNotBlank()) {
            if (extra.startsWith("XcMall")) {
                val uri = Uri.parse(extra)
                val isCurTab = uri.getBooleanQueryParameter("cur", false)
                val extra2 = uri.getQueryParameter("data")
                if (isCurTab) {
                    val tab = uri.getQueryParameter("tab")
                    // A non-numeric tab falls back to 0, as does a digit string too long for Int,
                    // since toIntOrNull returns null.
                    changeTab(if (tab != null && TextUtils.isDigitsOnly(tab)) tab.toIntOrNull() ?: 0 else 0, extra2)
                    // "and" evaluates both sides; the refresh only happens for new intents whose
                    // refresh parameter is true.
                    if (uri.getBooleanQueryParameter("refresh", false) and canFresh) {
                        i2Fresh()
                        presenter.signIn()
                    }
                } else UrlRouter.routeUrl(this, extra2, null, false)
            } else UrlRouter.routeUrl(this, extra, null, false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is deliberately not saved so the fragments are not restored
    }

    fun getUnSelectedIcons() = unSelectedIcons

    fun getSelectedIcons() = selectedIcons

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the badge stays current; the count comes back through
        // onNoticeCount.
        presenter.getUserNoticeCount()
    }

    // Signs in, then forwards the refresh to each page that implements IRefresh.
    override fun i2Fresh() {
        presenter.signIn()
        fragments?.forEach {
            if (it is IRefresh) {
                (it as IRefresh).i2Fresh()
            }
        }
    }

    override fun onVersionVo(versionVo: VersionVo) {
        // The dialog is considered only for a version code above 14 and when AppPrefs reports a
        // check is needed; otherwise sign-in proceeds directly.
        if (14 < versionVo.code && AppPrefs.needsVersionCheck(versionVo.code)) showVersionDialog(
            versionVo
        )
        else presenter.signIn()
    }

    fun changeTab(pos: Int, data: String? = null) {
        //切换到对应的tab,当前的mTabLayout会自动相应调用onPageSelected
        vpContent.setCurrentItem(pos, true)
        ifNotNull(fragments, data, FragmentDataFunction(pos))
    }

    override fun onNewGoodIdSelected(goodId: Long, mediaId: String) {
        // Reuses the cached good only when its id matches and it is loaded; otherwise the
        // presenter fetches it by id.
        if (goodId == MediaManager.currentId() && MediaManager.currentGood() != null) {
            onNewGoodSelected(MediaManager.currentGood()!!, mediaId)
        } else presenter.getGoodInfoAndPlay(goodId, mediaId)
    }

    fun showVipLogo(visible: Boolean) {
        (fragments?.get(0) as? HomeFindFragment)?.showVipLogo(visible)
    }

    override fun onNoticeCount(count: Int) {
        // The badge sits on tab 3, the mine tab.
        if (count > 0) tabLayout.showMsg(3, 0) else tabLayout.hideMsg(3)
        fragments?.forEach {
            if (it is IndexCallback) (it as IndexCallback).onIndexChanged(count)
            // Skips mine views whose fragment view does not exist yet.
            if (it is HomeMineView && it.view != null) it.onNoticeCount(count)
        }
    }

    override fun onNewGoodSelected(newGood: NewGood, mediaId: String) {
        MediaManager.setCurrentGood(newGood, false)
        when {
            // Same media id: resumes only when not already buffering or playing, so a repeated
            // click never restarts playback; a different id starts that media.
            mediaId == MediaManager.currentMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) -> {
                val playbackState = MediaManager.playbackState()
                if (playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING)) {
                    LogUtil.debug("Click play")
                } else {
                    transportControls?.play()
                }
            }
            else -> {
                transportControls?.playFromMediaId(mediaId, null)
            }
        }
        // Course type 2 is played in the video player
        if (newGood.courseType == 2) {
            CoursePlayVideoActivity.start(this)
        }
    }

    // Each metadata change is also passed to the find page.
    override fun controllerMetadataChanged(metadata: MediaMetadataCompat?) {
        super.controllerMetadataChanged(metadata)
        fragments?.forEach {
            if (it is HomeFindFragment) {
                it.onMediaClick()
            }
        }
    }


}
