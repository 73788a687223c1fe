// Stand-in for Tencent LiteAV live push (com.tencent.rtmp), written from this app's calls. The camera
// and the RTMP upload are devices and an outside service: the stand-in keeps the pusher's state and
// tells its listener, and sends nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final String EVT_MSG = "EVT_MSG";

    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView previewView;
    private boolean pushing;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public boolean setZoom(int value) {
        return config.enableZoom;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return previewView != null;
    }

    public void setRenderRotation(int rotation) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public void switchCamera() {
    }

    public void setMute(boolean mute) {
    }

    /** Returns 0, or -1 when the address is not an rtmp:// address. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushing = true;
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString(EVT_MSG, "push begin: " + url);
            listener.onPushEvent(PUSH_EVT_PUSH_BEGIN, param);
        }
        return 0;
    }

    /** Paused, the pusher is not pushing until resumePusher. */
    public void pausePusher() {
        pushing = false;
    }

    public void resumePusher() {
        pushing = true;
    }

    public void stopPusher() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }
}
