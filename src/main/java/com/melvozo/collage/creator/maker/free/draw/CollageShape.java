/*
 * Describes one rounded-rectangle collage region. baseRect and its centre are fixed at
 * construction, while buildPath rebuilds drawRect on every call from the shared scale,
 * cornerRadius and padding statics on EditCollageActivity, so changes there show on the next draw.
 * draw fills the path with the CLEAR transfer mode, erasing that region on the target canvas.
 */
package com.melvozo.collage.creator.maker.free.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;

import com.melvozo.collage.creator.maker.free.EditCollageActivity;

public final class CollageShape {
    public RectF baseRect;
    public RectF drawRect;
    public float centerX;
    public float centerY;
    Paint paint = new Paint();

    float scale = 1.0F;
    float cornerRadius;
    public Uri imageUri;

    public CollageShape(float left, float top, float right, float bottom) {
        baseRect = new RectF(left, top, right, bottom);
        centerX = (left + right) / 2.0F;
        centerY = (top + bottom) / 2.0F;
        buildPath();
        // This overwrites the value buildPath just read; any later buildPath call reads
        // EditCollageActivity.cornerRadius again.
        cornerRadius = 30.0F;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        imageUri = null;
    }

    public final int getWidth() {
        // Truncates to int, and a null baseRect reports 0.
        return baseRect == null ? 0 : (int) (baseRect.right - baseRect.left);
    }

    public final int getHeight() {
        return baseRect == null ? 0 : (int) (baseRect.bottom - baseRect.top);
    }

    public final Path buildPath() {
        Path tmpPath = new Path();
        scale = EditCollageActivity.scale;
        cornerRadius = EditCollageActivity.cornerRadius;
        // Half-sizes are scaled around the centre, then the rect is shifted by padding on both
        // axes. E.g. a 200x100 base centred at (100,50), with scale 0.9 and padding 5, gives
        // drawRect (15,10)-(195,100).
        float hwidth = scale * baseRect.width() / 2.0F;
        float hheight = scale * baseRect.height() / 2.0F;
        drawRect = new RectF(centerX - hwidth + EditCollageActivity.padding, centerY - hheight + EditCollageActivity.padding, centerX + hwidth + EditCollageActivity.padding, centerY + hheight + EditCollageActivity.padding);
        tmpPath.addRoundRect(drawRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        return tmpPath;
    }

    public final void draw(Canvas canvas) {
        canvas.drawPath(buildPath(), paint);
    }

}
