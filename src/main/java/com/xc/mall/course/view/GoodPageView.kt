/*
 * Marker view contract: a WaitableView with no members of its own.
 */
package com.xc.mall.course.view

import com.xc.mall.ui.base.view.WaitableView

interface GoodPageView : WaitableView
