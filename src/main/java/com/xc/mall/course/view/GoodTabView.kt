/*
 * Another WaitableView with no members of its own, kept as a separate type.
 */
package com.xc.mall.course.view

import com.xc.mall.ui.base.view.WaitableView

interface GoodTabView : WaitableView
