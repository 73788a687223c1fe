/*
 * Observer for progress reports that adds nothing to BaseObserver's behavior.
 */
package com.xc.mall.api

import com.xc.mall.data.response.BaseObserver
import com.xc.xclib.dto.BaseDTO

class ProgressReportSubscriber : BaseObserver<BaseDTO>()
