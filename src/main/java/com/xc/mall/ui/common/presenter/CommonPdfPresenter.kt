/*
 * Gets a PDF for a FileDownloadView. A usable cached file is handed over at once. Otherwise the
 * PDF is downloaded on the IO scheduler, written to that same file by SaveBodyFunction, and passed
 * to the view on the main thread through PdfFileObserver. removeTmpDir empties the PDF directory
 * in the background and ignores errors.
 */
package com.xc.mall.ui.common.presenter

import app.ui.common.FileUtil
import com.xc.mall.api.CommonService
import com.xc.mall.webview.FileDownloadView
import com.xc.mall.ui.base.presenter.XCPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

open class CommonPdfPresenter<V>(val view: V) : XCPresenter() where V : FileDownloadView {

    fun removeTmpDir() {
        // This throws if the view has no context.
        Observable.just(FileUtil.getPdfDir(view.getContext()!!, false))
                .subscribeOn(Schedulers.io())
                .doOnNext(DeleteDirContentsConsumer.instance)
                .subscribeWith(IgnoreErrorObserver())
                .add()
    }

    /**
     * Subclasses can set this. It is passed to FileUtil.getPdfFileFromUrl, so it affects which
     * file is checked and written.
     */
    protected var temp: Boolean = false

    fun downloadPdf(url: String) {
        val file: File = FileUtil.getPdfFileFromUrl(view.getContext()!!, false, temp, url)
        // A file of 0 or 1 byte counts as missing and is downloaded again.
        if (file.exists() && file.length() > 1) {
            view.saveFile(file)
        } else {
            view.showWait()
            CommonService.instance.downloadPdf(url)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(SaveBodyFunction(file))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(PdfFileObserver(this)).add()
        }
    }
}
