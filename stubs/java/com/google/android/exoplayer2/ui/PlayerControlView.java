// Stand-in for ExoPlayer 2's UI (com.google.android.exoplayer2.ui), written from this app's calls:
// the controller bar over a player view. It has a play/pause button and the position; it tells its
// VisibilityListener when it shows or hides.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.util.Locale;

/**
 * The controller bar over a player view, cut down to a play/pause toggle and a position label,
 * unlike ExoPlayer's controller, which also has a time bar, a duration and previous, next, rewind
 * and fast-forward buttons.
 */
public class PlayerControlView extends FrameLayout {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private final TextView playPause;
    private final TextView position;
    private final Runnable hideAction = this::hide;
    private final Runnable updateAction = this::update;
    private Player player;
    private VisibilityListener visibilityListener;
    private int showTimeoutMs = 5000;

    public PlayerControlView(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        playPause = new TextView(context);
        playPause.setTextColor(Color.WHITE);
        playPause.setTextSize(18);
        playPause.setPadding(24, 12, 24, 12);
        playPause.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
            update();
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        position = new TextView(context);
        position.setTextColor(Color.WHITE);
        position.setPadding(24, 12, 24, 12);
        addView(position, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        setVisibility(GONE);
    }

    public void setPlayer(Player player) {
        this.player = player;
        update();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /** A timeout of zero or less keeps the controller shown. */
    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) visibilityListener.onVisibilityChange(VISIBLE);
        }
        update();
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) postDelayed(hideAction, showTimeoutMs);
    }

    public void hide() {
        removeCallbacks(hideAction);
        removeCallbacks(updateAction);
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) visibilityListener.onVisibilityChange(GONE);
        }
    }

    private void update() {
        removeCallbacks(updateAction);
        boolean playing = player != null && player.getPlayWhenReady();
        playPause.setText(playing ? "❚❚" : "▶");
        long seconds = player == null ? 0 : player.getCurrentPosition() / 1000;
        // Always minutes and seconds, so 3725 s shows as 62:05, where ExoPlayer's
        // Util.getStringForTime adds hours and shows 1:02:05.
        position.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        if (isVisible() && playing) postDelayed(updateAction, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideAction);
        removeCallbacks(updateAction);
    }
}
