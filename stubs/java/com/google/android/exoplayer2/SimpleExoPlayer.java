// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * prepare() goes to BUFFERING and, once the source has "loaded" (posted to the main looper), to
 * READY, or back to IDLE if the load failed. The position runs with the clock while READY and
 * playWhenReady. The length of the media is not known (no decoding), so playback never ends by itself.
 */
public class SimpleExoPlayer implements ExoPlayer {
    /**
     * Unlike ExoPlayer, nothing runs on a playback thread: state changes happen on the calling
     * thread or one main-looper post later. The video listeners are kept but never called.
     */
    private static final int INDEX_UNSET = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private BaseMediaSource source;
    private Timeline timeline = Timeline.EMPTY;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int windowIndex;
    private long positionMs;
    private long positionTakenAt;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        windowIndex = 0;
        positionMs = 0;
        load((BaseMediaSource) mediaSource);
    }

    /** Prepares the last source again after a failed load, keeping window and position. */
    @Override
    public void retry() {
        if (source != null && state == STATE_IDLE) {
            load(source);
        }
    }

    private void load(BaseMediaSource mediaSource) {
        source = mediaSource;
        List<Timeline.Window> windows = new ArrayList<>();
        mediaSource.addWindows(windows);
        timeline = new Timeline(windows);
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null, 0);
        }
        setState(STATE_BUFFERING);
        // A failed load drops back to IDLE without an onPlayerError call, which real ExoPlayer
        // would make with the failure.
        boolean loaded = mediaSource.prepareSource(0);
        handler.post(() -> {
            if (source == mediaSource && state == STATE_BUFFERING) {
                setState(loaded ? STATE_READY : STATE_IDLE);
            }
        });
    }

    private void setState(int newState) {
        if (state == newState) return;
        takePosition();
        state = newState;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void takePosition() {
        positionMs = getCurrentPosition();
        positionTakenAt = SystemClock.elapsedRealtime();
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        takePosition();
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // An index outside a non-empty timeline is silently ignored here, where ExoPlayer throws
        // IllegalSeekPositionException. The playback state also stays as it is, where ExoPlayer
        // would go back to buffering.
        if (windowIndex < 0 || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) return;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        positionTakenAt = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(1);
        }
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    @Override
    public boolean hasPrevious() {
        return getPreviousWindowIndex() != INDEX_UNSET;
    }

    @Override
    public void previous() {
        if (hasPrevious()) seekTo(getPreviousWindowIndex(), 0);
    }

    @Override
    public boolean hasNext() {
        return getNextWindowIndex() != INDEX_UNSET;
    }

    @Override
    public void next() {
        if (hasNext()) seekTo(getNextWindowIndex(), 0);
    }

    @Override
    public int getNextWindowIndex() {
        if (timeline.isEmpty()) return INDEX_UNSET;
        if (repeatMode == REPEAT_MODE_ONE) return windowIndex;
        int next = windowIndex + 1;
        if (next < timeline.getWindowCount()) return next;
        return repeatMode == REPEAT_MODE_ALL ? 0 : INDEX_UNSET;
    }

    @Override
    public int getPreviousWindowIndex() {
        if (timeline.isEmpty()) return INDEX_UNSET;
        if (repeatMode == REPEAT_MODE_ONE) return windowIndex;
        if (windowIndex > 0) return windowIndex - 1;
        return repeatMode == REPEAT_MODE_ALL ? timeline.getWindowCount() - 1 : INDEX_UNSET;
    }

    @Override
    public void stop() {
        stop(false);
    }

    /** With reset the source, playlist and position are dropped too. */
    @Override
    public void stop(boolean reset) {
        if (reset) {
            source = null;
            timeline = Timeline.EMPTY;
            windowIndex = 0;
            positionMs = 0;
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(timeline, null, 0);
            }
        }
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop(false);
        listeners.clear();
        videoListeners.clear();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        // Always unknown here. ExoPlayer gives the media's length once it is loaded.
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        if (playWhenReady && state == STATE_READY) {
            return positionMs + SystemClock.elapsedRealtime() - positionTakenAt;
        }
        return positionMs;
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }
}
