/*
 * One flake of SnowView: its position, fall speed (px/s), radius, sideways sway amplitude, sway
 * phase and paint alpha (0-255). SnowView moves x, y and phase on every frame.
 */
package app.library;

public final class Snowflake {
    public float x;
    public float y;
    public final float radius;
    public final float speed;
    public final float sway;
    public float phase;
    public final int alpha;

    public Snowflake(float x, float y, float radius, float speed, float sway, float phase, int alpha) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.speed = speed;
        this.sway = sway;
        this.phase = phase;
        this.alpha = alpha;
    }
}
