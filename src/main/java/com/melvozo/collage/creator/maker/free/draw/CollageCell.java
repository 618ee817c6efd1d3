/*
 * Holds one collage slot: the ImageView that shows its picture, the CollageShape giving its
 * geometry, its index and a selection flag. setBitmap puts a bitmap in the view, stretched to fill
 * it on both axes, and requests a redraw.
 */
package com.melvozo.collage.creator.maker.free.draw;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class CollageCell {
    public ImageView imageView;
    public CollageShape shape;
    int index;
    boolean selected;

    public CollageCell(ImageView imageView, CollageShape shape, int index) {
        this.imageView = imageView;
        this.shape = shape;
        this.index = index;
        selected = false;
    }

    public final void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.invalidate();
    }

}
