package com.xc.mall.ui.home.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.ModuleService
import com.xc.mall.api.ThemeService
import com.xc.mall.net.rx.ListResultMapper
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.home.view.HomeThemeView

class HomeThemePresenter(val view: HomeThemeView) : RefreshPlayPresenter(){

    /**
     * hasMore reads only this counter and ignores the list it is given.
     */
    private var realSize = 0
    /**
     * Every request here reads scene when it is issued; the default is 1.
     */
    var scene = 1

    override fun loadData() {
        val observable = GoodService.getLiveApi().getGoods(pageNum, pageLimit, scene).a(ListResultMapper())
        val observer = ThemeDataObserver(this)
        observable.c(observer)
        composite(observer)
    }

    /**
     * Banner and module requests start before the base refresh and nav after it, all using the
     * current scene.
     */
    override fun onRefresh() {
        loadBanner()
        loadModule()
        super.onRefresh()
        loadNav()
    }

    fun getHotWordListDefault(){
        val observable = ThemeService.getLiveApi().getHotWords(scene = scene).a(ListResultMapper())
        val observer = HotWordObserver(this)
        observable.c(observer)
        composite(observer)
    }

    fun loadBanner() {
        val observable = ModuleService.getLiveApi().getBanners(scene = scene).a(ListResultMapper())
        val observer = BannerObserver(this)
        observable.c(observer)
        composite(observer)
    }

    fun loadNav() {
        val observable = ModuleService.getLiveApi().getNavs(scene = scene).a(ListResultMapper())
        val observer = NavObserver(this)
        observable.c(observer)
        composite(observer)
    }

    fun loadModule() {
        val observable = ModuleService.getLiveApi().getModules(scene = scene).a(ListResultMapper())
        val observer = ModuleObserver(this)
        observable.c(observer)
        composite(observer)
    }

    /**
     * Progress is forwarded straight to the view.
     */
    override fun countProgress() {
        view.refreshProgress()
    }

    override fun hasMore(list: List<*>?): Boolean {
        // True only at 10 or more, e.g. 10 means more pages and 9 means none.
        return realSize >= 10
    }
}
