/*
 * Draws two white circles behind the image that grow from the centre and fade, driven by an
 * endlessly repeating 1.5 s animator that startRipple creates. Each animation frame stores the
 * fraction and invalidates, and onDraw derives both circles from it. Detaching cancels and drops
 * the animator; it is not restarted when the view is attached again.
 */
package com.gallebex.xz.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with circles that grow from its centre and fade, over and over, once startRipple is
 * called.
 */
public class RippleImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startRipple() {
        // A second call while the ripple runs does nothing, so animators never stack.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator != null) {
            for (float step = 0f; step < 1f; step += 0.5f) {
                // The two circles are half a cycle apart. At fraction 0.7 they sit at 0.7 and 0.2
                // of the radius, with alpha 36 and 96.
                float f = (fraction + step) % 1f;
                paint.setAlpha((int) (120 * (1 - f)));
                // The full radius is half the smaller side, so circles stay inside the view.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * f, paint);
            }
        }
        // The circles are painted before super, so the image is drawn on top of them.
        super.onDraw(canvas);
    }
}
