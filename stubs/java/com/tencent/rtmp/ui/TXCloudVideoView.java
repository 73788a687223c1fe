// Stand-in for Tencent LiteAV live push (com.tencent.rtmp), written from this app's calls. The camera
// and the RTMP upload are devices and an outside service: the stand-in keeps the pusher's state and
// tells its listener, and sends nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where the camera preview would show; without a camera it stays dark. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
