// Stand-in for ExoPlayer 2's media session extension (com.google.android.exoplayer2.ext.mediasession),
// written from this app's calls: publishes the player's windows as the session's queue (one item per
// window, its id the window index) and skips through them.
package com.google.android.exoplayer2.ext.mediasession;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes one queue item per timeline window, its id the window index, and keeps the active item
 * id in step with the player's current window, while the skip methods seek through those windows.
 * This stub's queue holds every window, unlike ExoPlayer, whose navigator publishes at most
 * maxQueueSize items (ten by default) around the current window.
 */
public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {
    private static final long MAX_POSITION_FOR_SEEK_TO_PREVIOUS = 3000;

    private final MediaSessionCompat mediaSession;
    private final Timeline.Window window = new Timeline.Window();
    private long activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
    List<MediaSessionCompat.QueueItem> queue;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /** The description of the window at windowIndex, shown as its queue item. */
    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

    @Override
    public long getSupportedQueueNavigatorActions(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return 0;
        }
        timeline.getWindow(player.getCurrentWindowIndex(), window);
        long actions = 0;
        if (timeline.getWindowCount() > 1) actions |= PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        if (window.isSeekable || !window.isDynamic || player.hasPrevious()) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        if (window.isDynamic || player.hasNext()) actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        return actions;
    }

    @Override
    public final void onTimelineChanged(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        queue = new ArrayList<>();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, i), i));
        }
        mediaSession.setQueue(queue);
        activeQueueItemId = timeline.isEmpty() ? MediaSessionCompat.QueueItem.UNKNOWN_ID : player.getCurrentWindowIndex();
    }

    @Override
    public final void onCurrentWindowIndexChanged(Player player) {
        activeQueueItemId = player.getCurrentTimeline().isEmpty()
                ? MediaSessionCompat.QueueItem.UNKNOWN_ID : player.getCurrentWindowIndex();
    }

    @Override
    public final long getActiveQueueItemId(Player player) {
        return activeQueueItemId;
    }

    @Override
    public void onSkipToPrevious(Player player) {
        if (player.getCurrentTimeline().isEmpty()) return;
        if (!player.hasPrevious() || player.getCurrentPosition() > MAX_POSITION_FOR_SEEK_TO_PREVIOUS) {
            player.seekTo(0);
        } else {
            player.previous();
        }
    }

    @Override
    public void onSkipToQueueItem(Player player, long id) {
        if (id >= 0 && id < player.getCurrentTimeline().getWindowCount()) {
            player.seekTo((int) id, 0);
        }
    }

    @Override
    public void onSkipToNext(Player player) {
        if (player.hasNext()) player.next();
    }

    @Override
    public String[] getCommands() {
        return null;
    }

    @Override
    public void onCommand(Player player, String command, Bundle extras, ResultReceiver cb) {
    }
}
