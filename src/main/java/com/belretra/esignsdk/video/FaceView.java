/*
 * A ring view whose green arc grows clockwise from the top while one ValueAnimator runs from 0 to
 * 360 degrees over 2000 ms. startAnimation runs it, stopAnimation cancels it, and only an end that
 * was not cancelled reaches the listener. The last angle is kept between runs, so a stopped ring
 * stays part-filled until the next start.
 */
package com.belretra.esignsdk.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The face frame over the camera preview: a ring that fills during one action's 2s recording and
 * tells its listener when it is full.
 */
public class FaceView extends View {

    public interface OnAnimatorFinishListener {
        void onAnimatorFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private OnAnimatorFinishListener listener;
    private boolean cancelled;
    private float sweep;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        animator.setDuration(2000);
        animator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
                // stopped run from being reported as finished.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onAnimatorFinish();
                }
            }
        });
    }

    public void setOnAnimatorFinishListener(OnAnimatorFinishListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        // The flag is cleared before each start; otherwise one earlier cancel would silence every
        // later run.
        cancelled = false;
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting by its full width keeps all 8
        // pixels inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.GRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.GREEN);
        // The start angle of -90 is the top, so a sweep of 180, halfway through a run, draws the
        // right half.
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }
}
