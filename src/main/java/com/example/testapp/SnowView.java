/*
 * Animates falling snow. onSizeChanged refills 70 flakes with random values scaled by screen
 * density. onDraw moves each flake by the time since the last frame and draws it as a circle that
 * sways sideways. Flakes that fall below the bottom reappear above the top at a new random x. The
 * frame loop runs while the view is shown, and onVisibilityChanged resets the frame clock.
 */
package com.example.testapp;

import app.library.Snowflake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.random.Random;

import java.util.ArrayList;
import java.util.Iterator;

public final class SnowView extends View {
    public static final int MODE = 0;
    public final ArrayList flakes;
    public final Paint flakePaint;
    /**
     * 0 means there was no previous frame.
     */
    public long lastFrameNanos;

    public SnowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint(1);
        paint.setColor(-1);
        this.flakePaint = paint;
        this.flakes = new ArrayList();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        float delta;
        super.onDraw(canvas);
        long now = System.nanoTime();
        long last = this.lastFrameNanos;
        // The first frame after a reset moves nothing. Later steps are capped at 0.05 s, so a 0.5
        // s stall moves flakes only as far as 50 ms would.
        if (last == 0) {
            delta = 0.0f;
        } else {
            delta = (now - last) / 1.0E9f;
            if (delta > 0.05f) {
                delta = 0.05f;
            }
        }
        this.lastFrameNanos = now;
        float width = getWidth();
        float height = getHeight();
        Iterator it = flakes.iterator();
        while (it.hasNext()) {
            Snowflake flake = (Snowflake) it.next();
            flake.y += flake.speed * delta;
            flake.phase += 0.8f * delta;
            // A flake is recycled only once its top edge passes the bottom. Setting y to -radius
            // puts it just above the top.
            if (flake.y - flake.radius > height) {
                flake.y = -flake.radius;
                flake.x = Random.Default.nextFloat() * width;
            }
            Paint paint = this.flakePaint;
            paint.setAlpha(flake.alpha);
            // Horizontal sway is sin(phase) times sway, added to the flake's base x.
            canvas.drawCircle((float) Math.sin(flake.phase) * flake.sway + flake.x, flake.y, flake.radius, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes keep the existing flakes instead of rebuilding them.
        if (w <= 0 || h <= 0) {
            return;
        }
        ArrayList flakeList = flakes;
        flakeList.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int index = 0; index < 70; index++) {
            Random randomSource = Random.Default;
            // The alpha is nextInt(140) + 90, between 90 and 229. The phase starts anywhere in
            // about one full 2π turn.
            flakeList.add(new Snowflake(randomSource.nextFloat() * w, randomSource.nextFloat() * h, ((randomSource.nextFloat() * 2.8f) + 1.2f) * density, ((randomSource.nextFloat() * 30.0f) + 14.0f) * density, ((randomSource.nextFloat() * 14.0f) + 6.0f) * density, randomSource.nextFloat() * 6.28f, Random.Default.nextInt(140) + 90));
        }
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Resetting the clock makes the next frame use a zero step, so flakes don't jump after
        // being hidden.
        this.lastFrameNanos = 0L;
        if (visibility == 0) {
            postInvalidateOnAnimation();
        }
    }
}
