// Stand-in for MagicIndicator (LinePagerIndicator): a rounded line at the bottom under the selected title, sliding to
// a newly selected title with its start and end edges eased by their own interpolators.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line is lineWidth wide, centred under the title; otherwise it spans the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    private boolean hasTitle;
    private float lineLeft;
    private float lineRight;
    private ValueAnimator animator;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /** Only the first colour is drawn: the line has one colour for every page. */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onTitleSelected(int left, int right, boolean animate) {
        float targetLeft;
        float targetRight;
        if (mode == MODE_EXACTLY) {
            float center = (left + right) / 2f;
            targetLeft = center - lineWidth / 2;
            targetRight = center + lineWidth / 2;
        } else {
            targetLeft = left;
            targetRight = right;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (!animate || !hasTitle) {
            hasTitle = true;
            lineLeft = targetLeft;
            lineRight = targetRight;
            invalidate();
            return;
        }
        final float fromLeft = lineLeft;
        final float fromRight = lineRight;
        // Moving right, the right edge leads (start interpolator) and the left edge follows (end
        // interpolator); moving left, the other way round.
        final boolean toRight = targetLeft > fromLeft;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            float leading = startInterpolator.getInterpolation(fraction);
            float trailing = endInterpolator.getInterpolation(fraction);
            lineLeft = fromLeft + (targetLeft - fromLeft) * (toRight ? trailing : leading);
            lineRight = fromRight + (targetRight - fromRight) * (toRight ? leading : trailing);
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasTitle) {
            return;
        }
        lineRect.set(lineLeft, getHeight() - lineHeight, lineRight, getHeight());
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
