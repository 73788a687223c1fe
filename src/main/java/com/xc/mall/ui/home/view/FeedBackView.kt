/*
 * Feedback screen contract: it supplies a Context and is told through onFeedback once submission
 * reports back.
 */
package com.xc.mall.ui.home.view

import android.content.Context
import com.xc.mall.ui.base.view.LoadingView

interface FeedBackView : LoadingView {

    fun getContext(): Context

    fun onFeedback()

}
