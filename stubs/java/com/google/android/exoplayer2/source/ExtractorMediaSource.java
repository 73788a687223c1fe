// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

/** One progressive media file (mp3, mp4, flv ...) as one window. */
public final class ExtractorMediaSource extends BaseMediaSource {
    private final Uri uri;
    private final Object tag;

    private ExtractorMediaSource(Uri uri, Object tag) {
        this.uri = uri;
        this.tag = tag;
    }

    @Override
    public void addWindows(List<Timeline.Window> windows) {
        windows.add(new Timeline.Window(tag, true, false));
    }

    @Override
    public boolean prepareSource(int firstWindowIndex) {
        return load(firstWindowIndex, uri);
    }

    public static final class Factory {
        private Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, tag);
        }
    }
}
