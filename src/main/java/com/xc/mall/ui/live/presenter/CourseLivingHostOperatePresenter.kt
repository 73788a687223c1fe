/*
 * Runs the host's side of a live course. It loads phrases and showcase data, records short voice
 * clips, and sends text, image and voice comments, reporting every result to
 * CourseLivingHostOperateView. A recording goes through startRecord, then a 100 ms timer that
 * reports volume and stops the clip past MAX_RECORD_TIME, then stopRecord, which hands the clip to
 * the view as a LiveCommentCache. Voice clips without content are uploaded through TXUGCPublish,
 * and UploadListener then posts the returned URL as a comment; images go through an Rx chain that
 * uploads the file and then posts its URL. Network subscriptions are registered with
 * addDisposable, but the record timer is disposed by hand.
 */
package com.xc.mall.ui.live.presenter

import android.media.MediaRecorder
import cn.yohack.txcloud.videoupload.TXUGCPublish
import cn.yohack.txcloud.videoupload.TXUGCPublishTypeDef
import cn.yohack.txcloud.videoupload.TXUGCPublishTypeDef.TXPublishResult
import com.xc.mall.App
import com.xc.mall.api.LiveService
import com.xc.mall.bean.LiveComment
import com.xc.mall.bean.Phrase
import com.xc.mall.bean.ShowcaseCount
import com.xc.mall.bean.ShowcaseLinkData
import com.xc.mall.bean.custome.LiveCommentCache
import com.xc.mall.rx.ExceptionFilter
import com.xc.mall.rx.XCObservers
import com.xc.mall.rx.mapper.ListResultMapper
import com.xc.mall.data.response.ObjectFunction as PostParams
import com.xc.mall.rx.mapper.UploadResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingHostOperateView
import com.xc.mall.upload.FileDataModel
import com.xc.mall.upload.UploadFileType
import com.xc.mall.upload.UploadPojo
import com.xc.mall.upload.UploadTaskDir
import com.xc.mall.utils.MyUtils
import com.xc.mall.utils.showToast
import app.ui.common.LogUtil as LogUtils
import app.ui.common.FileUtil.Companion as XCConfig
import cn.yohack.txcloud.videoupload.TXUGCPublishTypeDef.TXPublishParam
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class CourseLivingHostOperatePresenter(val view: CourseLivingHostOperateView) : XCPresenter() {

    /**
     * Created on the first recording and reused through reset() on later ones; it is released only
     * in onDestroy.
     */
    private var mRecorder: MediaRecorder? = null
    private var audioPath: String? = null
    /**
     * Guards startRecord against a second start while a clip is running; stopRecord clears it
     * before anything else.
     */
    private var isRecord: Boolean = false
    private var recordDisposable: Disposable? = null
    /**
     * Wall-clock milliseconds at the moment the recorder started; both the timer and stopRecord
     * measure elapsed time from it.
     */
    private var audioStartTime: Long = 0
    /**
     * Limit in seconds, compared with elapsed milliseconds divided by 1000.
     */
    private val MAX_RECORD_TIME = 60
    /**
     * The clip most recently passed to sendAudio; each UploadListener copies this value when it is
     * constructed.
     */
    private var audioCommentCache: LiveCommentCache? = null

    private var mMediaPublish: TXUGCPublish? = null
    /**
     * Disposes any earlier timer first so that only one ticks. With an initial delay of 0 the
     * interval fires at once and then every 100 ms, on the main thread, because
     * RecordTimerObserver touches the view and the recorder.
     */
    private fun countRecord() {
        recordDisposable?.dispose()
        recordDisposable = null
        recordDisposable = Observable.interval(0, 100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(RecordTimerObserver())
    }


    /**
     * The record timer is not registered with addDisposable, so it must be disposed here; a
     * failing release is swallowed so that teardown goes on.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mRecorder?.release()
        } catch (e: Exception) {  }
        recordDisposable?.dispose()
    }

    /**
     * The loading state shown here is cleared by PhraseListObserver.onFinish.
     */
    fun getPhraseList() {
        view.showLoading()
        LiveService.ApiManager.get().phrases().map(ListResultMapper<Phrase?>()).subscribeWith(PhraseListObserver()).also { addDisposable(it) }
    }

    fun getUserShowcaseCount(liveId: Long){
        LiveService.ApiManager.get().showcaseCount(liveId).map<List<ShowcaseCount>>(ListResultMapper()).subscribeWith(ShowcaseCountObserver()).also { addDisposable(it) }
    }

    fun getUserShowcaseList(liveId: Long, page: Int){
        LiveService.ApiManager.get().showcaseList(liveId, page).map(ListResultMapper<ShowcaseLinkData?>()).subscribeWith(ShowcaseListObserver(page)).also { addDisposable(it) }
    }

    /**
     * Returns without effect while a clip is already recording or when the view has no context.
     */
    fun startRecord() {
        if (isRecord) {
            return
        }
        val context = view.getContext() ?: return
        try {
            if (mRecorder == null) {
                mRecorder = MediaRecorder()
            } else {
                mRecorder?.reset()
            }
            // MediaRecorder needs these calls in this order: source, output format, encoder,
            // output file, then prepare and start. The result is AAC audio in an ADTS stream.
            mRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            mRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            // The path is kept in audioPath so that stopRecord can hand the finished file to the
            // view.
            val file = XCConfig.createFile(context)
            audioPath = file.absolutePath
            mRecorder?.setOutputFile(file.absolutePath)
            mRecorder?.prepare()
            mRecorder?.start()
            // The flag, the start time and the timer are set only after start() succeeded; any
            // exception above leaves isRecord false, and the view is told that recording is off.
            isRecord = true
            audioStartTime = System.currentTimeMillis()
            countRecord()
            view.setRecording(true)
        } catch (e: Exception) {
            LogUtils.error("------" + e.localizedMessage + " ", t = e)
            view.setRecording(false)
        }
    }


    /**
     * stop() throws when the recorder was never started or is already stopped; that is swallowed
     * so the timer is still disposed and the view still updated.
     */
    fun stopRecord() {
        isRecord = false

        try {
            mRecorder?.stop()
        } catch (e: Exception) { }

        recordDisposable?.dispose()
        // Rounds elapsed time to whole seconds: 400 ms gives 0 and the clip is dropped, 1499 ms
        // gives 1, 1500 ms gives 2, and 63200 ms gives 63, which is clamped to 60.
        var timeLen = ((System.currentTimeMillis() - audioStartTime) / 1000f).roundToInt()
        if (timeLen > MAX_RECORD_TIME) {
            timeLen = MAX_RECORD_TIME
        }
        if (timeLen < 1) {
            view.setRecording(false)
        } else {
            // If the timer has already stopped the clip and this runs again, audioPath is already
            // null, so the view is only reset.
            if (audioPath.isNullOrBlank()) {
                view.setRecording(false)
            } else {
                // The clip is only offered to the view here, with STATUS_NONE, its file path and
                // its length in seconds; sending happens later through sendAudio.
                view.showAudioComment(LiveCommentCache(9, LiveCommentCache.STATUS_NONE, audioPath, null, timeLen, null, null, null))
            }
        }
        // Clearing the path means each recording is handed over at most once.
        audioPath = null
    }

    /**
     * Expects content to already hold non-blank text; on a failed send, SendAudioObserver marks
     * that same cache as failed.
     */
    fun sendMsg(courseId: Long?, targetId: Long?, content: LiveCommentCache?, commentType: Int?, quoteId: Long?, inSpeaker: Boolean?, isAsk: Boolean?) {
        if (courseId != null && targetId != null && !content?.content.isNullOrBlank()) {
            LiveService.ApiManager.get().sendComment(courseId, targetId, content?.content!!, commentType, quoteId, inSpeaker, isAsk).map(PostParams<LiveComment?>()).subscribeWith(SendAudioObserver(content)).also { addDisposable(it) }
            return
        }
        LogUtils.debug("addLivingHistory empty")
    }


    fun sendImg(courseId: Long?, targetId: Long?, content: LiveCommentCache?, commentType: Int?, quoteId: Long?, inSpeaker: Boolean?, isAsk: Boolean?) {
        // Ids, the cache and a live context are checked only here, when the chain starts.
        if (courseId != null && targetId != null && content != null && view.getContext() != null) {

            // The chain wraps the local path, uploads the file on an io thread and stores its URL
            // in the cache, maps the upload to a FileDataModel on the main thread, then posts the
            // comment on io. Any exception thrown along the way ends the chain in
            // ImgSendObserver.onError, which marks the cache failed.
            Observable.just(content.path ?: "")
                    .map(AudioPathMapper())
                    .observeOn(Schedulers.io())
                    .doOnNext(AudioUploadStep(content))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(UploadUrlMapper())
                    .observeOn(Schedulers.io())
                    .concatMap(PublishStep(courseId, targetId, commentType, quoteId, inSpeaker, isAsk))
                    .concatMap(UploadResultMapper<LiveComment?>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ImgSendObserver(content))
                    .also { addDisposable(it) }
            return
        }
        LogUtils.debug("addLivingHistory empty")
    }


    /**
     * Sends plain text; SendMsgObserver ignores success and only toasts a failure.
     */
    fun sendMsg(courseId: Long?, targetId: Long?, content: String?, commentType: Int?, quoteId: Long?, inSpeaker: Boolean?, isAsk: Boolean?) {
        if (courseId != null && targetId != null && !content.isNullOrBlank()) {
            LiveService.ApiManager.get().sendComment(courseId, targetId, content, commentType, quoteId, inSpeaker, isAsk).map(PostParams<LiveComment?>()).subscribeWith(SendMsgObserver()).also { addDisposable(it) }
            return
        }
        LogUtils.debug("addLivingHistory empty")
    }

    //音频上传
    fun sendAudio(courseId: Long?, targetId: Long?, audio: LiveCommentCache?, commentType: Int?, quoteId: Long?, inSpeaker: Boolean?, isAsk: Boolean?) {
        // Each upload gets its own mMediaPublish and listener, which keep the courseId, targetId,
        // other arguments and the cache of that call.
        if (courseId != null && targetId != null && audio != null && view.getContext() != null) {
            // Blank content means the clip has no remote URL yet, so the file is uploaded first.
            if (audio.content.isNullOrBlank()) {
                val param = TXPublishParam()
                //设置要上传视频的本地路径
                param.videoPath = audio.path
                // The upload signature is built from the current time in Unix seconds.
                param.signature = UploadSignature(System.currentTimeMillis() / 1000).create()
                val file = File(audio.path)
                param.fileName = file.name
                //开启上传
                audioCommentCache = audio
                //初始化语音上传类
                mMediaPublish = TXUGCPublish(App.requireInstance())
                // audioCommentCache is assigned just above because UploadListener copies it in its
                // initializer; setting it afterwards would leave the listener with the previous
                // clip.
                mMediaPublish?.setListener(UploadListener(courseId, targetId, commentType, quoteId, inSpeaker, isAsk))
                mMediaPublish?.publishVideo(param)

            } else {
                // Content is already present, so the upload is skipped and the comment is posted
                // directly.
                audioCommentCache = audio
                uploadAudio2Socket(courseId, targetId, audio, commentType, quoteId, inSpeaker, isAsk)
            }
            return
        }
        LogUtils.debug("addLivingHistory empty")
    }

    /**
     * Passes the cache, switched to STATUS_FAIL through statusComment, to the view.
     */
    private fun commonAudioFail(audio: LiveCommentCache) {
        view.showCommentStatus(audio.statusComment(LiveCommentCache.STATUS_FAIL))
    }

    /**
     * A successful but empty list leaves the view unchanged; a non-success result clears the
     * phrases and toasts the message.
     */
    private inner class PhraseListObserver : XCObservers.CommonObserver<List<Phrase?>?>() {

        override fun onStar() {}

        override fun onFinish() {
            view.hideLoading()
        }

        override fun onSuccess(t: List<Phrase?>?, msg: String?) {
            if (!t.isNullOrEmpty()) {
                view.showPhrase(t)
            }
        }

        override fun onNotSuccess(t: List<Phrase?>?, msg: String?) {
            view.showPhrase(null)
            msg?.showToast()
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
        }
    }

    /**
     * Entries whose showcaseUserId equals the signed-in user's id go to the view with true. The
     * labelled return only ends that one lambda call, so the loop continues over the rest of the
     * list.
     */
    private inner class ShowcaseCountObserver : XCObservers.CommonObserver<List<ShowcaseCount>?>() {
        override fun onSuccess(t: List<ShowcaseCount>?, msg: String?) {
            t?.let {
                t.forEach t@{ i ->
                    if (i.showcaseUserId == MyUtils.userManager.userId) {
                        view.showShowcaseList(i, true)
                        return@t
                    }
                }
            }
        }
    }

    /**
     * Keeps the requested page so that the view can place the results.
     */
    private inner class ShowcaseListObserver(val page: Int) : XCObservers.CommonObserver<List<ShowcaseLinkData?>?>() {
        override fun onSuccess(t: List<ShowcaseLinkData?>?, msg: String?) {
            view.showShowcaseList(t, page)
        }
    }





    /**
     * For a failure the toast prefers the server's message from the returned comment over the
     * generic msg.
     */
    private class SendMsgObserver : XCObservers.CommonObserver<LiveComment?>() {
        override fun onSuccess(t: LiveComment?, msg: String?) {
        }

        override fun onNotSuccess(t: LiveComment?, msg: String?) {
            (t?.message ?: msg)?.showToast()

        }
    }

    /**
     * Both a non-success result and a stream error mark the image cache as failed; success changes
     * nothing.
     */
    private inner class ImgSendObserver(audio: LiveCommentCache) : XCObservers.CommonObserver<LiveComment?>() {

        private var cache: LiveCommentCache = audio

        override fun onSuccess(t: LiveComment?, msg: String?) {
        }

        override fun onNotSuccess(t: LiveComment?, msg: String?) {
            t?.message?.showToast()
            view.showCommentStatus(cache.statusComment(LiveCommentCache.STATUS_FAIL))
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
            view.showCommentStatus(cache.statusComment(LiveCommentCache.STATUS_FAIL))
        }

    }

    /**
     * Same failure handling as for images, but the cache may be null, in which case nothing is
     * shown.
     */
    private inner class SendAudioObserver(audio: LiveCommentCache?) : XCObservers.CommonObserver<LiveComment?>() {

        private var cache: LiveCommentCache? = audio

        override fun onSuccess(t: LiveComment?, msg: String?) {
        }

        override fun onNotSuccess(t: LiveComment?, msg: String?) {
            cache?.let { view.showCommentStatus(it.statusComment(LiveCommentCache.STATUS_FAIL)) }
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
            cache?.let { view.showCommentStatus(it.statusComment(LiveCommentCache.STATUS_FAIL)) }
        }
    }

    /**
     * The !! on the ids relies on callers passing non-null values, as sendAudio checks before
     * either path leads here; null content is sent as "".
     */
    private fun uploadAudio2Socket(courseId: Long?, targetId: Long?, audio: LiveCommentCache?, commentType: Int?, quoteId: Long?, inSpeaker: Boolean?, isAsk: Boolean?) {
        audio ?: return
        LiveService.ApiManager.get().sendComment(courseId!!, targetId!!, audio.content ?: "", commentType, quoteId, inSpeaker, isAsk).map(PostParams<LiveComment?>()).subscribeWith(SendAudioInternalObserver(audio)).also { addDisposable(it) }
    }

    /**
     * Used after an audio upload or for pre-filled audio; any failure marks the cache as failed.
     */
    private inner class SendAudioInternalObserver(audio: LiveCommentCache) : XCObservers.CommonObserver<LiveComment?>() {

        private var cache: LiveCommentCache = audio

        override fun onSuccess(t: LiveComment?, msg: String?) {
        }

        override fun onNotSuccess(t: LiveComment?, msg: String?) {
            showCommentFailure()
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
            showCommentFailure()
        }

        private fun showCommentFailure() {
            cache.let {
                view.showCommentStatus(it.statusComment(LiveCommentCache.STATUS_FAIL))
            }
        }

    }

    /**
     * Holds one call's send arguments and its clip until TXUGCPublish reports the result of the
     * upload.
     */
    private inner class UploadListener(courseId: Long?, targetId: Long?, commentType: Int?, quoteId: Long?, inSpeaker: Boolean?, isAsk: Boolean?) : TXUGCPublishTypeDef.ITXVideoPublishListener{

        private var courseId: Long? = null
        private var targetId: Long? = null
        private var commentType: Int? = null
        private var quoteId: Long? = null
        private var inSpeaker: Boolean? = null
        private var isAsk: Boolean? = null
        /**
         * Taken from the presenter at construction, so later sendAudio calls do not change which
         * clip this listener finishes.
         */
        private val audioCommentCache: LiveCommentCache? = this@CourseLivingHostOperatePresenter.audioCommentCache
        init {
            this.courseId = courseId
            this.targetId = targetId
            this.commentType = commentType
            this.quoteId = quoteId
            this.inSpeaker = inSpeaker
            this.isAsk = isAsk
        }
        override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) { }

        override fun onPublishComplete(result: TXPublishResult?) {
            // The result is assumed to be non-null.
            val httpCode = result!!.httpCode

            // A non-zero http code means the upload itself failed
            if (httpCode != 0) {
                LogUtils.debug("onPublishComplete Http error || url is " + result.https + httpCode)
                val audio = audioCommentCache

                if (audio != null) {
                    commonAudioFail(audio)
                }
                return
            }

            // On success the returned URL becomes the clip's content and is posted as a comment;
            // any other retCode is logged and the clip is marked failed.
            if (result.retCode == TXPublishResult.PUBLISH_RESULT_OK) {
                    val audio = audioCommentCache

                    if (audio != null){
                        audio.content = result.https

                        uploadAudio2Socket(courseId, targetId, audio, commentType, quoteId, inSpeaker, isAsk)
                    }
            } else {
                LogUtils.debug("onPublishProgress error (" + result.retCode + "): " + result.descMsg + ", errMsg：" + result.descMsg)

                val audio = audioCommentCache

                if (audio != null) {
                    commonAudioFail(audio)
                }
            }
        }
    }

    /**
     * Runs on an io thread. A null uploadFile passes through unchanged; a failed upload throws
     * code 501, which ends the chain in onError.
     */
    private inner class AudioUploadStep(private val audio: LiveCommentCache) : Consumer<FileDataModel> {
        @Throws(Exception::class)
        override fun accept(it: FileDataModel) {
            val fileWrap = it.uploadFile
            if (fileWrap != null) {
                MyUtils.uploadFile(view.getContext()!!, fileWrap)
                if (fileWrap.isUploaded) {
                    audio.content = fileWrap.objectUrl
                } else {
                    throw ExceptionFilter.CusException("uploadFileFailure", 501)
                }
            }

        }
    }

    /**
     * Rejects a model whose file is not uploaded with code 501, otherwise converts it to a URL
     * through MyUtils.fileToUrl and posts that as the comment.
     */
    private class PublishStep(private var courseId: Long, private var targetId: Long, private var commentType: Int?, private var quoteId: Long?, private var inSpeaker: Boolean?, private var isAsk: Boolean?) : Function<FileDataModel, Observable<LiveComment?>> {
        override fun apply(it: FileDataModel): Observable<LiveComment?> {
            if (it != null && !it.isUploadedFile()) {
                throw ExceptionFilter.CusException("uploadFileFailure", 501)
            }
            val content = MyUtils.fileToUrl(it)
            return LiveService.ApiManager.get().sendComment(courseId, targetId, content!!, commentType, quoteId, inSpeaker, isAsk).map(PostParams<LiveComment?>())
        }
    }

    /**
     * A fileId of 0 or below is treated as an error; otherwise the URL and id are packed into a
     * new FileDataModel with no local file.
     */
    private class UploadUrlMapper : Function<UploadPojo, FileDataModel> {

        override fun apply(t: UploadPojo): FileDataModel {
            val fileId = t.fileId
            if (fileId <= 0) {
                throw ExceptionFilter.CusException("getImgUrlError", 501)
            }
            val d = FileDataModel()
            d.imgUrl = t.url
            d.file = UploadTaskDir(fileId, null)
            return d
        }
    }



    /**
     * Wraps the local path as both imgUrl and an upload task of type TYPE_IMG.
     */
    private class AudioPathMapper : Function<String, FileDataModel> {
        override fun apply(t: String): FileDataModel {
            val d = FileDataModel()
            d.imgUrl = t
            val file = File(t)
            d.file = UploadTaskDir(UploadFileType.TYPE_IMG, file)
            return d
        }
    }

    /**
     * On each tick, once elapsed time passes MAX_RECORD_TIME (for example 60.1 s), it calls
     * stopRecord, which also disposes this timer. Otherwise it reports the recorder's max
     * amplitude and whole elapsed seconds, so 12.9 s is shown as 12.
     */
    private inner class RecordTimerObserver : XCObservers.CommonObserver<Long>() {

        override fun onSuccess(t: Long, msg: String?) {
            val time = System.currentTimeMillis()
            val timeLen = (time - audioStartTime) / 1000F
            if (timeLen > MAX_RECORD_TIME) {
                stopRecord()
            } else {
                val amplitude = mRecorder?.maxAmplitude
                view.volume(amplitude!!, timeLen.toInt())
            }
        }

    }


}
