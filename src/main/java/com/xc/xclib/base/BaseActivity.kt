/*
 * Base screen that fixes the startup order: it registers itself with ActivityStack, runs
 * onPreCreate, inflates getLayoutId, calls initView, attaches presenter as a lifecycle observer,
 * then runs initData and afterInit. On destroy it unregisters and hides any loading dialog.
 */
package com.xc.xclib.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.common.ActivityStack
import app.ui.common.LoadingDialog

abstract class BaseActivity<T : BasePresenter> : AppCompatActivity() {

    /**
     * Must be assigned in onPreCreate or initView, since onCreate reads it right after initView
     * and an unset value throws.
     */
    lateinit var presenter: T

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityStack.pushActivity(this)
        onPreCreate()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        // the presenter observes this activity's lifecycle
        lifecycle.addObserver(presenter)
        initData()
        afterInit()
    }

    open fun onPreCreate() {
    }

    open fun afterInit() {
    }


    override fun onDestroy() {
        ActivityStack.removeActivity(this)
        LoadingDialog.hideLoading();
        super.onDestroy()
    }

    /**
     * The views the screens look up are in their layouts, so the lookup is typed non-null here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <V : android.view.View?> findViewById(id: Int): V = super.findViewById<android.view.View>(id) as V

    fun showWait(msg: String = "加载中···"): Unit {
        // Skips showing the dialog once the activity is destroyed.
        if (!isDestroyed) {
            LoadingDialog.showLoading(this, msg, localClassName);
        }
    }

    fun hideWait(): Unit {
        LoadingDialog.dismissDialog();
    }
}
