// Stand-in for budiyev's CircularProgressBar: a grey track with a coloured progress arc.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private static final float MAXIMUM = 100f;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float stroke;
    private float progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Only the base View sees attrs here, so colours and stroke width are fixed, unlike the
     * library, which reads its own XML attributes for them.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke = 6 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(0xFF3F51B5);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = stroke / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(bounds, track);
        canvas.drawArc(bounds, -90, progress / MAXIMUM * 360, false, arc);
    }
}
