package com.lanvitec.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable at a reduced size to limit memory; the callers scale the result to the exact
 * size they need afterwards.
 */
final class ResourceBitmapSampler {

    private ResourceBitmapSampler() {
    }

    /**
     * The sample size is the largest power of two that keeps both sides at least as large as
     * requested, so a 1000x800 drawable asked for at 300x300 is decoded at 500x400.
     */
    static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and returns no pixels, so the size can
        // be read before any pixel memory is spent.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        // Doubling stops once another halving would take either side below its request: for
        // 1000x800 asked at 300x300, a size of 4 would give 250 wide, so 2 is kept.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // This must be cleared again, or the second decode would also return only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
