/*
 * Freehand drawing layer sized to the screen minus FourthActivity.margin. Finished strokes are
 * painted into an offscreen bitmap and also kept in a list, newest first, so undo can rebuild the
 * bitmap without the last stroke. The stroke in progress is drawn over the bitmap in onDraw.
 * initBuffer must run after enabled is set, since it creates the list, bitmap, canvas and paint
 * that drawing and undo use. Touches are handled only in DOODLE edit mode.
 */
package com.melvozo.collage.creator.maker.free.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melvozo.collage.creator.maker.free.FourthActivity;

import java.util.ArrayList;

public final class DoodleView extends View {
    int canvasWidth;
    int canvasHeight;
    Bitmap buffer;
    ArrayList<DoodleStroke> strokes;
    Canvas bufferCanvas;
    Paint paint;
    /**
     * Gates all drawing and touch handling; while it is false the view draws nothing and passes
     * touches on.
     */
    public boolean enabled = false;
    int penIndex = 0;
    Path currentPath;
    float lastX;
    float lastY;

    public DoodleView(Context context) {
        super(context);
        canvasWidth = FourthActivity.screenWidth - FourthActivity.margin;
        canvasHeight = FourthActivity.screenHeight - FourthActivity.margin;
    }

    /**
     * Does nothing unless enabled. Each call starts a new empty stroke list and a new blank
     * bitmap.
     */
    public final void initBuffer() {
        if (this.enabled) {
            strokes = new ArrayList<>();
            if (buffer != null && buffer.isRecycled()) {
                buffer = null;
            }
            try {
                buffer = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                Log.i("check", "initialize +creating bitmap" + e);
            }
            currentPath = new Path();
            bufferCanvas = new Canvas(buffer);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(FourthActivity.strokeWidth);
            invalidate();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(canvasWidth, canvasHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Log.d("check", "paint VIewon draw");
        if (this.enabled) {
            super.onDraw(canvas);
            if (buffer != null && !buffer.isRecycled()) {
                // Colour and width are re-read from FourthActivity on every frame, so a change
                // applies to the stroke in progress.
                paint.setColor(FourthActivity.selectedColor);
                paint.setStrokeWidth(FourthActivity.strokeWidth);
                canvas.drawBitmap(buffer, 0.0F, 0.0F, null);
                canvas.drawPath(currentPath, paint);
            } else {
                buffer = null;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (FourthActivity.editMode == FourthActivity.EditMode.DOODLE && this.enabled) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN :
                    FourthActivity.pendingCount = penIndex;
                    currentPath = new Path();
                    lastX = x;
                    lastY = y;
                    currentPath.moveTo(lastX, lastY);
                    break;
                case MotionEvent.ACTION_UP :
                    if (buffer != null) {
                        bufferCanvas.drawPath(currentPath, this.paint);
                        // Inserting at index 0 keeps the list newest first. DoodleStroke copies
                        // the paint, so later colour changes do not alter saved strokes.
                        strokes.add(0, new DoodleStroke(currentPath, this.paint));
                        currentPath = new Path();
                    }
                    break;
                case MotionEvent.ACTION_MOVE :
                    // Moves under 3 pixels on both axes add no segment, but the last point still
                    // advances. Each segment is a quadratic to the midpoint: from (10,10) to
                    // (20,14), the curve ends at (15,12) with (10,10) as its control point.
                    if (Math.abs(lastX - x) >= 3.0F || Math.abs(lastY - y) >= 3.0F) {
                        currentPath.quadTo(lastX, lastY, (lastX + x) / 2.0F, (lastY + y) / 2.0F);
                    }
                    lastX = x;
                    lastY = y;
                    break;
                default :
                    return false;
            }
            invalidate();
            return true;
        }
        return false;
    }

    public final void undo() {
        // Undo with an empty list does nothing.
        if (strokes.size() > 0) {
            if (buffer != null) {
                buffer.recycle();
                buffer = null;
                System.gc();
            }
            buffer = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            // Redraws strokes from oldest (the last index) down to index 1, skipping index 0, the
            // newest, which is then removed. With strokes [c,b,a], a and b are redrawn and c is
            // dropped.
            for (int i = strokes.size() - 1; i > 0; i--) {
                bufferCanvas.drawPath(strokes.get(i).path, strokes.get(i).paint);
            }
            strokes.remove(0);
            invalidate();
        }
    }

    /**
     * Snapshot of one finished stroke with its own copy of colour, style and width.
     */
    private final class DoodleStroke {
        Path path;
        Paint paint;

        DoodleStroke(Path path, Paint source) {
            this.path = path;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(source.getColor());
            paint.setStyle(source.getStyle());
            paint.setStrokeWidth(source.getStrokeWidth());
        }
    }
}
