// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer();
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }

    public static SimpleExoPlayer newSimpleExoPlayer(Context context, DefaultRenderersFactory renderersFactory,
                                                     DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
