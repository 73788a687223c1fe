/*
 * Embeds a Tencent TBS reader view in a container given by the subclass and opens a local PDF in
 * it, with the app's PDF cache directory as its temp folder. Call initReaderView before openPdf;
 * until then readerView is null and openPdf does nothing.
 */
package com.xc.mall.ui.common.activity

import android.os.Bundle
import android.view.ViewGroup
import app.ui.common.FileUtil
import com.tencent.smtt.sdk.TbsReaderView
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.common.presenter.CommonPdfPresenter
import com.xc.mall.ui.common.view.CommonPdfView
import java.io.File

abstract class CommonPdfActivity<V : CommonPdfView, P : CommonPdfPresenter<V>> : XCActivity<P>() {
    private var readerView: TbsReaderView? = null
    protected fun initReaderView(vg: ViewGroup) {
        readerView = TbsReaderView(this, EmptyReaderCallback.instance)
        vg.addView(readerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    protected fun openPdf(file: File) {
        val dir = FileUtil.getPdfCacheDir(this)
        val bundle = Bundle()
        bundle.putString("filePath", file.absolutePath)//本地文件
        bundle.putString("tempPath", dir.absolutePath)//临时目录
        // preOpen checks whether the reader can handle the pdf type, and openFile runs only when
        // it returns true.
        if (readerView?.preOpen("pdf", false) == true) {
            readerView?.openFile(bundle)
        }
    }

    override fun onDestroy() {
        // Stops the reader before the base activity tears down.
        readerView?.onStop()
        super.onDestroy()
    }
}
