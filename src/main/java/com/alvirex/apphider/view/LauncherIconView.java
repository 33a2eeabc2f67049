/*
 * Draws the icon normally. While progress is under 100, it adds a dimming layer and a white arc
 * that starts at the top and runs clockwise over the completed share. setProgress clamps the value
 * and redraws, and updateProgress passes straight to setProgress.
 */
package com.alvirex.apphider.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An app icon that, below 100 percent, is dimmed and shows its progress as a ring.
 */
public class LauncherIconView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress = 100;

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted with the screen density; for example, a density of 2.0
        // gives an 8-pixel line.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values above 100 become 100, which hides the overlay.
        this.progress = Math.min(progress, 100);
        invalidate();
    }

    public void updateProgress(int progress, boolean animate) {
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 100) {
            return;
        }
        canvas.drawColor(0x80000000);
        // Insets the ring by twice the stroke width, so the whole line stays inside the view.
        float inset = paint.getStrokeWidth() * 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.WHITE);
        // The sweep is the completed share of a full turn, starting at -90 degrees (the top);
        // progress 25 gives 90 degrees, a quarter circle.
        canvas.drawArc(ring, -90, 360 * progress / 100f, false, paint);
    }
}
