/*
 * Supplies one shared no-op reader callback, so any TBS reader action is ignored.
 */
package com.xc.mall.ui.common.activity

import com.tencent.smtt.sdk.TbsReaderView

class EmptyReaderCallback : TbsReaderView.ReaderCallback {
    companion object {
        val instance = EmptyReaderCallback()
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
    }

}
