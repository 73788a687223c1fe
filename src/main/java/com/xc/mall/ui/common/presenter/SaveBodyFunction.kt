package com.xc.mall.ui.common.presenter

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import okio.Okio
import retrofit2.Response
import java.io.File
import java.io.IOException

/**
 * Writes the whole response body into the given file and emits that same file.
 */
class SaveBodyFunction(private val file: File) : Function<Response<ResponseBody>, SingleSource<out File>> {

    @Throws(IOException::class)
    override fun apply(response: Response<ResponseBody>): Single<File> {
        // Okio.sink(file) truncates, so any previous content is replaced.
        file.parentFile?.mkdirs() // without a digest, Md5Util names the file by the whole URL, folders and all
        val sink = Okio.buffer(Okio.sink(file))
        sink.use { it.writeAll(response.body()?.source()) }
        return Single.just(file)
    }
}
