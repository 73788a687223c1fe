/*
 * Feeds the home theme page, with every request filtered by scene. A refresh starts the banner,
 * module and nav requests around the base refresh. loadData pages the goods list with pageNum and
 * pageSize. Each response goes to its own observer, and every observer is registered through
 * composite. The size of the last goods batch, held in realSize, decides whether more pages exist
 * and whether the page counts as empty.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.ModuleService
import com.xc.mall.api.ThemeService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.home.view.HomeThemeView

class HomeThemePresenter(val view: HomeThemeView) : RefreshPlayPresenter(){

    /**
     * Internal, so code elsewhere in this module can write it, and both hasMore and isEmpty read
     * it.
     */
    internal var realSize = 0
    /**
     * Defaults to 1 and is sent unchanged by every request in this class.
     */
    var scene = 1

    override fun loadData() {
        val observable = GoodService.getLiveApi().getGoods(pageNum, pageSize, scene).compose(ObjectDtoTransformer())
        val observer = ThemeDataObserver(this)
        observable.subscribe(observer)
        composite(observer)
    }

    /**
     * Banner and module requests start before the base refresh and the nav request after it. Each
     * one runs independently.
     */
    override fun onRefresh() {
        loadBanner()
        loadModule()
        super.onRefresh()
        loadNav()
    }

    fun getHotWordListDefault(){
        val observable = ThemeService.getLiveApi().getHotWords(scene = scene).compose(ObjectDtoTransformer())
        val observer = HotWordObserver(this)
        observable.subscribe(observer)
        composite(observer)
    }

    fun loadBanner() {
        val observable = ModuleService.getLiveApi().getBanners(scene = scene).compose(ObjectDtoTransformer())
        val observer = ThemeBannerObserver(this)
        observable.subscribe(observer)
        composite(observer)
    }

    fun loadNav() {
        val observable = ModuleService.getLiveApi().getNavs(scene = scene).compose(ObjectDtoTransformer())
        val observer = NavObserver(this)
        observable.subscribe(observer)
        composite(observer)
    }

    fun loadModule() {
        val observable = ModuleService.getLiveApi().getModules(scene = scene).compose(ObjectDtoTransformer())
        val observer = ThemeModuleObserver(this)
        observable.subscribe(observer)
        composite(observer)
    }

    /**
     * Unlike the base version, progress is handed to the view as a whole refresh with no flag.
     */
    override fun countProgress() {
        view.refreshProgress()
    }

    override fun hasMore(list: List<*>?): Boolean {
        // Uses only realSize and ignores the list passed in and pageSize: a batch of 10 means
        // another page, 9 means none.
        return realSize >= 10
    }

    /**
     * The page stayed empty: the first page brought no goods.
     */
    fun isEmpty() = isStartPage() && realSize == 0

    fun getGoodInfoAndPlay(goodId: Long, mediaId: String) {
        // Uses getService() rather than getLiveApi(); the observer keeps mediaId so playback can
        // start once the goods info arrives.
        val observable = GoodService.getService().getGoodInfo(goodId).compose(ObjectDtoTransformer())
        val observer = ThemeGoodObserver(this, mediaId)
        observable.subscribe(observer)
        composite(observer)
    }
}
