package com.xc.mall.ui.live.presenter

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.xc.base.util.ViewUtil
import com.xc.mall.api.GoodService
import com.xc.mall.api.LiveService
import com.xc.mall.net.transformer.ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingNewView
import f.f.b.a.a.a.d_2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.util.concurrent.TimeUnit

/**
 * The reconnect timer runs only between ON_START and ON_STOP.
 */
class CourseLivingNewPresenter(val view: CourseLivingNewView) : XCPresenter() {

    private var socketConnected = false // 直播连接中

    private var timerRetry: Disposable? = null

    private var client: OkHttpClient? = null
    private var webSocket: WebSocket? = null
    private var request: Request? = null

    private val heartInterval = 50L // 心跳周期 - 直播间用户在线状态

    private var curCount = 0L
    /**
     * Close code sent when dropping the current socket to reconnect under a new logId.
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
        timerRetry?.dispose()
    }

    // request 未创建时才发起首次连接
    private fun firstConnect() {
        // The first connect happens once. After request exists, reconnects go through realConnect.
        if (request != null) {
            return
        }
        ViewUtil.connectLive(liveId, logId, object : LiveConnectCallback(this) {})
    }

    // socket 连接
    private fun realConnect() {
        // No-op until request is set. A null client also sends nothing.
        val r = request ?: return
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
        view.showLoading()
        val observer = GoodService.LiveApiManager
                .instance()
                .getGoodAllot(id)
                .compose(ListResultMapper())
                .a(5L)
                .subscribeWith(object : GoodAllotObserver(this) {})
        addDisposable(observer)
    }

    // 网络切换监听 检测网络连接
    fun observableNetwork() {
        val observer = d_2
                .a(view.context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : NetworkObserver(this) {})
        addDisposable(observer)
    }

    fun setLogIdAndConnect(logId: String) {
        // Reconnects only when an earlier logId exists and a socket is held. logId is updated
        // before the old socket is closed with CLOSE_CODE and the saved request is reopened.
        if (!this.logId.isNullOrBlank() && webSocket != null) {
            this.logId = logId
            webSocket?.close(CLOSE_CODE, "reConnect")
            realConnect()
        } else {
            this.logId = logId
            firstConnect()
        }
    }

    // 定时任务 - 断线重连
    fun startIntervalRetry() {
        // A running timer is kept, so repeated ON_START events never stack timers.
        if (timerRetry?.isDisposed == false) {
            return
        }
        timerRetry?.dispose()

        // First tick after 500 ms, then every 500 ms on the main thread, until onStop disposes it.
        timerRetry = Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : RetryPollObserver(this) {})
    }

    // 进入直播间 获取全部信息
    fun enterLive(liveId: Long) {
        // Stored before the request so a later firstConnect can pass it.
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
        // The result is delivered on the main thread.
        val observer = Observable.just(value)
                .subscribeOn(Schedulers.b())
                .map(BitmapMapper(width))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BitmapObserver(this) {})
        addDisposable(observer)
    }

    // 保存图片
    fun saveImg(context: Context, v: View, name: String) {
        view.showLoading("保存中...")
        // v is emitted only to start the chain; SaveImgMapper already holds it.
        val observer = Observable.just(v)
                .subscribeOn(Schedulers.b())
                .map(SaveImgMapper(context, v, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SaveImgObserver(this) {})
        addDisposable(observer)
    }
}
