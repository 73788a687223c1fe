package com.xc.mall.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

/**
 * @property context 环境对象
 * @property sessionToken MediaSessionCompat 令牌对象
 *
 * Helper 通知
 * 目前仅限暂停，用于 [AudioManager.ACTION_AUDIO_BECOMING_NOISY] 的通知事件。
 *
 * 接收有关音频已变呈 “嘈杂” 的通知，即播放不再
 * 只需通过扬声器进行。用例的一个例子: 更改
 * 从耳机到扬声器的音频不可避免地会带来 “噪音”
 * 无声爆裂。
 *
 * 如果可能，此类注册接收器，以便外部亲
 * 播放侦听器，以响应此情况并暂停播放。
 */
class BecomingNoisyReceiver(
        private val context: Context,
        sessionToken: MediaSessionCompat.Token
) : BroadcastReceiver() {

    private val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

    /**
     * Built once from the session token and reused for every broadcast.
     */
    private val controller = MediaControllerCompat(context, sessionToken)

    /**
     * Tracks registration so register and unregister can each be called repeatedly; unregistering
     * a receiver that is not registered throws IllegalArgumentException.
     */
    private var registered = false

    /**
     * 设置注册
     */
    fun register() {
        if (!registered) {
            context.registerReceiver(this, noisyIntentFilter)
            registered = true
        }
    }

    /**
     * 取消注册
     */
    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }

    /**
     * 当接收到广播接收器类对象时被触发
     *
     * @param context 环境对象
     * @param intent 意图对象
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Only the becoming-noisy action triggers the pause; any other intent is ignored.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            // 暂停播放
            controller.transportControls.pause()
        }
    }

}
