// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface MediaSourceEventListener {
    void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                       LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                         LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                     LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
                     IOException error, boolean wasCanceled);

    final class LoadEventInfo {
        public final Uri uri;

        public LoadEventInfo(Uri uri) {
            this.uri = uri;
        }
    }

    final class MediaLoadData {
        public final Object trackSelectionData;

        public MediaLoadData(Object trackSelectionData) {
            this.trackSelectionData = trackSelectionData;
        }
    }
}
