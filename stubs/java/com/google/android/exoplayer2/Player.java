// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2;

/**
 * EventListener here has only four callbacks. The real one also reports errors, loading and track
 * changes, none of which this player can send.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onPositionDiscontinuity(int reason) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    boolean hasPrevious();

    void previous();

    boolean hasNext();

    void next();

    void stop();

    void stop(boolean reset);

    void release();

    Timeline getCurrentTimeline();

    int getCurrentWindowIndex();

    int getNextWindowIndex();

    int getPreviousWindowIndex();

    long getDuration();

    long getCurrentPosition();

    boolean isPlayingAd();
}
