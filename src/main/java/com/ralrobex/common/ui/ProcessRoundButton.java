/*
 * Draws a progress ring around a centred text. An attached animator makes each frame store its
 * fraction and redraw, so the ring grows as the animation runs.
 */
package com.ralrobex.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round button with its text in the middle and a ring that shows the progress of an animator.
 */
public class ProcessRoundButton extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    public TextView textView;
    public float progress;
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF ringBounds = new RectF();

    public ProcessRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default. Without this call the ring is never painted.
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(Color.rgb(0x43, 0xa0, 0x47));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The ring follows the animator from empty to full.
     */
    public void setProcessAnimator(ValueAnimator animator) {
        // Only adds a listener; the animator is not started here.
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated fraction sets the sweep, so a fraction of 0.25 draws a 90-degree arc.
        progress = animation.getAnimatedFraction();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by 3 pixels, half of the 6-pixel stroke, keeps the stroke inside the view's
        // bounds.
        ringBounds.set(3, 3, getWidth() - 3, getHeight() - 3);
        // A start angle of -90 begins the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(ringBounds, -90, 360 * progress, false, ringPaint);
    }
}
