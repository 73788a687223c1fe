package com.xc.mall.utils

import app.ui.common.XCToast
import com.xc.xclib.UserManager

/** Shows this text as a toast. */
fun String.showToast() = XCToast.show(UserManager.context, this)
