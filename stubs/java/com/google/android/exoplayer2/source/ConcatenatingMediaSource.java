// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/** A playlist: the windows of its sources one after another. */
public final class ConcatenatingMediaSource extends BaseMediaSource {
    private final List<BaseMediaSource> sources = new ArrayList<>();

    public void addMediaSource(MediaSource mediaSource) {
        sources.add((BaseMediaSource) mediaSource);
    }

    @Override
    public void addWindows(List<Timeline.Window> windows) {
        for (BaseMediaSource source : sources) {
            source.addWindows(windows);
        }
    }

    @Override
    public boolean prepareSource(int firstWindowIndex) {
        boolean ok = true;
        List<Timeline.Window> windows = new ArrayList<>();
        for (BaseMediaSource source : sources) {
            ok &= source.prepareSource(firstWindowIndex + windows.size());
            source.addWindows(windows);
        }
        return ok;
    }
}
