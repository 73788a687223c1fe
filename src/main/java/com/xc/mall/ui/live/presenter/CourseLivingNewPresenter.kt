/*
 * Drives a live room screen by combining one-off REST calls with a WebSocket that stays open.
 * enterLive or joinLive supplies the room id, and setLogIdAndConnect supplies the log id. These
 * two ids feed LiveConnectCallback, which builds the request and client and opens the socket.
 * SocketListener posts room messages to the main thread and clears webSocket and socketConnected
 * when the socket drops. A 500 ms poll, started on ON_START and stopped on ON_STOP, reads the same
 * fields to reconnect and to send heartbeats. The remaining calls for goods, QR code and image
 * saving each subscribe an observer that reports to the view.
 */
package com.xc.mall.ui.live.presenter

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.common.combine
import com.xc.mall.api.GoodService
import com.xc.mall.api.LiveService
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingNewView
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.util.concurrent.TimeUnit
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.ui.common.MoshiUtil
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.squareup.moshi.Types
import com.xc.mall.bean.custome.LivingCommentDTO
import com.xc.mall.bean.entity.GoodAllotVo
import com.xc.mall.bean.entity.LiveVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.BaseObserver
import com.xc.mall.data.response.ToastObserver
import framework.net.base.config.Url
import io.reactivex.functions.Function
import network.api.ApiException
import okhttp3.Response
import okhttp3.WebSocketListener
import user.session.UserSession
import com.xc.mall.util.WebUtils

class CourseLivingNewPresenter(val view: CourseLivingNewView) : XCPresenter() {

    /**
     * Set true when a connection attempt starts, not only on open, so the poll does not begin a
     * second attempt while one is pending; dropped clears it.
     */
    private var socketConnected = false // 直播连接中

    /**
     * The reconnect and heartbeat poll; it is null or disposed while the screen is stopped.
     */
    private var timerRetry: Disposable? = null

    private var client: OkHttpClient? = null
    /**
     * Set only in onOpen, so it stays null until the first socket has actually opened.
     */
    private var webSocket: WebSocket? = null
    /**
     * A non-null request marks the connection as set up; firstConnect refuses to build another
     * until it is cleared.
     */
    private var request: Request? = null

    /**
     * Counted in poll ticks: 50 ticks of 500 ms send one heartbeat every 25 s.
     */
    private val heartInterval = 50L // 心跳周期 - 直播间用户在线状态

    /**
     * Poll tick counter, never reset; both the reconnect and heartbeat schedules are taken from
     * its remainders.
     */
    private var curCount = 0L
    /**
     * Close code used for a deliberate reconnect; onClosed ignores it, so that close does not mark
     * the room as dropped.
     */
    private val CLOSE_CODE = 4099
    private val HEARET = "HEART"

    private var logId: String? = null
    private var liveId: Long? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startIntervalRetry() // 断线重连定时任务
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Stopping the poll halts reconnects, heartbeats and view.onTimer until ON_START creates a
        // new one.
        timerRetry?.dispose()
    }

    override fun onDestroy() {
        // Closes with normal closure code 1000, which is not CLOSE_CODE, so onClosed treats this
        // close as a drop and clears the socket state.
        webSocket?.close(1000, "leave")
        super.onDestroy()
    }

    // request 未创建时才发起首次连接
    private fun firstConnect() {
        if (request != null) {
            return
        }
        // combine receives both ids and the callback that builds the request and opens the socket.
        combine(liveId, logId, object : LiveConnectCallback(this) {})
    }

    // socket 连接
    private fun realConnect() {
        val r = request ?: return
        // Each attempt creates a new socket on the same request; the listener records it only when
        // it opens.
        client?.newWebSocket(r, SocketListener(this))
    }

    // 获取直播商品 显示 + 病毒转发
    fun getGoodDetail(id: Long) {
        val observer = GoodService.LiveApiManager
                .instance()
                .getGoodDetail(id)
                .compose(ListResultMapper())
                .subscribeWith(object : GoodDetailObserver(this) {})
        addDisposable(observer)
    }

    // 获取直播商品 显示 + 病毒转发
    fun getGoodAllot(id: Long) {
        // Unlike getGoodDetail, this call shows loading and resubscribes on any error up to five
        // times, which allows at most six requests.
        view.showLoading()
        val observer = GoodService.LiveApiManager
                .instance()
                .getGoodAllot(id)
                .compose(ListResultMapper())
                .retry(5L)
                .subscribeWith(object : GoodAllotObserver(this) {})
        addDisposable(observer)
    }

    // 网络切换监听 检测网络连接
    fun observableNetwork() {
        val observer = ReactiveNetwork
                .observeNetworkConnectivity(view.getContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : NetworkObserver(this) {})
        addDisposable(observer)
    }

    fun setLogIdAndConnect(logId: String) {
        // Reconnects only when an earlier logId exists and a socket is held. logId is updated
        // before the old socket is closed with CLOSE_CODE and a request for the new logId is opened.
        if (!this.logId.isNullOrBlank() && webSocket != null) {
            this.logId = logId
            webSocket?.close(CLOSE_CODE, "reConnect")
            // Clearing the request is required here, otherwise firstConnect would return without
            // connecting with the new logId.
            request = null
            firstConnect()
        } else {
            this.logId = logId
            firstConnect()
        }
    }

    // 定时任务 - 断线重连
    fun startIntervalRetry() {
        // An active poll is kept; a new one is created only when none exists or the old one was
        // disposed.
        if (timerRetry?.isDisposed == false) {
            return
        }
        timerRetry?.dispose()

        // The first tick arrives 500 ms after subscription, and ticks follow every 500 ms on the
        // main thread.
        timerRetry = Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : RetryPollObserver(this) {})
    }

    // 进入直播间 获取全部信息
    fun enterLive(liveId: Long) {
        this.liveId = liveId
        val observer = LiveService.ApiManager
                .instance()
                .enterLive(liveId)
                .compose(ListResultMapper())
                .subscribeWith(object : EnterLiveObserver(this) {})
        addDisposable(observer)
    }

    // 在后台线程生成 Bitmap
    fun createBitmap(value: String, width: Int) {
        // The value is mapped on an io thread and delivered on the main thread to BitmapObserver.
        val observer = Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(BitmapMapper(width))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BitmapObserver(this) {})
        addDisposable(observer)
    }

    // 保存图片
    fun saveImg(context: Context, v: View, name: String) {
        view.showLoading("保存中...")
        // Saving happens in SaveImgMapper on an io thread; the loading shown here is hidden
        // through the observer.
        val observer = Observable.just(v)
                .subscribeOn(Schedulers.io())
                .map(SaveImgMapper(context, v, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SaveImgObserver(this) {})
        addDisposable(observer)
    }

    /** The screen's names for the calls above. */
    fun start() = observableNetwork()

    fun loadGoodDetail(id: Long) = getGoodDetail(id)

    fun loadAllot(id: Long) = getGoodAllot(id)

    /** A log id handed in with the launch joins without enterLive, so the room's id comes from the view. */
    fun joinLive(logId: String) {
        // A room id that enterLive has already set is kept.
        if (liveId == null) liveId = view.getLiveId()
        setLogIdAndConnect(logId)
    }

    fun saveImage(context: Context, v: View, name: String) = saveImg(context, v, name)

    fun createQrCode(value: String, width: Int) = createBitmap(value, width)

    /** Opens the room's socket for this log id; reconnects reuse the request. */
    open class LiveConnectCallback(private val presenter: CourseLivingNewPresenter) : (Long, String) -> Unit {
        override fun invoke(liveId: Long, logId: String) {
            // The socket URL carries both ids, so a new logId needs a new request, which is what
            // setLogIdAndConnect forces.
            presenter.request = Request.Builder().url("${Url.ws_url()}live/$liveId?logId=$logId").build()
            // A new client is built each time this callback runs.
            presenter.client = OkHttpClient.Builder().retryOnConnectionFailure(true).build()
            presenter.socketConnected = true
            presenter.realConnect()
        }
    }

    /**
     * The room's messages: 1 a new comment, 2 a deleted one, 3 the viewer count, 4 the live's new
     * status, 5 a user removed from the room. They reach the view on the main thread.
     */
    class SocketListener(private val presenter: CourseLivingNewPresenter) : WebSocketListener() {
        private val main = Handler(Looper.getMainLooper())

        override fun onOpen(webSocket: WebSocket, response: Response) {
            presenter.webSocket = webSocket
            presenter.socketConnected = true
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            // Frames that fail to parse, or that parse to null, are dropped without reaching the
            // view.
            val m = try {
                MoshiUtil.fromJson<LivingCommentDTO>(text, Types.newParameterizedType(LivingCommentDTO::class.java))
            } catch (e: Exception) {
                null
            } ?: return
            val view = presenter.view
            // OkHttp calls the listener off the main thread, so every view update is posted to the
            // main looper.
            main.post {
                when (m.type) {
                    1 -> m.comment?.let { view.onCommentAdd(it, true) }
                    2 -> m.deleteId?.let { view.onCommentRemove(it, true) }
                    // Only the online count is passed to both view methods.
                    3 -> m.onlineCount?.let { view.onLinePeopleCount(it); view.i2Fresh(it) }
                    4 -> m.liveStatus?.let { view.onStatusChange(it) }
                    // Removal applies only when the message's uid equals the signed-in user's uid;
                    // any other type value is ignored.
                    5 -> if (m.uid != null && m.uid == UserSession.user?.uid) view.onBeenRemoved()
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (code != presenter.CLOSE_CODE) dropped(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = dropped(webSocket)

        /** A socket that was given up: the poll opens a new one. */
        private fun dropped(webSocket: WebSocket) {
            // The check on identity means a close from a socket that has already been replaced
            // does not mark the current one down.
            if (presenter.webSocket == null || presenter.webSocket === webSocket) {
                presenter.webSocket = null
                presenter.socketConnected = false
            }
        }
    }

    /** Every tick: the view's clock; every 2 s a dropped socket is opened again; a heartbeat every heartInterval ticks. */
    open class RetryPollObserver(private val presenter: CourseLivingNewPresenter) : BaseObserver<Long>() {
        override fun onNext(t: Long) {
            with(presenter) {
                // Example: while disconnected with a request, ticks 4, 8 and 12 (every 2 s) retry;
                // while connected, tick 50 sends HEART. Because of the else branch, a tick such as
                // 100 that matches both while disconnected only reconnects.
                curCount++
                if (!socketConnected && request != null && curCount % 4 == 0L) {
                    // The flag is set before the attempt so that the next matching tick does not
                    // start another while this one is pending.
                    socketConnected = true
                    realConnect()
                } else if (curCount % heartInterval == 0L) {
                    webSocket?.send(HEARET)
                }
                view.onTimer()
            }
        }
    }

    open class GoodDetailObserver(private val presenter: CourseLivingNewPresenter) : ToastObserver<NewGood>() {
        override fun onNext(t: NewGood) {
            super.onNext(t)
            presenter.view.onGoodDetail(t)
        }
    }

    open class GoodAllotObserver(private val presenter: CourseLivingNewPresenter) : ToastObserver<GoodAllotVo>() {
        override fun onNext(t: GoodAllotVo) {
            super.onNext(t)
            presenter.view.onAllotVo(t)
        }
    }

    /** Entering gives the log id the socket joins with; a refusal goes to the view, which decides. */
    open class EnterLiveObserver(private val presenter: CourseLivingNewPresenter) : ToastObserver<LiveVo>() {
        override fun onNext(t: LiveVo) {
            super.onNext(t)
            // A missing logId reaches the view as an empty string.
            presenter.view.onEnterLive(t.logId ?: "")
        }

        override fun onError(e: Throwable) {
            // Server refusals skip the base error handling: loading is hidden and the view gets
            // the exception itself.
            if (e is ApiException) {
                hideLoading()
                presenter.view.onEnterFailed(e)
            } else {
                super.onError(e)
            }
        }
    }

    open class NetworkObserver(private val presenter: CourseLivingNewPresenter) : BaseObserver<Connectivity>() {
        override fun onNext(t: Connectivity) {
            presenter.view.onConnectivity(t)
        }
    }

    open class BitmapObserver(private val presenter: CourseLivingNewPresenter) : ToastObserver<Bitmap>() {
        override fun onNext(t: Bitmap) {
            super.onNext(t)
            presenter.view.onCreateQrCode(t)
        }

        override fun onError(e: Throwable) {
            // Failure is reported as a null bitmap instead of passing through the base error
            // handling.
            presenter.view.onCreateQrCode(null)
        }
    }

    /** Saves the poster view as a picture; the emitted view only starts the chain. */
    class SaveImgMapper(private val context: Context, private val v: View, private val name: String) : Function<View, Boolean> {
        override fun apply(t: View): Boolean = WebUtils.saveViewAsPng(context, v, name)
    }

    open class SaveImgObserver(private val presenter: CourseLivingNewPresenter) : ToastObserver<Boolean>() {
        override fun onNext(t: Boolean) {
            super.onNext(t)
            presenter.view.onSaveResult(t)
        }

        override fun onError(e: Throwable) {
            // Loading is hidden here because the base error handling is not called, and the view
            // is told that the save failed.
            hideLoading()
            presenter.view.onSaveResult(false)
        }
    }
}
