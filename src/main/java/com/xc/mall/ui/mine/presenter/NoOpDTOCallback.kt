/*
 * Observer for BaseDTO requests that adds nothing beyond ToastObserver's own handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class NoOpDTOCallback : ToastObserver<BaseDTO>()
