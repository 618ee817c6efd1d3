/*
 * Shows one collage cell's bitmap, which the user can pan by scroll and fling and zoom with a
 * pinch, and crops it to the cell size for output. The view takes its size from the cell's
 * baseRect. Offsets are in bitmap pixels, applied after the canvas is scaled. A tap on an empty
 * cell, or a long press on a filled one, asks the activity for an image, and a cell that already
 * has a URI starts loading in the constructor. Once the bitmap field is set, applyBitmap must run
 * to set the zoom range and offset limits that scroll and fling clamp against.
 */
package com.melvozo.collage.creator.maker.free.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.melvozo.collage.creator.maker.free.EditCollageActivity;

public final class ZoomImageView extends View implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    public Bitmap bitmap;
    float viewWidth;
    float viewHeight;
    public final int index;
    float offsetX;
    float offsetY;
    float maxOffsetX;
    float maxOffsetY;
    float minOffsetX;
    float minOffsetY;
    /**
     * Zoom factor for drawing, kept within minScale..maxScale by onScale; applyBitmap starts it
     * midway.
     */
    float scale;
    float minScale = 0.25F;
    float maxScale = 1.0F;
    int placeholderColor;
    /**
     * scaling marks an active pinch, so panning is skipped; scrolled marks that the current touch
     * panned. Both block onLongPress and are cleared on UP.
     */
    boolean scaling = false;
    boolean idle = false;
    boolean scrolled = false;
    /**
     * Set once an image is requested or present; while it is true, a tap on an empty cell does not
     * ask again.
     */
    public boolean ready;
    public CollageShape cell;
    private EditCollageActivity activity;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Static, so cropBitmap on one cell turns off touch for every ZoomImageView; each new instance
     * turns it back on.
     */
    public static boolean touchEnabled;

    public ZoomImageView(Context context,EditCollageActivity activity, CollageShape cell, int index) {
        super(context);
        touchEnabled = true;
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        this.activity = activity;
        ready = false;
        this.index = index;
        this.cell = cell;
        viewWidth = cell.baseRect.width();
        viewHeight = cell.baseRect.height();
        scale = 1.0F;
        placeholderColor = Color.GRAY;
        // A cell that already has an image URI is marked ready and its load starts at once.
        if (cell.imageUri != null) {
            ready = true;
            activity.startCellLoad(this);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            ready = true;
        }
        if (bitmap != null) {
            if (bitmap.isRecycled()) {
                bitmap = null;
                ready = false;
                Log.w("ResizeView", "I got a recycled Bitmap to Draw");
            } else {
                // The canvas is scaled first, so offsetX and offsetY are in unscaled bitmap
                // pixels.
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, offsetX, offsetY, null);
            }
        }
    }

    /**
     * The bitmap may move left until its right edge meets the view's edge in scaled space, with
     * padding trimmed at both ends. E.g. view 300 wide, scale 0.5, bitmap 800, padding 0 gives
     * minOffsetX 600-800 = -200 and maxOffsetX 0. A bitmap narrower than the view has min raised
     * to max, pinning it. Needs a non-null bitmap.
     */
    private void clampOffset() {
        maxOffsetX = -EditCollageActivity.padding;
        maxOffsetY = -EditCollageActivity.padding;
        minOffsetX = (viewWidth / scale) - bitmap.getWidth() - maxOffsetX;
        minOffsetY = (viewHeight / scale) - bitmap.getHeight() - maxOffsetY;
        if (minOffsetX > maxOffsetX) {
            minOffsetX = maxOffsetX;
        }
        if (minOffsetY > maxOffsetY) {
            minOffsetY = maxOffsetY;
        }
        offsetX = Math.min(Math.max(minOffsetX, offsetX), maxOffsetX);
        offsetY = Math.min(Math.max(offsetY, minOffsetY), maxOffsetY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (touchEnabled) {
            // A tap on an empty cell asks for an image once, and ready blocks repeat requests.
            if (event.getAction() == MotionEvent.ACTION_DOWN && bitmap == null) {
                if (!ready) {
                    Log.d("check", "ondown");
                    notifyActivity();
                }
                consumed = true;
            } else if (bitmap != null) {
                // The scale detector sees every event; pan and long-press detection are skipped
                // while a pinch is in progress.
                scaleDetector.onTouchEvent(event);
                if (!scaling) {
                    gestureDetector.onTouchEvent(event);
                }
                // Clearing the flags on UP lets a later long press count again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scaling = false;
                    scrolled = false;
                }
                consumed = true;
            }
        }
        return consumed;
    }

    private void notifyActivity() {
        ready = true;
        activity.onCellTapped(this);
    }

    /**
     * Fits a new bitmap: minScale is the larger of the width and height ratios, so the bitmap
     * covers the cell at minimum zoom. maxScale is double that, and scale starts at their mean.
     * E.g. cell 300x200 with bitmap 1200x400 gives ratios 0.25 and 0.5, so minScale 0.5, maxScale
     * 1.0 and scale 0.75. A null or recycled bitmap clears both ready and bitmap.
     */
    public final synchronized void applyBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e("check", "ResizeView setImageBitmap(): received recycled or bull bitmap");
            ready = false;
            bitmap = null;
        } else {
            ready = true;
            // Each accepted bitmap adds one to the shared pendingCount on EditCollageActivity.
            EditCollageActivity.pendingCount += 1;
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            minScale = Math.max(cell.baseRect.width() / bitmapWidth, cell.baseRect.height() / bitmapHeight);
            maxScale = 2.0F * minScale;
            scale = minScale + maxScale;
            scale /= 2.0F;
            invalidate();
            // Offsets are clamped only after scale is set, since the limits depend on it.
            clampOffset();
            invalidate();
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scrolled = true;

        // shrink the event time and velocities below 1 to get a small step
        float diff;
        for (diff = e2.getEventTime(); diff > 1.0F; diff /= 10.0F) {
        }

        while (Math.abs(velocityX) > 1.0F) {
            velocityX /= 10.0F;
        }

        while (Math.abs(velocityY) > 1.0F) {
            velocityY /= 10.0F;
        }

        // Each velocity is divided by 10 until its size is at most 1, e.g. -2500 becomes -0.25.
        // The product then moves the offset, clamped on the side it moves toward.
        float dx = diff * velocityX;
        float dy = diff * velocityY;
        if (dx < 0.0F) {
            offsetX = Math.max(minOffsetX, offsetX + dx);
        } else {
            offsetX = Math.min(maxOffsetX, offsetX + dx);
        }

        if (dy < 0.0F) {
            offsetY = Math.max(minOffsetY, offsetY + dy);
        } else {
            offsetY = Math.min(maxOffsetY, offsetY + dy);
        }

        invalidate();

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // A long press on a filled cell asks to replace its image, but not if this touch already
        // panned or pinched.
        if (bitmap != null && !scrolled && !scaling) {
            notifyActivity();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrolled = true;
        // distanceX is the previous position minus the current one, so it is subtracted. The clamp
        // applies on the side the offset moves toward.
        if (distanceX > 0.0F) {
            offsetX = Math.max(minOffsetX, offsetX - distanceX);
        } else {
            offsetX = Math.min(maxOffsetX, offsetX - distanceX);
        }

        if (distanceY > 0.0F) {
            offsetY = Math.max(minOffsetY, offsetY - distanceY);
        } else {
            offsetY = Math.min(maxOffsetY, offsetY - distanceY);
        }

        invalidate();

        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Multiplies in each step's factor, clamps it to the range from applyBitmap, then
        // re-clamps offsets for the new scale.
        scale *= detector.getScaleFactor();
        scale = Math.max(minScale, Math.min(scale, maxScale));
        clampOffset();
        invalidate();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }

    /**
     * Renders the visible part into a new cell-sized bitmap using the same scale and offset as
     * onDraw, then recycles the source, leaving the view with no image. It also turns off touch
     * for all instances. With no bitmap, it returns a blank transparent bitmap of the cell's size.
     */
    public final Bitmap cropBitmap() {
        touchEnabled = false;


        Bitmap croppedBitmap = Bitmap.createBitmap((int) cell.baseRect.width(), (int) cell.baseRect.height(), Bitmap.Config.ARGB_8888);
        Canvas destCanvas = new Canvas(croppedBitmap);

        destCanvas.scale(scale, scale);
        if (bitmap == null || bitmap.isRecycled()) {
            Log.i("check", "ResizeView: bitmap is null or recycled");
        } else {
            Log.i("check", "ResizeView: bitmap is not null");
            destCanvas.drawBitmap(bitmap, offsetX, offsetY, null);
            bitmap.recycle();
            bitmap = null;
            System.gc();

        }
        Log.v("check", "Bitmap is crroped and sent");
        return croppedBitmap;
    }

    /**
     * Same drawing as cropBitmap, but onto the caller's canvas, whose scale is changed directly
     * without save or restore. The source bitmap is recycled afterwards.
     */
    public final void drawCropped(Canvas canvas) {
        canvas.scale(scale, scale);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        } else {
            canvas.drawBitmap(bitmap, offsetX, offsetY, null);
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }
}
