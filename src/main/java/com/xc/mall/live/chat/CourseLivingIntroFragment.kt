/*
 * Shows a course live session's introduction in a web view, loaded lazily rather than at creation.
 * The string given to newInstance is stored in the fragment arguments under param_common_data and
 * read back in onLazyLoad, which hands it to WebUtils.loadUrl together with the web view found in
 * the fragment's layout.
 */
package com.xc.mall.live.chat

import android.os.Bundle
import app.ui.common.LogUtil
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.ui.base.BaseLazyFragment
import com.xc.mall.ui.base.presenter.EmptyPresenter
import com.xc.mall.util.WebUtils
import com.xc.mall.widget.XcWebView

class CourseLivingIntroFragment : BaseLazyFragment<EmptyPresenter>() {

    companion object {
        fun newInstance(detail: String): CourseLivingIntroFragment {
            val fragment = CourseLivingIntroFragment()
            val bundle = Bundle()
            bundle.putString("param_common_data", detail)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_living_intro

    override fun initData() {
        // An EmptyPresenter is assigned because the fragment makes no requests of its own.
        presenter = EmptyPresenter()
    }

    override fun initView() {
    }


    override fun onLazyLoad() {
        // Logs whether the web view lookup returned null, next to the string that is about to be
        // loaded.
        LogUtil.error((view?.findViewById<XcWebView>(ViewIds.webView) == null).toString() + "   " + arguments?.getString("param_common_data"))
        WebUtils.loadUrl(view?.findViewById<XcWebView>(ViewIds.webView), arguments?.getString("param_common_data"))
    }
}
