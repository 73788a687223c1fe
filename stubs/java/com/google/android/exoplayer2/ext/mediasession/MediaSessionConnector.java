// Stand-in for ExoPlayer 2's media session extension (com.google.android.exoplayer2.ext.mediasession),
// written from this app's calls: joins a MediaSessionCompat to a Player. The session's transport
// controls drive the player and the preparer; the player's state, the queue and the current item's
// metadata are published on the session.
package com.google.android.exoplayer2.ext.mediasession;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.Arrays;
import java.util.List;

/**
 * Covers less than the real connector: there is no shuffle, fast-forward, rewind, rating or
 * custom-action handling. Metadata is taken only from a queue held by a TimelineQueueNavigator.
 * Player errors are never reported, since the Player interface here has no error callback.
 */
public final class MediaSessionConnector {
    /**
     * SEEK_TO is always offered here, and seeks are passed on for any window. The real connector
     * offers and accepts it only when the current window is seekable and no ad is playing.
     */
    private static final long BASE_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_SET_REPEAT_MODE;

    public interface CommandReceiver {
        String[] getCommands();

        void onCommand(Player player, String command, Bundle extras, ResultReceiver cb);
    }

    public interface PlaybackPreparer extends CommandReceiver {
        long getSupportedPrepareActions();

        void onPrepare();

        void onPrepareFromMediaId(String mediaId, Bundle extras);

        void onPrepareFromSearch(String query, Bundle extras);

        void onPrepareFromUri(Uri uri, Bundle extras);
    }

    public interface QueueNavigator extends CommandReceiver {
        long getSupportedQueueNavigatorActions(Player player);

        void onTimelineChanged(Player player);

        void onCurrentWindowIndexChanged(Player player);

        long getActiveQueueItemId(Player player);

        void onSkipToPrevious(Player player);

        void onSkipToQueueItem(Player player, long id);

        void onSkipToNext(Player player);
    }

    public final MediaSessionCompat mediaSession;
    private final PlayerListener playerListener = new PlayerListener();
    private Player player;
    private PlaybackPreparer playbackPreparer;
    private QueueNavigator queueNavigator;
    private int lastWindowIndex = -1;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        mediaSession.setCallback(new SessionCallback(), new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()));
    }

    public void setPlayer(Player player, PlaybackPreparer playbackPreparer) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        this.playbackPreparer = playbackPreparer;
        if (player != null) {
            player.addListener(playerListener);
        }
        invalidate();
    }

    public void setQueueNavigator(QueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
        if (player != null && queueNavigator != null) {
            queueNavigator.onTimelineChanged(player);
        }
        invalidate();
    }

    private void invalidate() {
        if (player == null) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0, 0, SystemClock.elapsedRealtime()).build());
            return;
        }
        long activeId = queueNavigator != null ? queueNavigator.getActiveQueueItemId(player)
                : MediaSessionCompat.QueueItem.UNKNOWN_ID;
        int state = sessionState(player.getPlaybackState(), player.getPlayWhenReady());
        long actions = BASE_ACTIONS;
        if (playbackPreparer != null) actions |= playbackPreparer.getSupportedPrepareActions();
        if (queueNavigator != null) actions |= queueNavigator.getSupportedQueueNavigatorActions(player);
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setActiveQueueItemId(activeId)
                .setState(state, player.getCurrentPosition(), state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f,
                        SystemClock.elapsedRealtime())
                .build());
        mediaSession.setRepeatMode(player.getRepeatMode() == Player.REPEAT_MODE_ONE
                ? PlaybackStateCompat.REPEAT_MODE_ONE
                : player.getRepeatMode() == Player.REPEAT_MODE_ALL ? PlaybackStateCompat.REPEAT_MODE_ALL
                : PlaybackStateCompat.REPEAT_MODE_NONE);
        mediaSession.setMetadata(metadata(activeId));
    }

    private static int sessionState(int playerState, boolean playWhenReady) {
        switch (playerState) {
            case Player.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Player.STATE_READY:
                return playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_PAUSED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    /** The active queue item's description and extras, and the player's duration when it knows it. */
    private MediaMetadataCompat metadata(long activeId) {
        if (player.getCurrentTimeline().isEmpty()) {
            return null;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                player.getDuration() == C.TIME_UNSET ? -1 : player.getDuration());
        List<MediaSessionCompat.QueueItem> queue = queueNavigator instanceof TimelineQueueNavigator
                ? ((TimelineQueueNavigator) queueNavigator).queue : null;
        if (queue == null || activeId == MediaSessionCompat.QueueItem.UNKNOWN_ID) {
            return builder.build();
        }
        for (MediaSessionCompat.QueueItem item : queue) {
            if (item.getQueueId() != activeId) continue;
            MediaDescriptionCompat description = item.getDescription();
            Bundle extras = description.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String) {
                        builder.putString(key, (String) value);
                    } else if (value instanceof CharSequence) {
                        builder.putText(key, (CharSequence) value);
                    } else if (value instanceof Long) {
                        builder.putLong(key, (Long) value);
                    } else if (value instanceof Integer) {
                        builder.putLong(key, (Integer) value);
                    }
                }
            }
            if (description.getTitle() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, String.valueOf(description.getTitle()));
            }
            if (description.getSubtitle() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, String.valueOf(description.getSubtitle()));
            }
            if (description.getMediaId() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId());
            }
            if (description.getMediaUri() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, description.getMediaUri().toString());
            }
            break;
        }
        return builder.build();
    }

    private boolean canPrepare(long action) {
        return player != null && playbackPreparer != null
                && (playbackPreparer.getSupportedPrepareActions() & action) != 0;
    }

    private final class PlayerListener implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            if (queueNavigator != null) queueNavigator.onTimelineChanged(player);
            lastWindowIndex = player.getCurrentWindowIndex();
            invalidate();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            invalidate();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            invalidate();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (lastWindowIndex != player.getCurrentWindowIndex()) {
                lastWindowIndex = player.getCurrentWindowIndex();
                if (queueNavigator != null) queueNavigator.onCurrentWindowIndexChanged(player);
            }
            invalidate();
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            if (player == null) return;
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                if (playbackPreparer != null) playbackPreparer.onPrepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(player.getCurrentWindowIndex(), 0);
            }
            player.setPlayWhenReady(true);
        }

        @Override
        public void onPause() {
            if (player != null) player.setPlayWhenReady(false);
        }

        @Override
        public void onStop() {
            if (player != null) player.stop();
        }

        @Override
        public void onSeekTo(long pos) {
            if (player != null) player.seekTo(player.getCurrentWindowIndex(), pos);
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            if (player == null) return;
            player.setRepeatMode(repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE ? Player.REPEAT_MODE_ONE
                    : repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL || repeatMode == PlaybackStateCompat.REPEAT_MODE_GROUP
                    ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }

        @Override
        public void onSkipToNext() {
            // Skips reach the navigator even when its supported actions leave them out. The real
            // connector checks those actions first.
            if (player != null && queueNavigator != null) queueNavigator.onSkipToNext(player);
        }

        @Override
        public void onSkipToPrevious() {
            if (player != null && queueNavigator != null) queueNavigator.onSkipToPrevious(player);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            if (player != null && queueNavigator != null) queueNavigator.onSkipToQueueItem(player, id);
        }

        @Override
        public void onPrepare() {
            if (canPrepare(PlaybackStateCompat.ACTION_PREPARE)) {
                player.stop();
                player.setPlayWhenReady(false);
                playbackPreparer.onPrepare();
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            if (canPrepare(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)) {
                player.stop();
                player.setPlayWhenReady(true);
                playbackPreparer.onPrepareFromMediaId(mediaId, extras);
            }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            if (canPrepare(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)) {
                player.stop();
                player.setPlayWhenReady(false);
                playbackPreparer.onPrepareFromMediaId(mediaId, extras);
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            if (canPrepare(PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)) {
                player.stop();
                player.setPlayWhenReady(true);
                playbackPreparer.onPrepareFromSearch(query, extras);
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            if (canPrepare(PlaybackStateCompat.ACTION_PLAY_FROM_URI)) {
                player.stop();
                player.setPlayWhenReady(true);
                playbackPreparer.onPrepareFromUri(uri, extras);
            }
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            if (player == null) return;
            for (CommandReceiver receiver : new CommandReceiver[]{playbackPreparer, queueNavigator}) {
                if (receiver != null && receiver.getCommands() != null
                        && Arrays.asList(receiver.getCommands()).contains(command)) {
                    receiver.onCommand(player, command, extras, cb);
                }
            }
        }
    }
}
