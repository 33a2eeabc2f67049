/*
 * A self-posting Runnable adds 0.1 to the phase and redraws about every 16 ms while started.
 * onDraw traces one full sine period across the width around the vertical middle and fills down to
 * the bottom edge. startWave posts only when not already running, so repeated calls don't stack
 * frames, and stopWave removes the pending frame.
 */
package com.alvirex.apphider.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled sine wave across the lower half of the view that moves while started.
 */
public class WaveViewBySinCos extends View {
    private static final long FRAME_MS = 16;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public float phase = 0f;
    public boolean running = false;

    public final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // The phase grows without bound; since sine repeats every 2π, about 63 frames make one
            // full cycle.
            phase += 0.1f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x552DB487);
    }

    public void startWave() {
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stopWave() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The amplitude is an eighth of the height, so on a 400-pixel view the wave swings between
        // 150 and 250 pixels from the top.
        float amplitude = h / 8f;
        path.reset();
        path.moveTo(0, h);
        // Samples one point every 4 pixels from the left edge to the right.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, h / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
