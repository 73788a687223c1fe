/*
 * Base fragment whose setup is split across lifecycle callbacks: onCreate runs initData and only
 * then attaches presenter as a lifecycle observer, onCreateView inflates getLayoutId, and
 * onViewCreated calls initView once the view exists.
 */
package com.xc.xclib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.common.LoadingDialog
import androidx.fragment.app.Fragment

abstract class BaseFragment<P : BasePresenter> : Fragment() {

    /**
     * Must be assigned before or inside initData, since onCreate reads it right after that call
     * and an unset value throws.
     */
    lateinit var presenter: P

    private var rootView: View? = null

    fun prepareView() {

    }

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        lifecycle.addObserver(presenter)
    }

    override fun onDestroyView() {
        LoadingDialog.hideLoading();
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        prepareView()
        // A view kept from an earlier inflation is detached from its old parent before a fresh one
        // replaces it.
        if (rootView != null) {
            val parent: ViewGroup? = rootView?.parent as ViewGroup?
            parent?.removeView(rootView)
        }

        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun showWait(msg: String) {
        var context: Context? = this.context
        // Shows nothing when the fragment is not attached to a context.
        if (context != null) {
            LoadingDialog.showLoading(context, msg, this.javaClass.getCanonicalName());
        }
    }

}
