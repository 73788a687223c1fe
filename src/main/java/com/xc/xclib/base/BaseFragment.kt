package com.xc.xclib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.common.LoadingDialog
import c.k.a.h_2

abstract class BaseFragment<P : BasePresenter> : h_2() {

    /**
     * Read in c right after initData, so a subclass must assign it by the end of initData.
     */
    protected lateinit var presenter: P

    private var rootView: View? = null

    fun prepareView() {

    }

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun c(savedInstanceState: Bundle?) {
        super.c(savedInstanceState)

        initData()
        w().a(presenter)
    }

    override fun ha() {
        LoadingDialog.release();
        super.ha()
    }

    override fun a(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        prepareView()
        // A view kept from an earlier call is detached from its parent before a fresh one is
        // inflated.
        if (rootView != null) {
            val parent: ViewGroup? = rootView?.parent as ViewGroup?
            parent?.removeView(rootView)
        }

        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun a(view: View, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)
        initView()
    }

    fun showWait(msg: String) {
        var context: Context? = this.B()
        // Nothing is shown when B() returns null.
        if (context != null) {
            LoadingDialog.show(context, msg, this.javaClass.getCanonicalName());
        }
    }

}
