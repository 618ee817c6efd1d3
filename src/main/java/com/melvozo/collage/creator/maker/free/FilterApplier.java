/*
 * Applies one of a fixed set of PhotoFilter effects to a bitmap, chosen by a menu index, and
 * remembers the last filter chosen. The constructor has to run before any filtering because it
 * initializes PhotoFilter with the context.
 */
package com.melvozo.collage.creator.maker.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.lanvitec.filter.PhotoFilter;

public final class FilterApplier {
    /**
     * The array position is the menu index, from NORMAL at 0 to UNIVERSE at 20.
     */
    private PhotoFilter[] filterModes = new PhotoFilter[]{
            PhotoFilter.NORMAL, PhotoFilter.PASSIONATE, PhotoFilter.CHARMING,
            PhotoFilter.MOMENTOUS, PhotoFilter.DUSK, PhotoFilter.DAZZLING,
            PhotoFilter.ATTRACTIVE, PhotoFilter.ANTIQUE, PhotoFilter.DISCO,
            PhotoFilter.STARFIELD, PhotoFilter.VIBRANT, PhotoFilter.GALAXY,
            PhotoFilter.SUNSET, PhotoFilter.RUST, PhotoFilter.SUNSHINE,
            PhotoFilter.PRECIOUS, PhotoFilter.GEM, PhotoFilter.FASCINATING,
            PhotoFilter.HORIZON, PhotoFilter.STARRY, PhotoFilter.UNIVERSE
    };
    private PhotoFilter currentMode;

    public FilterApplier(Context pContext) {
        super();
        PhotoFilter.init(pContext);
        currentMode = PhotoFilter.NORMAL;
    }

    public final Bitmap applyFilter(int menuId, Bitmap pSource) {
        // An index outside 0..20, such as -1 or 21, keeps the filter chosen before, which starts
        // as NORMAL.
        if (menuId >= 0 && menuId < filterModes.length) {
            currentMode = filterModes[menuId];
        }
        Log.d("check","pSource: " + pSource.isMutable());
        return currentMode.apply(pSource);

    }

}
