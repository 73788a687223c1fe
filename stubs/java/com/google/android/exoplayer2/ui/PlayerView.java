// Stand-in for ExoPlayer 2's UI (com.google.android.exoplayer2.ui), written from this app's calls:
// the view a player plays in. The stand-in player renders no picture, so the view is a dark frame
// with a controller bar at its bottom that a tap shows or hides. Children from the layout stay
// above both.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final PlayerControlView controller;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controller = new PlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
        controller.setPlayer(player);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        controller.setShowTimeoutMs(controllerShowTimeoutMs);
    }

    public void showController() {
        controller.show();
    }

    public void hideController() {
        controller.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        if (controller.isVisible()) {
            controller.hide();
        } else {
            controller.show();
        }
        return performClick();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }
}
