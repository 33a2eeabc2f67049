package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

/**
 * Draws a solid-color rectangle of the model's solid width and height, filled through the given
 * matrix.
 */
public class RectangleLayer extends BaseLayer {
    @Nullable
    public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final Paint paint;
    public final Path path = new Path();
    /**
     * Four x,y corner pairs reused by every draw: top-left, top-right, bottom-right, bottom-left.
     */
    public final float[] points = new float[8];
    public final RectF rect = new RectF();
    public final LayerModel shapeData;

    public RectangleLayer(AnimatedDrawable drawable, LayerModel shapeData2) {
        super(drawable, shapeData2);
        this.shapeData = shapeData2;
        Paint paint2 = new XfermodePaint();
        this.paint = paint2;
        // Alpha starts at zero; drawLayer sets the real value on each frame.
        paint2.setAlpha(0);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(shapeData2.getSolidColor());
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only the color filter property is kept here. A null callback clears any earlier filter
        // animation.
        if (property == LayerProperty.COLOR_FILTER) {
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new StaticValueAnimation<>(callback);
            }
        }
    }

    @Override
    public void getBounds(RectF r, Matrix m, boolean applyParents) {
        super.getBounds(r, m, applyParents);
        // Bounds are the solid rectangle mapped through boundsMatrix, replacing what the base
        // class put into r.
        this.rect.set(0.0f, 0.0f, this.shapeData.getSolidWidth(), this.shapeData.getSolidHeight());
        this.boundsMatrix.mapRect(this.rect);
        r.set(this.rect);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int i) {
        int solidAlpha = Color.alpha(this.shapeData.getSolidColor());
        // A fully transparent solid color skips all drawing work.
        if (solidAlpha != 0) {
            int layerAlpha = solidAlpha;
            // Combines the parent alpha, the solid color's alpha and the layer opacity (percent, 100 when absent)
            int alpha = (int) (i / 255.0f
                    * (layerAlpha / 255.0f * (transform.getOpacity() == null ? 100 : ((Integer) transform.getOpacity().getValue()).intValue()) / 100.0f) * 255.0f);
            // For example, parent alpha 255, solid alpha 128 and opacity 50 give 255/255 *
            // (128/255 * 50/100) * 255, roughly 64.
            this.paint.setAlpha(alpha);
            KeyframeAnimation<ColorFilter, ColorFilter> animation = this.colorFilterAnimation;
            if (animation != null) {
                this.paint.setColorFilter(animation.getValue());
            }
            if (alpha > 0) {
                float[] topLeft = this.points;
                topLeft[0] = 0.0f;
                topLeft[1] = 0.0f;
                float[] topRight = this.points;
                topRight[2] = this.shapeData.getSolidWidth();
                this.points[3] = 0.0f;
                float[] bottomRight = this.points;
                bottomRight[4] = this.shapeData.getSolidWidth();
                this.points[5] = this.shapeData.getSolidHeight();
                float[] bottomLeft = this.points;
                bottomLeft[6] = 0.0f;
                bottomLeft[7] = this.shapeData.getSolidHeight();
                // Corners are mapped one by one rather than as a RectF, so rotation or skew keeps
                // the true quad shape.
                matrix.mapPoints(this.points);
                this.path.reset();
                Path movePath = this.path;
                float[] startPoint = this.points;
                movePath.moveTo(startPoint[0], startPoint[1]);
                Path topEdge = this.path;
                float[] topRightPoint = this.points;
                topEdge.lineTo(topRightPoint[2], topRightPoint[3]);
                Path rightEdge = this.path;
                float[] bottomRightPoint = this.points;
                rightEdge.lineTo(bottomRightPoint[4], bottomRightPoint[5]);
                Path bottomEdge = this.path;
                float[] bottomLeftPoint = this.points;
                bottomEdge.lineTo(bottomLeftPoint[6], bottomLeftPoint[7]);
                Path leftEdge = this.path;
                float[] endPoint = this.points;
                leftEdge.lineTo(endPoint[0], endPoint[1]);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
        }
    }
}
