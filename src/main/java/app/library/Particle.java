/*
 * One piece of ParticleView: the slice of the bitmap it draws (srcRect), where that slice sits at
 * progress 0 (destRect), how far it drifts at progress 1 (dx, dy in px), how far it turns
 * (rotation in degrees) and the scale it shrinks to.
 */
package app.library;

import android.graphics.Rect;
import android.graphics.RectF;

public final class Particle {
    public final Rect srcRect;
    public final RectF destRect;
    public final float dx;
    public final float dy;
    public final float rotation;
    public final float scale;

    public Particle(Rect srcRect, RectF destRect, float dx, float dy, float rotation, float scale) {
        this.srcRect = srcRect;
        this.destRect = destRect;
        this.dx = dx;
        this.dy = dy;
        this.rotation = rotation;
        this.scale = scale;
    }
}
