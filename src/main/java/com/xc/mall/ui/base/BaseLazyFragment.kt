package com.xc.mall.ui.base

import android.os.Bundle
import com.xc.xclib.base.BaseFragment
import com.xc.xclib.base.BasePresenter

/**
 * 有懒加载功能的视图。
 */
abstract class BaseLazyFragment<P : BasePresenter> : BaseFragment<P>() {
    /**
     * Lazy loading needs both a created view and user visibility, and the two can arrive in either
     * order. Each event records its flag and retries the load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        created = true
        tryLazyLoad()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every onResume() call, independent of the load state.
        onLazyInit()
    }

    /**
     * 初始化处理，在onResume()中调用。
     */
    open fun onLazyInit() {
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        this.visibleToUser = visible
        tryLazyLoad()
    }

    /**
     * 视图是否已创建
     */
    private var created = false

    /**
     * 用户可视化状态
     */
    private var visibleToUser = false

    /**
     * 尝试进行懒加载，条件不满足时返回false
     */
    fun tryLazyLoad(): Boolean {
        return loadIfReady(false)
    }


    /**
     * 同tryLazyLoad(), 区别为：
     * 1、force为true时，已加载过也会再次加载
     * 2、dirty为true时，不论可见性及创建状态都会加载
     */
    fun loadIfReady(force: Boolean): Boolean {
        // When dirty is set, every call loads, whatever the other state. Otherwise it loads only
        // when visible and created, and either not yet loaded or forced. For example, setUserVisibleHint(true)
        // before onActivityCreated() returns false, and onActivityCreated() then does the load.
        if (dirty || visibleToUser && created && (!loaded || dirty || force) ) {
            onLazyLoad()
            // dirty is not cleared here, so it stays in force until setDirty(false).
            loaded = true
            return true
        }
        return false
    }

    /**
     * 加载时调用，显示到用户界面之后所要触发的数据加载
     */
    abstract fun onLazyLoad()

    /**
     * 是否已被加载过，加过之后将不再被加载
     */
    private var loaded = false

    /**
     * 子类调用，如需再次加载时，可调用此方法
     */
    protected fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    private var dirty = false
}
