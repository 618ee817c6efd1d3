/*
 * Draws a row of four paging dots, the selected one white and the rest grey. The size comes from
 * SelectCollageActivity.screenWidth: the view is full width and one twentieth as high, and the
 * dots are width/7 apart, starting two spacings in from the left.
 */
package com.melvozo.collage.creator.maker.free.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.melvozo.collage.creator.maker.free.SelectCollageActivity;

public final class PageIndicatorView extends View {
    Paint activePaint;
    Paint inactivePaint;
    int height;
    int count;
    int width;
    int centerY;
    int selected;
    float spacing;
    float startX;
    float radius;
    SelectCollageActivity activity;

    public PageIndicatorView(SelectCollageActivity activity) {
        super(activity);
        this.activity = activity;
        count = 4;
        inactivePaint = new Paint();
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(Color.GRAY);
        activePaint = new Paint();
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);
        activePaint.setColor(Color.WHITE);
        width = SelectCollageActivity.screenWidth;
        height = SelectCollageActivity.screenWidth / 20;
        // Integer division, e.g. 1080/7 = 154, so startX is 308 and dots sit at 308, 462, 616 and
        // 770. Height 54 gives radius 26 and centerY 27.
        spacing = width / (count + 3);
        startX = spacing * 2.0F;
        radius = (height - 1) / 2;
        centerY = height / 2;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < count; i++) {
            if (selected != i) {
                canvas.drawCircle(startX + i * spacing, centerY, radius, inactivePaint);
            } else {
                canvas.drawCircle(startX + i * spacing, centerY, radius, activePaint);
            }
        }
    }

    public final void setCurrent(int currentSelect) {
        // Values greater than count are ignored; any other value is stored and triggers a redraw.
        if (currentSelect > count) return;
        else {
            selected = currentSelect;
            invalidate();

        }
    }
}
