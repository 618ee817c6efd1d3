/*
 * Draws a fixed-size rectangle filled with one colour, inset 5 pixels on each side, and never
 * consumes touches. setColor stores the colour and requests a redraw, and onDraw copies it into
 * the paint on every frame.
 */
package com.melvozo.collage.creator.maker.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class ColorSwatchView extends View {
    int height;
    public Paint paint;
    public RectF rect;
    FourthActivity activity;
    int color;
    int width;

    public ColorSwatchView(Context context, FourthActivity activity, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        this.activity = activity;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
        // The 5-pixel inset means a 100x40 view fills the rectangle from (5,5) to (95,35).
        rect = new RectF(5.0F, 5.0F, this.width - 5.0F, this.height - 5.0F);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.width, this.height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        canvas.drawRect(rect, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false means the swatch never consumes a touch.
        return false;
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

}
