// Stand-in for Tencent LiteAV live push (com.tencent.rtmp), written from this app's calls. The camera
// and the RTMP upload are devices and an outside service: the stand-in keeps the pusher's state and
// tells its listener, and sends nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
