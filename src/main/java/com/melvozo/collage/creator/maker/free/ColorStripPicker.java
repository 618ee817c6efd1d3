/*
 * Shows a colour-strip bitmap as a touchable view and keeps the colour of the pixel under the
 * chosen point, marked by a small black circle. Touch events and selectPoint both go through
 * updatePoint, which ignores points outside the bitmap, samples the pixel, rebuilds the marker and
 * redraws. Only touch-driven updates call the activity's syncColorPicker. Drawing waits on the
 * ready flag, which this class only ever sets to false.
 */
package com.melvozo.collage.creator.maker.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ViewConstructor")
public final class ColorStripPicker extends View {
    Bitmap bitmap;
    FourthActivity activity;
    private Paint paint;
    private Path path;
    boolean touching = false;
    public int pointX = 20;
    public int pointY = 20;
    private RectF bounds;
    /**
     * ARGB colour of the bitmap pixel at (pointX, pointY); it stays 0 until a point inside bounds
     * is accepted.
     */
    private int selectedColor;
    boolean ready;

    public ColorStripPicker(Context context,FourthActivity activity) {
        super(context);
        this.activity = activity;
        ready = false;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        path = new Path();
        Bitmap orgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stitch_colorlist);
        // Wide screens get the strip stretched to full screen width and a tenth of that in height,
        // e.g. 1080 wide gives 1080x108. At 800 or less, the resource is used at its decoded size.
        if (FourthActivity.screenWidth > 800) {
            bitmap = Bitmap.createScaledBitmap(orgBitmap, FourthActivity.screenWidth, FourthActivity.screenWidth / 10, true);
            orgBitmap.recycle();
        } else {
            bitmap = orgBitmap;
        }
        // Bounds match the bitmap, so getPixel in updatePoint only receives in-range coordinates,
        // at most width-1 and height-1.
        bounds = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
        touching = false;
        // Selects the default point (20, 20) without notifying the activity, since touching is
        // false here.
        updatePoint(pointX, pointY);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is exactly as large as the strip bitmap, whatever the parent offers.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (ready) {
            canvas.save();
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // Coordinates are truncated to ints so they can index pixels directly.
        int xpos = (int) event.getX();
        int ypos = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                touching = true;
                updatePoint(xpos, ypos);
                return true;
            case MotionEvent.ACTION_MOVE :
                touching = true;
                updatePoint(xpos, ypos);
                // a move also clears the touching flag after the update
            case MotionEvent.ACTION_UP :
                touching = false;
                return true;
            default :
                return consumed;
        }
    }

    public final int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Moves the marker from code; touching is cleared first so syncColorPicker is not called back.
     */
    public final void selectPoint(int x, int y) {
        touching = false;
        updatePoint(x, y);
    }

    private void updatePoint(int x, int y) {
        // Points outside the strip are ignored entirely, leaving colour, marker and point
        // unchanged.
        if (bounds.contains(x, y)) {
            pointX = x;
            pointY = y;
            selectedColor = bitmap.getPixel(pointX, pointY);
            if (touching) {
                activity.syncColorPicker();
            }
            // The path is reset each time, so only one circle of radius 4 is ever shown.
            path.reset();
            path.moveTo(x, y);
            path.addCircle(x, y, 4.0F, Path.Direction.CW);
            invalidate();
        }
    }

}
