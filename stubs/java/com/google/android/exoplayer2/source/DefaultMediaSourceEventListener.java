// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2.source;

import java.io.IOException;

/** A listener whose callbacks do nothing until overridden. */
public abstract class DefaultMediaSourceEventListener implements MediaSourceEventListener {
    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                              LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                                LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
                            IOException error, boolean wasCanceled) {
    }
}
