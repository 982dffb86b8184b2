package com.free.android.app.lovetestcalculator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Random;

/**
 * Shows hearts scattered over the whole view, each one plain solid shape. The positions and
 * sizes are drawn once, so every redraw shows the same hearts.
 */
public class HeartsView extends View {

    private static final int HEARTS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private final float[] xs = new float[HEARTS];
    private final float[] ys = new float[HEARTS];
    private final float[] sizes = new float[HEARTS];

    public HeartsView(Context context) {
        super(context);
        paint.setColor(Color.rgb(229, 28, 35));
        Random random = new Random();
        for (int i = 0; i < HEARTS; i++) {
            xs[i] = random.nextFloat();
            ys[i] = random.nextFloat();
            sizes[i] = 0.05f + random.nextFloat() * 0.1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int side = Math.min(getWidth(), getHeight());
        for (int i = 0; i < HEARTS; i++) {
            drawHeart(canvas, xs[i] * getWidth(), ys[i] * getHeight(), sizes[i] * side);
        }
    }

    /** A heart of width size centred on (x, y): two round lobes over a point. */
    private void drawHeart(Canvas canvas, float x, float y, float size) {
        float half = size / 2;
        heart.reset();
        heart.moveTo(x, y + half);
        heart.cubicTo(x - size, y - half / 2, x - half, y - size, x, y - half / 2);
        heart.cubicTo(x + half, y - size, x + size, y - half / 2, x, y + half);
        heart.close();
        canvas.drawPath(heart, paint);
    }
}
