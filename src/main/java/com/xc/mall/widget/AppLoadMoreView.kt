package com.xc.mall.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView

/**
 * The app's load-more row of the lists: loading, "tap to retry" and "no more" states.
 */
class AppLoadMoreView : LoadMoreView()
