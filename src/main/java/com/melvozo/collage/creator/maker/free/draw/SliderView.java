/*
 * Horizontal slider that reports a 0–100 percentage to FourthActivity.applyAdjustment under
 * settingKey 2. The thumb moves between minX and maxX, which are inset by the thumb radius plus 2
 * so it stays inside the view. It starts at maxX, i.e. 100. onDraw paints the track grey right of
 * the thumb and blue left of it, with round end caps, then a translucent thumb circle.
 */
package com.melvozo.collage.creator.maker.free.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.melvozo.collage.creator.maker.free.FourthActivity;

public final class SliderView extends View {
    int sliderHeight;
    Paint paint;
    int minX;
    int maxX;
    float thumbX;
    RectF trackRect;
    int thumbRadius;
    int trackHeight;
    int settingKey;
    FourthActivity activity;
    int sliderWidth;

    public SliderView(Context context,FourthActivity activity, int width, int height) {
        super(context);
        this.activity = activity;
        sliderWidth = width;
        sliderHeight = height;
        settingKey = 2;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2.0F);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLUE);
        // Geometry comes from the height: with height 40 and width 300, thumbRadius is 18, minX
        // 20, maxX 280 and trackHeight 6, giving a track from y 17 to 23.
        thumbRadius = (sliderHeight / 2) - 2;
        minX = thumbRadius + 2;
        maxX = (sliderWidth - thumbRadius) - 2;
        thumbX = maxX;
        trackHeight = thumbRadius / 3;
        trackRect = new RectF(minX, (sliderHeight - trackHeight) / 2, maxX, (sliderHeight + trackHeight) / 2);

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(sliderWidth, sliderHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        this.paint.setAlpha(255);
        // The filled part lies left of the thumb, the grey part after it.
        RectF filled = new RectF(trackRect.left, trackRect.top, thumbX, trackRect.bottom);
        RectF remaining = new RectF(thumbX, trackRect.top, trackRect.right, trackRect.bottom);
        int greyColor = Color.parseColor("#a8a8a8");
        paint.setColor(greyColor);
        // Circles of half the track height at each end make the track look rounded.
        canvas.drawCircle(trackRect.right, (trackRect.bottom + trackRect.top) / 2.0F, trackHeight / 2, paint);
        canvas.drawRoundRect(remaining, 0.0F, 0.0F, paint);

        this.paint.setARGB(255, 103, 200, 234);
        canvas.drawCircle(trackRect.left, (trackRect.bottom + trackRect.top) / 2.0F, trackHeight / 2, paint);

        canvas.drawRoundRect(filled, 0.0F, 0.0F, paint);

        this.paint.setAlpha(180);
        // Thumb radius is thumbRadius/1.3 truncated, e.g. 18 gives 13.
        canvas.drawCircle(thumbX, (trackRect.bottom + trackRect.top) / 2.0F, (int) (thumbRadius / 1.3F), paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (trackRect.contains(event.getX(), event.getY())) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE clamp the thumb to the track ends, then fall through to UP, so
                // every handled event reports the value.
                thumbX = event.getX();
                if (thumbX > maxX) {
                    thumbX = maxX;
                } else if (thumbX < minX) {
                    thumbX = minX;
                }

            case MotionEvent.ACTION_UP:
                // Percentage of the track covered, e.g. thumbX 150 between 20 and 280 gives
                // 100*130/260 = 50.
                activity.applyAdjustment(settingKey, (100.0F * (thumbX - minX)) / (maxX - minX));
                invalidate();
                return true;
            default:
                return false;
        }
    }

}
