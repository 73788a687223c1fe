// Stand-in for Tencent LiteAV live push (com.tencent.rtmp), written from this app's calls. The camera
// and the RTMP upload are devices and an outside service: the stand-in keeps the pusher's state and
// tells its listener, and sends nothing.
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean enableZoom;

    public void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
    }

    /** What to send while paused (1 video, 2 audio, 3 both: a still picture and silence). */
    public void setPauseFlag(int pauseFlag) {
    }

    /** 0 home button on the right (landscape), 1 at the bottom (portrait). */
    public void setHomeOrientation(int homeOrientation) {
    }
}
