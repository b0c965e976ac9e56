/*
 * Draws an animated circular loading indicator: a faint full ring with a gradient arc on top,
 * drawn twice, first as a wider translucent glow and then as the arc itself. onSizeChanged sets
 * the stroke widths and the bounds the arc is drawn in. onDraw derives the arc's length and
 * rotation only from time elapsed since construction. It keeps asking for frames while the view is
 * shown, and onVisibilityChanged restarts that loop when the view becomes visible.
 */
package com.example.testapp;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public final class MilashaLoaderView extends View {

    public final Paint arcPaint;

    public final RectF bounds;

    public final Paint glowPaint;

    public final int goldColor;

    public final Matrix matrix;

    public final int pinkColor;

    public final Paint trackPaint;

    public final long startTime;

    public MilashaLoaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int colorA = Color.parseColor("#F4D35E");
        this.goldColor = colorA;
        int colorB = Color.parseColor("#FF2D95");
        this.pinkColor = colorB;

        Paint trackPaint = new Paint(1);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#1FFFFFFF"));
        this.trackPaint = trackPaint;

        Paint arcPaint = new Paint(1);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint = arcPaint;

        Paint glowPaint = new Paint(1);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        this.glowPaint = glowPaint;

        this.bounds = new RectF();
        this.matrix = new Matrix();
        this.startTime = SystemClock.uptimeMillis();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Animation depends only on elapsed seconds, so dropped frames do not slow it down.
        double d = (SystemClock.uptimeMillis() - this.startTime) / 1000.0d;
        // Arc length pulses between 40 and 260 degrees with a 1.6 s period.
        float sweepAngle = (float) ((Math.sin(((2 * d) * 3.141592653589793d) / 1.6d) * 110) + 150);
        RectF rectF = this.bounds;
        canvas.drawOval(rectF, trackPaint);
        // With a sweep between 40 and 260 degrees the fraction stays between about 0.11 and 0.72,
        // inside the clamp.
        float fraction = RangesKt.coerceIn(sweepAngle / 360.0f, 0.05f, 0.99f);
        // A new gradient is built each frame. It runs from a faint (alpha 40) color at 0, to
        // goldColor at 45% of the arc, to pinkColor at the arc's end and beyond.
        Shader sweepGradient = new SweepGradient(rectF.centerX(), rectF.centerY(), new int[]{Color.argb(40, 244, 211, 94), this.goldColor, this.pinkColor, this.pinkColor}, new float[]{0.0f, 0.45f * fraction, fraction, 1.0f});
        Matrix matrix = this.matrix;
        // The rotation advances 300 degrees per second, and subtracting the sweep keeps the arc's
        // leading end there. Example: at d = 1.0 the sweep is 150 + 110·sin(2π/1.6) ≈ 72.2, so the
        // start is ≈ 227.8. Rotating the gradient by the same angle lines its 0 stop up with the
        // arc's start.
        float startAngle = ((float) ((300.0d * d) % 360.0d)) - sweepAngle;
        matrix.setRotate(startAngle, rectF.centerX(), rectF.centerY());
        sweepGradient.setLocalMatrix(matrix);
        arcPaint.setShader(sweepGradient);
        glowPaint.setShader(sweepGradient);
        // The glow is drawn first so the narrower arc sits on top of it.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, glowPaint);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Example: a 96×120 view gives size 96 and stroke 6, glow 15.6, inset 1 + 7.8 = 8.8 and
        // radius 39.2, centered at (48, 60). Views smaller than 48 px keep the 3 px minimum
        // stroke.
        float size = Math.min(width, height);
        float stroke = size / 16.0f;
        if (stroke < 3.0f) {
            stroke = 3.0f;
        }
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        glowPaint.setStrokeWidth(stroke * 2.6f);
        // The inset is half the glow width plus one, so the widest stroke is never clipped by the
        // view edges.
        float strokeWidth = 1.0f + (glowPaint.getStrokeWidth() / 2.0f);
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        float radius = (size / 2.0f) - strokeWidth;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Glow transparency is set once here; later setShader calls keep it.
        glowPaint.setAlpha(60);
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (visibility == 0) {
            postInvalidateOnAnimation();
        }
    }
}
