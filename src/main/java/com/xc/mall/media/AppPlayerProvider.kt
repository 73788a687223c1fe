package com.xc.mall.media

import com.xc.mall.App
import com.google.android.exoplayer2.ExoPlayer

internal object AppPlayerProvider:()->ExoPlayer {
    override fun invoke(): ExoPlayer {
        // Every call returns the same app-wide player.
        return App.exoPlayer
    }

}
