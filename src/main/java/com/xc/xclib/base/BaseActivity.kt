package com.xc.xclib.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.common.ActivityStack
import app.ui.common.LoadingDialog

abstract class BaseActivity<T : BasePresenter> : AppCompatActivity() {

    /**
     * Must be assigned in onPreCreate or initView; onCreate reads it right after initView and
     * throws if it is still unset.
     */
    protected lateinit var presenter: T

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
        lifecycle.a(presenter)
        initData()
        afterInit()
    }

    open fun onPreCreate() {
    }

    open fun afterInit() {
    }


    override fun onDestroy() {
        ActivityStack.removeActivity(this)
        LoadingDialog.release();
        super.onDestroy()
    }

    fun showWait(msg: String = "加载中···"): Unit {
        // On a destroyed activity the dialog is not shown and the call does nothing.
        if (!isDestroyed) {
            LoadingDialog.show(this, msg, localClassName);
        }
    }

    fun hideWait(): Unit {
        LoadingDialog.hide();
    }
}
