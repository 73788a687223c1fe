// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2.upstream;

/** Where media bytes come from; the stand-in player reads none, so the factories only name it. */
public interface DataSource {
    interface Factory {
    }
}
