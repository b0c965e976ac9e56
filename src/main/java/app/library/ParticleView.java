/*
 * Draws a bitmap broken into a grid of pieces that drift apart, turn, shrink and fade as progress
 * rises. The constructor slices the bitmap once and maps each slice onto the target bounds. onDraw
 * then reads progress to place every piece, so a caller animates by changing progress and
 * redrawing.
 */
package app.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class ParticleView extends View {
    public final ArrayList pieces;
    public final Paint paint;
    public final Bitmap bitmap;
    public final RectF bounds;
    public float progress;

    public static final int BASE_INDEX = 0;

    public ParticleView(Activity context, Bitmap bitmap, RectF targetBounds) {
        super(context);
        this.bitmap = bitmap;
        this.bounds = targetBounds;
        this.pieces = new ArrayList();
        this.paint = new Paint(3);
        float density = this.getResources().getDisplayMetrics().density;

        // Split the bitmap into columns (at least 8) and 3 rows of pieces
        int columns = Math.max(8, (int) (targetBounds.width() / (60 * density)));
        // Slice sizes are integers, and any leftover pixels go to the last column and row, which
        // extend to the bitmap's full width and height. With bounds 600 px wide at density 2, 600
        // / 120 gives 5, so 8 columns are used, and a 400 px wide bitmap then gives 50 px columns.
        int sliceWidth = bitmap.getWidth() / columns;
        int sliceHeight = bitmap.getHeight() / 3;
        // Converts bitmap pixels to bounds units, so each slice lands at its matching spot inside
        // bounds.
        float scaleX = targetBounds.width() / bitmap.getWidth();
        float scaleY = targetBounds.height() / bitmap.getHeight();

        for (int col = 0; col < columns; col++) {
            for (int row = 0; row < 3; row++) {
                int left = col * sliceWidth;
                int top = row * sliceHeight;
                int right = col == columns - 1 ? this.bitmap.getWidth() : (col + 1) * sliceWidth;
                int bottom = row == 2 ? this.bitmap.getHeight() : (row + 1) * sliceHeight;

                Rect rect = new Rect(left, top, right, bottom);
                RectF viewBounds = this.bounds;
                float pieceLeft = rect.left * scaleX + viewBounds.left;
                float pieceTop = rect.top * scaleY + viewBounds.top;
                float pieceRight = rect.right * scaleX + viewBounds.left;
                float pieceBottom = rect.bottom * scaleY + viewBounds.top;
                RectF pieceBounds = new RectF(pieceLeft, pieceTop, pieceRight, pieceBottom);

                Random random = Random.Default;
                // Spreads pieces sideways by column before the random.nextFloat() term is added and density
                // scales the sum. For 8 columns, column 0 gets (0.5/8 - 0.5) * 380 = -166.25 and
                // the last column gets +166.25.
                float spread = (((col + 0.5f) / columns) - 0.5f) * 380.0f;
                float jitterX = (random.nextFloat() - 0.5f) * 150.0f;
                float dy = random.nextFloat() * 200.0f + 40.0f;
                float rotation = (random.nextFloat() - 0.5f) * 220.0f;
                float scale = random.nextFloat() * 0.4f + 0.3f;

                this.pieces.add(new Particle(rect, pieceBounds, (jitterX + spread) * density, dy * density, rotation, scale));
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Alpha falls linearly with progress before passing through coerceIn with 0 and 255;
        // progress 0.25 gives 191.
        this.paint.setAlpha(RangesKt.coerceIn((int) (255 * (1f - this.progress)), 0, 255));
        for (Particle particle : (ArrayList<Particle>) this.pieces) {
            // Scale moves from 1 at progress 0 to the piece's own scale at progress 1; a piece
            // scale of 0.5 at progress 0.5 draws at 0.75.
            float scale = 1.0f - ((1.0f - particle.scale) * this.progress);
            canvas.save();
            RectF destRect = particle.destRect;
            canvas.translate((destRect.centerX() + particle.dx * this.progress), (destRect.centerY() + particle.dy * this.progress));
            canvas.rotate(particle.rotation * this.progress);
            canvas.scale(scale, scale);
            // The slice is drawn centred on the translated origin, so rotation and scaling pivot
            // on the piece's own centre. Save and restore keep each piece's transform separate.
            canvas.drawBitmap(this.bitmap, particle.srcRect, new RectF(-destRect.width() / 2.0f, -destRect.height() / 2.0f, destRect.width() / 2.0f, destRect.height() / 2.0f), this.paint);
            canvas.restore();
        }
    }

}
