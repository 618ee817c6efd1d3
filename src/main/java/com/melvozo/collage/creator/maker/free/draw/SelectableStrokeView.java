/*
 * A fixed-size overlay view that outlines one cell of a CollageLayout and lets a tap choose which
 * cell. A touch-up sets selected to the first cell whose drawRect holds the point and redraws.
 * onDraw then strokes that cell's path in black, but only while enabled is true.
 */
package com.melvozo.collage.creator.maker.free.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.melvozo.collage.creator.maker.free.CollageLayout;
import com.melvozo.collage.creator.maker.free.FourthActivity;

public final class SelectableStrokeView extends View {
    Path path = new Path();
    Paint paint = new Paint();
    /**
     * onDraw draws nothing until this is set true.
     */
    public boolean enabled = false;
    int width;
    int height;
    CollageLayout layout;

    /**
     * Index into layout.cells of the outlined cell; starts at 0 and stays unchanged when a tap
     * misses every cell.
     */
    public int selected;

    public SelectableStrokeView(Context context, int width, int height, CollageLayout layout) {
        super(context);
        this.width = width;
        this.height = height;
        this.layout = layout;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        // A stroke is centred on the path, so one margin of this width lies inside the cell.
        paint.setStrokeWidth(FourthActivity.margin * 2);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes from the constructor, whatever the parent's specs ask for.
        setMeasuredDimension(width, height);
    }

    @Override public void onDraw(Canvas canvas) {
        if (!enabled) return;
        super.onDraw(canvas);
        if ((selected >= 0 || selected < layout.cells.size()) && layout.cells.size() > 0) {
            canvas.drawPath(layout.cells.get(selected).buildPath(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // Returning true for DOWN keeps the gesture coming, so UP arrives here.
            case MotionEvent.ACTION_MOVE: break;
            case MotionEvent.ACTION_UP: {
                float x = event.getX(); float y = event.getY();
                for (int i = 0, l = layout.cells.size(); i < l; i++) {
                    // Overlapping rects resolve to the lowest index: if cells 1 and 2 both hold
                    // the point, 1 is selected.
                    if (layout.cells.get(i).drawRect.contains(x, y)) {
                        selected = i;
                        break;
                    }
                }
                invalidate();
            } break;
            default: return false;
        }
        return true;
    }
}
