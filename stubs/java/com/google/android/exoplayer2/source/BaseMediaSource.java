// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.Timeline;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of one or more windows. Preparing it "loads" each window's uri: a uri with no scheme,
 * or a file that is not there, fails; any other load completes at once. Listeners hear of it on
 * their handlers.
 */
public abstract class BaseMediaSource implements MediaSource {
    private final CopyOnWriteArrayList<Pair<Handler, MediaSourceEventListener>> listeners =
            new CopyOnWriteArrayList<>();

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        listeners.add(Pair.create(handler, eventListener));
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        for (Pair<Handler, MediaSourceEventListener> pair : listeners) {
            if (pair.second == eventListener) {
                listeners.remove(pair);
            }
        }
    }

    /** Adds this source's windows to the player's timeline. */
    public abstract void addWindows(List<Timeline.Window> windows);

    /** Loads the source's windows, the first at firstWindowIndex; returns false if one failed. */
    public abstract boolean prepareSource(int firstWindowIndex);

    protected final boolean load(int windowIndex, Uri uri) {
        MediaSource.MediaPeriodId periodId = new MediaSource.MediaPeriodId(windowIndex);
        MediaSourceEventListener.LoadEventInfo info = new MediaSourceEventListener.LoadEventInfo(uri);
        MediaSourceEventListener.MediaLoadData data = new MediaSourceEventListener.MediaLoadData(null);
        IOException error = null;
        if (uri == null || uri.getScheme() == null) {
            error = new IOException("No uri to load: " + uri);
        } else if ("file".equals(uri.getScheme()) && !new File(uri.getPath()).exists()) {
            error = new IOException("No file: " + uri);
        }
        final IOException loadError = error;
        for (Pair<Handler, MediaSourceEventListener> pair : listeners) {
            MediaSourceEventListener listener = pair.second;
            pair.first.post(() -> {
                listener.onLoadStarted(windowIndex, periodId, info, data);
                if (loadError == null) {
                    listener.onLoadCompleted(windowIndex, periodId, info, data);
                } else {
                    listener.onLoadError(windowIndex, periodId, info, data, loadError, false);
                }
            });
        }
        return loadError == null;
    }
}
