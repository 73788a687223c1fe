/*
 * Decides at launch between guide pages and the flash advert, then opens HomeActivity. Without the
 * expected saved splash version the guide pager shows; otherwise the presenter fetches the advert.
 * showToast shows the advert and starts a countdown whose ticks arrive in showAd. Skip, a tick at
 * zero or less, and a missing advert all end in enterHome.
 */
package com.xc.mall.ui.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.xc.mall.App
import com.xc.mall.R
import com.xc.mall.bean.entity.DaToast
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.home.adapter.SplashVersionAdapter
import com.xc.mall.ui.home.presenter.SplashPresenter
import com.xc.mall.ui.home.view.SplashView
import com.xc.mall.util.AppPrefs
import com.xc.xclib.photo.PhotoLoader
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * Launcher: guide pages on a new version, else the flash advert with its countdown, then home.
 */
class SplashActivity : BaseXCActivity<SplashPresenter>(), SplashView {
    // Link set through openFlashUrl; it stays null unless that is called, and is read only in
    // enterHome.
    private var flashUrl: String? = null

    override fun getLayoutId() = R.layout.activity_splash

    override fun initView() {
        presenter = SplashPresenter(this)
        tvSkip.setOnClickListener(SplashClickListener(this))
    }

    override fun initData() {
        (application as App).afterInit()
        presenter.refreshToken()
        // The token refresh above runs before either branch. AppPrefs.setSplashVersion is called
        // in enterHome.
        if (AppPrefs.getSplashVersion() != "2.5.1") showGuide() else presenter.getDa()
    }

    private fun showGuide() {
        rcvGuide.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(rcvGuide)
        val adapter = SplashVersionAdapter(listOf(R.mipmap.ic_splash_guide0, R.mipmap.ic_splash_guide1, R.mipmap.ic_splash_guide2))
        adapter.setOnItemChildClickListener(SplashItemChildClickListener(this))
        rcvGuide.adapter = adapter
        rcvGuide.visibility = View.VISIBLE
    }

    override fun showToast(toast: DaToast?) {
        // A missing advert or a blank image URL goes straight home, without showing skip or
        // starting a count.
        if (toast == null || toast.flashImgUrl.isNullOrBlank()) {
            enterHome()
            return
        }
        PhotoLoader.load(this, ivSplash, toast.flashImgUrl)
        ivSplash.setOnClickListener(SplashFlashClickListener(this, toast))
        tvSkip.visibility = View.VISIBLE
        presenter.count(3, toast.flashHrefUrl)
    }

    override fun showAd(time: Long, url: String?) {
        tvSkip.text = "跳过 $time"
        // Any time at or below zero ends the splash. A tick that comes after home was opened is
        // stopped by the isFinishing check in enterHome.
        if (time <= 0L) enterHome()
    }

    fun onSplashClick() {
        enterHome()
    }

    /** The link is handed to home, which routes it once it is open. */
    fun openFlashUrl(url: String?) {
        flashUrl = url
    }

    fun enterHome() {
        // Skip and the final tick can both reach here; finish() makes isFinishing true, so only
        // the first call opens home.
        if (isFinishing) return
        presenter.stopCount()
        // The splash version is saved on every exit through here, whether the guide or the advert
        // was shown.
        AppPrefs.setSplashVersion()
        val intent = Intent(this, HomeActivity::class.java)
        // The flash link rides on the param_common_data extra only when openFlashUrl set a
        // non-blank value.
        if (!flashUrl.isNullOrBlank()) intent.putExtra("param_common_data", flashUrl)
        startActivity(intent)
        finish()
    }
}
