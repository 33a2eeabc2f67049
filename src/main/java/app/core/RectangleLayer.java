/*
 * Draws a rectangle of the model's solid width and height, filled with its solid colour, as a
 * layer of an animated drawable. drawLayer maps the four corners through the given matrix into a
 * reusable path and fills it. Its alpha is scaled by the parent alpha, the colour's own alpha and
 * the layer opacity. getBounds maps the same rectangle through boundsMatrix. A colour filter set
 * through addValueCallback with COLOR_FILTER is applied on each draw, and path, points and rect
 * are scratch buffers reused across calls.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

public class RectangleLayer extends BaseLayer {
    @Nullable
    public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final Paint paint;
    public final Path path = new Path();
    /**
     * Four x,y corner pairs, in the order top-left, top-right, bottom-right, bottom-left before
     * mapping.
     */
    public final float[] points = new float[8];
    public final RectF rect = new RectF();
    public final LayerModel shapeData;

    public RectangleLayer(AnimatedDrawable drawable, LayerModel shapeData) {
        super(drawable, shapeData);
        this.shapeData = shapeData;
        this.paint = new XfermodePaint();
        // Alpha starts at 0; drawLayer sets the real value before every fill.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shapeData.getSolidColor());
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LayerProperty.COLOR_FILTER) {
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                // A callback replaces any filter animation with a fixed value taken from it, and a
                // null callback clears the animation.
                this.colorFilterAnimation = new StaticValueAnimation<>(callback);
            }
        }
    }

    @Override
    public void getBounds(RectF r, Matrix m, boolean applyParents) {
        super.getBounds(r, m, applyParents);
        this.rect.set(0.0f, 0.0f, this.shapeData.getSolidWidth(), this.shapeData.getSolidHeight());
        // The rectangle is mapped with boundsMatrix, which super.getBounds sets up, so the call
        // above has to come first.
        this.boundsMatrix.mapRect(this.rect);
        r.set(this.rect);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
        int solidAlpha = Color.alpha(this.shapeData.getSolidColor());
        // A fully transparent solid colour draws nothing and leaves the paint unchanged.
        if (solidAlpha != 0) {
            // Combines the parent alpha, the solid color's alpha and the layer opacity (percent, 100 when absent)
            int alpha = (int) (parentAlpha / 255.0f
                    * (solidAlpha / 255.0f * (transform.getOpacity() == null ? 100 : ((Integer) transform.getOpacity().getValue()).intValue()) / 100.0f) * 255.0f);
            // Example: parentAlpha 255, colour alpha 255 and opacity 50 give 1 × (1 × 50 / 100) ×
            // 255 = 127.5, which truncates to 127.
            this.paint.setAlpha(alpha);
            KeyframeAnimation<ColorFilter, ColorFilter> animation = this.colorFilterAnimation;
            if (animation != null) {
                this.paint.setColorFilter(animation.getValue());
            }
            // Truncation can give 0 even for a visible colour, for example with opacity 0, and
            // then no path is drawn.
            if (alpha > 0) {
                this.points[0] = 0.0f;
                this.points[1] = 0.0f;
                this.points[2] = this.shapeData.getSolidWidth();
                this.points[3] = 0.0f;
                this.points[4] = this.shapeData.getSolidWidth();
                this.points[5] = this.shapeData.getSolidHeight();
                this.points[6] = 0.0f;
                this.points[7] = this.shapeData.getSolidHeight();
                // Corners are mapped one by one instead of transforming the canvas, so the path is
                // built in already transformed coordinates.
                matrix.mapPoints(this.points);
                this.path.reset();
                this.path.moveTo(this.points[0], this.points[1]);
                this.path.lineTo(this.points[2], this.points[3]);
                this.path.lineTo(this.points[4], this.points[5]);
                this.path.lineTo(this.points[6], this.points[7]);
                this.path.lineTo(this.points[0], this.points[1]);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
        }
    }
}
